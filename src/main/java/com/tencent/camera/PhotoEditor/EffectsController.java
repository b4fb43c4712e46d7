package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqcamera.R;

/**
 * Owns one instance of each editing tool and routes effect ids from the menu to them; at most one
 * tool is active at a time.
 */
public class EffectsController
  implements EffectsPanelListener
{
  /**
   * Id of the effect last selected, or -1 once the active panel has been hidden.
   */
  int currentEffect;
  private EffectTool activePanel;
  private EffectsDetailMenu detailMenu;
  private EffectsMenu effectsMenu;
  private CropTool faceBeautyPanel;
  private ClippingPanel clippingPanel;
  private FilterEffectPanel filterPanel;
  private ColorPanel colorPanel;
  private AutoEffectPanel autoPanel;
  private ColorEffectMenu rotatePanel;
  private DepthFieldTool depthFieldPanel;

  /**
   * All tools share the same editor, view, menu, action bar, frame and render manager; the bar
   * must already contain the detail menu, effects menu and actions views.
   */
  public EffectsController(PhotoEditor paramPhotoEditor, PhotoView paramPhotoView, EffectsBar paramEffectsBar, FrameLayout paramFrameLayout, RenderManager paramRenderManager)
  {
    this.detailMenu = ((EffectsDetailMenu)paramEffectsBar.findViewById(R.id.effects_detail_menu));
    this.detailMenu.clearState();
    this.detailMenu.setListener(this);
    this.effectsMenu = ((EffectsMenu)paramEffectsBar.findViewById(R.id.effects_menu));
    this.effectsMenu.bindListener(new EffectsMenuSelectListener(this));
    ViewGroup localViewGroup = (ViewGroup)paramEffectsBar.findViewById(R.id.effects_bar_actions);
    this.faceBeautyPanel = new CropTool(paramPhotoEditor, paramPhotoView, this.effectsMenu, localViewGroup, paramFrameLayout, paramRenderManager);
    this.clippingPanel = new ClippingPanel(paramPhotoEditor, paramPhotoView, this.effectsMenu, localViewGroup, paramFrameLayout, paramRenderManager);
    this.filterPanel = new FilterEffectPanel(paramPhotoEditor, paramPhotoView, this.effectsMenu, localViewGroup, paramFrameLayout, paramRenderManager);
    this.colorPanel = new ColorPanel(paramPhotoEditor, paramPhotoView, this.effectsMenu, localViewGroup, paramFrameLayout, paramRenderManager);
    this.autoPanel = new AutoEffectPanel(paramPhotoEditor, paramPhotoView, this.effectsMenu, localViewGroup, paramFrameLayout, paramRenderManager);
    this.rotatePanel = new ColorEffectMenu(paramPhotoEditor, paramPhotoView, this.effectsMenu, localViewGroup, paramFrameLayout, paramRenderManager);
    this.depthFieldPanel = new DepthFieldTool(paramPhotoEditor, paramPhotoView, this.effectsMenu, localViewGroup, paramFrameLayout, paramRenderManager);
  }

  /**
   * Gives every tool the same host, so whichever panel is shown reports to it.
   */
  public void bindProcessor(EffectToolHost paramEffectProcessor)
  {
    this.faceBeautyPanel.setToolbar(paramEffectProcessor);
    this.clippingPanel.setToolbar(paramEffectProcessor);
    this.filterPanel.setToolbar(paramEffectProcessor);
    this.colorPanel.setToolbar(paramEffectProcessor);
    this.autoPanel.setToolbar(paramEffectProcessor);
    this.rotatePanel.setToolbar(paramEffectProcessor);
    this.depthFieldPanel.setToolbar(paramEffectProcessor);
  }

  /**
   * The effect id is recorded before opening, so a repeated tap on the same item is ignored by the
   * menu listener.
   */
  public void selectEffect(int paramInt)
  {
    this.currentEffect = paramInt;
    if (isDetailOpen())
    {
      this.detailMenu.showPanel(paramInt);
      return;
    }
    showPanel(paramInt, 0);
    return;
  }

  /**
   * findPanel returns null for unmapped ids such as 5, so callers must pass a mapped id or show2
   * fails.
   */
  public void showPanel(int paramInt1, int paramInt2)
  {
    this.activePanel = findPanel(paramInt1);
    this.activePanel.show2(paramInt2);
  }

  /**
   * Hiding passes the callback to the panel's exit and clears both the active panel and the
   * current effect.
   */
  public void hideActivePanel(PanelCloseCallback paramPanelCloseCallback)
  {
    this.effectsMenu.disableExcept(0);
    if (this.activePanel != null)
    {
      this.activePanel.exit(paramPanelCloseCallback);
      this.activePanel = null;
    }
    this.currentEffect = -1;
  }

  /**
   * Does nothing while the menu is locked, so a running selection is not interrupted.
   */
  public void hidePanelIfIdle()
  {
    if (this.effectsMenu.isLocked())
      return;
    this.effectsMenu.disableExcept(0);
    if (this.activePanel != null)
    {
      this.activePanel.exit(null);
      this.activePanel = null;
    }
    this.currentEffect = -1;
  }

  // always false, so panels are opened directly instead of through the detail menu
  private boolean isDetailOpen()
  {
    return false;
  }

  @Override
  public void openPanel(int paramInt1, int paramInt2)
  {
    showPanel(paramInt1, paramInt2);
  }

  /**
   * Maps effect ids to tools: 1 face, 2 filter, 3 color, 4 auto, 6 depth field, 7 rotate, 8
   * clipping; anything else yields null.
   */
  public EffectTool findPanel(int paramInt)
  {
    EffectTool localObject;
    switch (paramInt)
    {
    case 1:
      localObject = this.faceBeautyPanel;
      break;
    case 2:
      localObject = this.filterPanel;
      break;
    case 3:
      localObject = this.colorPanel;
      break;
    case 4:
      localObject = this.autoPanel;
      break;
    case 6:
      localObject = this.depthFieldPanel;
      break;
    case 7:
      localObject = this.rotatePanel;
      break;
    case 8:
      localObject = this.clippingPanel;
      break;
    default:
      localObject = null;
      break;
    }
    return localObject;
  }

  /**
   * Called when a detail menu animation ends, re-enabling every menu entry.
   */
  @Override
  public void onMenuReset()
  {
    this.effectsMenu.enableAll();
  }

  public boolean hasActivePanel()
  {
    return this.activePanel != null;
  }

  public void clearMenuSelection()
  {
    this.effectsMenu.enableAll();
  }

  public int getCurrentEffect()
  {
    return this.currentEffect;
  }
}
