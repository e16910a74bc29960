/* Stand-in for the Sina Weibo SDK's WeiboAuthListener. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onCancel();

    void onComplete(Bundle values);

    void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e);
}
