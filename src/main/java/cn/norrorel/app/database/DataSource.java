package cn.norrorel.app.database;

import cn.norrorel.app.AppException;
import cn.norrorel.app.model.LessonSimpleBean;

import java.util.HashMap;
import java.util.List;

/**
 * 数据区的通用接口.
 */
public interface DataSource {
	/**
	 * 持久化数据.
	 * 
	 * @param models 数据集合
	 * @return 执行过程中是否出现错误, 若出现错误, 则返回真.
	 */
	public boolean saveAll(List models);

	/**
	 * 按照学期、周、日的模式查询.
	 * 
	 * @param season 所查学期
	 * @param week 所查周数
	 * @param day 所查日期
	 * @return 返回的结果集
	 * @throws AppException
	 *             若出现异常
	 */
	public LessonSimpleBean queryCourse(int season, int week, int day) throws AppException;

	/**
	 * 统计课程情况.
	 * 
	 * @return 返回的统计结果集
	 * @throws AppException 若出现异常
	 */
	public HashMap queryStatistics(int season) throws AppException;

	/**
	 * 清空表.
	 */
	public void clear();
}
