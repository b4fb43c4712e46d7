package com.tencent.gallery.app.imp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import com.tencent.camera.gallery3d.ui.DetailsPanel;
import com.tencent.gallery.app.BasePage;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.app.ModeListener;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.GLView;
import com.tencent.gallery.ui.timeline.SharePanel;
import com.tencent.PhotoEditor.face.FaceBeautyActiviy;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * One photo of a set, full screen, with the toolbar of its actions (share, puzzle, edit, delete,
 * favourite, encrypt, set as). The page data names the item ("media-item-path") in the set
 * ("media-path"); the pager view moves through the set and its helpers run through mHandler.
 */
public class PhotoPage extends BasePage {
    public static final String KEY_MEDIA_ITEM_PATH = "media-item-path";
    private static final String WATERMARK_ACTION = "com.tencent.camera.action.WATERMARK";
    /** Items whose save is still running: the page waits for them before leaving. */
    private static final HashSet<MediaItem> sPending = new HashSet<MediaItem>();

    public static Handler mHandler;

    GalleryPageState pageHost;
    PhotoDataModel mediaSet;
    PhotoDataModel dataSet;
    PhotoDataModel model;
    PhotoDataModel itemSet;
    PhotoPagerView photoView;
    PhotoPagerView contentView;
    PhotoPagerView pager;
    ModeListener modeListener;
    GLView bottomPanel;
    ActionBarController topBar;
    PhotoOverlay overlay;
    MediaActionExecutor loader;
    MediaActionExecutor actionHandler;
    MediaActionExecutor actionMode;
    final ArrayList<Path2> selection = new ArrayList<Path2>();
    MediaItem currentItem;
    String basePath;
    Path2 puzzleSource;
    int position;
    int mode;

    View rootView;
    View toolbarView;
    View hintView;
    View popupView;
    View bottomBar;
    View topBarView;
    View bottomBarView;
    View beautyButton;
    View encryptToastView;
    android.widget.TextView titleView;
    SharePanel sharePopup;
    View sharePanelView;
    PuzzlePopup puzzlePopup;
    DetailsPanel detailsPanel;
    Dialog dialog;
    Dialog downloadDialog;
    ProgressDialog progressDialog;
    Vibrator vibrator;
    IWXAPI wxApi;

    Animation hintEnter;
    Animation hintExit;
    Animation popupEnter;
    Animation popupExit;
    Animation popupEnterAnim;
    Animation popupExitAnim;

    View.OnClickListener actionClickListener;
    Runnable puzzleLaunchRunnable;
    Runnable encryptTask;
    Runnable encryptPollTask;
    Runnable encryptStartTask;
    Object encryptRequest;
    EncryptProgressListener encryptProgressListener;
    PageChangeListener deleteListener;
    Object pendingRemoval;

    boolean active;
    boolean autoPlay;
    boolean modeEnabled;
    boolean modeChanging;
    boolean hintPending;
    boolean pendingSelect;
    boolean skipFirstItem;
    boolean shareEnabled = true;
    boolean mytimeAvailable;
    boolean multiSelectActive;
    boolean firstLayout = true;
    boolean hasBottomPanel;
    boolean editorLaunched;
    boolean puzzleSetAs;
    boolean isBeautyEnabled;
    boolean isDeleteRequested;
    boolean needsRefresh;
    boolean toastScheduled;
    boolean refreshScheduled;
    long suppressUntil;
    long toastDeadline;
    long refreshDeadline;
    int pollCount;
    Bundle dataBundle;

