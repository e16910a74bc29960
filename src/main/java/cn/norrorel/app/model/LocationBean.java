/*
 * Models a building location with coordinates, remarks and an enable flag, and builds a list of
 * them from an XML stream with a pull parser. Each mapInfo element becomes one LocationBean: its
 * start tag creates the object, its child tags fill the fields, and its end tag appends it to the
 * list. Parse and I/O errors are printed, and whatever was parsed so far is returned, never null.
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

public final class LocationBean extends BaseModel {

	// 建筑ID
	private int buildingId = -1;
	// 名字
	private String buildingName = null;
	// 经度
	private float longItude = -1;
	// 纬度
	private float latItude = -1;
	// 备注
	private String remarks = null;
	// 是否启用
	private int enable = 0;

	/**
	 * 解析InputStream到列表
	 * 
	 * @param inputStream
	 * @return
	 */
	public static List parseLocationBeans(InputStream inputStream) {
		if (inputStream == null) {
			return new ArrayList();
		}
		List list = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			// The loop runs until the END_DOCUMENT event has been handled, then stops without
			// calling next again.
			boolean flagExecuted = false;
			int eventType = parser.getEventType();
			LocationBean location = null;
			while (flagExecuted == false) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("mapInfo".equals(parser.getName())) {
						location = new LocationBean();
					}
					// Child tags must sit inside a mapInfo element, as location is null otherwise;
					// nextText moves the parser on to the tag's end.
					if ("buildingId".equals(parser.getName())) {
						// Integer.valueOf and Float.valueOf throw NumberFormatException on
						// non-numeric text, which is not among the caught exceptions.
						location.buildingId = Integer.valueOf(parser.nextText());
					} else if ("buildingName".equals(parser.getName())) {
						location.buildingName = parser.nextText();
					} else if ("longItude".equals(parser.getName())) {
						location.longItude = Float.valueOf(parser.nextText());
					} else if ("latItude".equals(parser.getName())) {
						location.latItude = Float.valueOf(parser.nextText());
					} else if ("remarks".equals(parser.getName())) {
						location.remarks = parser.nextText();
					} else if ("enable".equals(parser.getName())) {
						location.enable = Integer.valueOf(parser.nextText());
					}
					break;
				case XmlPullParser.START_DOCUMENT:
					// The list is created only on START_DOCUMENT, which the parser reports as its
					// first event.
					list = new ArrayList();
					break;
				case XmlPullParser.END_TAG:
					if ("mapInfo".equals(parser.getName())) {
						list.add(location);
						location = null;
					}
					break;
				}
				if (XmlPullParser.END_DOCUMENT == eventType) {
					flagExecuted = true;
				} else {
					eventType = parser.next();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// list stays null if the parser failed before its first event, so an empty list is
		// returned instead; the stream is left open for the caller to close.
		return list == null ? new ArrayList() : list;
	}

	public final int getBuildingId() {
		return buildingId;
	}

	public final void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public final void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public final String getBuildingName() {
		return buildingName;
	}

	public final void setLongItude(float longItude) {
		this.longItude = longItude;
	}

	public final void setLatItude(float latItude) {
		this.latItude = latItude;
	}

	public final void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public final float getLatItude() {
		return latItude;
	}

	public final int getEnable() {
		return enable;
	}

	public final void setEnable(int enable) {
		this.enable = enable;
	}

	public final float getLongItude() {
		return longItude;
	}

	public final String getRemarks() {
		return remarks;
	}

	@Override
	public final String toString() {
		return "LocationBean [buildingId=" + buildingId + ", buildingName=" + buildingName + ", longItude=" + longItude
				+ ", latItude=" + latItude + ", remarks=" + remarks + "]";
	}

}
