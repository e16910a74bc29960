/*
 * Its fields start null and it has no setters, so each getter reports null for any field left
 * unfilled.
 */
package cn.norrorel.app.model;

/**
 * One person of the connections screens (ConnectionsAdapter): head picture path, name and the
 * latest notification text.
 */
public final class Connection2 extends BaseModel {
	private String headPath = null;
	private String name = null;
	private String notification = null;

	public final String getHeadPath() {
		return headPath;
	}

	public final String getName() {
		return name;
	}

	public final String getNotification() {
		return notification;
	}
}
