/*
 * Pairs an Android View with a numeric id, a URL and a label.
 */
package cn.norrorel.app.model;

import android.view.View;

public final class ViewFlipperItem extends BaseModel {

	private long id;
	private String url;
	private View view;
	private String label;
	
	public ViewFlipperItem() {
		this.id = 0;
		this.url = null;
		this.view = null;
		this.label = null;
	}
	
	/**
	 * The int id widens into the long field and label stays null; the view can be given only here,
	 * as it has no setter.
	 */
	public ViewFlipperItem(int id,String url,View view) {
		this.id = id;
		this.url = url;
		this.view = view;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final View getView() {
		return view;
	}
	
	/**
	 * Leaves out the view and label.
	 */
	@Override
	public final String toString() {
		return "VFDataElem [id=" + id + ", url=" + url + "]";
	}

}
