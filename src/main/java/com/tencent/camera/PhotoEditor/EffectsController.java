/*
 * Connects the effects menu to the editing panels. The constructor builds one panel of each kind
 * over the same actions view, effect container and pipeline, registers itself with the detail
 * menu, and gives the effects menu a select listener. bindProcessor passes the toolbar host to
 * each panel. Selections arrive through EffectsMenuSelectListener, findPanel maps the effect id to
 * a panel and show opens it, while both hide methods exit the active panel and reset currentEffect
 * to -1.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqcamera.R;

public class EffectsController
  implements EffectsPanelListener
{
  /**
   * Id of the last selected effect, or -1 after a hide; EffectsMenuSelectListener compares taps
   * against it, so -1 lets any id open a panel again.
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

  public EffectsController(PhotoEditor editor, PhotoView photoView, EffectsBar effectsBar, FrameLayout effectContainer, RenderManager pipeline)
  {
    this.detailMenu = ((EffectsDetailMenu)effectsBar.findViewById(R.id.effects_detail_menu));
    this.detailMenu.clearState();
    // The detail menu's end-of-animation listeners call back into onMenuReset through this
    // registration.
    this.detailMenu.setListener(this);
    this.effectsMenu = ((EffectsMenu)effectsBar.findViewById(R.id.effects_menu));
    this.effectsMenu.bindListener(new EffectsMenuSelectListener(this));
    ViewGroup actionsView = (ViewGroup)effectsBar.findViewById(R.id.effects_bar_actions);
    this.faceBeautyPanel = new CropTool(editor, photoView, this.effectsMenu, actionsView, effectContainer, pipeline);
    this.clippingPanel = new ClippingPanel(editor, photoView, this.effectsMenu, actionsView, effectContainer, pipeline);
    this.filterPanel = new FilterEffectPanel(editor, photoView, this.effectsMenu, actionsView, effectContainer, pipeline);
    this.colorPanel = new ColorPanel(editor, photoView, this.effectsMenu, actionsView, effectContainer, pipeline);
    this.autoPanel = new AutoEffectPanel(editor, photoView, this.effectsMenu, actionsView, effectContainer, pipeline);
    this.rotatePanel = new ColorEffectMenu(editor, photoView, this.effectsMenu, actionsView, effectContainer, pipeline);
    this.depthFieldPanel = new DepthFieldTool(editor, photoView, this.effectsMenu, actionsView, effectContainer, pipeline);
  }

  public void bindProcessor(EffectToolHost host)
  {
    this.faceBeautyPanel.setToolbar(host);
    this.clippingPanel.setToolbar(host);
    this.filterPanel.setToolbar(host);
    this.colorPanel.setToolbar(host);
    this.autoPanel.setToolbar(host);
    this.rotatePanel.setToolbar(host);
    this.depthFieldPanel.setToolbar(host);
  }

  public void selectEffect(int effectId)
  {
    // Recorded before the panel opens, so a repeated tap on the same id is ignored by
    // EffectsMenuSelectListener.
    this.currentEffect = effectId;
    if (isDetailOpen())
    {
      this.detailMenu.showPanel(effectId);
      return;
    }
    // Panels opened from the menu get index 0; openPanel is the route that passes another index.
    showPanel(effectId, 0);
    return;
  }

  /**
   * findPanel returns null for unmapped ids such as 5, so callers must pass a mapped id or show
   * fails.
   */
  public void showPanel(int effectId, int index)
  {
    this.activePanel = findPanel(effectId);
    this.activePanel.show(index);
  }

  public void hideActivePanel(PanelCloseCallback closeCallback)
  {
    // Leaves only menu entry 0 enabled, then exits the panel; clearing activePanel keeps a later
    // hide from exiting the same panel again.
    this.effectsMenu.disableExcept(0);
    if (this.activePanel != null)
    {
      this.activePanel.exit(closeCallback);
      this.activePanel = null;
    }
    this.currentEffect = -1;
  }

  public void hidePanelIfIdle()
  {
    // Skips the hide while the menu reports itself locked, and unlike hideActivePanel passes no
    // close callback to exit.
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
  public void openPanel(int effectId, int index)
  {
    showPanel(effectId, index);
  }

  /**
   * Example: id 4 returns the auto panel, while id 5, 0 or 9 falls to the default case and returns
   * null.
   */
  public EffectTool findPanel(int effectId)
  {
    EffectTool panel;
    switch (effectId)
    {
    case 1:
      panel = this.faceBeautyPanel;
      break;
    case 2:
      panel = this.filterPanel;
      break;
    case 3:
      panel = this.colorPanel;
      break;
    case 4:
      panel = this.autoPanel;
      break;
    case 6:
      panel = this.depthFieldPanel;
      break;
    case 7:
      panel = this.rotatePanel;
      break;
    case 8:
      panel = this.clippingPanel;
      break;
    default:
      panel = null;
      break;
    }
    return panel;
  }

  @Override
  public void onMenuReset()
  {
    // Re-enables every menu entry once a detail menu animation has finished.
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
