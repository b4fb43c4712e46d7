/*
 * An ImageView built from XML that carries a started flag plus short and long interval settings;
 * its constructor adds no behavior.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RepeatAnimationView extends ImageView {
    private boolean started = false;
    int shortInterval = 100;
    int longInterval = 400;

    public RepeatAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
