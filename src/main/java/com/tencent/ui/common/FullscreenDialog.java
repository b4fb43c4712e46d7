package com.tencent.ui.common;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog without title that covers the whole screen.
 */
public class FullscreenDialog extends Dialog {

    public FullscreenDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
}
