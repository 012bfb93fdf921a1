/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves here:
 * a text message as handed to XGPushBaseReceiver.onTextMessage. See XGPushManager.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The message's custom key-value content, as the JSON text it was sent with. */
    public String getCustomContent() {
        return customContent;
    }
}
