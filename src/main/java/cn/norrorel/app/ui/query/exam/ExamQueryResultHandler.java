/*
 * Receives the outcome of LessonBiz calls as messages and updates ExamQueryResult's views on the
 * thread that created the handler, which is the activity's main thread. The message code picks the
 * action: 129 carries a result list, 125 a notice followed by a new query, 0 and -125 plain
 * notices, and -129 a failure that switches to the no-data view. Every case ignores a message
 * whose obj is null. The handler reads and writes the activity's package-visible fields, so those
 * views must be set up in onCreate before any message arrives.
 */
package cn.norrorel.app.ui.query.exam;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.util.UiUtils;

import java.util.List;

import me.maxwin.view.XListView;

final class ExamQueryResultHandler extends Handler {

    ExamQueryResultHandler(ExamQueryResult result) {
        super();
        this.resultActivity = result;
    }

    private final ExamQueryResult resultActivity;

    @Override
    public final void handleMessage(Message msg) {
        Log.i("ExamQueryResult", "#################" + String.valueOf(ExamQueryResult.class)
                + ".handleMessage#################");
        switch (msg.what) {
            // A non-empty list replaces the contents of results, the adapter is notified, and only
            // the list stays visible.
            case 129:  // 获取考试信息
                if (msg.obj != null) {
                    List _examQueryResults = (List)msg.obj;
                    if (resultActivity.results == null) {
                        resultActivity.loadingView.setVisibility(LinearLayout.GONE);
                        resultActivity.noDataView.setVisibility(TextView.VISIBLE);
                        resultActivity.noNetworkView.setVisibility(TextView.GONE);
                        resultActivity.parseFailedView.setVisibility(TextView.GONE);
                        resultActivity.resultList.setVisibility(XListView.GONE);
                        break;
                    }
                    if (!_examQueryResults.isEmpty()) {
                        // Clearing and refilling keeps the same list object, so anything holding a
                        // reference to results sees the new rows after notifyDataSetChanged.
                        resultActivity.results.clear();
                        resultActivity.results.addAll(_examQueryResults);
                        resultActivity.resultAdapter.notifyDataSetChanged();
                        resultActivity.loadingView.setVisibility(LinearLayout.GONE);
                        resultActivity.noDataView.setVisibility(TextView.GONE);
                        resultActivity.noNetworkView.setVisibility(TextView.GONE);
                        resultActivity.parseFailedView.setVisibility(TextView.GONE);
                        resultActivity.resultList.setVisibility(XListView.VISIBLE);
                    }
                }
                break;
            // After the notice, the exam query is sent again with the same keyword and this
            // handler, so its reply comes back here as another message.
            case 125:  // 提示后重新查询
                if(msg.obj != null) {
                    UiUtils.showToast(resultActivity, (String)msg.obj);
                    if (resultActivity.aaoLogin != null) {
                        LessonBiz aaoLogin1 = resultActivity.aaoLogin;
                        Handler handler = resultActivity.handler;
                        AppContext appContext = resultActivity.appContext;
                        aaoLogin1.queryLessonDetail(handler, resultActivity.keywords);
                    }
                }
                break;
            case 0:
                if(msg.obj != null)
                    UiUtils.showToast(resultActivity, (String)msg.obj);
                break;
            case -125:
                if(msg.obj != null)
                    UiUtils.showToast(resultActivity, (String)msg.obj);
                break;
            // -129 shows the no-data view together with the error text, in place of the list.
            case -129:
                if(msg.obj != null) {
                    resultActivity.loadingView.setVisibility(LinearLayout.GONE);
                    resultActivity.noDataView.setVisibility(TextView.VISIBLE);
                    resultActivity.noNetworkView.setVisibility(TextView.GONE);
                    resultActivity.parseFailedView.setVisibility(TextView.GONE);
                    resultActivity.resultList.setVisibility(XListView.GONE);
                    UiUtils.showToast(resultActivity, (String)msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
