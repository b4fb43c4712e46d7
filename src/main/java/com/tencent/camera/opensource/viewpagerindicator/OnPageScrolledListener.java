/*
 * Callback that receives a page position while scrolling, without any offset.
 */
package com.tencent.camera.opensource.viewpagerindicator;

public interface OnPageScrolledListener {
    void onPageScrolled(int position);
}
