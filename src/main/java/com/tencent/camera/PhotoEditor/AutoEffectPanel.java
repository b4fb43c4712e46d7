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

/**
 * Auto adjustment tool with four one-tap options, each backed by an OptimizeFilter.
 */
public class AutoEffectPanel extends EffectTool
{
  /**
   * Stores the argument given to show2.
   */
  int currentEffect;
  AutoProcessor processor;

  public AutoEffectPanel(PhotoEditor paramPhotoEditor, PhotoView paramPhotoView, EffectsMenu paramEffectsMenu, ViewGroup paramViewGroup, FrameLayout paramFrameLayout, RenderManager paramRenderManager)
  {
    super(paramPhotoEditor, paramPhotoView, paramEffectsMenu, paramViewGroup, paramFrameLayout, paramRenderManager);
    this.toolId = 4;
  }

  /**
   * Order matters: the bar is inflated before actions are added to it, and the processor exists
   * before the task that gives it the image is queued and before it is posted to the pipeline.
   */
  @Override
  public void show2(int paramInt)
  {
    this.currentEffect = paramInt;
    List localArrayList = new ArrayList();
    localArrayList.add(Integer.valueOf(R.layout.photoeditor_effects_auto));
    inflateBars(localArrayList, 0);
    addAutoActions((ViewGroup)this.toolView.findViewById(R.id.photoeditor_effects_auto));
    this.processor = new AutoProcessor();
    // Sets the image on the view's queue rather than directly, so the processor receives the image
    // through photoView.
    this.photoView.queueRunnable(new AutoProcessTask(this));
    this.pipeline.postAction(this.processor);
    this.toolbar.setStatus(this.currentEffect, R.string.auto_string);
    // The view is added to the container only after its actions are set up, then slides in.
    this.mContainer.addView(this.toolView);
    slideIn(true);
  }

  /**
   * Builds the option buttons in order: enhance (mode 0), light fill (1), people (4), food (2).
   */
  private void addAutoActions(ViewGroup paramViewGroup)
  {
    // Horizontal padding of 10 dp, converted to pixels, is applied to every button.
    int i = ConcreteTimedCache.dpToPx(10);
    OptimizeAction localOptimizeAction1 = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction1.setIconAndText(R.drawable.ic_enhance, R.string.auto_enhance);
    localOptimizeAction1.filter = new OptimizeFilter(0);
    localOptimizeAction1.setPadding(i, localOptimizeAction1.getPaddingTop(), i, localOptimizeAction1.getPaddingBottom());
    bindAction(localOptimizeAction1);
    paramViewGroup.addView(localOptimizeAction1);
    OptimizeAction localOptimizeAction2 = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction2.setIconAndText(R.drawable.ic_light_fill, R.string.auto_light_fill);
    localOptimizeAction2.filter = new OptimizeFilter(1);
    // Only the light fill and people modes are given an extra bitmap from raw resources.
    localOptimizeAction2.filter.setBitmap(loadBitmap(R.raw.flash));
    localOptimizeAction2.setPadding(i, localOptimizeAction2.getPaddingTop(), i, localOptimizeAction2.getPaddingBottom());
    bindAction(localOptimizeAction2);
    paramViewGroup.addView(localOptimizeAction2);
    OptimizeAction localOptimizeAction3 = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction3.setIconAndText(R.drawable.ic_portrait, R.string.auto_people);
    localOptimizeAction3.filter = new OptimizeFilter(4);
    localOptimizeAction3.filter.setBitmap(loadBitmap(R.raw.people));
    localOptimizeAction3.setPadding(i, localOptimizeAction3.getPaddingTop(), i, localOptimizeAction3.getPaddingBottom());
    bindAction(localOptimizeAction3);
    paramViewGroup.addView(localOptimizeAction3);
    OptimizeAction localOptimizeAction4 = (OptimizeAction)this.inflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction4.setIconAndText(R.drawable.ic_food, R.string.auto_food);
    localOptimizeAction4.filter = new OptimizeFilter(2);
    localOptimizeAction4.setPadding(i, localOptimizeAction4.getPaddingTop(), i, localOptimizeAction4.getPaddingBottom());
    bindAction(localOptimizeAction4);
    paramViewGroup.addView(localOptimizeAction4);
  }

  /**
   * Click sounds are turned off, and each button gets its own listener that knows which action it
   * is.
   */
  void bindAction(EffectAction paramEffectAction)
  {
    paramEffectAction.setSoundEffectsEnabled(false);
    paramEffectAction.setActionListener(new AutoActionClickListener(this, paramEffectAction));
  }

  /**
   * Decodes the raw resource through FilterManager.
   */
  private Bitmap loadBitmap(int paramInt)
  {
    return FilterManager.decodeBitmap(paramInt);
  }

  @Override
  public BaseFilter2 getChain()
  {
    return this.processor;
  }
}
