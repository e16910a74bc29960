package cn.norrorel.app.biz;

/**
 * Business Logic层，
 * 所有耗时操作最好放在此包下做
 *
 */
public final class BizPlaceholder {
	
}
