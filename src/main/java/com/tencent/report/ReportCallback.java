/*
 * Handles replies to report uploads by decoding the bytes as a JCE UniPacket in UTF-8 and telling
 * the shared ReportHelper whether the batch went through.
 */
package com.tencent.report;

import CommonClientInterface.stRspHeader;

import com.qq.jce.wup.UniPacket;
import com.tencent.util.ResponseCallback;

class ReportCallback implements ResponseCallback {

    final ReportHelper reportManager;

    ReportCallback(ReportHelper reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public void onStringResult(String newsData, int token) {
    }

    @Override
    public void onBytesResult(byte[] data, int token) {
        // Replies of four bytes or fewer are dropped without telling the helper either way.
        if (data == null || data.length <= 4) {
            return;
        }

        try {
            UniPacket upack = new UniPacket();
            upack.setEncodeName("UTF-8");
            upack.decode(data);
            stRspHeader rspHeader = (stRspHeader) upack.get("stRspHeader");
            // Success needs a decoded header with iRet 0. A missing header or a nonzero code
            // returns without calling either helper method.
            if (rspHeader == null || rspHeader.iRet != 0) {
                return;
            }

            reportManager.onUploadSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            reportManager.onUploadFailure();
        }

    }

    /**
     * Exceptions without a code are ignored here. Only onFailureWithCode reports a failure to the
     * helper.
     */
    @Override
    public void onFailure(Exception exception) {
    }

    @Override
    public void onFailureWithCode(Exception exception, int code) {
        reportManager.onUploadFailure();
    }
}
