/* Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest (obfuscated api.a.g): a transaction id, b the message. */
package com.sina.weibo.sdk.api.a;

public class g {
    public String a;
    public com.sina.weibo.sdk.api.h b;
}
