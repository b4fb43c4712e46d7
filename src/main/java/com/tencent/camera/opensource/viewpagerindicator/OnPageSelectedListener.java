/*
 * Callback that receives the index of the page that has just been selected.
 */
package com.tencent.camera.opensource.viewpagerindicator;

public interface OnPageSelectedListener {
    void onPageSelected(int page);
}
