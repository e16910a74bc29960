/* Stand-in for the Sina Weibo SDK's IWeiboDownloadListener: onCancel() = the user cancelled installing the client. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
    void onCancel();
}
