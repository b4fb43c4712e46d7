/*
 * Holds an ordered list of color effects and applies them either to editor images through renderTo
 * or to a library frame through process. setConfig2 replaces an entry with the same id at its
 * current position, which keeps the chain order, and otherwise appends the new effect. renderTo
 * passes each effect the previous effect's output through a scratch copy, so src stays untouched.
 * process turns the two recognised effect kinds into library color filters and runs each filter on
 * whichever GPU or CPU path it reports.
 */
package com.tencent.camera.PhotoEditor;

import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.ColorFilter;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;
import com.tencent.camera.PhotoEditor.effect.ColorTempEffect;
import com.tencent.camera.PhotoEditor.effect.ContrastSaturationBrightnessFilter;
import com.tencent.camera.PhotoEditor.effect.Effect;


public class ColorEffectChain extends BaseFilter2<Effect> {
	@Override
	public void renderTo(EditImage src, EditImage dst) {
		// Effects read from a copy, so src is never overwritten. The first effect reads the
		// source, and each later effect reads the previous result copied into this scratch image.
		EditImage readHandler = EditImage.copyOf(src);
		for (int i=0; i<items.size(); i++) {
			if (i != 0) {
				readHandler.copyFrom(dst);
			}
			items.get(i).apply(readHandler, dst);
		}
		// Clears the scratch copy once every effect has run.
		readHandler.clear();
	}

	@Override
	public void setConfig2(Effect effect) {
		boolean replaced = false;
		for (int i = 0; i < items.size(); ++i) {
			// Ids are compared with ==. For example, an incoming effect with id 3 takes the place
			// of the item at index i that holds id 3, and it keeps that index.
			if (items.get(i).getId() == effect.getId()) {
				items.remove(i);
				items.add(i, effect);
				replaced = true;
				break;
			}
		}
		if(!replaced) {
			items.add(effect);
		}
		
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
        for (Effect effect : items) {
            BaseFilterDes filter = null;
            // Only these two effect types map to a library filter. Any other type leaves filter
            // null and is skipped.
            if (effect instanceof ContrastSaturationBrightnessFilter) {
                filter = new ColorFilter(4);
                ((ColorFilter) filter).setColorAdjustParam(((ContrastSaturationBrightnessFilter)effect).mContrast, ((ContrastSaturationBrightnessFilter)effect).mSaturation, ((ContrastSaturationBrightnessFilter)effect).mBrightness);
            } else if (effect instanceof ColorTempEffect) {
                filter = new ColorFilter(5);
                ((ColorFilter) filter).setColorTemParam(((ColorTempEffect)effect).mScaleC, ((ColorTempEffect) effect).mScaleT);
            }

            if (filter != null) {
                BaseFilter baseFilter = filter.newFilter();
                // GPU filters have their GLSL program set up before rendering and cleared
                // afterwards. CPU filters are applied straight to the image.
                if (baseFilter.isGPUProcess()) {
                    baseFilter.ApplyGLSLFilter(false);
                    baseFilter.RendProcessImage(image, frame);
                    baseFilter.ClearGLSL();
                } else {
                    baseFilter.ApplyFilter(image);
                }
            }
        }
	}

	@Override
	public boolean needsUpdate() {
		// Always true, whether or not any effect has changed.
		return true;
	}

}
