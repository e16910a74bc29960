package cn.norrorel.app.ui.settting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class EndTimeListener
    implements TimePickerDialog.OnTimeSetListener
{

    EndTimeListener(MessageObtainSetting messageobtainsetting)
    {
        activity = messageobtainsetting;
    }

    public final void onTimeSet(TimePicker timepicker, int i, int j)
    {
        // Does nothing unless an account is ready.
        if(AppContext.isAccountReady())
        {
            AppContext.currentUser.setEndHour(i);
            AppContext.currentUser.setEndMinute(j);
            // The end time is stored first. An end not after the start is refused:
            // isInSilentPeriod puts the range back to 8:00-22:00 and ca_inavlid_end_time is shown.
            if(!AppContext.currentUser.isInSilentPeriod())
                UiUtils.showToast((Context) activity, R.string.ca_inavlid_end_time);
        }
    }

    final MessageObtainSetting activity;
}
