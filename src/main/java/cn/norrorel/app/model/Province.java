/*
 * Reads an XML stream with a pull parser and turns each Province element into a Province object
 * holding its id, its name and the number of City start tags met before that element closes. parse
 * makes one forward pass. START_DOCUMENT creates the list, and a Province start tag opens a new
 * object and resets the counter. Each City start tag adds one to the counter, and the Province end
 * tag copies the count in and appends the object. The stream is closed after parsing, and parser
 * or I/O failures surface as AppException.parseError.
 */
package cn.norrorel.app.model;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import cn.norrorel.app.AppException;

/**
 * 省份信息 类
 * 
 */
public final class Province extends BaseModel{

	private String provinceId = "";// 省份ID
	private String provinceName = null;//省份名称
	/**
	 * Number of City start tags seen inside this province; only parse sets it, from its local
	 * counter.
	 */
	private int count = 0;
	
	public static List parse(InputStream input) throws AppException{
		Province province = null;
		List list = null;
		XmlPullParser parser = null;
		
		// A null stream yields an empty list without creating a parser.
		if(input == null){
			return new ArrayList();
		}
		
		try{
			/** 该接口用于创建一个新的xmlpullparser实例 */
			parser = XmlPullParserFactory.newInstance().newPullParser();
			
			/** 从给定输入流读取xml并设置字符编码 */
			parser.setInput(input, "UTF-8");
		
			/** 获取当前事件类型 */ 
			int eventType = parser.getEventType();
			
			/** count与city节点数量一致 */
			int count = 0;
			
			/** 循环直到文档结束(END_DOCUMENT) */
			while(1 != eventType){                
				switch(eventType){
				//文档开头:
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				//开始标签:
				case XmlPullParser.START_TAG:
					// Attributes are read by position, not by name: the first becomes the id and
					// the second the name, so <Province x="11" y="A"> gives id 11 and name A.
					if("Province".equals(parser.getName())){
						province = new Province();
						province.provinceId = parser.getAttributeValue(0);
						province.provinceName = parser.getAttributeValue(1);
						/** 用于统计下一级城市的数量 */
						count = 0;
					}
					// Counts every City start tag after the latest Province start, at any depth;
					// for <Province ...><City/><City/></Province> the counter reaches 2.
					if("City".equals(parser.getName())){
						count++;
					}
					break;
				//结束标签:
				case XmlPullParser.END_TAG:
					// Relies on a Province start tag having set province earlier, because province
					// is dereferenced here.
					if("Province".equals(parser.getName())){
						province.count = count;
						list.add(province);
						province = null;
					}
					break;
				default:
					break;
				}
				// Text and all other event types go to the default branch and are ignored.
				eventType = parser.next();
			}
		}catch(XmlPullParserException e){
			e.printStackTrace();
			throw AppException.parseError(e);
		}catch(FileNotFoundException e){
			e.printStackTrace();
			throw AppException.parseError(e);
		}catch(IOException e){
			e.printStackTrace();
			throw AppException.parseError(e);
		}finally{
			// The stream is closed on every path, and a failure while closing is also reported as
			// a parse error.
			try{input.close();}catch(IOException e){ e.printStackTrace(); throw AppException.parseError(e);}
		}	
		// list is created only on the START_DOCUMENT event, so this keeps the result non-null if
		// that event never arrived.
		if(list == null){
			list = new ArrayList();
		}
		return list;
	}
	
	public final int getCount() {
		return count;
	}
	
	public final String getProvinceName() {
		return provinceName;
	}
	
	public final String getProvinceId() {
		return provinceId;
	}
	
	@Override
	public final String toString() {
		return "ProvinceBeanModel [id=" + provinceId + ", name=" + provinceName + ", count=" + count + "]";
	}

}
