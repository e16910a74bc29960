/*
 * Holds a single counter of new activity as a Serializable value outside BaseModel, with a plain
 * setter and getter.
 */
package cn.norrorel.app.model;

import java.io.Serializable;

/**
 * 
 * 通知实体类
 * 
 */
public final class NoticeBean implements Serializable
{
	/**
	 * 新动态
	 */
	private int newData = 0;

	public void setNewData(int newData)
	{
		this.newData = newData;
	}

	public int getNewData()
	{
		return newData;
	}

	@Override
	public String toString()
	{
		return "Notice [newData=" + newData + "]";
	}

}
