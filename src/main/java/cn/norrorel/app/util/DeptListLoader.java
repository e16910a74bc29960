/*
 * Loads college and major lists from XML files bundled in the app's assets, handing each opened
 * stream to a model class's parse method. I/O failures are logged and rethrown as AppException
 * through its fromIOException factory, so callers deal with a single exception type.
 */
package cn.norrorel.app.util;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.model.DepartmentModel;
import cn.norrorel.app.model.MajorModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 学院及专业信息读取类
 */
public final class DeptListLoader {

	/**
	 * 加载学院列表
	 * 
	 * @param appContext
	 * @return 学院列表
	 * @throws AppException
	 */
	public static List loadDeptList(AppContext appContext)
			throws AppException {

		List depts = null;
		try {
			InputStream is = appContext.getAssets().open("dept_list.xml");
			depts = DepartmentModel.parseDepartments(is);
		} catch (IOException e) {
			e.printStackTrace();
			// The stack trace is printed before wrapping, so the failure is logged even if a
			// caller drops the AppException.
			throw AppException.fromIOException(e);
		}
		return depts;
	}

	/**
	 * 加载专业列表
	 * 
	 * @param appContext
	 * @param deptNo
	 * @return 专业列表
	 * @throws AppException
	 */
	public static List loadMajorList(AppContext appContext,
			String deptNo) throws AppException {
		List majorList = null;
		try {
			InputStream is = appContext.getAssets().open("major_list.xml");
			majorList = MajorModel.parseMajorList(is, deptNo);
		} catch (IOException e) {
			e.printStackTrace();
			throw AppException.fromIOException(e);
		}
		return majorList;
	}
}
