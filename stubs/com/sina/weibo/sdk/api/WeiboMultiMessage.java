/* Stand-in for the Sina Weibo SDK's WeiboMultiMessage: a text and an image. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;

    /** A one-line description of the message, for the send log. */
    public String toString() {
        return "text=" + (textObject == null ? null : textObject.text) + ", image bytes="
                + (imageObject == null || imageObject.imageData == null ? 0 : imageObject.imageData.length);
    }
}
