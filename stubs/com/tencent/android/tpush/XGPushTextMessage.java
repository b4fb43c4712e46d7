/*
 * Stand-in for the XG push SDK's text message (com.tencent.android.tpush).
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String content;
    private final String customContent;

    public XGPushTextMessage(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return content;
    }
}
