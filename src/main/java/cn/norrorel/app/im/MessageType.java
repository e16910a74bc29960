/*
 * The kinds of notification NotificationHelper can show: an incoming chat message or a friend
 * request.
 */
package cn.norrorel.app.im;

public enum MessageType {
    CHAT,
    ADDUSER;
}
