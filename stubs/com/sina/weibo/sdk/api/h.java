/* Stand-in for the Sina Weibo SDK's WeiboMultiMessage (obfuscated api.h): a_3 the text, b the image. */
package com.sina.weibo.sdk.api;

public class h {
    public TextObject a_3;
    public ImageObject b;

    /** A one-line description of the message, for the send log. */
    public String toString() {
        return "text=" + (a_3 == null ? null : a_3.g) + ", image bytes="
                + (b == null || b.imageData == null ? 0 : b.imageData.length);
    }
}
