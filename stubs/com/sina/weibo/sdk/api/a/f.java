/* Stand-in for the Sina Weibo SDK's IWeiboShareAPI (obfuscated api.a.f). */
package com.sina.weibo.sdk.api.a;

public interface f {
    /** registerWeiboDownloadListener */
    void a(e listener);

    /** checkEnvironment: true when a Weibo client can take shares. */
    boolean a(boolean showDownloadDialog);

    /** registerApp */
    boolean a();

    /** sendRequest */
    boolean a(g request);
}
