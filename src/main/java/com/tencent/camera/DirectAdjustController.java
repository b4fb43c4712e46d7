/*
 * Drives the preview-direction adjust flow for a camera module. enterAdjust saves the photo mode,
 * forces it to 0 and shows the adjust view. exitAdjust shows the direction controls and reloads
 * the stored rotation. rotateOrientation steps the display by 90 degrees and stores the result for
 * the active camera. finishAdjust hides the adjust view and restores the controls. AdjustHandler,
 * AdjustBackButtonListener and AdjustRestoreTask read and write adjusting, ready, savedValue and
 * pendingAngle directly.
 */
package com.tencent.camera;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

public class DirectAdjustController {
	
	CameraModule3 host;
	  CameraControlBar panel;
	  DirectAdjustController(CameraModule3 module, CameraControlBar controlBar)
	  {
	    this.host = module;
	    this.panel = controlBar;
	  }
	  /**
	   * Display rotation in degrees, loaded from the per-camera setting and raised by 90 on each
	   * rotate.
	   */
	  int orientation = 0;
	  public int getOrientation(){
		return orientation;
	  }
	  /**
	   * True from enterAdjust until finishAdjust, the back button or the restore task clears it.
	   */
	  boolean adjusting = false;
	  public boolean isAdjusting(){
		return adjusting;
	  }
	  /**
	   * The photo mode in force before enterAdjust overwrote it with 0.
	   */
	  int savedValue = 0;
	  /**
	   * Set by AdjustRestoreTask once the preview is shown; enterAdjust and exitAdjust clear it.
	   */
	  boolean ready = false;
	  /**
	   * The no-argument Handler binds to the looper of the thread that constructs this controller.
	   */
	  Handler handler = new AdjustHandler(this);
	  
	  public void loadOrientation()
	  {
	    boolean isFrontCamera;
	    // The camera counts as front only when its id equals CameraHolder's front camera id; this
	    // picks which rotation key is read.
	    if (this.host.getCameraId() == CameraHolder.getInstance().getFrontCameraId()){
	    	isFrontCamera = true;}
	    else{
	    	isFrontCamera = false;}
	    this.orientation = ((Integer)PhotoSettings.getInstance().getSetting(isFrontCamera ? PhotoSettings.frontPreviewRotationKey : PhotoSettings.backPreviewRotationKey)).intValue();
	  }
	  
	  public void rotateOrientation()
	  {
	      // Example: from a stored 270, orientation becomes 360 and is passed to
	      // setDisplayOrientation as is, while the setting stores 360 % 360 = 0.
	      this.orientation += 90;
	      boolean isFrontCamera;
	      if(host.getCameraId() == CameraHolder.getInstance().getFrontCameraId())
	    	  isFrontCamera = true;
	      else
	    	  isFrontCamera = false;
	      this.host.cameraController.setDisplayOrientation(this.orientation);
	      PhotoSettings settingInstance = PhotoSettings.getInstance();
	      String orientSetting;
	      if(isFrontCamera)
	    	  orientSetting = PhotoSettings.frontPreviewRotationKey;
	      else
	    	  orientSetting = PhotoSettings.backPreviewRotationKey;
	      settingInstance.putSetting(orientSetting, orientation % 360);
	      
	  }
	  
	  public void exitAdjust(boolean front)
	  {
	    this.ready = false;
	    this.panel.hidePopups(null, false);
	    boolean isFrontCamera = false;
	    if (this.host.getCameraId() == CameraHolder.getInstance().getFrontCameraId())
	      isFrontCamera = true;
	    // Unpauses only when the camera side differs from the requested flag. Example: back camera
	    // with front true unpauses; front camera with front true leaves the pause state alone.
	    if (isFrontCamera ^ front){
	      this.host.setPaused(false);}
	    this.host.cameraActivity.getSettingsController().getMainView().setVisibility(View.GONE);
	    this.panel.initPreviewDirection();
	    this.host.cameraActivity.getShutterSwitcher().setVisibility(View.GONE);
	    this.panel.getPreviewDirectionView().setVisibility(View.VISIBLE);
	    // Reloads last, so a later rotateOrientation steps from the stored value.
	    loadOrientation();
	  }
	  
	  public void enterAdjust(boolean front)
	  {
	    this.panel.hidePopups(null, false);
	    boolean isFrontCamera;
	    if (this.host.getCameraId() == CameraHolder.getInstance().getFrontCameraId()){
	    	isFrontCamera = true;}
	    else{
	    	isFrontCamera = false;}
	    if (isFrontCamera ^ front){
	      this.host.setPaused(false);}
	    // Clearing this lets the back button take its full restore path.
	    this.host.isPictureFinishing = false;
	    this.adjusting = true;
	    this.ready = false;
	    View adjustView = this.host.cameraUi.getDirectAdjustView();
	    if (adjustView != null)
	    {
	      adjustView.setVisibility(View.VISIBLE);
	      View view = adjustView.findViewById(R.id.photo_main_back_button);
	      // A new listener is bound on each entry, tied to this adjust view.
	      view.setOnClickListener(new AdjustBackButtonListener(this, adjustView));
	    }
	    this.host.cameraActivity.hideControls();
	    this.host.cameraActivity.getBottomBar().setVisibility(View.VISIBLE);
	    if (this.panel.getIconBarList() != null){
	    	this.panel.getIconBarList().setVisibility(View.GONE);}
	    // The mode must be saved before it is overwritten, or savedValue would hold 0.
	    this.savedValue = ((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey)).intValue();
	    PhotoSettings.getInstance().putSetting(PhotoSettings.photoModeKey, Integer.valueOf(0));
	  }
	  
	  /**
	   * Rotation that AdjustRestoreTask applies to the panel preview.
	   */
	  int pendingAngle;
	  public void setPendingAngle(int value){
		  pendingAngle = value;
	  }
	  
	  /**
	   * A single instance is reused each time it is fetched.
	   */
	  private Runnable restoreTask = new AdjustRestoreTask(this);

	  public Runnable getRestoreTask(){
		 return restoreTask;
	  }
	  public Handler getHandler(){
		  return handler;
	  }
	  
	  public void finishAdjust(int result)
	  {
	    View adjustView = this.host.cameraActivity.findViewById(R.id.photo_direct_adjust);
	    if (adjustView != null)
	      adjustView.setVisibility(View.GONE);
	    // Controls are restored only if the activity still reports them hidden, as enterAdjust's
	    // hideControls left them.
	    if (this.host.cameraActivity.controlsHidden)
	    {
	      this.host.cameraActivity.restoreControls();
	      this.host.cameraActivity.getShutterButton().setVisibility(View.VISIBLE);
	    }
	    if (GalleryConfig.enabled){
	    	this.host.cameraActivity.setControlsEnabled(true);}
	    this.panel.updateFilterBarVisibility();
	    // A result of 1 shows the completion toast; any other value finishes without one.
	    if (result == 1){
	      Toast.makeText(this.host.cameraActivity, R.string.picture_correction_complete, Toast.LENGTH_SHORT).show();}
	    this.adjusting = false;
	  }

}
