/*
 * Stand-in for the Baidu push SDK's PushManager, a plain stand-in with no push server. startWork
 * binds at once: it broadcasts com.baidu.android.pushservice.action.RECEIVE to this app with
 * method "method_bind", error_msg 0 and content {"response_params":{"appid","channel_id","user_id"}},
 * the ids derived from the device id, app package and api key (stable for one install).
 * setTags keeps the tags in the preferences file "baidu_push".
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class PushManager {

    private PushManager() {
    }

    /** loginType 0 binds with the api key. */
    public static void startWork(Context context, int loginType, String apiKey) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = device + "/" + context.getPackageName() + "/" + apiKey;
        long channel = UUID.nameUUIDFromBytes(("channel:" + seed).getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE;
        long user = UUID.nameUUIDFromBytes(("user:" + seed).getBytes(StandardCharsets.UTF_8))
                .getMostSignificantBits() & Long.MAX_VALUE;
        JSONObject content = new JSONObject();
        try {
            content.put("request_id", Long.toString(System.currentTimeMillis()));
            content.put("response_params", new JSONObject()
                    .put("appid", Integer.toString(Math.abs(String.valueOf(apiKey).hashCode())))
                    .put("channel_id", Long.toString(channel))
                    .put("user_id", Long.toString(user)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.toString().getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(intent);
    }

    /**
     * The tags are only stored on the device and no result broadcast follows, while the Baidu SDK
     * sends them to its server and reports the outcome back to the app.
     */
    public static void setTags(Context context, List<String> tags) {
        context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE).edit()
                .putString("tags", String.join(",", tags)).apply();
    }
}
