package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;

import com.tencent.CloudService.TransportFileItem;

/**
 * Progress and completion callbacks; the TransportFileItem argument may be null.
 */
public interface ICloudTransportCallback extends IInterface {
    void downloadTransportStatus(TransportFileItem task);

    void transportComplete(boolean operation, int fileCount, TransportFileItem task);
}
