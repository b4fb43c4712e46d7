/*
 * Callback that receives the new viewport edges as left, top, right and bottom.
 */
package com.tencent.camera;

public interface ViewportChangeListener {

	void onViewportChanged(int left, int top, int right, int bottom);

}
