/* Stand-in for the Sina Weibo SDK's download-dialog listener (obfuscated api.a.e): a() = the user cancelled installing the client. */
package com.sina.weibo.sdk.api.a;

public interface e {
    void a();
}
