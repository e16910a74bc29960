/*
 * Models a major with its name, number and college number, and reads Major elements from an XML
 * stream, keeping only those whose COLLEGE_NO matches the given college. The stream is closed in
 * the finally block once parsing ends or fails. XML and I/O errors become AppException parse
 * errors.
 */
package cn.norrorel.app.model;

import android.util.Log;

import cn.norrorel.app.AppException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MajorModel extends BaseModel {

	private String majorName = null;
	private String majorNo = null;
	private String collegeNo = null;

	/**
	 * 解析成List
	 * 
	 * @param inputStream
	 * @param collegeNoArg
	 * @return
	 * @throws AppException
	 */
	public static List parseMajorList(InputStream inputStream, String collegeNoArg) throws AppException {
		if (inputStream == null) {
			return new ArrayList();
		}
		List list = null;
		// Holds the most recent COLLEGE_NO text across elements, so a Major lacking that tag is
		// matched against the previous one's value, or against the empty string if none came
		// before.
		String collegeNo = "";
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			MajorModel majorModel = null;
			while (XmlPullParser.END_DOCUMENT != eventType) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					if ("Major".equals(parser.getName())) {
						majorModel = new MajorModel();
					}
					if ("MAJOR_NAME".equals(parser.getName())) {
						majorModel.majorName = parser.nextText();
					} else if ("MAJOR_NO".equals(parser.getName())) {
						majorModel.majorNo = parser.nextText();
					} else if ("COLLEGE_NO".equals(parser.getName())) {
						collegeNo = majorModel.collegeNo = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("Major".equals(parser.getName())) {
						// The comparison ignores case and surrounding spaces, e.g. collegeNoArg "
						// cs " matches COLLEGE_NO "CS"; collegeNoArg must not be null.
						if (collegeNoArg.toUpperCase().toString().trim().equals(collegeNo.toUpperCase().toString().trim())) {
							list.add(majorModel);
							Log.d("MajorModel", majorModel.toString());
						}
						majorModel = null;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw AppException.parseError(e);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw AppException.parseError(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.parseError(e);
		} finally {
			// A failed close is also rethrown as a parse error, and an exception thrown from
			// finally replaces any exception already propagating.
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw AppException.parseError(e);
			}
		}
		// list is null only if no START_DOCUMENT event was seen, in which case an empty list is
		// returned.
		return list == null ? new ArrayList() : list;
	}

	public final String getMajorName() {
		return majorName;
	}

	@Override
	public final String toString() {
		return "MajorModel [major_name=" + majorName + ", major_no=" + majorNo + ", college_no=" + collegeNo + "]";
	}

}
