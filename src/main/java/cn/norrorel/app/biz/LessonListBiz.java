/*
 * Loads a user's grade list, preferring the network when asked and falling back to the local
 * GradeProvider repository. A successful non-empty download is saved to the repository before it
 * is returned; a failed download, or no connection or no refresh request, reads the repository
 * instead. The method never returns null; it throws when no list can be found anywhere.
 */
package cn.norrorel.app.biz;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.database.GradeProvider;
import cn.norrorel.app.database.Repository;

import java.util.List;

/**
 * 成绩信息
 * 
 */
public final class LessonListBiz {

	/**
	 * 加载成绩信息..有网络且isNet为true时从网络获取并保存到数据库,
	 * 获取失败或没有网络时从数据库读取
	 * 
	 */
	public static List loadLessonList(AppContext ac, boolean isNet)
			throws AppException {
        List lessons = null;
		if (ac.isNetworkConnected() && isNet) {
		    Repository repository = null;
            try {
                lessons = ApiClient.getGrades(AppContext.currentUser.getLoginId());
                // This empty-data exception is caught by the catch below, so a null download falls
                // back to stored grades like any other AppException.
                if (lessons == null)
                	throw AppException.emptyData(new Exception());
                // An empty list is returned without saving, so earlier stored grades are not
                // overwritten by an empty download.
                if(lessons != null && lessons.size() > 0){
                    repository = GradeProvider.getInstance(ac, AppContext.currentUser.getLoginId());
                    repository.save(lessons);
                }
            }catch(AppException ae){
                // The repository is created here when the exception came before the save step
                // created it.
                repository = repository == null ? GradeProvider.getInstance(ac, AppContext.currentUser.getLoginId()) : repository;
                lessons = repository.load();
                // The original cause is rethrown only when no stored grades exist either.
                if(lessons == null)
                    throw ae;
            }
		} else {
			lessons = GradeProvider.getInstance(ac, AppContext.currentUser.getLoginId()).load();
		}
		if(lessons == null)
			throw AppException.emptyData(new Exception());
		return lessons;
	}
}
