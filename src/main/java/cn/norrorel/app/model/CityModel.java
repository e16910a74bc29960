/*
 * Reads a Province/City/Area XML stream and returns the cities of one province, each with its id,
 * name and the number of Area elements inside it. The id of the latest Province start tag decides
 * whether City and Area events are used.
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
 * 省和所属城市实体类
 * 
 */
public final class CityModel extends BaseModel {

	private int id;
	private String name;
	private int count;

	public CityModel() {
		this.id = -1;
		this.name = null;
		this.count = 0;
	}

	/**
	 * 解析省下辖的城市（区县）
	 * 
	 * @param inputStream
	 * @param provinceId
	 * @return List&lt;CityModel&gt;
	 * @throws AppException
	 */
	public static List parseCities(InputStream inputStream, int provinceId)
			throws AppException {
		List citys;
		// Any provinceId below 110000, like a null stream, returns an empty list without parsing.
		if (inputStream == null || provinceId < 110000) {
			citys = new ArrayList();
			return citys;
		}
		XmlPullParser parser;
		int event;
		int id;
		int cityIdInner;
		int count;
		CityModel city;

		id = -1;
		citys = null;
		count = 0;
		city = null;

		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");
			event = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					citys = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					if ("Province".equals(parser.getName())) {
						id = Integer.parseInt(parser.getAttributeValue(0));
					}

					if ("City".equals(parser.getName())) {
						// Only cities inside the requested province are built; the province id
						// stays current until the next Province tag.
						if (provinceId == id) {
							cityIdInner = Integer.parseInt(parser
									.getAttributeValue(0));
							city = new CityModel();
							city.id = cityIdInner;
							city.name = parser.getAttributeValue(1);
							// The area counter restarts for each city so every city counts only
							// its own children.
							count = 0;
						}
					}

					if ("Area".equals(parser.getName()) && provinceId == id) {
						// Example: a matching City with three Area children reaches count 3 by its
						// end tag.
						count++;
					}
					break;

				case XmlPullParser.END_TAG:
					if ("City".equals(parser.getName()) && provinceId == id) {
						// The city made at the matching start tag gets its final count and goes
						// into the list, then city is cleared for the next one.
						city.count = count;
						citys.add(city);
						city = null;
					}
					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw AppException.parse(e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw AppException.parse(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.parse(e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw AppException.parse(e);
			}
		}

		if (citys == null)
			citys = new ArrayList();

		return citys;
	}

	public final int getCount() {
		return count;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		return "CityBeanModel [id=" + id + ", name=" + name + ", count="
				+ count + "]";
	}
}
