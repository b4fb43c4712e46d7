package com.tencent.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the send button only while the feedback text is not empty.
 */
class ContentTextWatcher implements TextWatcher {
    final SettingFeedbackActivity activity;
    final Button sendButton;

    ContentTextWatcher(SettingFeedbackActivity activity, Button sendButton) {
        this.activity = activity;
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
