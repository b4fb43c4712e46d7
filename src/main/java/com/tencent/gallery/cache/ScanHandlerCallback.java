/*
 * Runs on ScanManager's worker looper and dispatches its three message codes: the full scan, the
 * incremental scanAll and the folder-type refresh. currentMessage holds the code while the work
 * runs and returns to 0 afterwards; sendScanMessage reads it to skip queuing a single scan during
 * a full one. Unknown codes leave it set and are still reported as handled.
 */
package com.tencent.gallery.cache;

import android.os.Handler;
import android.os.Message;

class ScanHandlerCallback implements Handler.Callback {

    final ScanManager manager;

    ScanHandlerCallback(ScanManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        manager.currentMessage = msg.what;
        switch (msg.what) {
            // scanInWorker catches its own exceptions; the other two are wrapped here so that
            // currentMessage is still reset after a failure.
            case ScanManager.MSG_SCAN_ALL:
                manager.scanInWorker();
                manager.currentMessage = 0;
                break;
            case ScanManager.MSG_SCAN_SINGLE: {
                try {
                    manager.scanAll(manager.scanHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                manager.currentMessage = 0;
                break;
            }
            case ScanManager.MSG_SCAN_FOLDER_TYPE: {
                try {
                    manager.scanFolderTypes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                manager.currentMessage = 0;
                break;
            }
            default:
                break;
        }
        return true;
    }

}
