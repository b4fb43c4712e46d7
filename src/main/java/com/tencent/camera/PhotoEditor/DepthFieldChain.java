/*
 * Depth-of-field step that holds one tilt effect, which setConfig2 replaces wholesale. renderTo
 * chains the held effects, overwriting src with each intermediate result. process reads the
 * effect's DepthTag, scales its on-screen geometry into image pixels, then runs a library depth
 * filter on the GPU or CPU path.
 */
package com.tencent.camera.PhotoEditor;

import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.DepthFilter;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;
import com.tencent.camera.PhotoEditor.actions.DepthTag;
import com.tencent.camera.PhotoEditor.effect.Effect;
import com.tencent.camera.PhotoEditor.effect.TiltTouchFilter;

public class DepthFieldChain extends BaseFilter2<Effect> {

	@Override
	public void renderTo(EditImage src, EditImage dst) {
		for (int i=0; i<items.size(); i++) {
			if (i != 0) { // every effect after the first reads the previous output
				src.copyFrom(dst);
			}
			items.get(i).apply(src, dst);
		}
	}

	@Override
	public void setConfig2(Effect effect) {
		items.clear();
		items.add(effect);
	}

	@Override
	public boolean isReady() {
		return items.size() > 0;
	}

	@Override
	public void release() {
	}

	@Override
	public void process(Frame frame, QImage image) {
       // Assumes the single item is a TiltTouchFilter. Any other type makes this cast throw
       // ClassCastException.
       TiltTouchFilter filter = (TiltTouchFilter)items.get(0);

       if (filter != null) {
    	   DepthTag tag = (DepthTag) filter.getTag();
    	   // Positions and radii are scaled by image width divided by the on-screen width. For
    	   // example, image width 2000, tiltRect width 500 and flipSteps 100 give outerRadius 400.
    	   float centerX = image.getWidth() *tag.cropLeft/tag.tiltBoundsA.width();
    	   float centerY = image.getWidth() *tag.cropTop/tag.tiltBoundsA.width();
    	   int outerRadius = (int) ((float) tag.flipSteps * image.getWidth() / tag.tiltRect.width());
    	   int innerRadius = (int) ((float) tag.rotateSteps * image.getWidth() / tag.tiltRect.width());
    	   // Adds the rotation converted from degrees to radians, so a rotation of 90 adds about
    	   // 1.5708.
    	   float Angle = tag.tiltAngle + (float)Math.PI * tag.rotation / 180.0f;
    	   int mode = tag.tiltState;
    	   BaseFilterDes filterdes = new DepthFilter(mode, centerX, centerY, outerRadius, innerRadius, Angle, tag.strength);
           BaseFilter baseFilter = filterdes.newFilter();

           if (baseFilter.isGPUProcess()) {
               baseFilter.ApplyGLSLFilter(false);
               baseFilter.RendProcessImage(image, frame);
               baseFilter.ClearGLSL();
           } else {
               baseFilter.ApplyFilter(image);
           }
       }
	}

	@Override
	public boolean needsUpdate() {
		return true;
	}
}
