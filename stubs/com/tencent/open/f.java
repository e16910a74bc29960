/* Stand-in for the Tencent open SDK's network-unavailable exception (obfuscated open.f). */
package com.tencent.open;

public class f extends Exception {
    public f(String message) {
        super(message);
    }
}
