/* Stand-in for the Tencent open SDK's IUiListener (obfuscated tauth.c): a() cancel, a(e) error, a(JSONObject) complete. */
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
    void a();

    void a(e error);

    void a(JSONObject values);
}
