/*
 * Holds a page of entertainment comments in a raw list that stays null until setComments is
 * called.
 */
package cn.norrorel.app.model;

import java.util.List;

/**
 * 我要自助点评列表
 */
public final class EntertainmentCommentList extends ListBase {
		
	List comments = null;
	
	public final List getComments() {
		return comments;
	}
	
	public final void setComments(List comments) {
		this.comments = comments;
	}
	
	@Override
	public final String toString() {
		return "EntertainmentCommentList [comments=" + comments
				+ "]";
	}

}
