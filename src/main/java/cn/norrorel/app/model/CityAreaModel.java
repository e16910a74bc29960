/*
 * Reads a City/Area XML stream with a pull parser and returns the areas of one city as id and name
 * pairs. A running city id, set at each City start tag, decides whether Area elements are kept.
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
 * 区县实体类
 * 
 */
public final class CityAreaModel extends BaseModel {

	private int id;
	private String name;

	public CityAreaModel() {
		this.id = -1;
		this.name = null;
	}

	/**
	 * 解析出地区列表
	 * 
	 * @param inputStream
	 * @param cityId
	 * @return List&lt;CityAreaModel&gt;
	 * @throws AppException
	 */
	public static List parseAreas(InputStream inputStream, int cityId)
			throws AppException {
		List cityAreas;
		// A null stream gives an empty list rather than an error.
		if (inputStream == null) {
			cityAreas = new ArrayList();
			return cityAreas;
		}
		XmlPullParser parser;
		int event;
		int id;
		int cityIdInner;
		CityAreaModel cityArea;
		id = -1;
		cityIdInner = -1;
		cityAreas = null;
		cityArea = null;

		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(inputStream, "UTF-8");
			event = parser.getEventType();
			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {

				case XmlPullParser.START_DOCUMENT:
					cityAreas = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					// Attribute 0 of City is its id; it stays current until the next City tag.
					if ("City".equals(parser.getName())) {
						id = Integer.parseInt(parser.getAttributeValue(0));
						cityIdInner = id;
					}
					// Area attributes are read by position, 0 as the id and 1 as the name; a
					// non-numeric id throws NumberFormatException, which is not wrapped.
					if ("Area".equals(parser.getName()) && cityIdInner == cityId) {
						cityArea = new CityAreaModel();
						cityArea.id = Integer.parseInt(parser
								.getAttributeValue(0));
						cityArea.name = parser.getAttributeValue(1);
					}
					break;

				case XmlPullParser.END_TAG:
					// The area is added at its end tag, once per Area element of the matching
					// city.
					if ("Area".equals(parser.getName()) && cityId == cityIdInner) {
						cityAreas.add(cityArea);
						cityArea = null;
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
			// The stream is closed whether parsing succeeded or not, and a failed close also
			// becomes a parse AppException.
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw AppException.parse(e);
			}
		}

		if (cityAreas == null)
			cityAreas = new ArrayList();

		return cityAreas;
	}

	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		return "CityBeanModel [id=" + id + ", name=" + name + ", count="
				+ "]";
	}
}
