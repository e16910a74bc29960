/*
 * Holds one timetable cell with its day position, lesson name, address and number, in public
 * fields that callers may also write directly.
 */
package cn.norrorel.app.model;

public final class LessonTable extends BaseModel {

	public String noOfDay = null;
	public String lessonName = null;
	public String lessonAddress = null;
	public String lessonNo = null;

	public final String getLessonAddress() {
		return lessonAddress;
	}

	public final String getLessonName() {
		return lessonName;
	}

	public final String getNoOfDay() {
		return noOfDay;
	}

	/**
	 * Empties the cell's name and address while keeping its day and lesson number.
	 */
	public final void clearNameAndAddress() {
		lessonName = null;
		lessonAddress = null;
	}

	@Override
	public final String toString() {
		return "LessonTable [no_of_day=" + noOfDay + ", lesson_name=" + lessonName + ", lesson_address=" + lessonAddress
				+ ", lessonNo=" + lessonNo + "]";
	}

}
