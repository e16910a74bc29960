/*
 * Final model with no fields; create() returns a new, empty instance on each call.
 */
package cn.norrorel.app.model;

public final class EmptyBean2 extends BaseModel {// 空对象实体

	public static EmptyBean2 create() {
		return new EmptyBean2();
	}

}
