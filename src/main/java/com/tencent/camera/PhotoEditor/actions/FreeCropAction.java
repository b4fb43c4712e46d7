/*
 * Free-ratio crop tool: prepare attaches a listener to the shared crop view, clears the crop area,
 * turns off ratio locking and applies the crop without history. cancelPending applies it again
 * with history and marks the crop as done.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class FreeCropAction extends CropAction
{
  CropEffect cropParams;
  private CropView cropView;
  boolean cropDone = false;

  public FreeCropAction(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.cropType = 1;
    this.toolName = "FreeCropAction";
  }

  @Override
  public void prepare()
  {
    this.cropParams = new CropEffect();
    this.cropDone = false;

    this.cropView = this.toolFactory.getCropView();
    this.cropView.setListener(new FreeCropRectListener(this));
    this.cropView.setCropRect(null);
    this.cropParams.setCropArea(null);
    // A ratio of 0 leaves the crop rectangle unconstrained.
    this.cropView.setRatio(0.0F);
    this.cropParams.setKeepRatio(false);
    applyEffect(this.cropParams, false, false);
  }

  @Override
  public void cancelPending()
  {
    applyEffect(this.cropParams, true, false);
    this.cropDone = true;
  }
}
