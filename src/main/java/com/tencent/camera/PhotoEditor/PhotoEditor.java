/*
 * Activity that runs the photo editing screen. onCreate reads the launch extras, builds the render
 * session (RenderManager), a background photo processor (PanelCloseCallback) and an
 * EffectsController, and wires the top, second and bottom bars. Each onResume resumes the session,
 * refreshes the filter bar and loads the input. lockUi and onToolFinished share a counter that
 * keeps one uncancelable spinner up while any work is outstanding. Host callbacks from the
 * controller and session animate the control bars, and save paths go through processor tasks or
 * BitmapTask, reporting back through setResultUri and writeToSaveUri.
 */
package com.tencent.camera.PhotoEditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetor.filter.FilterManager;
import com.tencent.PhotoEditor.face.FaceBeautifier;
import com.tencent.camera.PhotoSettings;
import com.tencent.camera.CameraTipsManager;
import com.tencent.camera.FilterBarListView;
import com.tencent.camera.PhoneProperty;
import com.tencent.camera.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.camera.UserTipsView;
import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.feedback.ua.UserAction;
import com.tencent.qqcamera.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Photo editing screen. Input comes either from the "uri" extra or from bytes in
 * PhotoSettings.sharedBytes when "self_photo_filter" is set.
 */
public class PhotoEditor extends Activity
implements EffectToolHost, RectCallback, CompareListener, EditListener, RenderTarget
{
	/**
	 * When set, the top buttons read as retake and use photo, and writeToSaveUri compresses the
	 * result to this URI.
	 */
	Uri saveUri;
	public Uri inputUri;
	Uri originalUri;
	
	/**
	 * Filled from PhotoSettings.sharedBytes only when self_photo_filter is present. It also keeps
	 * the save button enabled in updateNavButtons.
	 */
	byte [] photoData;
	
	RelativeLayout controlBar;
	RelativeLayout secondControlBar;
	RelativeLayout bottomControlBar;
	
	EffectsController toolController;
	EffectsBar effectsBar;
	
	private TextView editLabel;
	
	private ImageView forwardButton;
	private ImageView backButton;
	private TextView middleText;
	private View secondRightButton;
	private View secondLeftButton;
	TextView bottomCancelButton;
	TextView bottomSaveButton;
	TextView topCancelButton;
	TextView topSaveButton;
	
	private SpinnerProgressDialog progressDialog;
	
	AlertDialog.Builder giveUpDialog;
	RenderManager editSession;
	PhotoView photoView;
	private SlideAnimator panelAnimator;
	PhotoViewWrapper photoWrapper;
	
	RectF faceRect;
	
	/**
	 * When true, getProcessorWidth and getProcessorHeight report 0 and isExpanded reports false.
	 */
	boolean originalMode;
	/**
	 * Number of lockUi calls not yet matched by onToolFinished. The spinner is dismissed when it
	 * returns to zero.
	 */
	private int busyCount;
	boolean isResumed;
	boolean restoreRequested;
	boolean navigable;
	boolean pendingAction;
	
	private static final String TAG = PhotoEditor.class.getSimpleName();
	Intent resultIntent = new Intent();
	/**
	 * True when the intent has no "uri" extra or carries "invoke_from".
	 */
	boolean fromExternal = false;
	PanelCloseCallback photoProcessor;
	boolean skipPreload;
	boolean faceDetectEnabled;
	boolean faceBeautyStarted = false;
	boolean gotoFaceBeauty = false;
	boolean gotoPhotoFilter = false;
	boolean photoFilterStarted = false;
	private boolean isFrontFile = false;
	String selfPhotoFilter;
	Toast toast;
	
	String launchRefer;
	View tipsView;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.originalMode = false;
		this.busyCount = 0;
		this.isResumed = false;
		this.restoreRequested = false;
		this.pendingAction = false;
		this.navigable = true;
		this.skipPreload = false;
		this.faceDetectEnabled = false;
		FaceBeautifier.loadAssets(this);
		CameraTipsManager.init(this);
		FilterManager.InitializeTools(getApplicationContext());
		FilterManager.initTools();

		inputUri = (Uri) getIntent().getParcelableExtra("uri");
		// Without "uri", the photo is expected as bytes and the launch counts as external.
		if (inputUri == null) {
			originalUri = (Uri) getIntent().getParcelableExtra("OriginalURI");
			this.fromExternal = true;
		} else {
			if (getIntent().getStringExtra("invoke_from") != null) {
				this.fromExternal = true;
			}
		}

		launchRefer = getIntent().getStringExtra("launch_refer");
		this.faceDetectEnabled = this.getIntent().getBooleanExtra(
				"enable_face_detect", false);
		this.faceRect = (RectF) getIntent().getParcelableExtra("face_rectf");
		selfPhotoFilter = getIntent().getStringExtra("self_photo_filter");
		if (selfPhotoFilter != null) {
			photoData = PhotoSettings.sharedBytes;
		}

		// When the device property asks for it, the editor starts with "LensFilter". A non-null
		// selfPhotoFilter also makes hasPendingEdits true from the start.
		if (selfPhotoFilter == null) {
			if (PhoneProperty.instance().isUseLensFilterFirstInPhotoEditor())
				selfPhotoFilter = "LensFilter";
		}

		// The static is cleared after every launch, so a later launch without self_photo_filter
		// cannot pick up stale bytes.
		PhotoSettings.sharedBytes = null;
		saveUri = (Uri) getIntent().getParcelableExtra("SaveURI");
		this.gotoFaceBeauty = getIntent()
				.getBooleanExtra("gotoFaceBeauty", false);
		this.gotoPhotoFilter = getIntent().getBooleanExtra("gotoPhotoFilter",
				false);
		setContentView(R.layout.photoeditor_main);

		AppSystemUtils.setScreenBrightness(getWindow(), getContentResolver());
		controlBar = (RelativeLayout) findViewById(R.id.control_bar);
		secondControlBar = (RelativeLayout) findViewById(R.id.second_control_bar);
		bottomControlBar = (RelativeLayout) findViewById(R.id.bottom_control_bar);
		photoWrapper = (PhotoViewWrapper) findViewById(R.id.outer3d);
		photoWrapper.setCompareListener(this);
		bindViews();

		photoView = (PhotoView) findViewById(R.id.photo_view);
		photoView.setPhotoListener(this);
		effectsBar = (EffectsBar) findViewById(R.id.effects_bar);

		FrameLayout mPicSizeEffectPanel = (FrameLayout) findViewById(R.id.effect_tool_panel_pic_size);

		panelAnimator = new SlideAnimator();
		editSession = new RenderManager(photoView, this);
		editSession.setListener(this);
		this.photoProcessor = new PanelCloseCallback(this.photoView,
				getApplicationContext());
		// Starts true when the device does not enable the original filter. Otherwise it becomes
		// true only when the filter size setting equals 1, so an enabled device with size 2 keeps
		// originalMode false.
		originalMode = !PhoneProperty.instance().isEnableOriginalFilter();
		if (!originalMode && ((Integer) PhotoSettings.getInstance().getSetting(
				PhotoSettings.photoFilterSizeKey)).intValue() == 1) {
			originalMode = true;
		}
		// The processor is started here and shut down by both exitEditor and onDestroy.
		this.photoProcessor.start();
		toolController = new EffectsController(this, photoView, effectsBar,
				mPicSizeEffectPanel, editSession);
		toolController.bindProcessor(this);
		if (inputUri != null && !hasPendingEdits()) {
			this.topSaveButton.setEnabled(false);
		}
		
		this.giveUpDialog = new AlertDialog.Builder(this);
		giveUpDialog.setCancelable(true);
		giveUpDialog.setMessage(R.string.giveup_photo_revision_ornot);
		giveUpDialog.setNegativeButton(R.string.giveup_photo_revision_no, null);
		giveUpDialog.setPositiveButton(R.string.giveup_photo_revision_yes,
				new DiscardDialogClickListener(this));
				
		// Only URI input can be checked for the front-camera file suffix. Byte input keeps false.
		if (inputUri != null) {
			this.isFrontFile = this.isFrontCameraPhoto();
		}
		if (this.gotoFaceBeauty) {
			this.faceBeautyStarted = true;
			UserAction.onUserAction("callbystorycambeauty", true, -1L, -1L,
					null, false);
		}
		if (this.gotoPhotoFilter) {
			this.photoFilterStarted = true;
			UserAction.onUserAction("callbystorycamfilter", true, -1L, -1L,
					null, false);
		}
		// The menu starts hidden, and showEffectsMenu animates it in later.
		findViewById(R.id.effects_menu).setVisibility(View.INVISIBLE);
		this.skipPreload = false;
		// With neither bytes nor a URI there is nothing to edit: the editor closes, once its
		// views are bound, with RESULT_CANCELED as for a photo that cannot be read.
		if ((this.photoData == null) && inputUri == null) {
			exitEditor();
		}
	}

	/**
	 * Sets RESULT_CANCELED first, then flushes the photo view and runs ApplyFilterRunnable
	 * synchronously through the effects bar.
	 */
	final void cancelEdit(boolean animated) {
		setResult(RESULT_CANCELED);
		flushAndHideBar(effectsBar, animated);
	}

	/**
	 * All control bars, navigation arrows and the save button start hidden or disabled, and later
	 * host callbacks reveal them. The bottom buttons are wired only if the layout contains them.
	 */
	private void bindViews() {
		topCancelButton = (TextView) controlBar
				.findViewById(R.id.topbar_cancel);
		if (this.saveUri != null) {
			topCancelButton.setText(R.string.recamera);
		}
		topCancelButton.setOnClickListener(new ConfirmClickListener(this));
		topSaveButton =(TextView) controlBar.findViewById(R.id.topbar_save);
		if (this.saveUri != null) {
			topSaveButton.setText(R.string.use_photo);
		}
		topSaveButton.setOnClickListener(new SubmitClickListener(this));
		topSaveButton.setEnabled(false);
		bottomCancelButton = (TextView) findViewById(R.id.bottombar_cancel);
		if (bottomCancelButton != null) {
			bottomCancelButton.setText(getString(R.string.actionbar_retake));
			bottomCancelButton.setOnClickListener(new DelegateClickToFButtonListener(this));
		}
		bottomSaveButton = (TextView) findViewById(R.id.bottombar_save);
		if (bottomSaveButton != null) {
			bottomSaveButton.setText(getString(R.string.actionbar_use));
			bottomSaveButton.setOnClickListener(new DelegateClickToEButtonListener(this));
		}
		secondLeftButton = secondControlBar.findViewById(R.id.second_left_btn);
		secondLeftButton.setOnClickListener(new ToolbarClickListener(this));
		secondRightButton = secondControlBar.findViewById(R.id.second_right_btn);
		secondRightButton.setOnClickListener(new ToggleClickListener(this));
		middleText = (TextView) secondControlBar
				.findViewById(R.id.middle_text);
		secondRightButton.setEnabled(false);
		backButton = (ImageView) controlBar.findViewById(R.id.topbar_back);
		backButton.setOnClickListener(new RetouchClickListener(this));
		forwardButton = (ImageView) controlBar
				.findViewById(R.id.topbar_forward);
		forwardButton.setOnClickListener(new FilterClickListener(this));
		forwardButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		forwardButton.setEnabled(false);
		backButton.setEnabled(false);
		controlBar.setVisibility(View.GONE);
		bottomControlBar.setVisibility(View.GONE);
		editLabel = (TextView) controlBar.findViewById(R.id.actionbar_edit_tv);
	}

	@Override
	public void lockUi() {
		synchronized (this) {
			if (this.progressDialog == null) {
				this.progressDialog = SpinnerProgressDialog.showUncancelable(this);
			}
			busyCount += 1;
		}
	}
	
	@Override
	public boolean isLocked() {
		return this.progressDialog != null;
	}
	
	@Override
	public void onToolFinished() {
		synchronized (this) {
			busyCount -= 1;
			if (busyCount <= 0)
				busyCount = 0;
			if (this.progressDialog != null && busyCount == 0) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		}
	}
	
	/**
	 * Locks the UI before starting BitmapLoadTask on a new plain thread.
	 */
	private void startBackgroundSave() {
		lockUi();
		this.originalMode = true;
		new Thread(new BitmapLoadTask(this)).start();
		return;
	}

	// photos from the front camera are saved with a "_f" suffix
	private boolean isFrontCameraPhoto() {
		boolean isFrontPhoto = false;
		if (inputUri == null) {
			isFrontPhoto = false;
		} else {
			String path = this.inputUri.toString();
			if (path.startsWith("file://")) {
				path = path.substring("file://".length());
			} else {
				path = AppSystemUtils.getPathFromUri(this, inputUri);
			}
			if (path == null) {
				isFrontPhoto = false;
			} else {
				int dotPosition = path.lastIndexOf(".");
				String prefix;
				// With no dot, or only a leading one, the whole path is tested against the suffix.
				if (dotPosition <= 0) {
					prefix = path;
				} else {
					prefix = path.substring(0, dotPosition);
				}
				if (prefix.endsWith("_f"))
					isFrontPhoto = true;
				else
					isFrontPhoto = false;
			}
		}
		return isFrontPhoto;
	}
	
	/**
	 * Locks the UI and decodes the URI with BitmapLoadTask, with ImageResultCallback receiving the
	 * result. Unless skipPreload is set, it also queues processor task type 1 for the same URI.
	 */
	private void loadInputUri() {
		lockUi();
		ImageResultCallback callback = new ImageResultCallback(this);
		new BitmapLoadTask(this, callback).execute(new Uri[] { this.inputUri });
		if (!this.skipPreload) {
			ProcessTask task = this.photoProcessor.createTask(1,
					this.inputUri, new FlagResultCallback(this), null, false);
			this.photoProcessor.submit(task);
		}
	}

	/**
	 * Runs on every onResume. A URI takes precedence over bytes, and with neither nothing is
	 * loaded.
	 */
	private void loadInput() {
		if (inputUri != null)
			loadInputUri();
		else if (photoData != null) {
			this.originalMode = true;
			startBackgroundSave();
		}
	}

	/**
	 * True once the session has history, or whenever a preset filter was chosen at launch.
	 */
	private boolean hasPendingEdits() {
		return editSession.hasHistory()
				|| selfPhotoFilter != null;
	}

	/**
	 * In goto mode, the second bar and actions bar are animated with duration 0. Otherwise the
	 * control bar and menu use 400. finish runs right after these animations start, once the
	 * processor has been shut down.
	 */
	final void exitEditor() {
		if (this.gotoFaceBeauty || this.gotoPhotoFilter) {
			onShowStart();
		} else {
			AnimationHelper.animate(controlBar, 0.0f, -1.0f, null, -1.0f, 0.0f, 400,
					new HidePanelAnimationEnd(this));
		}

		if (this.gotoFaceBeauty || this.gotoPhotoFilter) {
			AnimationHelper.animate(findViewById(R.id.effects_bar_actions), 0.0f,
					-1.0f, null, -1.0f, 0.0f, 0, new HideActionsBarAnimationEnd(this));
		} else {
			AnimationHelper.animate(findViewById(R.id.effects_menu), 0.0f, 1.0f,
					null, 1.0f, 0.0f, 400,
					new HideMenuAnimationEnd(this));
		}

		photoWrapper.setCompareShown(false);
		photoProcessor.shutdown();
		overridePendingTransition(R.anim.slide_stay,
				R.anim.on_screen_hint_exit_shorter);
		finish();
	}
	
	/**
	 * A null URI leaves the previously set result untouched.
	 */
	final void setResultUri(Uri uri) {
		if (uri != null) {
			resultIntent.setData(uri);
			setResult(RESULT_OK, resultIntent);
		}
	}
	
	void resetEffectsBar(EffectsBar effectsBar) {
		effectsBar.runImmediately(new SaveRunnable(this), false);
	}
	
	/**
	 * With no edits and no preset filter, the editor exits at once. Otherwise RefreshRunnable runs
	 * synchronously.
	 */
	final void closeEffectsBar(EffectsBar effectsBar, boolean animated) {
		if (!hasPendingEdits())
			exitEditor();
		else {
			effectsBar.runImmediately(
					new RefreshRunnable(this), false);
		}
	}

	private void flushAndHideBar(EffectsBar effectsBar, boolean animated) {
		photoView.flush();
		effectsBar.runImmediately(new ApplyFilterRunnable(this, animated),
				false);
	}
	
	/**
	 * Queues processor task type 5 for the input URI with the front-camera flag, and
	 * UriResultCallback handles the result.
	 */
	final void saveEditedPhoto() {
		photoProcessor.submit(
				photoProcessor.createTask(5, inputUri, new UriResultCallback(this), null, isFrontFile));
	}
	
	/**
	 * With applyEffects, the save task is posted to the render session wrapped in
	 * ApplyBitmapCallback. Otherwise, with process set, the raw photoData bytes are given to the
	 * task directly. If both flags are false, nothing runs.
	 */
	void runSaveTask(boolean process, boolean applyEffects) {
		UriArrayCallback callback = new UriArrayCallback(this);
		BitmapTask task = new BitmapTask(this, this.inputUri, isFrontFile,
				null, callback);
		if (applyEffects) {
			ApplyBitmapCallback r = new ApplyBitmapCallback(this, task,
					process);
			editSession.postBitmapResult(r);
		} else if (process) {
			task.setJpegData(this.photoData);
			task.execute(new Void[0]);
		}
	}
	
	@Override
	public void onRectChanged(RectF rect) {
		// The rect is mapped into the wrapper view's coordinates.
		this.photoWrapper.mapToView(rect);
	}

	@Override
	public void onBackPressed() {
		// Back is handled in priority order: dismiss a visible tip, exit in goto mode, close an
		// open tool panel, cancel when there is no history, and otherwise ask before discarding.
		if (this.tipsView != null && this.tipsView.isShown()) {
			((UserTipsView) this.tipsView).hide();
			this.tipsView = null;
			return;
		}

		if (this.gotoFaceBeauty || this.gotoPhotoFilter) {
			exitEditor();
			return;
		}
		if ((toolController.hasActivePanel())
				&& (!this.gotoFaceBeauty) && (!this.gotoPhotoFilter)) {
			toolController.hidePanelIfIdle();
			return;
		}
		if (!editSession.hasHistory()) {
			cancelEdit(true);
			return;
		}
		giveUpDialog.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.isResumed = false;
		// When pause reports true, the counter is forced to 1 so that a single onToolFinished
		// brings it back to zero.
		if (this.editSession.pause()) {
			busyCount = 1;
		}
		photoView.interactive = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		FilterBarListView.sDebugMode = false;
		// Every resume reloads the input, not just the first one.
		editSession.resume();
		effectsBar.refreshFilters();
		loadInput();
	}

	@Override
	protected void onDestroy() {
		// Releases any spinner still showing and stops the photo processor before the activity
		// goes away.
		onToolFinished();
		photoProcessor.shutdown();
		inputUri = null;
		photoData = null;
		super.onDestroy();
	}

	/**
	 * Returns true when saveUri is null, because there is nothing to write, or when the JPEG at
	 * quality 90 was written. It returns false on an IOException. A null bitmap still opens and
	 * closes the stream without writing anything.
	 */
	final boolean writeToSaveUri(Bitmap bitmap) {
		ContentResolver contentResolver = getContentResolver();
		if (saveUri != null) {
			OutputStream stream = null;
			try {
				stream = contentResolver.openOutputStream(saveUri);
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				}
				stream.close();
			} catch (IOException e) {
				return false;
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return true;
	}

	@Override
	public void setTitle(int titleId) {
	}

	@Override
	public void updateNavButtons(boolean backEnabled, boolean forwardEnabled, boolean navigable) {
		this.navigable = navigable;
		this.forwardButton.setEnabled(forwardEnabled);
		this.backButton.setEnabled(backEnabled);
		// Save follows backEnabled, so it is enabled only while there is something to undo. The
		// arrows and the edit label swap visibility depending on whether either arrow is enabled.
		this.topSaveButton.setEnabled(backEnabled);
		if (!backEnabled && !forwardEnabled) {
			forwardButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			editLabel.setVisibility(View.VISIBLE);
		} else {
			forwardButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			editLabel.setVisibility(View.GONE);
		}
		// Byte input can be saved with no edits, so save stays enabled for it.
		if (this.photoData != null) {
			this.topSaveButton.setEnabled(true);
		}
	}

	@Override
	public void attachView(View currentView) {
		// ShowViewAnimationEnd receives currentView so the end callback can act on the view that
		// was animated.
		AnimationHelper.animate(currentView, 0.0f, -1.0f, secondControlBar,
				-1.0f, 0.0f, 0, new ShowViewAnimationEnd(this,
						currentView));
	}
	
	public int getProcessorHeight() {
		// Returns 0 in original mode. Otherwise it returns the processor's current height, and
		// getProcessorWidth below does the same for width.
		return this.originalMode ? 0 : this.photoProcessor.getHeight();
	}
	
	public int getProcessorWidth() {
		int i = 0;
		if (this.originalMode)
			return i;
		else
			i = this.photoProcessor.getWidth();
		return i;
	}
	
	@Override
	public void onComparePressed() {
		// The first argument is true when no tool panel is open.
		editSession.postRefresh(!toolController.hasActivePanel(),
				toolController.getCurrentEffect());
	}

	@Override
	public void onHideStart() {
		// onEnterReady below starts the same control bar animation, and only the end listener
		// differs.
		this.panelAnimator.setInAnimation(this.controlBar, -1.0f, 0.0f);
		this.panelAnimator.setOutAnimation(this.secondControlBar, 0.0f, -1.0f);
		this.panelAnimator.setEndListener(new ToggleModeAnimationEnd(this));
		this.panelAnimator.start();
	}

	@Override
	public void onEnterReady() {
		this.panelAnimator.setInAnimation(this.controlBar, -1.0f, 0.0f);
		this.panelAnimator.setOutAnimation(this.secondControlBar, 0.0f, -1.0f);
		this.panelAnimator.setEndListener(new ResetModeAnimationEnd(this));
		this.panelAnimator.start();
	}

	@Override
	public boolean isExpanded() {
		// True only while navigation is allowed and the editor is not in original mode.
		if (!this.navigable)
			return false;
		else {
			if (originalMode)
				return false;
			else
				return true;
		}
	}

	@Override
	public void onCompareReleased() {
		// Hands the effects bar's current layout-id mode back to the session when the compare
		// button is released.
		this.editSession.onLayoutChanged(this.effectsBar.getCurrentMode());
	}
	
	@Override
	public void setPanelIndex(int index) {
		// index is used as a string resource id for the middle title.
		middleText.setText(index);
	}
	
	@Override
	public void onToolSelected() {
		// Enables the tool's confirm button, which hasChanges reads. Compare is offered only when
		// the session's top action is simple.
		secondRightButton.setEnabled(true);
		if (editSession.isTopActionSimple()) {
			photoWrapper.setCompareShown(true);
		}
	}
	
	@Override
	public void setStatus(int status, int titleId) {
		// Status 3 hides the main bar, and its animation is skipped in face-beauty mode. Any other
		// status animates over to the second bar, starting at -2.0 in photo-filter mode. Every
		// status disables confirm, sets the title and hides compare.
		if (status == 3) {
			secondRightButton.setEnabled(false);
			middleText.setText(titleId);
			controlBar.setVisibility(View.INVISIBLE);
			if (!gotoFaceBeauty) {
				AnimationHelper.animate(controlBar, 0.0f, -1.0f, null,
						-1.0f, 0.0f, 0, new NoOpAnimationEnd(this));
			}
		} else {
			secondRightButton.setEnabled(false);
			middleText.setText(titleId);
			if (this.gotoPhotoFilter) {
				controlBar.setVisibility(View.INVISIBLE);
				AnimationHelper.animate(
						secondControlBar, -2.0f, -1.0f, secondControlBar,
						-1.0f, 0.0f, 0, new ShowSwitchAnimationEnd(this));
			} else {
				AnimationHelper.animate(
						controlBar, 0.0f, -1.0f, secondControlBar,
						-1.0f, 0.0f, 0, new SwitchPanelAnimationEnd(this));
			}
		}
		photoWrapper.setCompareShown(false);
	}
	
	@Override
	public void onExitDone() {
		toolController.clearMenuSelection();
	}

	@Override
	public void onShowStart() {
		// In goto mode exitEditor calls this instead of animating the control bar.
		AnimationHelper.animate(secondControlBar, 0.0f, -1.0f,
				null, -1.0f, 0.0f, 0, new HideSwitchAnimationEnd(
						this));
	}
	
	@Override
	public void onLoading() {
		AnimationHelper.animate(null, 0.0f, -1.0f, controlBar,
				-1.0f, 0.0f, 0, new ShowPanelModeAnimationEnd(this));
	}
	
	public void showBottomBar() {
		// Unlike onLoading, which starts the control bar at -1.0, the bottom bar starts at 1.0.
		AnimationHelper.animate(null, 0.0f, -1.0f, bottomControlBar,
				1.0f, 0.0f, 0, new ShowEffectsAnimationEnd(this));
	}
	
	public void showEffectsMenu() {
		AnimationHelper.animate(null, 0.0f, -1.0f, findViewById(R.id.effects_menu),
				1.0f, 0.0f, 0, new ShowEffectsMenuAnimationEnd(this));
	}

	/** The tool's confirm button is enabled once the tool has a change to apply. */
	public boolean hasChanges() {
		return secondRightButton.isEnabled();
	}
}
