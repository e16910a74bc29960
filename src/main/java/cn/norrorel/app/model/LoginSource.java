package cn.norrorel.app.model;

/**
 * @ClassName: LoginSource
 * @Description: 登陆来源
 */
public enum LoginSource {
	/**
	 * 图书馆
	 */
	LIB,
	/**
	 * 教务处
	 */
	AAO,
	/**
	 * Declaration order fixes ordinal(). Append new sources at the end if ordinals are stored
	 * anywhere.
	 */
	LOGIN;
}
