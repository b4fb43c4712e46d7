/*
 * Stand-in for the XG push SDK's click result (com.tencent.android.tpush): action type 0 is an
 * opened notification, 1 a cleared one.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "actionType=" + actionType + " customContent=" + customContent;
    }
}
