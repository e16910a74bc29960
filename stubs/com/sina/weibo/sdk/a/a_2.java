/*
 * Stand-in for the Sina Weibo SDK's Oauth2AccessToken (obfuscated sdk.a.a, named a_2 by the app
 * because of the package sdk.a.a): uid, token and expiry time in ms. a(Bundle) parses an
 * authorisation result whose expires_in is seconds from now.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class a_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    /** parseAccessToken */
    public static a_2 a(Bundle values) {
        a_2 t = new a_2();
        t.a(values.getString("uid", ""));
        t.b(values.getString("access_token", ""));
        try {
            t.a(System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000);
        } catch (NumberFormatException e) {
            t.a(0L);
        }
        return t;
    }

    /** isSessionValid */
    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    /** getUid */
    public String b() { return uid; }

    /** getToken */
    public String c() { return token; }

    /** getExpiresTime */
    public long d() { return expiresTime; }

    /** setUid */
    public void a(String uid) { this.uid = uid; }

    /** setToken */
    public void b(String token) { this.token = token; }

    /** setExpiresTime */
    public void a(long expiresTime) { this.expiresTime = expiresTime; }
}
