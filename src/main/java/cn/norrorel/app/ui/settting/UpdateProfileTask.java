/*
 * Background job that passes the UserBean and Calendar to UserInfoHelper.updateUserInfo. It posts
 * 3 to profileHelper on true, 5 on false and -1 on any exception, so exactly one message is sent
 * per run.
 */
package cn.norrorel.app.ui.settting;

import android.os.Message;

import cn.norrorel.app.biz.UserInfoHelper;
import cn.norrorel.app.model.UserBean;

import java.util.Calendar;

final class UpdateProfileTask
    implements Runnable
{

    UpdateProfileTask(ActivityMyProfile activitymyprofile,  UserBean userbean,  Calendar calendar1)
    {
        activity = activitymyprofile;
        calendar = calendar1;
        // The field birthday holds the UserBean argument and calendar holds the Calendar argument.
        birthday = userbean;
    }

    public final void run()
    {
        android.os.Message message = activity.profileHelper.obtainMessage();
        try
        {
            if(UserInfoHelper.updateUserInfo(birthday, calendar))
                message.what = 3;
            else
                message.what = 5;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            message.what = -1;
        }
        activity.profileHelper.sendMessage(message);
    }

    final ActivityMyProfile activity;
    private final  UserBean birthday;
    private final  Calendar calendar;
}
