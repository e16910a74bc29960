/*
 * Contact entry for chat lists: a user id and name, a head image string, a group id, an autograph
 * text and a remark, each with a getter and setter.
 */
package cn.norrorel.app.model;

/**
 * 联系人(用户)实体类
 */
public final class ChatUserItem extends BaseModel {

	private String userHead;
	private String userId;
	private String userName;
	private int groupId;
	private String autograph;
	private String remark;
	/**
	 * remark alone among the strings starts empty instead of null, so it can be shown or
	 * concatenated without a null check; groupId starts at 0.
	 */
	public ChatUserItem() {
		this.userHead = null;
		this.userId = null;
		this.userName = null;
		this.groupId = 0;
		this.autograph = null;
		this.remark = "";
	}
	public final String getRemark() {
		return remark;
	}
	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final int getGroupId() {
		return groupId;
	}
	
	public final void setAutograph(String autograph) {
		this.autograph = autograph;
	}
	public final String getAutograph() {
		return autograph;
	}
	
	public final void setUserHead(String userHead) {
		this.userHead = userHead;
	}
	public final String getUserHead() {
		return userHead;
	}
	
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	public final String getUserId() {
		return userId;
	}
	
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	public final String getUserName() {
		return userName;
	}
	/**
	 * The label reads UserListOfChat, not the class name, and includes every field.
	 */
	@Override
	public final String toString() {
		return "UserListOfChat [userHead=" + userHead + ", userID=" + userId
				+ ", userName=" + userName + ", groupID=" + groupId
				+ ", autograph=" + autograph + ", remark=" + remark + "]";
	}
	
	
	
}
