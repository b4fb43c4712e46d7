package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;

/**
 * Registers transport callbacks, which cross processes as binders. A null callback is allowed.
 */
public interface ICloudTransport extends IInterface {
    void registerCallback(ICloudTransportCallback callback);

    void unregisterCallback(ICloudTransportCallback callback);
}
