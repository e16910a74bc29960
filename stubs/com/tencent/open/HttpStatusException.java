/* Stand-in for the Tencent open SDK's HttpStatusException: a graph request got an error status. */
package com.tencent.open;

public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}
