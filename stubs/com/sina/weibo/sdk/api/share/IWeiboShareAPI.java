/* Stand-in for the Sina Weibo SDK's IWeiboShareAPI. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    void registerWeiboDownloadListener(IWeiboDownloadListener listener);

    /** True when a Weibo client can take shares. */
    boolean checkEnvironment(boolean showDownloadDialog);

    boolean registerApp();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
