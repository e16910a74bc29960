/*
 * Serializable base of the model classes, with a protected session field that starts null.
 */
package cn.norrorel.app.model;

import java.io.Serializable;

/**
 * 实体类基类
 * 
 */
public abstract class BaseModel implements Serializable {
	protected NoticeBean session;
	public BaseModel() {
		this.session = null;
	}
}
