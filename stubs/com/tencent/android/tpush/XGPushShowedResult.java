/*
 * Stand-in for the XG push SDK's shown-notification result (com.tencent.android.tpush).
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final String title;

    public XGPushShowedResult(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
