/*
 * Copies the date picked in a DatePickerDialog into the profile activity's birthdayCalendar, then
 * has the activity apply that calendar through updateBirthday.
 */
package cn.norrorel.app.ui.settting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdateListener
    implements DatePickerDialog.OnDateSetListener
{

    BirthdateListener(ActivityMyProfile activitymyprofile)
    {
        activity = activitymyprofile;
    }

    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based, like Calendar.MONTH.
        activity.birthdayCalendar.set(1, i);
        activity.birthdayCalendar.set(2, j);
        activity.birthdayCalendar.set(5, k);
        activity.updateBirthday(activity.birthdayCalendar);
    }

    final ActivityMyProfile activity;
}
