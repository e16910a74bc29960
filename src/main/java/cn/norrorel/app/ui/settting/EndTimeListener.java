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
            // The end time is stored first. If the current user is not then in the silent period,
            // the ca_inavlid_end_time message is shown, but the value stays set.
            if(!AppContext.currentUser.isInSilentPeriod())
                UiUtils.showToast((Context) activity, R.string.ca_inavlid_end_time);
        }
    }

    final MessageObtainSetting activity;
}
