/*
 * Main-thread dispatcher for TodayLessonActivity. Background loaders and LessonBiz/LessonBiz2
 * calls post result codes here, and each code either switches the activity's loading, error, empty
 * and list views or starts the next request with this same handler. The codes chain together: 142
 * restarts today's lessons, 125 queries the selected lessons, 130 turns a selected-lesson list
 * into lesson numbers and loads the lesson table, and 131 passes its text to selectFreeLesson.
 * Codes 1 and 143 deliver lesson lists into the shared lessons list behind the adapter. Negative
 * codes are failures that carry a message in obj.
 */
package cn.norrorel.app.ui.tweet.lesson;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.biz.LessonBiz;
import cn.norrorel.app.biz.LessonBiz2;
import cn.norrorel.app.domain.model.Lesson;
import cn.norrorel.app.util.UiUtils;

import android.util.Log;

import java.util.Iterator;
import java.util.List;

final class LessonHandler extends Handler
{
    final TodayLessonActivity activity;
    
    private LessonHandler(final TodayLessonActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The byte argument is ignored; it only distinguishes this package-visible constructor from
     * the private one.
     */
    LessonHandler(final TodayLessonActivity todayLessonActivity, final byte b) {
        this(todayLessonActivity);
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            // Term not started, sent by LessonLoadRunnable. The loading panel is reused as a plain
            // message with the spinner hidden, and errorLayout (ly_detail_refresh) replaces
            // refreshLayout (ly_detail_loading).
            case 888: {
                this.activity.loadingLayout.setVisibility(View.VISIBLE);
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.statusText.setVisibility(View.VISIBLE);
                this.activity.statusText.setText((CharSequence)"对不起,当前还未开学");
                this.activity.refreshLayout.setVisibility(View.GONE);
                this.activity.errorLayout.setVisibility(View.VISIBLE);
                break;

            }
            // Failure of the today-lesson request: the obj text is shown as a toast and the
            // no-data view replaces the list. A null obj leaves the screen unchanged.
            case -142: {
                if (message.obj != null) {
                    UiUtils.showToast(this.activity, new StringBuilder(String.valueOf(message.obj.toString())).toString());
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                    this.activity.noDataView.setText((CharSequence)"没有数据");
                    this.activity.noNetworkView.setVisibility(View.GONE);
                    this.activity.parseFailedView.setVisibility(View.GONE);
                    this.activity.lessonList.setVisibility(View.GONE);
                    break;
                }
                break;
            }
            // Same view change as -142, but it then falls back to requestLessonsWithLogin, which
            // either opens the academic office login dialog or queries the selected lessons.
            case -143: {
                if (message.obj != null) {
                    UiUtils.showToast(this.activity, message.obj.toString());
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                    this.activity.noDataView.setText((CharSequence)"没有数据");
                    this.activity.noNetworkView.setVisibility(View.GONE);
                    this.activity.parseFailedView.setVisibility(View.GONE);
                    this.activity.lessonList.setVisibility(View.GONE);
                    TodayLessonActivity.requestLessonsWithLogin(this.activity);
                    break;
                }
                break;
            }
            // Here obj is cast to String, unlike -142 and -143 which call toString. Senders of
            // -131 and -130 must therefore put a String in obj, or the cast throws
            // ClassCastException.
            case -131: {
                if (message.obj != null) {
                    UiUtils.showToast(this.activity, (String)message.obj);
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                    this.activity.noDataView.setText((CharSequence)"加载失败");
                    this.activity.noNetworkView.setVisibility(View.GONE);
                    this.activity.parseFailedView.setVisibility(View.GONE);
                    this.activity.lessonList.setVisibility(View.GONE);
                    return;
                }
                break;
            }
            // Parse failure: same shape as -131, but parseFailedView is shown instead of
            // noDataView.
            case -130: {
                if (message.obj != null) {
                    UiUtils.showToast(this.activity, (String)message.obj);
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.GONE);
                    this.activity.noNetworkView.setVisibility(View.GONE);
                    this.activity.parseFailedView.setVisibility(View.VISIBLE);
                    this.activity.parseFailedView.setText((CharSequence)"加载失败");
                    this.activity.lessonList.setVisibility(View.GONE);
                    return;
                }
                break;
            }
            // LessonLoadRunnable sends code 2 on any exception, with the exception in obj. The
            // list is left visible with its previous contents, and only a toast explains the
            // failure.
            case 2: {
                if (message.obj != null) {
                    this.activity.errorLayout.setVisibility(View.VISIBLE);
                    this.activity.refreshLayout.setVisibility(View.GONE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.lessonList.setVisibility(View.VISIBLE);
                    this.activity.adapter.notifyDataSetChanged();
                    UiUtils.showToast(this.activity.app, "抱歉,没有查询到今天的课程信息");
                }
                break;
            }
            case 1: {
                // The list from obj replaces the contents of activity.lessons in place rather than
                // replacing the field. The adapter was constructed with this same list object, and
                // notifyDataSetChanged then redraws it.
                if (message.obj != null && this.activity.lessons != null) {
                    this.activity.lessons.clear();
                    this.activity.lessons.addAll((List)message.obj);
                    this.activity.adapter.notifyDataSetChanged();
                    if (this.activity.lessons.size() > 0) {
                        // A non-empty result fades the list in from 0.7 to full opacity over 2000
                        // ms.
                        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
                        alphaAnimation.setDuration(2000L);
                        this.activity.lessonList.setVisibility(View.VISIBLE);
                        this.activity.loadingLayout.setVisibility(View.GONE);
                        this.activity.lessonList.startAnimation(alphaAnimation);
                        this.activity.errorLayout.setVisibility(View.VISIBLE);
                        this.activity.refreshLayout.setVisibility(View.GONE);

                        break;
                    } else {
                        // An empty result shows the loading panel as a text-only message with the
                        // spinner hidden, asking the user to tap refresh.
                        this.activity.errorLayout.setVisibility(View.VISIBLE);
                        this.activity.refreshLayout.setVisibility(View.GONE);
                        this.activity.progressBar.setVisibility(View.GONE);
                        this.activity.loadingLayout.setVisibility(View.VISIBLE);
                        this.activity.progressBar.setVisibility(View.GONE);

                        this.activity.statusText.setVisibility(View.VISIBLE);
                        this.activity.statusText.setText((CharSequence) "抱歉,没有可用数据,请点击刷新重试");

                    }
                    break;
                }
                break;
            }
            case 131: {
                // The obj text is handed to selectFreeLesson together with this handler. The
                // loading message is updated for the parse step.
                if (message.obj != null) {
                    TodayLessonActivity.showLoadingMessage(this.activity, "正在解析课程表...");
                    this.activity.loginService.selectFreeLesson(this.activity.handler, this.activity.app, message.obj.toString());
                    break;
                }
                break;
            }
            case 130: {
                Log.i("cn.norrorel.app.ui.TodayLessonActivity", "CODE_AAO_QUERY_SELECTED_LESSONS_SUCCESS");
                // Selected lessons arrived. Their lesson numbers are copied in list order into an
                // array, so three Lesson objects give a 3-element array, and loadLessonTable is
                // asked for them under LessonBiz's service name.
                if (message.obj != null) {
                    final List list = (List) message.obj;
                    if (list != null && !list.isEmpty()) {
                        final String[] array = new String[list.size()];
                        int n5 = 0;
                        final Iterator iterator3 = list.iterator();
                        while (iterator3.hasNext()) {
                            array[n5] = ((Lesson) iterator3.next()).getLessonNo();
                            ++n5;
                        }
                        TodayLessonActivity.showLoadingMessage(this.activity, "正在获取课程表...");
                        this.activity.loginService.loadLessonTable(this.activity.handler, array, LessonBiz.getServiceName());
                        return;
                    }
                    // An empty list ends the chain here with the no-data view.
                    this.activity.loadingLayout.setVisibility(View.GONE);
                    this.activity.noDataView.setVisibility(View.VISIBLE);
                    this.activity.noDataView.setText((CharSequence)"没有数据");
                    this.activity.noNetworkView.setVisibility(View.GONE);
                    this.activity.parseFailedView.setVisibility(View.GONE);
                    this.activity.lessonList.setVisibility(View.GONE);
                }
                break;
            }
            case 125: {
                // Needs both a non-null obj and a ready account; otherwise the message is dropped
                // with no view change and no toast.
                if (message.obj != null && AppContext.isAccountReady()) {
                    this.activity.loginService.querySelectedLessons(this.activity.handler, this.activity.app, AppContext.currentUser.getLoginId());
                    TodayLessonActivity.showLoadingMessage(this.activity, "正在查询已选择课程...");
                    break;
                }
                break;
            }
            case 142: {
                // Unlike 125, this ignores obj and shows a no-login toast when the account is not
                // ready.
                if (AppContext.isAccountReady()) {
                    LessonBiz2.startTodayLesson(this.activity.handler, this.activity.app, AppContext.currentUser.getLoginId());
                    TodayLessonActivity.showLoadingMessage(this.activity, "正在加载今天的课...");
                }
                else {
                    UiUtils.showToast((Context)this.activity, R.string.no_login);
                }
                break;
            }
            case 143: {
                // Same in-place refill of activity.lessons as code 1, but every result view is
                // reset explicitly. An empty list shows the no-data view instead of the refresh
                // prompt.
                if (message.obj != null && this.activity.lessons != null) {
                    this.activity.lessons.clear();
                    this.activity.lessons.addAll((List)message.obj);
                    this.activity.adapter.notifyDataSetChanged();
                    if (this.activity.lessons.size() > 0) {
                        final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.7f, 1.0f);
                        alphaAnimation2.setDuration(2000L);
                        this.activity.loadingLayout.setVisibility(View.GONE);
                        this.activity.noDataView.setVisibility(View.GONE);
                        this.activity.noNetworkView.setVisibility(View.GONE);
                        this.activity.parseFailedView.setVisibility(View.GONE);
                        this.activity.lessonList.setVisibility(View.VISIBLE);
                        this.activity.loadingLayout.setVisibility(View.GONE);
                        this.activity.lessonList.startAnimation(alphaAnimation2);
                        break;
                    } else {
                        this.activity.loadingLayout.setVisibility(View.GONE);
                        this.activity.noDataView.setVisibility(View.VISIBLE);
                        this.activity.noNetworkView.setVisibility(View.GONE);
                        this.activity.parseFailedView.setVisibility(View.GONE);
                        this.activity.lessonList.setVisibility(View.GONE);
                        this.activity.noDataView.setText((CharSequence) "没有数据");
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
