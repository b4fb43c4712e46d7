/*
 * Edits a photo's face-beauty settings. One params object is shared by the control panel, the
 * FaceProcessor engine and the statistics report. onCreate must set up the views before the
 * engine, snapshot the starting values into originalParams, and then start the first processing
 * pass. Each later change from the panel starts another pass, at most one at a time.
 */
package com.tencent.PhotoEditor.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class FaceBeautifyPanel extends Activity implements OnParamsChangedListener {

  FaceBeautyParams params = new FaceBeautyParams();
  FaceBeautyParams originalParams = new FaceBeautyParams();

  SpinnerProgressDialog progressDialog;
  FaceProcessor engine;
  private Animation slideInAnim, slideOutAnim;
  View shadowView;
  ImageView photoView;
  ControlPanelView controlPanel;
  private float offset = 0.0f;

  AlertDialog.Builder discardDialog;
  @Override
  public void onParamsChanged(int type, FaceBeautyParams params) {
    // Ignores type and the passed params; the panel already writes into this activity's params, so
    // only a new processing pass is needed.
    startLoadTask();
  }


  public Context getAppContext() {
    return this.getApplicationContext();
  }
  
  final void reportParams() {
    // Sends the five current values as strings, in the order smooth strength, smooth radius, eye,
    // slim, flash level.
    StatisticsReporter.getInstance().recordExtended(String.valueOf(params.skinColorAmount),
        String.valueOf(params.skinSmoothAmount), String.valueOf(params.enlargeEyeAmount),
        String.valueOf(params.slimFaceAmount), String.valueOf(params.flashMode));
  }

  Handler uiHandler = new PanelHandler(this);

  AsyncTask loadTask = null;

  Runnable refreshRunnable = new PanelPreviewRunnable(this);

  public void initViews() {
    photoView = (ImageView) findViewById(R.id.photo_view);
    findViewById(R.id.image_view_layout).setOnTouchListener(new PanelTouchListener(this));
    shadowView = findViewById(R.id.image_shadow);
    LinearLayout imgViewLayout = (LinearLayout) findViewById(R.id.image_view_layout);
    imgViewLayout.requestLayout();
    
    controlPanel = (ControlPanelView) findViewById(R.id.controlpanel);
    controlPanel.setListener(this);
    controlPanel.applyParams(params);
    Button leftButton = (Button) findViewById(R.id.cancel);
    leftButton.setOnClickListener(new PanelShowClickListener(this));
    Button rightButton = (Button) findViewById(R.id.save);
    rightButton.setOnClickListener(new PanelSaveClickListener(this));
  }

  public void startLoadTask() {
    // Starts a task only when none is recorded; while loadTask is non-null, further changes do not
    // queue another run.
    if (loadTask == null)
      loadTask = new PanelProcessTask(this).execute();
  }
  
  @Override
  public void onBackPressed() {
    // Back never leaves directly; it only shows the discard dialog built at the end of onCreate,
    // so it relies on onCreate having run.
    discardDialog.show();
  }
  

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.face_beauty_panel);
    slideInAnim = AnimationUtils.loadAnimation(this, R.anim.bglight_mode_list_in);
    slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.bglight_mode_list_out);
    // initViews passes params to the panel by reference, so later slider changes write into the
    // same object handed to the engine below.
    initViews();
    engine = FaceProcessor.getInstance(getAppContext());
    engine.setParams(params);
    // Takes a copy of the starting values before any processing, for the panel to keep as its
    // source params.
    originalParams.copyFrom(params);
    controlPanel.setSourceParams(originalParams);
    
    startLoadTask();
    
    discardDialog = new AlertDialog.Builder(this);
    // The message asks whether to discard the changes to the picture; the positive and negative
    // listeners decide what each answer does.
    discardDialog.setMessage("是否放弃对图片的修改？");
    discardDialog.setPositiveButton("确定", new PanelExitDialogListener(this));
    discardDialog.setNegativeButton("取消", new PanelDialogClickListener(this));

    
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    StatisticsReporter.getInstance().saveRecords(this);
  }

  AsyncTask saveTask = null;

  /** Ends the panel's flow: the chosen values go to the statistics. */
  void finishFlow() {
    reportParams();
  }
}
