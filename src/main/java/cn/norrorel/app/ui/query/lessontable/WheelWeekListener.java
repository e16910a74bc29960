/*
 * Does the same as WeekPickerListener for the wheel widget: the value passed to a becomes both
 * weekNumber and appState.retryCount.
 */
package cn.norrorel.app.ui.query.lessontable;

import cn.norrorel.app.AppContext;

import kankan.wheel.widget.b;

final class WheelWeekListener implements b {
    final MyLessonActivity activity;

    WheelWeekListener(MyLessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final int value) {
        AppContext context = activity.appState;
        context.retryCount = activity.weekNumber = value;

    }
}
