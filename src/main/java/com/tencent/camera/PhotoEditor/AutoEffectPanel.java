/*
 * Builds the auto-adjust tool. show inflates one bar, fills it with four OptimizeAction buttons
 * that each carry their own OptimizeFilter, and creates a new AutoProcessor. The processor goes to
 * the photo view through AutoProcessTask and is posted to the render pipeline. Each button gets an
 * AutoActionClickListener that shares this panel's selection and transitioning state, and getChain
 * exposes the processor from the latest show.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.OptimizeAction;
import com.tencent.camera.PhotoEditor.filter.OptimizeFilter;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

public class AutoEffectPanel extends EffectTool
{
  /**
   * Stores the argument given to show.
   */
  int currentEffect;
  /**
   * Recreated on every show and null before the first one, so getChain returns null until then.
   */
  AutoProcessor processor;

  public AutoEffectPanel(PhotoEditor editor, PhotoView photoView, EffectsMenu effectsMenu, ViewGroup container, FrameLayout effectContainer, RenderManager pipeline)
  {
    super(editor, photoView, effectsMenu, container, effectContainer, pipeline);
    // Same value as the effect id that EffectsController.findPanel maps to this panel.
    this.toolId = 4;
  }

  @Override
  public void show(int index)
  {
    this.currentEffect = index;
    List layouts = new ArrayList();
    layouts.add(Integer.valueOf(R.layout.photoeditor_effects_auto));
    inflateBars(layouts, 0);
    addAutoActions((ViewGroup)this.toolView.findViewById(R.id.photoeditor_effects_auto));
    // The processor must exist before AutoProcessTask is queued, because the task reads
    // panel.processor when it runs.
    this.processor = new AutoProcessor();
    this.photoView.queueRunnable(new AutoProcessTask(this));
    this.pipeline.postAction(this.processor);
    this.toolbar.setStatus(this.currentEffect, R.string.auto_string);
    this.mContainer.addView(this.toolView);
    slideIn(true);
  }

  private void addAutoActions(ViewGroup bar)
  {
    // 10 dp is applied as left and right padding to each button, while the inflated top and bottom
    // padding are kept.
    int padding = ConcreteTimedCache.dpToPx(10);
    // Filter ids are 0, 1, 4 and 2 in button order; the second and third filters also get a bitmap
    // decoded from a raw resource.
    OptimizeAction enhanceAction = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    enhanceAction.setIconAndText(R.drawable.ic_enhance, R.string.auto_enhance);
    enhanceAction.filter = new OptimizeFilter(0);
    enhanceAction.setPadding(padding, enhanceAction.getPaddingTop(), padding, enhanceAction.getPaddingBottom());
    bindAction(enhanceAction);
    bar.addView(enhanceAction);
    OptimizeAction lightFillAction = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    lightFillAction.setIconAndText(R.drawable.ic_light_fill, R.string.auto_light_fill);
    lightFillAction.filter = new OptimizeFilter(1);
    lightFillAction.filter.setBitmap(loadBitmap(R.raw.flash));
    lightFillAction.setPadding(padding, lightFillAction.getPaddingTop(), padding, lightFillAction.getPaddingBottom());
    bindAction(lightFillAction);
    bar.addView(lightFillAction);
    OptimizeAction peopleAction = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    peopleAction.setIconAndText(R.drawable.ic_portrait, R.string.auto_people);
    peopleAction.filter = new OptimizeFilter(4);
    peopleAction.filter.setBitmap(loadBitmap(R.raw.people));
    peopleAction.setPadding(padding, peopleAction.getPaddingTop(), padding, peopleAction.getPaddingBottom());
    bindAction(peopleAction);
    bar.addView(peopleAction);
    OptimizeAction foodAction = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    foodAction.setIconAndText(R.drawable.ic_food, R.string.auto_food);
    foodAction.filter = new OptimizeFilter(2);
    foodAction.setPadding(padding, foodAction.getPaddingTop(), padding, foodAction.getPaddingBottom());
    bindAction(foodAction);
    bar.addView(foodAction);
  }

  /**
   * Turns off the click sound and attaches a listener that works on this panel's shared selection
   * and transitioning state.
   */
  void bindAction(EffectAction action)
  {
    action.setSoundEffectsEnabled(false);
    action.setActionListener(new AutoActionClickListener(this, action));
  }

  private Bitmap loadBitmap(int resId)
  {
    return FilterManager.decodeBitmap(resId);
  }

  @Override
  public BaseFilter2 getChain()
  {
    return this.processor;
  }
}
