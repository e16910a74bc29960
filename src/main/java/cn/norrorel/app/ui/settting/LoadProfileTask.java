/*
 * Background job that loads one user's profile and reports by message code. It sends -11 with no
 * network, -12 when the lookup returns null, and 10 for any exception. On success it sends 6 to
 * handler, then 8 or 9 to profileHelper depending on whether userId is in the XMPP roster. These
 * codes match the ones ProfileHandler and SubmitHandler switch on.
 */
package cn.norrorel.app.ui.settting;

import cn.norrorel.app.api.AppManagers;
import cn.norrorel.app.biz.UserInfoHelper;
import cn.norrorel.app.util.JidUtils;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;

final class LoadProfileTask
    implements Runnable
    {
        final ActivityMyProfile activity;
        private final String userId;

        LoadProfileTask(ActivityMyProfile p_activity,  String p_userId)
        {
            activity = p_activity;
            userId = p_userId;
        }

        public final void run()
        {
            try {
                if(!activity.appContext.isNetworkConnected())
                    activity.handler.sendEmptyMessage(-11);
                else {
                    // userInfo is written on this thread before message 6 is sent, because the
                    // handler reads activity.userInfo when 6 arrives.
                    activity.userInfo = UserInfoHelper.getUserInfo(userId);
                    if(activity.userInfo == null)
                        activity.handler.sendEmptyMessage(-12);
                    else {
                        activity.handler.sendEmptyMessage(6);
                        // 8 offers the menu that removes a friend in the roster; 9 the button that adds anyone else.
                        XMPPConnection connection = AppManagers.getXmppConnection();
                        // With no connection or no roster, the user is treated as absent, so 9 is
                        // sent.
                        Roster roster = connection == null ? null : connection.getRoster();
                        activity.profileHelper.sendEmptyMessage(roster != null && roster.getEntry(JidUtils.toJid(userId)) != null ? 8 : 9);
                    }
                }
            }
            catch(Exception exception) {
                exception.printStackTrace();
                activity.handler.sendEmptyMessage(10);
            }
        }
    }
