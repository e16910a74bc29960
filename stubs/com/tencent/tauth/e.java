/* Stand-in for the Tencent open SDK's UiError (obfuscated tauth.e); b is the error message. */
package com.tencent.tauth;

public class e {
    public final String b;

    public e(String message) {
        b = message;
    }
}
