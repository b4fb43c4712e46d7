/*
 * Lets a view container turn user swiping on or off.
 */
package com.tencent.camera.gallery3d.ui.my;

public interface SwipeControl {

   void setSwipeEnabled(boolean enabled);
}
