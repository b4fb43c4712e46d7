// Plain stand-in for the analytics SDK's event call (com.tencent.feedback.ua.UserAction), which
// no registry serves: the app reports each statistics record and some clicks here. Nothing is
// sent; the call answers false (not reported).
package com.tencent.feedback.ua;

import java.util.Map;

public final class UserAction {
    private UserAction() {
    }

    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
            Map<String, String> params, boolean isRealTime) {
        return false;
    }
}
