/*
 * Stand-in for the Sina Weibo SDK's SsoHandler, a plain stand-in with no
 * network: authorize grants at once, handing the listener (on the main thread) a fresh token for
 * this app and device that lasts 30 days.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SsoHandler {
    private static final long LIFETIME_SECONDS = 30L * 24 * 3600;

    private final Activity activity;

    public SsoHandler(Activity activity, com.sina.weibo.sdk.auth.WeiboAuth auth) {
        this.activity = activity;
    }

    public void authorize(com.sina.weibo.sdk.auth.WeiboAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The uid here comes from the package name and Android ID, so it is fixed per app and
        // device; the SDK returns the signed-in user's Weibo uid.
        long uid = UUID.nameUUIDFromBytes((activity.getPackageName() + "/" + device).getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & 0xFFFFFFFFFFL;
        Bundle values = new Bundle();
        values.putString("uid", Long.toString(uid));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", Long.toString(LIFETIME_SECONDS));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
    }

    /** Authorize opens no activity here, so no result is ever pending. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
