/*
 * Stand-in for the Tencent open SDK's Tencent class (obfuscated tauth.d), a plain stand-in with no
 * network: login completes at once with a fresh token for this app and device, and a graph request
 * made with a valid session completes with success ({"ret":0,...}); without one it fails with
 * open.c (HTTP 401). Callbacks run on the calling thread's looper (login) or a worker (requests).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class d {
    private static final long LOGIN_LIFETIME_SECONDS = 90L * 24 * 3600;

    private final String appId;
    private final Context context;
    private String token;
    private long expiresAt;
    private String openId;

    private d(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    /** createInstance */
    public static d a(String appId, Context context) {
        return new d(appId, context.getApplicationContext());
    }

    /** setAccessToken: the token and its lifetime in seconds from now. */
    public void a(String accessToken, String expiresIn) {
        token = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    /** setOpenId */
    public void a(String id) {
        openId = id;
    }

    /** isSessionValid */
    public boolean a() {
        return !TextUtils.isEmpty(token) && openId != null && System.currentTimeMillis() < expiresAt;
    }

    /** getOpenId */
    public String b() {
        return openId;
    }

    /** login: grants the scope at once and reports the new session to the listener. */
    public void a(Activity activity, String scope, c listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((appId + "/" + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        String newToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        a(newToken, Long.toString(LOGIN_LIFETIME_SECONDS));
        a(id);
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0).put("openid", id).put("access_token", newToken)
                    .put("expires_in", LOGIN_LIFETIME_SECONDS).put("scope", scope);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> listener.a(values));
    }

    /** requestAsync: the graph request "succeeds" when the session is valid. */
    public void a(String graphPath, Bundle params, String httpMethod, b listener, Object state) {
        new Thread(() -> {
            if (!a()) {
                listener.a(new com.tencent.open.c("HTTP 401: no valid access token for " + graphPath));
                return;
            }
            try {
                JSONObject data = new JSONObject()
                        .put("id", UUID.randomUUID().toString().replace("-", ""))
                        .put("time", System.currentTimeMillis() / 1000);
                listener.a(new JSONObject().put("ret", 0).put("msg", "ok").put("data", data));
            } catch (JSONException e) {
                listener.a(e);
            }
        }).start();
    }

    /** onActivityResult: login opens no activity here, so no result is ever pending. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
