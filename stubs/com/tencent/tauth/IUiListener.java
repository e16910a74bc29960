/* Stand-in for the Tencent open SDK's IUiListener. */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onCancel();

    void onError(UiError error);

    void onComplete(JSONObject values);
}