    @Override
    public void onCreate(Bundle data, Bundle restoreState) {
        pageHost = host;
        dataBundle = data;
        mHandler = new PageMessageHandler(this, host);
        basePath = data.getString(Gallery.PATH_EXTRA);
        mediaSet = new PhotoDataModel(host.getDataManager().getMediaSet(basePath));
        String itemPath = data.getString(KEY_MEDIA_ITEM_PATH);
        if (itemPath != null) mediaSet.setFocus(Path2.fromString(itemPath));
        // AppQueueNode.buildMediaPath makes an item's path from an item path of the set's source.
        if (itemPath != null) basePath = itemPath;
        dataSet = model = itemSet = mediaSet;
        modeListener = new ModeChangeListener(this);
        photoView = contentView = pager = new PhotoPagerView(this);
        PageLayout root = new PageLayout(this);
        root.addComponent(contentView);
        topBar = ActionBarController.getInstance(host.activity);
        overlay = new PhotoOverlay(topBar);
        loader = actionHandler = actionMode = new MediaActionExecutor(host, selection) {
            @Override
            protected void onActionDone() {
                mHandler.sendEmptyMessage(19);
            }
        };
        actionClickListener = new ToolbarClickListener(this);
        puzzleLaunchRunnable = new PuzzleLaunchRunnable(this);
        encryptTask = new EncryptTask(this);
        encryptPollTask = new EncryptPollTask(this);
        encryptStartTask = encryptTask;
        vibrator = (Vibrator) host.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        wxApi = WXAPIFactory.createWXAPI(host.getAppContext(), "YOUR_WX_APP_ID", false);
        ViewGroup content = (ViewGroup) host.findViewById(R.id.gallery_root).getParent();
        rootView = bottomBar = bottomBarView = LayoutInflater.from(host.activity)
                .inflate(R.layout.gallery_photopage_bar, content, false);
        content.addView(bottomBar);
        ViewGroup buttons = (ViewGroup) bottomBar;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).setOnClickListener(actionClickListener);
        }
        mHandler.post(new HideBeautyButtonTask(this));
        puzzlePopup = new PuzzlePopup(content, new PuzzleMenuListener(this));
        LayoutInflater.from(host.activity).inflate(R.layout.gallery_share_panel, content, true);
        sharePanelView = content.findViewById(R.id.share_popupview);
        sharePopup = new SharePanel(host.activity, new ShareActionListener(this));
        LayoutInflater.from(host.activity).inflate(R.layout.photopage_popup, content, true);
        toolbarView = popupView = content.findViewById(R.id.photopage_detail_popup);
        popupView.setVisibility(View.GONE);
        toolbarView.findViewById(R.id.photo_setas).setOnClickListener(actionClickListener);
        toolbarView.findViewById(R.id.photo_encrypt).setOnClickListener(actionClickListener);
        toolbarView.findViewById(R.id.photopage_favorite_btn).setOnClickListener(actionClickListener);
        toolbarView.findViewById(R.id.photopage_favorite_btn2).setOnClickListener(actionClickListener);
        View photo = host.findViewById(R.id.gallery_root);
        photo.setOnClickListener(new PageClickListener(this));
        PhotoPressListener press = new PhotoPressListener(this);
        photo.setOnTouchListener(press);
        photo.setOnLongClickListener(press);
        mHandler.post(new LoadAnimationsTask(this));
        setContentPane(root);
    }

    @Override
    protected void onResume() {
        active = true;
        setupActionBar();
        mediaSet.reload();
        MediaItem item = mediaSet.getItem(0);
        if (item != null) showItem(item);
    }

    @Override
    protected void onPause() {
        active = false;
        dismissPopups();
        cancelPendingActions();
    }

    @Override
    protected void onDestroy() {
        loader.release();
        dismissProgress();
        ViewGroup content = (ViewGroup) host.findViewById(R.id.gallery_root).getParent();
        content.removeView(bottomBar);
        content.removeView(popupView);
        content.removeView(puzzlePopup.view);
        content.removeView(sharePanelView);
        topBar.clear();
        View photo = host.findViewById(R.id.gallery_root);
        photo.setOnClickListener(null);
        photo.setOnTouchListener(null);
        photo.setOnLongClickListener(null);
    }

    /** Makes item the one shown; the page's title and the shared selection follow it. */
    void showItem(MediaItem item) {
        if (item == null || item == currentItem) return;
        currentItem = item;
        mediaSet.setFocus(item.getPath());
        position = mediaSet.getCurrentIndex();
        onItemChanged(item);
        contentView.invalidate();
    }

    protected void onItemChanged(MediaItem item) {
        updateTitle();
        // Face beauty takes photos: its button shows for them and hides for a video.
        isBeautyEnabled = item.getMediaType() == MediaItem2.MEDIA_TYPE_IMAGE;
        mHandler.post(isBeautyEnabled ? new ShowBeautyButtonTask(this) : new HideBeautyButtonTask(this));
    }

    protected void updateTitle() {
        if (titleView != null && currentItem != null) titleView.setText(currentItem.getName());
    }

    protected boolean isActionBarEnabled() {
        return !overlay.isFullscreen();
    }

    protected void setupActionBar() {
        int visibility = isActionBarEnabled() ? View.VISIBLE : View.INVISIBLE;
        // The top bar, as the multi-pick page's: Back, and the name of the picture shown as title.
        topBarView = topBar.setTopBarLayout(R.layout.gallery_multiphotopage_topbar);
        titleView = (android.widget.TextView) topBarView.findViewById(R.id.photopage_title);
        topBarView.findViewById(R.id.gallery_back_left).setOnClickListener(new BackClickListener(this));
        topBarView.findViewById(R.id.gallery_back_right).setVisibility(View.GONE);
        updateTitle();
        topBar.applyTopBarVisibility(visibility, false);
        bottomBar.setVisibility(visibility);
    }

    void dismissPopups() {
        if (sharePopup != null && sharePopup.isVisible()) sharePopup.hide();
        if (puzzlePopup != null && puzzlePopup.isVisible()) puzzlePopup.hide();
        clearDetailState();
        if (detailsPanel != null) detailsPanel.hide();
    }

    /** The details of the item shown (title, date, size, path, EXIF), from its media item. */
    void showDetails() {
        if (detailsPanel == null) detailsPanel = new DetailsPanel(host, null, new PageProvider(this));
        detailsPanel.setIndex(mediaSet.getCurrentIndex());
        detailsPanel.show();
    }

    void clearDetailState() {
        if (popupView != null) popupView.setVisibility(View.GONE);
    }

    /** Drops the transitions and the overlay changes that are still queued. */
    void cancelPendingActions() {
        mHandler.removeMessages(12);
        mHandler.removeMessages(13);
        mHandler.removeMessages(14);
        mHandler.removeMessages(17);
        toastScheduled = false;
        refreshScheduled = false;
    }

    void showToolbar() {
        showOverlay();
        if (toolbarView != null) toolbarView.setVisibility(View.VISIBLE);
    }

    void hideOverlay() {
        overlay.setFullscreen(true);
        setupActionBar();
    }

    void showOverlay() {
        overlay.setFullscreen(false);
        setupActionBar();
    }

    void refreshOverlay() {
        setupActionBar();
        refreshUi();
    }

    void refreshUi() {
        position = mediaSet.getCurrentIndex();
        updateTitle();
        contentView.invalidate();
    }

    /** The page stops moving on its own, e.g. before the editor opens. */
    void pauseViewing() {
        autoPlay = false;
        photoView.setLocked(true);
    }

    /** The media changed: the items are read again and the page shows what is now in focus. */
    void onObserverReady() {
        mediaSet.reload();
        modeListener.onContentChanged(true);
        refreshUi();
    }

    void setDisplaySelected(boolean selected) {
        if (rootView != null) rootView.findViewById(R.id.photopage_edit_btn).setEnabled(selected);
    }

    /** A tap on a video plays it; on a photo it shows or hides the bars. */
    void onPageClick() {
        if (currentItem != null && currentItem.getMediaType() == MediaItem2.MEDIA_TYPE_VIDEO) {
            host.activity.startActivity(new Intent(host.activity, MovieActivity.class)
                    .setData(currentItem.getContentUri()));
        } else if (overlay.isFullscreen()) showOverlay();
        else hideOverlay();
    }

    /** Back first hides the held finger's actions, then closes the page. */
    @Override
    public void onBackPressed() {
        new PopupHideRunnable(this).run();
    }

    void onCloseAction() {
        onBackPressed();
    }

    /** Back to whoever opened the page (the camera): the gallery closes. */
    void goBack() {
        host.activity.finish();
    }

    void finishPage() {
        host.getStateManager().finishPage(this);
    }

    void returnToGallery() {
        finishPage();
    }

    void loadAnimationsDone() {
        hintPending = true;
    }

    void resetPuzzleState() {
        puzzleSetAs = false;
        if (puzzlePopup != null && puzzlePopup.isVisible()) puzzlePopup.hide();
    }

    /** Opens the puzzle with the file at filePath; puzzleSetAs picks the puzzle type. */
    void startPuzzle(Context context, String filePath) {
        puzzleSource = currentItem.getPath();
        if (puzzlePopup != null) puzzlePopup.show();
    }

    void promptInstall() {
        mHandler.sendEmptyMessage(24);
    }

    /** Face beauty on the photo shown, as the tools hub's picker hands it a picture ("URI"). */
    void openBeauty() {
        if (currentItem == null) return;
        host.activity.startActivity(new Intent(host.activity, FaceBeautyActiviy.class)
                .putExtra("URI", currentItem.getContentUri()));
    }

    void refreshBeauty() {
        if (beautyButton != null) beautyButton.setVisibility(isBeautyEnabled ? View.VISIBLE : View.GONE);
    }

    void showMessage(int resId) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(host.activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(host.activity.getString(resId));
        progressDialog.show();
    }

    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /** The file to share for path: the item's own file when it is there, else null. */
    String prepareSharePath(String path) {
        return path != null && new File(path).isFile() ? path : null;
    }

    /** A thumbnail of the file at path, at most 150 pixels a side, for a share message. */
    Bitmap decodeShareBitmap(String path) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 150);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    String createTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** 0 when the external storage can take a new picture, else the message's string id. */
    static int checkStorage(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, R.string.no_storage, Toast.LENGTH_SHORT).show();
            return R.string.no_storage;
        }
        return 0;
    }

    /** Opens the camera's watermark screen on the picture at filePath. */
    static void launchWatermark(String filePath, Context context, int requestCode) {
        Intent intent = new Intent(WATERMARK_ACTION);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
        intent.setPackage(context.getPackageName());
        intent.putExtra("request_code", requestCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.actionbar_storycamera_not_support, Toast.LENGTH_SHORT).show();
        }
    }

    /** A saved item's row changed: the media store and the pages hear of it. */
    static void notifyUriSaved(Uri uri) {
        if (uri != null && mHandler != null) mHandler.sendEmptyMessage(6);
    }

    static void clearPending(MediaItem item) {
        sPending.remove(item);
    }

    /** A press at (x, y) held on the photo opens the details popup there. */
    public void onPointerMove(float x, float y) {
        mHandler.post(new DetailPopupRunnable(this, x, y));
    }

    /** The picture of the item at path, at most the screen's width a side, or null. */
    Bitmap decodeBitmap(Path2 path) {
        MediaItem2 item = host.getDataManager().getMediaObject(path);
        if (item == null || item.getFilePath() == null) return null;
        int size = host.getResources().getDisplayMetrics().widthPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getFilePath(), options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / Math.max(1, size));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(item.getFilePath(), options);
    }
}
