/*
 * Network request for the pop list that feeds PopManager: every returned entry is offered to the
 * slot of its kind, then candidates are rebuilt once. Failures are ignored, so the slots keep
 * their previous entries.
 */
package com.tencent.camera.res.pop;

import MTT.PopRsp;
import MTT.PopRspInfo;

import com.tencent.camera.res.network.ServantRequest;

import java.util.ArrayList;

class PopListTask extends ServantRequest {
    final PopManager manager;

    PopListTask(PopManager manager, int resId, String method, int timeoutSeconds, String... backupEndPoints) {
        super(resId, method, timeoutSeconds, backupEndPoints);
        this.manager = manager;
    }

    @Override
    public void onResult(Object rsp) {
        handleResponse((PopRsp) rsp);
    }

    @Override
    public void onFailure() {
    }

    public void handleResponse(PopRsp rsp) {
        for (PopRspInfo info : (ArrayList<PopRspInfo>) rsp.vData) {
            this.manager.offerEntry(new PopEntry(info));
        }
        this.manager.rebuildCandidates();
    }
}
