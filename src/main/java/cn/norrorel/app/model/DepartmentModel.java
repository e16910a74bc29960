/*
 * Turns an XML stream of department records into a list of department models, each holding a
 * number and a name. parseDepartments walks the pull-parser events. It opens a model at each DEPT
 * start tag, fills it from the DEPT_NO and DEPT_NAME children, and appends it at the DEPT end tag.
 * The stream is closed on every path, and parser or I/O failures are printed and rethrown as
 * AppException parse errors.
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
 * 院系
 */
public final class DepartmentModel extends BaseModel {

	private String deptNo = null;
	private String deptName = null;

	/**
	 * A null stream returns an empty list at once, without creating a parser.
	 */
	public final static List parseDepartments(InputStream inputStream)
			throws AppException {
		List results = null;
		if (null == inputStream) {
			return new ArrayList<DepartmentModel>();
		}

		XmlPullParserFactory xmlPullParserFactory = null;
		try {
			xmlPullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int evtType = xmlPullParser.getEventType();
			DepartmentModel model = null;
			while (XmlPullParser.END_DOCUMENT != evtType) {
				switch (evtType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created only when the START_DOCUMENT event is seen; the null
					// check after the loop covers input where that never happens.
					results = new ArrayList<DepartmentModel>();
					break;
				case XmlPullParser.START_TAG:
					if ("DEPT".equals(xmlPullParser.getName())) {
						model = new DepartmentModel();
					}
					if ("DEPT_NO".equals(xmlPullParser.getName())) {
						// nextText reads the element's text and moves past its end tag, so the
						// END_TAG case below only ever sees the closing DEPT tag.
						model.deptNo = xmlPullParser.nextText();
					}
					if ("DEPT_NAME".equals(xmlPullParser.getName())) {
						model.deptName = xmlPullParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("DEPT".equals(xmlPullParser.getName())) {
						results.add(model);
						model = null;
					}
					break;
				}

				evtType = xmlPullParser.next();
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
				// The stream is closed even when parsing fails; an IOException while closing is
				// itself rethrown as a parse error.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw AppException.parse(e);
			}
		}

		if (null == results) {
			results = new ArrayList();
		}

		return results;
	}

	public final String getDeptName() {
		return deptName;
	}

	public final String getDeptNo() {
		return deptNo;
	}

	@Override
	public final String toString() {
		return "DeptModel [dept_no=" + deptNo + ", dept_name=" + deptName + "]";
	}

}
