/*
 * Base for list models, carrying a message string that subclasses inherit.
 */
package cn.norrorel.app.model;

/**
 * 抽象列表实体父类
 */
public abstract class ListBase extends BaseModel {

	protected String message = null;

	public final void setMessage(String message) {
		this.message = message;
	}
}
