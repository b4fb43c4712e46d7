/*
 * Contract for a preview renderer: render requests, start and stop notices, and focus blocking.
 */
package com.tencent.camera;

public interface CameraRenderer {
	public void requestRender();
	
    public void onRendererStart();

    public void onRendererStop();

    public void setBlockFocus(boolean pBlockFocus);
}
