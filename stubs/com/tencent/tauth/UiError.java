/* Stand-in for the Tencent open SDK's UiError. */
package com.tencent.tauth;

/**
 * Only a message here; the Tencent SDK's UiError also carries an error code and an error detail.
 */
public class UiError {
    public final String errorMessage;

    public UiError(String message) {
        errorMessage = message;
    }
}
