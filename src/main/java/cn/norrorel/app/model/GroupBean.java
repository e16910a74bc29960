/*
 * Holds a named group with online and total member counts and a list of children, all set and read
 * through accessors; the children list stays null until setChildList is called.
 */
package cn.norrorel.app.model;

import java.util.List;

public final class GroupBean extends BaseModel {

	private String groupName = null;
	private int onLineCount = 0;
	private int sumCount = 0;
	private long timestamp = 0;
	/**
	 * Raw list with no element type; the setter stores the given list and the getter returns that
	 * same list, so changes through either are shared.
	 */
	private List childList = null;

	public final List getChildList() {
		return childList;
	}

	public final void setOnLineCount(int onLineCount) {
		this.onLineCount = onLineCount;
	}

	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public final void setChildList(List childList) {
		this.childList = childList;
	}

	public final String getGroupName() {
		return groupName;
	}

	public final void setSumCount(int sumCount) {
		this.sumCount = sumCount;
	}

	public final int getOnLineCount() {
		return onLineCount;
	}

	public final int getSumCount() {
		return sumCount;
	}

	@Override
	public final String toString() {
		return "GroupBean [groupName=" + groupName + ", onLineCount=" + onLineCount + ", SumCount=" + sumCount + ", childList="
				+ childList + "]";
	}

}
