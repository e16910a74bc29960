/*
 * Loads part-time job lists and details from ApiClient, falling back to AppContext's object cache.
 * Lists use the same six-per-page, first-page-only caching as the notification loader. Every
 * fetched job detail is cached, and once cached it is read from the cache without going to the
 * network.
 */
package cn.norrorel.app.biz;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.DetailParttimeJob;
import cn.norrorel.app.model.ListHolderTwo;

/**
 * 关于兼职的相关操作
 *
 */
public final class PartTimeJobBiz {

    public static ListHolderTwo loadPartTimeJobList(int pageIndex,boolean isRefresh,AppContext appContext) throws AppException {
        ListHolderTwo datas;
        String cacheKey="parttime_job_"+pageIndex+"_"+ 6;
        if(appContext.isNetworkConnected() && (!appContext.hasObject(cacheKey)||isRefresh)){
            try {
                datas=new ListHolderTwo();
                datas.setItems(ApiClient.getPartTimeJobList(pageIndex, 6));
                if (datas.getItems() == null)
                    throw AppException.fromException(new Exception());
                if(datas.getItems().size()>0&&pageIndex==1) {
                    datas.setMessage(cacheKey);
                    appContext.saveObject(datas, cacheKey, 0);
                }
            } catch (AppException e) {
                datas=(ListHolderTwo)appContext.loadObject(cacheKey);
                if(datas==null)
                    throw e;
            }
        }else {
            datas=(ListHolderTwo)appContext.loadObject(cacheKey);
            if(datas==null)
                throw AppException.fromException(new Exception());
        }
        return datas;
    }

    /**
     * 获取兼职的详细信息
     *
     * @param partTimeJobId 兼职Id.
     * @return 兼职信息.
     */
    public static DetailParttimeJob loadPartTimeJobDetail(int partTimeJobId,AppContext appContext) throws AppException {
        DetailParttimeJob datas;
        // For job 7 the key is "detailpartimejobbean_7".
        String cacheKey="detailpartimejobbean_"+partTimeJobId;
        // This checks hasFile rather than hasObject and takes no refresh flag, so a detail already
        // saved here is not fetched again.
        if(appContext.isNetworkConnected() && !appContext.hasFile(cacheKey)){
            try {
                datas = ApiClient.getPartTimeJobDetail(partTimeJobId);
                if (datas == null) {
                    throw AppException.fromException(new Exception());
                }
                appContext.saveObject(datas, cacheKey, 0);

            } catch (AppException e) {
                datas = (DetailParttimeJob) appContext.loadObject(cacheKey);
                if (datas == null) {
                    throw e;
                }
            }
        }else {
            datas=(DetailParttimeJob)appContext.loadObject(cacheKey);
            if(datas==null) {
                throw AppException.fromException(new Exception());
            }

        }
        return datas;
    }
}
