/*
 * Holds a title and a content string; the title is fixed once the object is constructed, while
 * setContent can replace the content.
 */
package cn.norrorel.app.model;

/**
 * 简单的键值对对象实体
 * 
 * 
 */
public final class SimpleItem extends BaseModel {

	private String title = null;
	private String content = null;

	public SimpleItem() {
	}

	public SimpleItem(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public final String getTitle() {
		return title;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getContent() {
		return content;
	}

	@Override
	public final String toString() {
		// The returned string ends with a carriage return.
		return "SimpleItem [title=" + title + ", content=" + content + "]\r";
	}
}
