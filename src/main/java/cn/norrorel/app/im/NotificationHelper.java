/*
 * Builds and posts a status-bar notification for either an incoming chat message or a friend
 * request, chosen by MessageType. Tapping the chat notification opens ChatActivity on the sender's
 * conversation, and tapping the friend-request one opens ActivityMyProfile for the requesting
 * user. Both kinds use notification id 0, so each new one replaces whatever this helper showed
 * last. The map must hold every key its branch reads, because a missing key makes toString throw.
 */
package cn.norrorel.app.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.norrorel.app.R;
import cn.norrorel.app.enums.ChatType;
import cn.norrorel.app.model.ChatUserItem;
import cn.norrorel.app.model.ResultHolder;
import cn.norrorel.app.ui.chat.circle.ChatActivity;
import cn.norrorel.app.ui.settting.ActivityMyProfile;
import cn.norrorel.app.util.JidUtils;

import java.util.Map;

public final class NotificationHelper {

    /**
     * A null messageType matches neither branch, so nothing is posted.
     */
    public static void showNotification(Map map, final Context context, NotificationManager notificationManager, MessageType messageType) {

        if (messageType == MessageType.CHAT) {

            // chatTo holds the other party's id. It feeds the ChatTo extra and, through
            // JidUtils.toJid, the sender's user id.
            String from = map.get("chatTo").toString();
            String messageThreadId = map.get("chatThreadId").toString();

            String notification_name = map.get("fromNickName").toString();
            String notification_message = map.get("body").toString();

            Bundle bundle = new Bundle();
            bundle.putString("ChatTo", from);
            bundle.putString("ChatThreadId", messageThreadId);
            // The extras tell ChatActivity which conversation to open: a single chat with the sender.
            ChatUserItem sender = new ChatUserItem();
            sender.setUserId(JidUtils.toJid(from));
            sender.setUserName(notification_name);
            ResultHolder friend = new ResultHolder();
            friend.setData(sender);
            bundle.putSerializable("chat_type", ChatType.SINGLE);
            bundle.putSerializable("to_chat_activity", friend);

            Intent intent = new Intent(context, ChatActivity.class);

            intent.putExtras(bundle);
            // NEW_TASK lets the activity start when no calling activity exists, as when the
            // PendingIntent fires from the status bar.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT makes a later chat notification reuse this
            // PendingIntent with its extras overwritten, so only the newest conversation opens.
            // FLAG_IMMUTABLE stops the receiver from changing the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("收到新的信息").setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
                    .setContentTitle(notification_name).setContentText(notification_message)
                    .setContentIntent(pendingIntent).build();
            // Id 0 is shared with the friend-request branch, so a chat notification replaces a
            // pending friend request and the reverse.
            notificationManager.notify(0, notification);
        } else if (messageType == MessageType.ADDUSER) {
            // userid is cast to String, so a non-string value throws ClassCastException. The
            // username taken from it is both shown and passed on.
            String username = JidUtils.getUsername((String) map.get("userid"));
            Intent intent = new Intent(context, ActivityMyProfile.class);
            Bundle bundle_contact = new Bundle();
            bundle_contact.putInt("startmethod", 7);
            bundle_contact.putString("userno", username);
            bundle_contact.putString("username", username);
            intent.putExtras(bundle_contact);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This intent targets a different activity from the chat branch, so the two
            // PendingIntents don't overwrite each other's extras even though both use request code
            // 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification notification1 = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("收到好友添加通知").setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true)
                    .setContentTitle("好友添加").setContentText("用户[" + username + "]请求添加你为好友")
                    .setContentIntent(pendingIntent).build();
            notificationManager.notify(0, notification1);
        }
    }
}
