/*
 * Plain data holder for one grid entry: an activity name, an app name, a sort id, a defined value,
 * an image path and a count, each with a getter and setter.
 */
package cn.norrorel.app.model;

public final class AppGridItem extends BaseModel {
	
	private String activityName;
	private String appName;
	private int sortId;
	private int defined;
	private String imagePath;
	private int count;
	
	/**
	 * Every int field starts at -1 and every string at null, so -1 marks a number that was never
	 * assigned.
	 */
	public AppGridItem(){
		this.activityName = null;
		this.appName = null;
		this.sortId = -1;
		this.defined = -1;
		this.imagePath = null;
		this.count = -1;
	}

	/**
	 * Arguments are stored as given with no checks; the first one, momentName, becomes
	 * activityName.
	 */
	public AppGridItem(String momentName,String appName,
			int sortId,int defined,
			String imagePath, int count){
		this.activityName = momentName;
		this.appName = appName;
		this.sortId = sortId;
		this.defined = defined;
		this.imagePath = imagePath;
		this.count = count;
	}
	
	public final String getActivityName() {
		return activityName;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	
	public final void setActivityName(String momentName) {
		this.activityName = momentName;
	}
	public final String getAppName() {
		return appName;
	}
	
	public final void setDefined(int defined) {
		this.defined = defined;
	}
	public final void setAppName(String appName) {
		this.appName = appName;
	}
	public final int getCount() {
		return count;
	}
	
	public final void setSortId(int sortId) {
		this.sortId = sortId;
	}
	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public final int getDefined() {
		return defined;
	}
	public final String getImagePath() {
		return imagePath;
	}
	public final int getSortId() {
		return sortId;
	}
	/**
	 * Each result ends with CRLF, so several items logged back to back print one per line.
	 */
	@Override
	public final String toString() {
		return "AppGirdBean [acftivityName=" + activityName + ", appName="
				+ appName + ", sortId=" + sortId + ", isDefined=" + defined
				+ ", mImagePath=" + imagePath + ", count=" + count + "]\r\n";
	}
}
