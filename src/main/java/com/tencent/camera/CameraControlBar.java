/*
 * Coordinates the camera screen's overlay controls around a shared set of views that are mostly
 * built on first use: the filter icon bar, the filter group bar, the delay-timer icon, the
 * progress ring, and a panel that shows either a preview-direction check or a captured photo to
 * rotate. Getters such as getIconBarList, getGroupBarList and getProgressBarOrInit inflate their
 * views from ViewStubs or layouts when they are first asked for. Filter choices come in through
 * the bar's callbacks and go to applyFilter, which stores currentFilter and passes it to the
 * camera controller. The listener classes hold this object and change its package-visible fields,
 * such as rotation, rotationDelta and previewDirectionView.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.LensFilter;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.common.ImageUtil;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.camera.ui.DirectionImageView;
import com.tencent.camera.ui.RotateImageView;
import com.tencent.camera.ui.RoundProgressBar;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

public class CameraControlBar implements VisibilityListener, FilterBarListener {
    /**
     * Message code for the delayed hide that cycleDelay posts.
     */
    private static final int HIDE_PANEL = 0;
    CameraActivity cameraActivity;
    CameraModule3 cameraUi;

    private RelativeLayout panelLayout;
    private BottomBarWrap bottomBarWrap;
    private RotateImageView rotateImageView;
    private View btnRight;
    private View btnWrong;
    private Button previewBackButton;
    private Button photoBackButton;
    private View rootView;
    private View topBarContainer;
    private View bottomBarContainer;
    private View directAdjustView;
    LinearLayout previewDirectionView;
    IconBarListView iconBarList;
    private GroupBarListView groupBarList;
    View filterBarView;
    BaseFilterDes currentFilter;

    public Uri photoUri;
    private RoundProgressBar progressBar;
    private ImageView delayIcon = null;
    TextView delayText = null;
    /**
     * Receives HIDE_PANEL; cycleDelay removes any pending one before it posts a new one.
     */
    private Handler mHandler = new HidePanelHandler(this);

    /**
     * Angle the photo preview currently shows. initPhotoPreview sets it from the photo's EXIF
     * rotation, and each FlipClickListener click adds 90 and wraps the result mod 360.
     */
    public int rotation = 0;
    /**
     * Sum of the 90-degree turns made since the last initPhotoPreview that had a photo, never
     * wrapped; SavePhotoClickListener adds it to the stored rotation. Example: EXIF 270 and two
     * clicks give rotation 90 and rotationDelta 180.
     */
    int rotationDelta = 0;
    private int barHeight;

    /**
     * Guards initFilterListOnce so the filter list is filled only once, on the first
     * bindFilterBar that finds a list.
     */
    boolean noInit = true;
    /**
     * Receives the mode to switch to: 0 when hidePopups closes the photo preview, 1 after
     * SavePhotoClickListener. It may be null, so each use is checked.
     */
    ModeController callback;

    public CameraControlBar(CameraActivity cameraActivity, CameraModule3 cameraUi, View rootView) {
        this.cameraActivity = cameraActivity;
        this.cameraUi = cameraUi;
        this.rootView = rootView;
        // The filter starts as the manager's default tool, before any bar exists.
        this.currentFilter = FilterManager.getDefaultTools();
        barHeight = (int) this.cameraActivity.getResources().getDimension(R.dimen.setting_bar_height);

        // On one device model that PhoneProperty flags, the flash control is hidden while the
        // night shutter icon is in use and shown otherwise.
        if (PhoneProperty.instance()
                .isXiaoMi3()) {
            if (this.cameraUi.shutterIconRes == R.drawable.ic_camera_night) {
                this.cameraActivity.getFlashModeView()
                        .setVisibility(View.INVISIBLE);
            } else {
                this.cameraActivity.getFlashModeView()
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    public void onRotationChanged(int rotation) {

    }

    public View getBottomBar() {
        return bottomBarWrap;
    }

    public RotateImageView getRotateImageView() {
        return rotateImageView;
    }

    /**
     * Closes the popups in both cases; the result only tells whether panelLayout was showing
     * beforehand.
     */
    public boolean hidePreviewIfShowing() {
        if (panelLayout != null && panelLayout.getVisibility() == View.VISIBLE) {
            hidePopups(null, true);
            return true;
        }
        hidePopups(null, true);

        return false;
    }

    /**
     * Collapses the group bar and the icon bar and closes the direction or photo panel, skipping
     * whichever one is exceptView. Returns true if at least one of them was open; an exception
     * stops the sweep, is printed, and the result found so far is returned.
     */
    public boolean hidePopups(View exceptView, boolean immediate) {
        boolean hidden = false;
        try {
            if ((exceptView == null || exceptView != groupBarList) && groupBarList != null) {
                if (groupBarList.isExpanded()) {
                    groupBarList.hide(false);
                    hidden = true;
                }
            }

            if ((exceptView == null || exceptView != iconBarList) && iconBarList != null) {
                if (iconBarList.isExpanded()) {
                    iconBarList.hide(false, true);
                    hidden = true;
                }
            }

            if ((exceptView == null || exceptView != previewDirectionView) && previewDirectionView != null) {
                if (previewDirectionView.getVisibility() == View.VISIBLE) {
                    // A visible photo_view marks the photo preview, and then the mode goes back to
                    // 0. Otherwise the panel is treated as the direction check, and the saved
                    // preview rotation for the current camera is restored.
                    View photoView = previewDirectionView.findViewById(R.id.photo_view);
                    if (photoView != null && photoView.getVisibility() == View.VISIBLE) {
                        if (callback != null) {
                            callback.setMode(0);
                        }
                    } else {
                        int camera = cameraUi.cameraController.getCameraId();
                        if (camera == CameraHolder.getInstance()
                                .getFrontCameraId()) {
                            cameraUi.cameraController.setDisplayOrientation((Integer) PhotoSettings.getInstance()
                                    .getSetting(PhotoSettings.frontPreviewRotationKey));
                        } else {
                            cameraUi.cameraController.setDisplayOrientation((Integer) PhotoSettings.getInstance()
                                    .getSetting(PhotoSettings.backPreviewRotationKey));
                        }
                    }
                    // Whichever panel it was, the normal camera controls come back;
                    // updateFilterBarVisibility then hides the icon bar again when the default
                    // group is 0.
                    previewDirectionView.setVisibility(View.GONE);
                    cameraActivity.getTopBar()
                            .setVisibility(View.VISIBLE);
                    cameraActivity.getBottomBar()
                            .setVisibility(View.VISIBLE);
                    cameraActivity.getShutterSwitcher()
                            .setVisibility(View.VISIBLE);
                    cameraActivity.applyLaunchRefer();
                    updateFilterBarVisibility();
                    cameraActivity.getShutterButton()
                            .setVisibility(View.VISIBLE);
                    cameraUi.stopFocusIndicator(2);
                    if (GalleryConfig.enabled) {
                        cameraActivity.onPanelClosed(true);
                    }
                    hidden = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hidden;
    }

    /**
     * Acts only when the GPU thread is enabled: group id 0 hides the icon bar and any other id
     * shows it. A missing bar is left alone.
     */
    void updateFilterBarVisibility() {
        if (PhoneProperty.instance()
                .isEnableGPUThread()) {
            if (iconBarList != null) {
                if (FilterPrefs.getDefaultGroupId(cameraActivity) == 0) {
                    iconBarList.setVisibility(View.GONE);
                } else {
                    iconBarList.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void refreshPanel() {
        if (cameraActivity.getSettingsController() != null) {
            cameraActivity.getSettingsController()
                    .refreshAllSettings();
        }
    }

    /**
     * Binds the ring in rootView to the preview controller; if touch_tip is not inflated yet,
     * progressBar becomes null.
     */
    public void bindProgressBar() {
        progressBar = (RoundProgressBar) rootView.findViewById(R.id.touch_tip);
        if (progressBar != null) {
            progressBar.setCallback(cameraUi.previewController);
        }
    }

    public RoundProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Builds the bar on first use. It can still return null when neither the wrap nor its stub is
     * found, or when the wrap was already inflated but never bound.
     */
    public RoundProgressBar getProgressBarOrInit() {
        if (progressBar == null) {
            findProgressBarWrap();
        }
        return progressBar;
    }

    /**
     * Inflates the stub on the first call. After inflation the stub leaves the view tree, so later
     * calls find the wrap directly, and bindProgressBar runs only right after inflation.
     */
    public BottomBarWrap findProgressBarWrap() {
        BottomBarWrap wrap = (BottomBarWrap) rootView.findViewById(R.id.progress_bar_wrap);
        if (wrap == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.viewstub_progress_bar_wrap);
            if (stub != null) {
                stub.inflate();
                wrap = (BottomBarWrap) rootView.findViewById(R.id.progress_bar_wrap);

                bindProgressBar();
            }
        }
        return wrap;
    }

    public void showBars() {
        RelativeLayout bottomBar = (RelativeLayout) cameraActivity.findViewById(R.id.bottom_bar_container);
        RelativeLayout topBar = (RelativeLayout) cameraActivity.findViewById(R.id.top_bar_container);

        // Cancels any slide still running on either bar before the new ones start; each bar is
        // made visible right after its animation starts.
        bottomBar.clearAnimation();
        topBar.clearAnimation();

        Animation anim = AnimationUtils.loadAnimation(cameraActivity, R.anim.bottom_bar_up);
        bottomBar.startAnimation(anim);
        bottomBar.setVisibility(View.VISIBLE);

        anim = AnimationUtils.loadAnimation(cameraActivity, R.anim.top_bar_down);
        topBar.startAnimation(anim);
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * The same as showBars without animation; both containers must exist.
     */
    public void showBarsImmediately() {
        View bottomBar = cameraActivity.findViewById(R.id.bottom_bar_container);
        View topBar = cameraActivity.findViewById(R.id.top_bar_container);
        bottomBar.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
    }

    public View getDirectAdjustView() {
        return directAdjustView;
    }

    public void bindBars() {
        topBarContainer = cameraActivity.getRootView()
                .findViewById(R.id.top_bar_container);
        bottomBarContainer = cameraActivity.getRootView()
                .findViewById(R.id.bottom_bar_container);
    }

    /**
     * Requires previewDirectionView from initDirectionViews. Clearing it first keeps repeated
     * calls from stacking layouts, and the three buttons get confirm, retake and close listeners
     * that hold this object.
     */
    public void initPreviewDirection() {
        previewDirectionView.removeAllViews();
        View infla = LinearLayout.inflate(cameraActivity, R.layout.preview_direction_view, null);
        previewDirectionView.addView(infla);

        btnRight = infla.findViewById(R.id.btn_right);
        btnWrong = infla.findViewById(R.id.btn_wrong);
        previewBackButton = (Button) infla.findViewById(R.id.preview_back_button);
        btnRight.setOnClickListener(new DirectionConfirmListener(this));

        btnWrong.setOnClickListener(new RetakeClickListener(this));

        previewBackButton.setOnClickListener(new DirectionCloseListener(this));
    }

    public void setCallback(ModeController callback) {
        this.callback = callback;
    }

    /**
     * Reuses the same container for the captured-photo layout and replaces any direction layout in
     * it. With a photoUri, rotationDelta restarts at 0, rotation comes from the EXIF data, and the
     * photo is loaded with decodeSampled at 340 by 340, falling back to setImageURI when that
     * returns null. Any exception is printed. Without a photoUri, rotation and rotationDelta keep
     * their old values.
     */
    public void initPhotoPreview() {
        previewDirectionView.removeAllViews();
        View infla = RelativeLayout.inflate(cameraActivity, R.layout.rotate_image_activity,
                null);
        previewDirectionView.addView(infla, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        final DirectionImageView photoView = (DirectionImageView) infla.findViewById(R.id.photo_view);
        if (photoUri != null) {
            try {
                Bitmap photoBitmap = null;
                ImageUtil imgUtil;
                rotationDelta = 0;
                imgUtil = new ImageUtil(cameraActivity);
                rotation = imgUtil.readExifRotation(photoUri);
                photoView.rotateTo(rotation);
                imgUtil = new ImageUtil(cameraActivity);
                photoBitmap = imgUtil.decodeSampled(photoUri, 340, 340);
                if (photoBitmap == null) {
                    photoView.setImageURI(photoUri);
                } else {
                    photoView.setImageBitmap(photoBitmap);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // The flip, confirm and back buttons all work on this object's rotation fields, and the
        // flip button also works on photoView.
        View buttonRotate = infla.findViewById(R.id.flip_90);
        buttonRotate.setOnClickListener(new FlipClickListener(this, photoView));

        View BtnSave = infla.findViewById(R.id.dialog_button_ok);
        BtnSave.setOnClickListener(new SavePhotoClickListener(this));

        photoBackButton = (Button) infla.findViewById(R.id.photo_back_button);
        photoBackButton.setOnClickListener(new DeleteCaptureListener(this));
    }

    public LinearLayout getPreviewDirectionView() {
        return previewDirectionView;
    }

    /**
     * Returns at once while the front filter is closed and the GPU thread is off. Otherwise it
     * takes one of three paths: without preview callbacks the bar is dropped; with no bar yet it
     * either applies the lens filter directly or builds the bar; with an existing bar it resyncs
     * the bar with the manager's default.
     */
    public void refreshFilterBar() {
        if (PhoneProperty.instance()
                .isCloseFrontFilter() && !PhoneProperty.instance()
                .isEnableGPUThread()) {
            return;
        }
        if (!cameraUi.supportsPreviewCallback()) {
            View filterBarView = cameraActivity.findViewById(R.id.filter_bar);
            if (filterBarView != null) {
                filterBarView.setVisibility(View.GONE);
            }
            iconBarList = null;
        } else if (iconBarList == null) {
            // When the default is the lens filter, the bar is not built here; getIconBarList
            // builds it later when asked.
            if (FilterManager.getDefaultTools() == FilterManager.lensFilter) {
                BaseFilterDes des = FilterManager.getDefaultTools();
                if (des.isNew()) {
                    des.setNew(false);
                }
                applyFilter(des);
                FilterManager.addUseCount(currentFilter);
                updateFilterLabel();
            } else {
                initFilterBar(true);
            }
        } else {
            iconBarList.setVisibility(View.VISIBLE);
            // The result of updateDefaultFilter is selected and applied only when it differs from
            // currentFilter, so the camera is not set again for the same filter.
            BaseFilterDes des = FilterManager.updateDefaultFilter();
            FilterBarListView filterBar = iconBarList.getFilterBarList();
            if (filterBar != null) {
                filterBar.updateNewBadges();
                if (currentFilter != null && !currentFilter.equals(des)) {
                    filterBar.selectFilter(des, false);
                    applyFilter(des);
                }

                // When mFilterAdded is set, the bar opens, the list reloads with the preferred
                // filters and the current filter is selected again. The flag is then cleared, so
                // this runs once per addition.
                if (FilterManager.mFilterAdded) {
                    iconBarList.expand();
                    FilterManager.mFilterAdded = false;
                    iconBarList.getFilterBarList()
                            .loadFilters(FilterManager.updatePreferFilters(), true);
                    iconBarList.getFilterBarList()
                            .selectFilter(currentFilter, true);
                }
            }

        }
    }

    /**
     * Hides the icon bar when preview callbacks are unsupported, and does nothing when there is no
     * bar.
     */
    void updateFilterLabel() {
        if (iconBarList == null) {
            return;
        }

        if (!cameraUi.supportsPreviewCallback()) {
            iconBarList.setVisibility(View.GONE);
        } else if (!(currentFilter instanceof LensFilter) && currentFilter != null) {
            String label = currentFilter.getLabel();
            if (label.length() == 2) {
                label = label.substring(0, 1) + " " + label.substring(1, 2);
            }
        }
    }

    /**
     * Reloads the list and selects the old currentFilter first; applyFilter then replaces
     * currentFilter with the lens filter.
     */
    public void resetFilterBar() {
        if (iconBarList != null && iconBarList.getFilterBarList() != null) {
            iconBarList.getFilterBarList()
                    .loadFilters(FilterManager.updatePreferFilters(), true);
            iconBarList.getFilterBarList()
                    .selectFilter(currentFilter, false);
            applyFilter(FilterManager.lensFilter);
        }
    }

    public BaseFilterDes getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Sets currentFilter even when there is no camera controller yet. Without the original-camera
     * flag, the filter goes to the face listener if there is one. With the flag, the lens filter
     * turns original preview on, and any other filter turns it off; only if that first
     * setOriginalPreview(false) returns false is it called a second time and the filter handed to
     * the face listener.
     */
    public void applyFilter(BaseFilterDes des) {
        currentFilter = des;
        if (cameraUi.cameraController != null) {

            if (!PhoneProperty.instance()
                    .isUseOriginalCamera()) {

                if (cameraUi.cameraController.faceListener != null) {
                    cameraUi.cameraController.faceListener.applyFilter(cameraUi.controlBar.getCurrentFilter());
                }
            } else {
                if (currentFilter instanceof LensFilter) {
                    cameraUi.cameraController.setOriginalPreview(true);
                } else {
                    boolean res = cameraUi.cameraController.setOriginalPreview(false);
                    if (!res) {
                        res = cameraUi.cameraController.setOriginalPreview(false);
                        if (cameraUi.cameraController.faceListener != null) {
                            cameraUi.cameraController.faceListener.applyFilter(cameraUi.controlBar.getCurrentFilter());
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the bar on first request when preview callbacks are supported, and returns null
     * otherwise.
     */
    public IconBarListView getIconBarList() {
        if (iconBarList == null) {
            if (cameraUi.supportsPreviewCallback()) {
                initFilterBar(false);
            }
        }
        return iconBarList;
    }

    public View getBottomBarContainer() {
        return bottomBarContainer;
    }

    public void showUserTipsIfNeeded() {
        if (CameraTipsManager.getInstance()
                .tryShowTouchPictureTip()) {
            UserTipsImageView.createLongTouchTips(cameraActivity.getRootView());
        }
    }

    public View getFilterBarView() {
        return filterBarView;
    }

    /**
     * Unlike hidePopups, this only restores the saved preview rotation for the current camera and
     * hides the panel; the bars, the mode and the shutter are left as they are. cameraController
     * must exist while the panel is visible.
     */
    public void hidePreviewDirection() {
        if (previewDirectionView != null) {
            if (previewDirectionView.getVisibility() == View.VISIBLE) {
                int camera = cameraUi.cameraController.getCameraId();
                if (camera == CameraHolder.getInstance()
                        .getFrontCameraId()) {
                    cameraUi.cameraController.setDisplayOrientation((Integer) PhotoSettings.getInstance()
                            .getSetting(PhotoSettings.frontPreviewRotationKey));
                } else {
                    cameraUi.cameraController.setDisplayOrientation((Integer) PhotoSettings.getInstance()
                            .getSetting(PhotoSettings.backPreviewRotationKey));
                }
                previewDirectionView.setVisibility(View.GONE);
            }
        }
    }

    public void hideDelayViews() {
        if (delayIcon != null) {
            delayIcon.setVisibility(View.GONE);
        }
        if (delayText != null) {
            delayText.setVisibility(View.GONE);
        }
    }

    /**
     * Only ever turns the delay icon on; this method never turns it off, even when the setting is
     * off.
     */
    public void refreshDelay() {
        if (cameraUi.delayAllowed) {
            if ((Boolean) PhotoSettings.getInstance()
                    .getSetting(PhotoSettings.delayTakePictureKey)) {
                setDelayEnabled(true);
            }
        }
    }

    /**
     * Inflating the text stub also inflates the icon stub, which must still be present at that
     * point. Once inflated, both stubs are gone from the view tree, so later calls skip inflation
     * and only look the views up again.
     */
    private void initDelayViews() {
        if (delayIcon == null || delayText == null) {
            ViewStub delayStub = (ViewStub) cameraActivity.findViewById(R.id.camera_delay_text_viewstub);
            if (delayStub != null) {
                delayStub.inflate();
                delayStub = (ViewStub) cameraActivity.findViewById(R.id.camera_delay_viewstub);
                delayStub.inflate();
            }
            delayIcon = (ImageView) cameraActivity.findViewById(R.id.camera_delay);
            delayText = (TextView) cameraActivity.findViewById(R.id.camera_delay_text);
        }
    }

    /**
     * Enabling builds the views and shows the icon for the stored delay, 0 by default, with the
     * text hidden. Disabling needs the views already built, because it uses them without a null
     * check.
     */
    public void setDelayEnabled(boolean enabled) {
        if (enabled) {
            initDelayViews();
            int delay = FilterRecordPrefs.getInstance()
                    .getInt("delay", 0);

            updateDelayIcon(delay);
            delayIcon.setVisibility(View.VISIBLE);
            delayText.setVisibility(View.GONE);

            delayIcon.setOnClickListener(new ShowPanelClickListener(this));

        } else {
            delayIcon.setVisibility(View.GONE);
            delayText.setVisibility(View.GONE);
            delayIcon.setOnClickListener(null);
        }
    }

    /**
     * Steps the stored delay from 0 to 3 to 5 to 10 and back to 0; any other stored value is kept.
     * Example: 5 becomes 10, the ten icon shows and the text reads 10 followed by the seconds
     * string. Any pending hide is removed before a new one is posted 1500 ms later, so each tap
     * restarts the wait.
     */
    final void cycleDelay() {
        int delay = FilterRecordPrefs.getInstance()
                .getInt("delay", 0);
        if (delay == 0) {
            delay = 3;
        } else if (delay == 3) {
            delay = 5;
        } else if (delay == 5) {
            delay = 10;
        } else if (delay == 10) {
            delay = 0;
        }

        updateDelayIcon(delay);

        FilterRecordPrefs.getInstance()
                .putInt("delay", delay);
        FilterRecordPrefs.getInstance()
                .save();

        mHandler.removeMessages(HIDE_PANEL);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_PANEL), 1500);
    }

    /**
     * Values other than 3, 5 and 10 get the zero icon, but the text still shows the number; only 0
     * shows the off string. Requires the delay views from initDelayViews.
     */
    private void updateDelayIcon(int delay) {
        int iconId = R.drawable.camera_delay_zero_normal;

        switch (delay) {
            case 3:
                iconId = R.drawable.camera_delay_three_normal;
                break;

            case 5:
                iconId = R.drawable.camera_delay_five_normal;
                break;

            case 10:
                iconId = R.drawable.camera_delay_ten_normal;
                break;
        }

        delayIcon.setImageResource(iconId);
        delayText.setText(
                delay == 0 ? cameraActivity.getString(R.string.camera_delay_off) : String.valueOf(delay)
                        + cameraActivity.getString(R.string.camera_delay_second));
    }

    /**
     * The group bar toggles in both cases, and when the icon bar is open it is first hidden with
     * hide(true, true). Returns early when no icon bar can be built.
     */
    public void onFilterBarToggle() {
        if (getIconBarList() == null) {
            return;
        }
        if (getIconBarList().isExpanded()) {
            iconBarList.hide(true, true);

            getGroupBarList().toggle(false);
        } else {
            getGroupBarList().toggle(false);
        }
    }

    /**
     * getIconBarList may build the icon bar as a side effect; the group bar is hidden only when an
     * icon bar exists.
     */
    public void hideGroupBar() {
        if (getIconBarList() == null) {
            return;
        }
        getGroupBarList().hide(false);
    }

    private void initGroupBar(ViewGroup container) {
        LayoutInflater inflater = this.cameraActivity.getLayoutInflater();
        inflater.inflate(R.layout.groupbar_listview, container);
        groupBarList = (GroupBarListView) container.findViewById(R.id.group_bar);
        groupBarList.setBarController(this);
        groupBarList.setActivity(cameraActivity);
    }

    /**
     * Built once, on first request, into filtergroup_bar_container, which is cleared first;
     * initGroupBar connects the group bar back to this object.
     */
    public GroupBarListView getGroupBarList() {
        if (groupBarList == null) {
            ViewGroup container = (ViewGroup) cameraActivity.findViewById(R.id.filtergroup_bar_container);
            container.removeAllViews();
            initGroupBar(container);
        }
        return groupBarList;
    }

    @Override
    public void onVisibilityChanged(final boolean show, final boolean selected, final boolean mustUpdate) {
        // Marks the group button selected or not, then adjusts the icon bar to match.
        int currGroup = FilterPrefs.getDefaultGroupId(cameraActivity);
        cameraActivity.getFilterGroupLayout()
                .setSelected(selected);
        // Showing the group bar with nothing selected while the default group is 0 resets and
        // hides the icon bar.
        if (show && !selected && currGroup == 0 && iconBarList != null) {
            iconBarList.reset();
            iconBarList.setVisibility(View.GONE);
        } else {
            // Otherwise, when hiding, the bar's visibility follows selected. Then group 0 hides
            // the bar, selected collapses it, and mustUpdate shows and expands it. Example: show
            // false, selected false, mustUpdate true and group 2 leave the bar visible and
            // expanded. The group check and the steps after it use iconBarList without a null
            // check, so the bar must already exist.
            if (!show && iconBarList != null) {
                if (selected) {
                    iconBarList.setVisibility(View.GONE);
                } else {
                    iconBarList.setVisibility(View.VISIBLE);
                }
            }
            if (currGroup == 0) {
                iconBarList.setVisibility(View.GONE);
            } else if (selected) {
                iconBarList.hide(true, true);
            } else if (mustUpdate) {
                iconBarList.setVisibility(View.VISIBLE);
                iconBarList.expand();
            }
        }
    }

    /**
     * Applies the group-0 hiding again and brings back the delay icon if the delay setting is on.
     */
    public void onResume() {
        if (FilterPrefs.getDefaultGroupId(cameraActivity) == 0 && iconBarList != null) {
            iconBarList.setVisibility(View.GONE);
        }
        refreshDelay();
    }

    /**
     * The container is cleared even when preview callbacks are unsupported; in that case nothing
     * is inflated and iconBarList keeps its previous value.
     */
    private void initFilterBar(boolean setAdapter) {
        ViewGroup container = (ViewGroup) cameraActivity.findViewById(R.id.filter_bar_container);
        container.removeAllViews();
        if (cameraUi.supportsPreviewCallback()) {
            LayoutInflater inflater = this.cameraActivity.getLayoutInflater();
            inflater.inflate(R.layout.iconbar_listview, container);
            iconBarList = (IconBarListView) container.findViewById(R.id.filter_bar);
            ImageView filterLayout = (ImageView) container.findViewById(R.id.filter_icon_arrow);
            if (FilterPrefs.getDefaultGroupId(cameraActivity) == 0) {
                iconBarList.setVisibility(View.GONE);
            }

            // This object receives the bar's visibility changes, and a click on the arrow icon
            // opens or closes the bar.
            iconBarList.setListener(this);

            filterLayout.setOnClickListener(new FilterBarToggleListener(this));
        }
        updateFilterLabel();
        // recover the flag
        FilterManager.mFilterAdded = false;
    }

    /**
     * Uses the field iconBarList, which must exist. If the bar has no filter list yet, noInit
     * stays set and the next bindFilterBar tries again.
     */
    private void initFilterListOnce() {
        if (noInit) {
            FilterBarListView filterBarList = iconBarList.getFilterBarList();
            if (filterBarList != null) {
                noInit = false;
                filterBarList.loadFilters(FilterManager.updatePreferFilters(), true);
                filterBarList.selectFilter(currentFilter, false);
            }
        }
    }

    @Override
    public void updateFilterBar(boolean show, final boolean selected, final boolean dirty) {
        if (selected && dirty) {
            getGroupBarList().toggle(false);
        }
    }

    @Override
    public void bindFilterBar(FilterBarListView iconBarList) {
        iconBarList.setListener(new FilterSelectCallback(this));
        iconBarList.setActivity(cameraActivity);
        initFilterListOnce();
    }

    public void initDirectionViews() {
        // Inflates the direction stub at most once and caches the panel container and the adjust
        // view; this runs again only while either of them is still null.
        if (previewDirectionView == null || directAdjustView == null) {
            ViewStub previewDirectionViewStub = (ViewStub) cameraActivity.findViewById(R.id.direction_viewstub);
            if (previewDirectionViewStub != null) {
                previewDirectionViewStub.inflate();
            }

            previewDirectionView = (LinearLayout) cameraActivity.getRootView()
                    .findViewById(R.id.preview_direction);
            directAdjustView = cameraActivity.findViewById(R.id.photo_direct_adjust);
        }
    }

    /**
     * Disables the capture controls.
     */
    void disableControls() {
        // Each control is null-checked, so absent views are skipped; enableControls turns the same
        // set back on.
        if (cameraActivity.getShutterButton() != null)
            cameraActivity.getShutterButton()
                    .setEnabled(false);
        if (cameraActivity.getFlashModeView() != null)
            cameraActivity.getFlashModeView()
                    .setEnabled(false);
        if (this.delayIcon != null)
            this.delayIcon.setEnabled(false);
        if (cameraActivity.getSwitchCameraButton() != null)
            cameraActivity.getSwitchCameraButton()
                    .setEnabled(false);
        if (cameraActivity.getReviewThumbnail() != null)
            cameraActivity.getReviewThumbnail()
                    .setEnabled(false);
        if (cameraActivity.getPatternSwitchButton() != null)
            cameraActivity.getPatternSwitchButton()
                    .setEnabled(false);
        if (cameraActivity.getFilterBarContainer() != null)
            cameraActivity.getFilterBarContainer()
                    .setEnabled(false);
        if (cameraActivity.getFilterGroupLayout() != null)
            cameraActivity.getFilterGroupLayout()
                    .setEnabled(false);
        if (this.iconBarList != null) {
            iconBarList.setEnabled(false);
        }
    }

    /**
     * this method can enable controls after disableControls()
     */
    void enableControls() {
        if (cameraActivity.getShutterButton() != null)
            cameraActivity.getShutterButton()
                    .setEnabled(true);
        if (cameraActivity.getFlashModeView() != null)
            cameraActivity.getFlashModeView()
                    .setEnabled(true);
        if (this.delayIcon != null)
            this.delayIcon.setEnabled(true);
        if (cameraActivity.getSwitchCameraButton() != null)
            cameraActivity.getSwitchCameraButton()
                    .setEnabled(true);
        if (cameraActivity.getReviewThumbnail() != null)
            cameraActivity.getReviewThumbnail()
                    .setEnabled(true);
        if (cameraActivity.getPatternSwitchButton() != null)
            cameraActivity.getPatternSwitchButton()
                    .setEnabled(true);
        if (cameraActivity.getFilterBarContainer() != null)
            cameraActivity.getFilterBarContainer()
                    .setEnabled(true);
        if (cameraActivity.getFilterGroupLayout() != null)
            cameraActivity.getFilterGroupLayout()
                    .setEnabled(true);
        if (this.iconBarList != null) {
            iconBarList.setEnabled(true);
        }
    }

    void reportCapture(String action, final int camera, final int orientation) {
        // Camera code is R for the back camera and F for any other; orientation is P for 0 or 180
        // degrees and L for anything else; exposure comes from the settings with 0 as default.
        // Example: the front camera at 90 degrees gives F and L.
        String cameraPosition = "R";
        if (camera != CameraInfo.CAMERA_FACING_BACK) {
            cameraPosition = "F";
        }

        String orientationType = "P";
        if (orientation != 0 && orientation != 180) {
            orientationType = "L";
        }

        String exposure = cameraUi.getSettingsStore()
                .getString("pref_camera_exposure_key", "0");

        // When adaptive is on, the event carries the current filter's tag and is skipped when
        // there is no filter, and the close-front-filter step runs unless the tag is 0001.
        // Otherwise the fixed tag 0000 is reported and the step runs whenever the flag is set.
        if (PhoneProperty.instance()
                .isAdaptive()) {
            if (currentFilter != null) {
                StatisticsReporter.getInstance()
                        .reportShareEvent(action, cameraPosition, currentFilter.filter_tag, orientationType, exposure);
            }

            if (PhoneProperty.instance()
                    .isCloseFrontFilter() && currentFilter != null && !currentFilter.filter_tag.equals("0001")) {
                closeFrontFilter();

            }

        } else {
            StatisticsReporter.getInstance()
                    .reportShareEvent(action, cameraPosition, "0000", orientationType, exposure);
            if (PhoneProperty.instance()
                    .isCloseFrontFilter()) {
                closeFrontFilter();
            }
        }
    }

    /**
     * With a current filter, stores false under is_close_front_filter, saves the prefs and hides
     * the icon bar through setBarVisibility.
     */
    private void closeFrontFilter() {

        if (currentFilter != null) {
            FilterRecordPrefs.getInstance()
                    .putBoolean("is_close_front_filter", false);
            FilterRecordPrefs.getInstance()
                    .save();
            if (iconBarList != null) {
                iconBarList.setBarVisibility(View.GONE);
            }
        }

    }

    /** The filter group button shows on the bar. */
    public void showFilterGroup() {
        cameraActivity.getFilterGroupLayout().setVisibility(View.VISIBLE);
    }

    public void hideFilterGroup() {
        cameraActivity.getFilterGroupLayout().setVisibility(View.GONE);
    }

    /** The bar along the bottom that holds the shutter and the mode controls. */
    public View getControlBar() {
        return cameraActivity.getBottomBar();
    }
}
