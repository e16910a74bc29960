/* Stand-in for the Tencent open SDK's HTTP status exception (obfuscated open.c): a graph request got an error status. */
package com.tencent.open;

public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
