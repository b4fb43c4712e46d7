/*
 * Activity base class that turns down every search request.
 */
package com.tencent.camera;

import android.app.Activity;

public class NoSearchActivity extends Activity {
    // Don't allow search.
    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
