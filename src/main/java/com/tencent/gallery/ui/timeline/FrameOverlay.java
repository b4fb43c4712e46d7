/*
 * Holds a render style together with the drawable resource id of one frame overlay.
 */
package com.tencent.gallery.ui.timeline;

class FrameOverlay {
    final SlotRenderStyle style;
	private int drawableId;
	
	public FrameOverlay(SlotRenderStyle style, int drawableId) {
        this.style = style;
		this.drawableId = drawableId;
	}
}
