/*
 * Copies each new NumberPicker value into both the activity's weekNumber and appState.retryCount.
 * weekNumber is the value the week table listeners later read.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.widget.NumberPicker;

import cn.norrorel.app.AppContext;

final class WeekPickerListener implements NumberPicker.OnValueChangeListener {
    final MyLessonActivity activity;

    WeekPickerListener(MyLessonActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
        AppContext context = activity.appState;
        context.retryCount = activity.weekNumber = newVal;
    }
}
