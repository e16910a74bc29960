/*
 * Stores the hour and minute picked in a TimePickerDialog as the current user's start time, but
 * only when the account is ready; otherwise the pick is dropped. Unlike EndTimeListener, no toast
 * is shown here.
 */
package cn.norrorel.app.ui.settting;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import cn.norrorel.app.AppContext;

final class StartTimeListener
    implements TimePickerDialog.OnTimeSetListener
{

    StartTimeListener(MessageObtainSetting messageobtainsetting)
    {
        activity = messageobtainsetting;
    }

    public final void onTimeSet(TimePicker timepicker, int i, int j)
    {
        if(AppContext.isAccountReady())
        {
            AppContext.currentUser.setStartHour(i);
            AppContext.currentUser.setStartMinute(j);
        }
    }

    final MessageObtainSetting activity;
}
