package com.tencent.gallery.ui.timeline;

import android.content.Context;

/**
 * The loading spinner under the name the camera's focus animator uses.
 */
public class LoadingIndicator extends LoadingSpinner {
    public LoadingIndicator(Context context) {
        super(context);
    }
}
