/* Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest: a transaction id and the message. */
package com.sina.weibo.sdk.api.share;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public com.sina.weibo.sdk.api.WeiboMultiMessage multiMessage;
}
