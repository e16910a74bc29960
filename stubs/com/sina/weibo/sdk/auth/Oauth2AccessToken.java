/*
 * Stand-in for the Sina Weibo SDK's Oauth2AccessToken: uid, token and expiry time in ms.
 * parseAccessToken reads an authorisation result whose expires_in is seconds from now.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.setUid(values.getString("uid", ""));
        t.setToken(values.getString("access_token", ""));
        try {
            t.setExpiresTime(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000);
        } catch (NumberFormatException e) {
            t.setExpiresTime(0L);
        }
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() { return uid; }

    public String getToken() { return token; }

    public long getExpiresTime() { return expiresTime; }

    public void setUid(String uid) { this.uid = uid; }

    public void setToken(String token) { this.token = token; }

    public void setExpiresTime(long expiresTime) { this.expiresTime = expiresTime; }
}
