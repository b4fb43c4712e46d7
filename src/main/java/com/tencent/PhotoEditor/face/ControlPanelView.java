/*
 * Shows the face-beauty sliders and tabs inside an inflated layout, and turns the sliders into a
 * FaceBeautyParams object. The owner hands in params through applyParams and reads them back with
 * readParams. Strength sliders map 0–100 to 0.0–1.0, and the back light slider snaps to three
 * levels when released. Values change only when the user lets go of a bar. Each release posts
 * message 1 to ControlPanelHandler, which holds this view.
 */
package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqcamera.R;

public class ControlPanelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
  private LayoutInflater inflater;
  RelativeLayout panelLayout;
  View panelView1, panelView2, panelView3;
  private SeekBar smoothSkinBar, skinToneBar, backLightBar;
  private SeekBar enlargeEyeBar, slimFaceBar;

  TextView closeLabel, normalLabel, strongLabel;
  View closeDot, normalDot, strongDot;
  FaceBeautyParams params;
  FaceBeautyParams sourceParams;
  /**
   * ControlPanelHandler is built with this view, so messages posted from onStopTrackingTouch are
   * handled with access to its fields.
   */
  Handler handler = new ControlPanelHandler(this);
  OnParamsChangedListener listener;

  public ControlPanelView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    panelLayout =
        (RelativeLayout) inflater.inflate(R.layout.controlpanel_layout, null);
    this.addView(panelLayout);

    panelView1 = findViewById(R.id.seekbar_control_panel1);
    panelView2 = findViewById(R.id.seekbar_control_panel2);
    panelView3 = findViewById(R.id.seekbar_control_panel3);

    View panelSwitch1 = findViewById(R.id.seekbar_control_layout);
    View panelSwitch2 = findViewById(R.id.tab_meifu);
    View panelSwitch3 = findViewById(R.id.tab_suxing);
    View panelSwitch4 = findViewById(R.id.tab_backlight);

    // Each call puts its child on top of the others, so tab_meifu, brought last, ends uppermost,
    // matching the tab marked selected below.
    this.panelLayout.bringChildToFront(panelSwitch4);
    this.panelLayout.bringChildToFront(panelSwitch3);
    this.panelLayout.bringChildToFront(panelSwitch1);
    this.panelLayout.bringChildToFront(panelSwitch2);
    panelSwitch2.setSelected(true);
    // Each tab listener gets this panel, the other three switch views and then its own view as the
    // last argument.
    panelSwitch2.setOnClickListener(new TabOneClickListener(this, panelSwitch4, panelSwitch3, panelSwitch1, panelSwitch2));
    panelSwitch3.setOnClickListener(new TabTwoClickListener(this, panelSwitch2, panelSwitch4, panelSwitch1, panelSwitch3));
    closeLabel = (TextView) findViewById(R.id.close_label);
    normalLabel = (TextView) findViewById(R.id.normal_label);
    strongLabel = (TextView) findViewById(R.id.strong_label);
    closeDot = findViewById(R.id.close_dot);
    normalDot = findViewById(R.id.normal_dot);
    strongDot = findViewById(R.id.strong_dot);
    // The normal dot starts selected, the same as flash level 1 and bar position 50.
    normalDot.setSelected(true);

    panelSwitch4.setOnClickListener(new TabThreeClickListener(this, panelSwitch2, panelSwitch3, panelSwitch1, panelSwitch4));
    findViewById(R.id.tab_reset).setOnClickListener(new ControlPanelTabListener(this));

    params = new FaceBeautyParams();

    slimFaceBar = (SeekBar) findViewById(R.id.fcd_slim_face_sb);
    slimFaceBar.setOnSeekBarChangeListener(this);

    enlargeEyeBar = (SeekBar) findViewById(R.id.fcd_enlarge_eye_sb);
    enlargeEyeBar.setOnSeekBarChangeListener(this);

    smoothSkinBar = (SeekBar) findViewById(R.id.fcd_smooth_skin_sb);
    smoothSkinBar.setOnSeekBarChangeListener(this);

    skinToneBar = (SeekBar) findViewById(R.id.fcd_skin_tone_sb);
    skinToneBar.setOnSeekBarChangeListener(this);
    backLightBar = (SeekBar) findViewById(R.id.back_light_sb);
    backLightBar.setOnSeekBarChangeListener(this);

  }
  
  /**
   * Fills the current params object in place and returns that same object, so repeated calls share
   * one instance; a progress of 75 becomes 0.75. flashMode is not read from a bar here; it is set
   * only when the back light bar is released.
   */
  public FaceBeautyParams readParams(){
    params.slimFaceAmount = slimFaceBar.getProgress() / 100.0;
    params.enlargeEyeAmount = enlargeEyeBar.getProgress() / 100.0;
    params.skinSmoothAmount = smoothSkinBar.getProgress() / 100.0;
    params.skinColorAmount = skinToneBar.getProgress() / 100.0;
    return params;
  }
  
  public void setSourceParams(FaceBeautyParams params){
    sourceParams = params;
  }
  
  public void setListener(OnParamsChangedListener listener){
    this.listener = listener;
  }
  
  public void applyParams(FaceBeautyParams params){
    if (params == null)
      return;
    
    // Keeps the caller's object by reference, so later readParams and back light releases write
    // into that same instance.
    this.params = params;
    // Strengths are stored as fractions; the seek bars work in percent.
    int progress = (int) (params.slimFaceAmount * 100);
    slimFaceBar.setProgress(progress);
    progress = (int) (params.enlargeEyeAmount * 100);
    enlargeEyeBar.setProgress(progress);
    progress = (int) (params.skinSmoothAmount * 100);
    smoothSkinBar.setProgress(progress);
    progress = (int) (params.skinColorAmount * 100);
    skinToneBar.setProgress(progress);
    // Levels 0, 1 and 2 map to positions 0, 50 and 100, the same positions the bar snaps to on
    // release.
    progress = params.flashMode * 50;
    backLightBar.setProgress(progress);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // The back light bar snaps to one of three levels: off, normal, strong.
    if (seekBar == backLightBar) {
      int progress = backLightBar.getProgress();
      // Releasing at 30 or below snaps to off, 31 to 65 snaps to 50 (normal), and 66 or more to
      // 100 (strong); for example, 40 becomes 50 with flashMode 1.
      if(progress<=30){
        backLightBar.setProgress(0);
        params.flashMode = 0;
        closeLabel.setTextColor(Color.WHITE);
        normalLabel.setTextColor(0xffb6b6b6);
        strongLabel.setTextColor(0xffb6b6b6);
        closeDot.setSelected(true);
        normalDot.setSelected(false);
        strongDot.setSelected(false);
      }else if(progress>30 && progress<66){
        backLightBar.setProgress(50);
        params.flashMode = 1;
        closeLabel.setTextColor(0xffb6b6b6);
        normalLabel.setTextColor(Color.WHITE);
        strongLabel.setTextColor(0xffb6b6b6);
        closeDot.setSelected(false);
        normalDot.setSelected(true);
        strongDot.setSelected(false);
      }else{
        backLightBar.setProgress(100);
        params.flashMode = 2;
        closeLabel.setTextColor(0xffb6b6b6);
        normalLabel.setTextColor(0xffb6b6b6);
        strongLabel.setTextColor(Color.WHITE);
        closeDot.setSelected(false);
        normalDot.setSelected(false);
        strongDot.setSelected(true);
      }
    }
    // Message 1 tells the handler that the parameters changed.
    handler.removeMessages(1);
    handler.sendEmptyMessage(1);
    
  }

}
