/*
 * Callback for a shutter button's press-state changes and its completed presses.
 */
package com.tencent.camera;

public interface ShutterListener {

	void onShutterStateChanged(ShutterButton b, boolean pressed);

	void onShutterPressed(ShutterButton b);

}
