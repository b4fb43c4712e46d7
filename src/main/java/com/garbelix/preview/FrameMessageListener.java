package com.garbelix.preview;

import android.os.Message;

/**
 * Receives the messages a preview view sends about its frames.
 */
public interface FrameMessageListener {
    void onMessage(Message msg);
}
