/*
 * Runs FaceRenderer's delayed work on the handler's thread. Message 1 applies the pending faces
 * after the 70 ms debounce and manages the two-second timeout. Message 2 marks the faces as timed
 * out so onDraw stops drawing them.
 */
package com.tencent.camera.ui;

import android.os.Handler;
import android.os.Message;

class FaceRendererHandler extends Handler {
    final FaceRenderer renderer;

    FaceRendererHandler(final FaceRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                // Cleared first so the next zero/nonzero switch can queue another message.
                this.renderer.detectPending = false;
                if (this.renderer.facesChanged(this.renderer.faces, this.renderer.pendingFaces)) {
                    // A switch arriving after a timeout only clears it, with no new timer, so
                    // faces stay until the next switch, which re-arms the two-second timer.
                    if (this.renderer.faceTimedOut) {
                        this.renderer.faceTimedOut = false;
                    } else {
                        this.renderer.mHandler.removeMessages(2);
                        this.renderer.mHandler.sendEmptyMessageDelayed(2, 2000L);
                    }
                }

                this.renderer.faces = this.renderer.pendingFaces;
                this.renderer.update();
                break;
            }
            case 2: {
                this.renderer.faceTimedOut = true;
                this.renderer.update();
                break;
            }
        }
    }
}
