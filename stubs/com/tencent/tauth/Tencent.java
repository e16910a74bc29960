/*
 * Stand-in for the Tencent open SDK's Tencent class, a plain stand-in with no
 * network: login completes at once with a fresh token for this app and device, and a graph request
 * made with a valid session completes with success ({"ret":0,...}); without one it fails with
 * HttpStatusException (HTTP 401). Callbacks run on the calling thread's looper (login) or a worker (requests).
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

public class Tencent {
    private static final long LOGIN_LIFETIME_SECONDS = 90L * 24 * 3600;

    private final String appId;
    private final Context context;
    private String token;
    private long expiresAt;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    /** The token and its lifetime in seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        token = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String id) {
        openId = id;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public String getOpenId() {
        return openId;
    }

    /** Grants the scope at once and reports the new session to the listener. */
    public void login(Activity activity, String scope, IUiListener listener) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The openid here comes from the app id and Android ID, in upper case without dashes, so
        // it is fixed per app and device; the SDK returns the signed-in QQ user's openid for the
        // app.
        String id = UUID.nameUUIDFromBytes((appId + "/" + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        String newToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        setAccessToken(newToken, Long.toString(LOGIN_LIFETIME_SECONDS));
        setOpenId(id);
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0).put("openid", id).put("access_token", newToken)
                    .put("expires_in", LOGIN_LIFETIME_SECONDS).put("scope", scope);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> listener.onComplete(values));
    }

    /** The graph request "succeeds" when the session is valid. */
    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
        new Thread(() -> {
            if (!isSessionValid()) {
                listener.onHttpStatusException(new com.tencent.open.HttpStatusException("HTTP 401: no valid access token for " + graphPath));
                return;
            }
            try {
                JSONObject data = new JSONObject()
                        .put("id", UUID.randomUUID().toString().replace("-", ""))
                        .put("time", System.currentTimeMillis() / 1000);
                listener.onComplete(new JSONObject().put("ret", 0).put("msg", "ok").put("data", data));
            } catch (JSONException e) {
                listener.onJSONException(e);
            }
        }).start();
    }

    /** Login opens no activity here, so no result is ever pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
