/*
 * Stand-in for the Sina Weibo SDK's WeiboAuth: the app key, redirect URL and
 * scope of an authorisation. The stand-in's sign-in needs none of them, so they are not kept.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }
}
