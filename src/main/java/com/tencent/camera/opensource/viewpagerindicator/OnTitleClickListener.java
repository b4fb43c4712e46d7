/*
 * Callback that receives the index of the page whose title was clicked.
 */
package com.tencent.camera.opensource.viewpagerindicator;

public interface OnTitleClickListener {
    void onTitleClick(int page);
}
