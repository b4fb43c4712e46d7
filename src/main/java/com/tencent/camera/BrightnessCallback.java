/*
 * Receives one brightness value read from rendered frame pixels by the render handler's metering
 * step.
 */
package com.tencent.camera;

public interface BrightnessCallback {
	void onBrightness(int brightness);
}
