package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;

/**
 * Binder callback interface; the proxy and the stub must write and read each method's arguments in
 * the same order.
 */
public interface ICloudLoginCallback extends IInterface {
    void autoLoginResult(boolean result, int code, boolean flag, String message);

    void loginRefreshVerify(boolean result, int code);

    void loginResult(boolean result, int code, boolean flag, String message);

    void logout();
}
