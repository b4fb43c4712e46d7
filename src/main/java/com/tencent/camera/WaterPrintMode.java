/*
 * Runs the watermark camera mode. The provider's prints are shown as pager pages over the preview,
 * and the provider's current index and the preview filter follow the selected page. initialize
 * must run first to reset the index, inflate the views and start the weather, location and note
 * sources. onMeteringSet then builds and sizes the views once the preview size is known. Source
 * updates, text edits and orientation changes end in refreshWaterPrints. While the text view, the
 * editor or the watermark preview is open, touches and back presses go to it first.
 */
package com.tencent.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.Location;
import android.os.Handler;
import android.support.v4.view.DirectionalViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.WaterPrintFilter;
import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.WaterPrint.ui.AbstractWatermark;
import com.tencent.camera.WaterPrint.ui.WaterPrintListener;
import com.tencent.camera.WaterPrint.ui.WaterPrintView;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.NoteInfo;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.ui.CameraTextView;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaterPrintMode extends CameraModule3
  implements WaterPrintListener, LocationSelectListener, CameraTextView.Listener
{
  /**
   * One view per provider print, built once in layoutWaterPrints. The pager adapter reads its size
   * and items, so the list stays empty until onMeteringSet.
   */
  List waterPrints = null;
  PrintLayout printLayout = null;
  /**
   * The preview size stored by onMeteringSet. Both values stay 0 before that call, and the source
   * handlers and onOrientationChanged check this to skip relayout while no views exist.
   */
  int previewWidth2;
  int previewHeight2;
  private DirectionalViewPager waterPager = null;
  private WaterPrintPagerAdapter pagerAdapter = null;
  Rect tmpRect = new Rect();
  int[] screenLocation = new int[2];
  Rect tmpRect2 = new Rect();
  Point tmpPoint = new Point();
  Point tmpPoint2 = new Point();
  /**
   * A CaptureCallbackAdapter that forwards captures to CaptureRunnable on mHandler.
   */
  PictureTakenListener saveCallback;
  Bitmap mBitmap = null;
  /**
   * Set from showTextView until its slide-out animation ends; while it is set, dispatchTouchEvent
   * and onBackPressed2 treat the text view as open.
   */
  CameraTextView textView = null;
  /**
   * The editor layout while the text editor is open; it is cleared when the text is saved,
   * cancelled or closed with back.
   */
  RelativeLayout editContainer = null;
  InputMethodManager inputMethodManager = null;
  /**
   * Created with the mode, so it delivers on the constructing thread's looper.
   */
  Handler mHandler = new WaterPrintHandler(this);
  /** The weather, location and note sources of the watermarks; each hands its result to this mode. */
  final PhotoResourceListener focusStateMachine = new PhotoResourceListener(this);
  final ResourceCallbackB flashStateMachine = new ResourceCallbackB(this);
  final ResourceCallbackC sceneStateMachine = new ResourceCallbackC(this);
  /** Names the saved watermark pictures; stopped when the mode is destroyed. */
  final ImageSaveThread pictureStore = new ImageSaveThread();

  /**
   * Wires the capture listener before any capture can reach the mode.
   */
  public WaterPrintMode() {
    this.saveCallback = new CaptureCallbackAdapter(this);
  }

  /**
   * Inflates the editor stub on first use; after inflation the stub is replaced and its lookup
   * returns null, so the layout is found by its own id. The method then focuses the text field,
   * toggles the keyboard and wires the OK and cancel buttons, both of which close the editor
   * again.
   */
  final void showWaterEditText() {
    ViewStub vs = (ViewStub)this.rootView.findViewById(R.id.viewstub_water_edit_text);
    if (vs != null) {
      vs.inflate();
    }
    final RelativeLayout rl = (RelativeLayout)this.rootView.findViewById(R.id.camera_water_edit_parent);
    this.editContainer = rl;
    if (rl != null) {
      rl.setVisibility(View.VISIBLE);
      final EditText et = (EditText)rl.findViewById(R.id.camera_water_textView);
      et.requestFocus();
      toggleSoftKeyboard(et, true);
      rl.findViewById(R.id.camera_water_ok).setOnClickListener(new SaveWaterTextListener(this, et, rl));

      rl.findViewById(R.id.camera_water_no).setOnClickListener(new CancelWaterTextListener(this, rl));
    }
  }

  /**
   * Only starts the slide-out animation. The view stays attached and textView stays set until
   * TextAnimationListener clears them when the animation ends.
   */
  public void hideTextView()
  {
    if (this.textView != null) {
      Animation out = AnimationUtils.loadAnimation(getAppContext(), R.anim.slide_out_down);
      out.setAnimationListener(new TextAnimationListener(this));

      this.textView.startAnimation(out);
    }
  }

  public void attach(CameraActivity cameraActivity)
  {
    super.attach(cameraActivity);
  }

  /**
   * resetCurrentIndex runs before applyFilter so the preview filter matches the first page; the
   * pager is then set up and filterEnabled is turned off for this mode.
   */
  public void initialize(CameraActivity cameraActivity, View rootView, boolean cameraOpened)
  {
    super.initialize(cameraActivity, rootView, cameraOpened);
    LocationProvider.getInstance().resetCurrentIndex();
    this.cameraUi.applyFilter(getCurrentWaterPrint().getFilter());
    inflateWaterView();
    setupPager();
    this.filterEnabled = false;
  }

  private void inflateWaterView() {
    ViewStub vs = (ViewStub)this.rootView.findViewById(R.id.viewstub_water_view);
    if (vs != null)
      vs.inflate();
  }

  /**
   * Creates the empty view list and the adapter, then starts the three sources and pushes each
   * current result into the provider. The prints therefore already hold data when onMeteringSet
   * creates their views.
   */
  private void setupPager()
  {
    this.printLayout = ((PrintLayout)this.rootView.findViewById(R.id.parent));
    this.waterPrints = new ArrayList();
    this.pagerAdapter = new WaterPrintPagerAdapter(this);
    this.waterPager = ((DirectionalViewPager)this.printLayout.findViewById(R.id.viewPager));
    this.waterPager.setAdapter(this.pagerAdapter);
    this.waterPager.setOnPageChangeListener(new PageChangeListener(this));
    WeatherInfo weather = this.focusStateMachine.ensureRunning(true);
    LocationProvider.getInstance().setTheme(weather);
    LocationInfo location = this.flashStateMachine.ensureRunning(true);
    LocationProvider.getInstance().setLocationInfo(location);
    NoteInfo note = this.sceneStateMachine.ensureRunning(true);
    LocationProvider.getInstance().setWeatherInfo(note);
  }

  /**
   * Reads the current index on each call, so it follows page changes made by the page listeners.
   */
  public AbstractWatermark getCurrentWaterPrint() {
    return LocationProvider.getInstance().getOrCreatePrint(LocationProvider.getInstance().getCurrentIndex());
  }

  /**
   * Stores the preview size, builds the views, sizes the layout to the preview and centres it
   * vertically. With a screen height of 1920 and a preview height of 1440, the top inset is
   * (1920-1440)/2 = 240.
   */
  public void onMeteringSet(int previewWidth, int previewHeight)
  {
    this.previewWidth2 = previewWidth;
    this.previewHeight2 = previewHeight;
    this.printLayout.setPreviewSize(this.previewWidth2, this.previewHeight2);
    int waterPrintHeihgt = layoutWaterPrints(this.cameraOrientation);
    ViewGroup.LayoutParams params = this.printLayout.getLayoutParams();
    params.height = this.previewHeight2;
    params.width = this.previewWidth2;
    this.printLayout.setLayoutParams(params);
    int topInset = (this.mScreenHeight - previewHeight) / 2;
    this.printLayout.setTopInset(topInset);
    this.printLayout.setInsetEnabled(true);
    // A height of 0 means an earlier call already built the views, so the previous view size is
    // kept.
    if (waterPrintHeihgt != 0) {
      this.printLayout.setViewSize(waterPrintHeihgt);
    }
    this.printLayout.setViewPager(this.waterPager);
    this.printLayout.setLayoutInfo(new WaterPrintSizeProvider(this));

    // A fresh listener keeps the same page behaviour, and notifyDataSetChanged makes the pager
    // pick up the newly built views.
    this.waterPager.setOnPageChangeListener(new SecondPageChangeListener(this));
    this.pagerAdapter.notifyDataSetChanged();
  }

  // Creates the watermark views once and returns the tallest of them
  private int layoutWaterPrints(int rotation)
  {
    // Stays 0 when the list is already filled, so later calls build nothing.
    int waterPrintHeihgt = 0;
    if (this.waterPrints.isEmpty()) {
      this.waterPrints.clear();
      for (int i = 0; i < LocationProvider.getInstance().getPrintCount(); ++i) {
        WaterPrintView waterPrintView = new WaterPrintView(this.cameraActivity, null);
        waterPrintView.setPrint(LocationProvider.getInstance().getOrCreatePrint(i), rotation, rotation, this.previewWidth2, this.previewHeight2);

        waterPrintView.setEditable(true);
        int h = waterPrintView.getDimensionForOrientation(rotation);
        // This keeps the running maximum: heights of 120, 90 and 150 give 150.
        if (waterPrintHeihgt > h) h = waterPrintHeihgt;
        waterPrintView.setPrintListener(this);
        this.waterPrints.add(waterPrintView);
        waterPrintHeihgt = h;
      }

    }

    return waterPrintHeihgt;
  }

  /**
   * Lays out every existing view again for the given rotation without building new ones, then
   * notifies the adapter so the pager redraws them.
   */
  private void refreshWaterPrints(int rotation) {
    Iterator iterator = this.waterPrints.iterator();

    while (iterator.hasNext()) {
      View view = (View)iterator.next();
      ((WaterPrintView)view).updateLayout(rotation, rotation, false);
    }

    this.pagerAdapter.notifyDataSetChanged();
  }

  /**
   * Overlays are checked in order: the watermark preview, the text view, the text editor, then the
   * direction or adjust views. While any of them shows, the event goes straight to the activity's
   * own dispatch and skips the print layout and the mode. Otherwise the print layout gets the
   * event first, and the mode's default handling runs only if the layout declines it.
   */
  public boolean dispatchTouchEvent(MotionEvent event) {
    if ((this.cameraActivity.getWatermarkPreview() != null) && (this.cameraActivity.getWatermarkPreview().getVisibility() == View.VISIBLE))
    {
      return this.cameraActivity.superDispatchTouchEvent(event);
    }if (this.textView != null)
    {
      return this.cameraActivity.superDispatchTouchEvent(event);
    }if ((this.editContainer != null) && (this.editContainer.getVisibility() == View.VISIBLE))
    {
      return this.cameraActivity.superDispatchTouchEvent(event);
    }if (((this.cameraUi.getPreviewDirectionView() != null) && (this.cameraUi.getPreviewDirectionView().getVisibility() == View.VISIBLE)) || ((this.cameraUi.getDirectAdjustView() != null) && (this.cameraUi.getDirectAdjustView().getVisibility() == View.VISIBLE)))
    {
      return this.cameraActivity.superDispatchTouchEvent(event);
    }if (!this.printLayout.dispatchTouchEvent(event)) {
      return super.dispatchTouchEvent(event);
    }
    return true;
  }

  /**
   * The view and the flag are ignored, and every call asks InputMethodManager to toggle the soft
   * keyboard, so showing and hiding depend on calls being paired.
   */
  final void toggleSoftKeyboard(View view, boolean isActive) {
    if (this.inputMethodManager == null) {
      this.inputMethodManager = ((InputMethodManager)this.cameraActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    this.inputMethodManager.isActive();
    this.inputMethodManager.toggleSoftInput(0, 2);
  }

  /**
   * Closes the topmost state first: the watermark preview after a capture, then the text view,
   * then the editor.
   */
  public boolean onBackPressed2() {
    boolean consumed = true;
    if (this.isCaptureResumePending) {
      this.cameraActivity.getWatermarkPreview().onBackPressed();
    } else if (this.textView != null) {
      // Pending hide messages are removed before one is sent, so the hide is not queued twice.
      this.mHandler.removeMessages(0);
      this.mHandler.sendEmptyMessage(0);
    } else if (this.editContainer != null) {
      // The editor is closed here without the keyboard toggle that its own buttons use.
      this.editContainer.setVisibility(View.GONE);
      this.editContainer = null;
    } else if (((this.cameraUi.getDirectAdjustView() == null) || (this.cameraUi.getDirectAdjustView().getVisibility() != View.VISIBLE) || (this.isPictureFinishing)) && ((!this.cameraOrientationHandler.isAdjusting()) || (!this.cameraOrientationHandler.ready))) {
      if (this.isCaptureIntent) finishWithResult(); else if (canStartCapture())
        consumed = this.cameraUi.hidePopups(null, true);
    }
    else setMode(0);

    return consumed;
  }

  Camera.PictureCallback createPictureCallback(Location pictureLocation) {
    // While the orientation handler adjusts, PictureTakenCallback is used and the location is not
    // passed on; otherwise PictureTakenCallback2 receives it.
    return !this.cameraOrientationHandler.isAdjusting() ? new PictureTakenCallback2(this, pictureLocation) : new PictureTakenCallback(this);
  }

  public boolean supportsPreviewCallback() {
    return false;
  }
  public boolean supportsFocusCallback() {
    return false;
  }

  public CameraTextView getTextView() {
    return this.textView;
  }

  /**
   * The container is cleared first so it holds only this view. The view receives mHandler, whose
   * messages 0 and 1 hide it or swap it for the editor.
   */
  public void showTextView() {
    this.textView = new CameraTextView(this.cameraActivity, this);
    this.textView.setHandler(this.mHandler);
    RelativeLayout container = (RelativeLayout)this.cameraActivity.findViewById(R.id.location_container);
    container.setVisibility(View.VISIBLE);
    container.removeAllViews();
    container.addView(this.textView);
    this.textView.bringToFront();
    Animation in = AnimationUtils.loadAnimation(getAppContext(), R.anim.slide_in_up);

    this.textView.startAnimation(in);
  }

  public void onEditClick(AbstractWatermark waterprint) {
    showTextView();
  }

  public void onDeleteClick(AbstractWatermark waterprint) {
    this.cameraActivity.showControlPanel();
  }

  public void onPause() {
    super.onPause();
    // The preview is deactivated after the base pause.
    this.cameraActivity.setPreviewActive(false);
  }

  public void onStartPreview() {
    super.onStartPreview();
    // Any earlier bitmap is recycled before the preview is reactivated.
    if (this.mBitmap != null) {
      this.mBitmap.recycle();
    }
    this.cameraActivity.setPreviewActive(true);
  }

  /**
   * Synchronized, and returns without effect when no saver exists. Each call takes the next name
   * and uri from pictureStore for the task.
   */
  public synchronized void queueSave(Bitmap bitmap, BaseFilterDes filterDes, PictureTakenListener resultHandler)
  {
    if (this.pictureSaver == null) return;
    SavedImage saved = this.pictureStore.takeResult();
    SaveTask task = new SaveTask();
    task.rotation = this.cameraController.getCameraId();
    task.bitmap = bitmap;
    task.uri = saved.mUri;
    task.title = saved.fileName;
    task.filterDes = filterDes;
    task.resultHandler = resultHandler;
    this.pictureSaver.enqueue(task);
  }

  public void onBitmapCaptured(Bitmap result, byte[] data, Location loc)
  {
    WaterPrintFilter filter = new WaterPrintFilter(LocationProvider.getInstance().getCurrentIndex(), LocationProvider.getInstance().getOpacity());

    filter.setParams(LocationProvider.getInstance().getCurrentIndex(), LocationProvider.getInstance().getOpacity());
    // This check comes before pictureStore.takeResult, so a dropped capture does not use up a
    // name.
    if ((this.pictureSaver == null) || (result == null)) return;
    // Flipping applies only to a front camera on a phone that needs it; mode 1 means flipped and 0
    // means not flipped.
    boolean flipped = (CameraHolder.isFrontCamera(this.cameraController.getCameraId())) && (PhoneProperty.instance().getFrontNeedFlip());

    int saveMode = flipped ? 1 : 0;
    SaveTask origRequest = null;
    // When the GPU filter can be used outside a capture intent, a second request built from the
    // raw data is attached to the task as originalTask.
    if ((canUseGpuFilter()) && (!this.isCaptureIntent)) {
      origRequest = buildPictureRequest(data, loc, 0, saveMode, false);
    }

    SavedImage saved = this.pictureStore.takeResult();
    SaveTask task = new SaveTask();
    task.data = data;
    task.bitmap = result;
    task.uri = saved.mUri;
    task.title = saved.fileName;
    task.location = loc;
    task.width = result.getWidth();
    task.height = result.getHeight();
    task.orientation = 0;
    task.saveMode = saveMode;

    task.skipFilter = false;
    // No thumbnail is shown while the orientation handler is adjusting.
    task.showThumbnail = (!this.cameraOrientationHandler.isAdjusting());

    task.filterDes = new WaterPrintFilter(LocationProvider.getInstance().getCurrentIndex(), LocationProvider.getInstance().getOpacity());

    task.resultCallback = null;
    task.doneCallback = null;
    if (origRequest != null) task.originalTask = origRequest;
    // Only a capture intent gets a result callback, which writes the output and finishes the
    // activity.
    if (this.isCaptureIntent) {
      task.resultCallback = new SaveResultCallback(this);
    }
    this.pictureSaver.enqueue(task);
  }

  /**
   * The dialog is not cancelable, so the user must press either the settings button or the
   * continue button, which cancels it.
   */
  private void showAlertDialog(DialogInterface.OnClickListener listener, int message, int positiveButton) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.cameraActivity);
    builder.setMessage(message).setTitle(R.string.alert).setCancelable(false).setPositiveButton(positiveButton, listener).setNegativeButton(R.string.continue_use, new CancelDialogListener(this));

    builder.show();
  }

  public void onOrientationChanged(int orientation) {
    super.onOrientationChanged(orientation);
    int orient = this.waterPager.getOrientation();
    // A camera orientation of 270 gives pager orientation 1 and a layout at 270; any other value,
    // such as 90, gives 0 and a layout at 0.
    int temp = this.cameraOrientation % 360 == 270 ? 1 : 0;

    // The views are laid out again only when the pager orientation actually changes and the
    // preview size is known.
    if ((orient != temp) && (this.previewHeight2 != 0) && (this.previewWidth2 != 0)) {
      this.waterPager.setOrientation(temp);

      refreshWaterPrints(this.cameraOrientation % 360 == 270 ? 270 : 0);
      int topInset = (this.mScreenHeight - this.previewHeight2) / 2;
      this.printLayout.setTopInset(topInset);
      // Horizontal centring works like the top inset: a screen width of 1080 and a preview width
      // of 720 give (1080-720)/2 = 180.
      int leftInset = (this.mScreenWidth - this.previewWidth2) / 2;
      this.printLayout.setLeftInset(leftInset);
      this.printLayout.setViewPager(this.waterPager);

      this.printLayout.setScale(0.5F);
      this.printLayout.requestLayout();
    }

    // The watermark preview is told of every change, even when the pager is not laid out again.
    if (this.cameraActivity.getWatermarkPreview() != null)
    {
      this.cameraActivity.getWatermarkPreview().onOrientationChanged(this.cameraOrientation);
    }
  }

  public void onLocationSelected(String locationName) {
    // The views are laid out again only when the provider reports that the print name changed.
    if (LocationProvider.getInstance().updatePrintName(locationName)) refreshWaterPrints(this.cameraOrientation % 360 == 270 ? 270 : 0);
  }

  protected void onCameraStateChanged(int state) {
  }

  protected void onWeatherChanged(WeatherInfo weather) {
    LocationProvider.getInstance().setTheme(weather);
    // Skipped until onMeteringSet has stored a preview size, since no views exist before then.
    if ((this.previewHeight2 > 0) && (this.previewWidth2 > 0))
      refreshWaterPrints(this.cameraOrientation);
  }

  protected void onLocationChanged(LocationInfo location)
  {
    LocationProvider.getInstance().setLocationInfo(location);
    if ((this.previewHeight2 > 0) && (this.previewWidth2 > 0))
      refreshWaterPrints(this.cameraOrientation);
  }

  protected void onNoteChanged(NoteInfo note)
  {
    LocationProvider.getInstance().setWeatherInfo(note);
    if ((this.previewHeight2 > 0) && (this.previewWidth2 > 0))
      refreshWaterPrints(this.cameraOrientation);
  }

  // 100: location service is off, 101: network is off
  protected void onCameraModeChanged(int state)
  {
    switch (state) {
    case 100:
      showAlertDialog(new OpenLocationSettingsListener(this), R.string.gps_disable, R.string.gps_open);
      break;
    case 101:
      showAlertDialog(new OpenWirelessSettingsListener(this), R.string.network_disable, R.string.network_open);
      break;
    }
  }

  public void onTextSelected()
  {
    // Called after the editor stores new text, so the views redraw with it.
    refreshWaterPrints(this.cameraOrientation % 360 == 270 ? 270 : 0);
  }

  public CameraActivity getActivity() {
    return this.cameraActivity;
  }

  public void onDestroy() {
    super.onDestroy();
    // pictureStore is stopped after the base teardown.
    this.pictureStore.finish();
  }
}
