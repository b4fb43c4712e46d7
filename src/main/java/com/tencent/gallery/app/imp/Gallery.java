package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.ui.GLRootView;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.qqcamera.R;
import com.tencent.support.widget.TencentActionBar;
import com.tencent.report.DailyReportTask;

/**
 * The gallery's activity. It owns the GL root the pages draw on and the page stack, and opens
 * the album set at ROOT_PATH. Started by the camera (launch mode extra, or "file": its last
 * shot), as a picker (GET_CONTENT / PICK, "get-content", "bucketId", "filter_type") or from the
 * launcher shortcut.
 */
public class Gallery extends Activity {
    public static final String EXTRA_LAUNCH_MODE = "launch_mode";
    public static final String MODE_PICK = "pick";
    public static final String MODE_RETURN = "return";
    public static final String EXTRA_SOURCE = "source";
    public static final String KEY_SOURCE = EXTRA_SOURCE;
    public static final String SOURCE_CAMERA = "camera";
    public static final String SOURCE_GALLERY = "gallery";
    public static final String PATH_EXTRA = "media-path";
    /** The albums of photos and videos; a picker of images opens those of photos ("/local/image"). */
    public static final String ROOT_PATH = "/local/all";
    public static final String PATH_VALUE = ROOT_PATH;

    public static final int FILTER_ALL = 0;
    public static final int FILTER_IMAGE = 1;
    public static final int FILTER_PHOTO = FILTER_IMAGE;
    public static final int FILTER_VIDEO = 2;
    /** Folder types for the scanner: 1 images, 2 videos, 3 both. */
    private static final int TYPE_MASK_ALL = 3;

    public static int sFilterType = FILTER_ALL;
    public static int sMediaFilter = FILTER_ALL;
    public static int filterType = FILTER_ALL;
    public static int albumTypeMask = TYPE_MASK_ALL;
    public static int scanTypeMask = TYPE_MASK_ALL;

    private static final String PREFS_NAME = "gallery";
    private static final String KEY_TAB = "tab";

    public FilterRecordPrefs prefs;
    public DailyReportTask reportTask;
    GalleryBottomBar bottomBar;
    private GalleryPageState pageState;
    private GLRootView glRoot;
    private Handler reportHandler;
    private StorageReceiver storageReceiver;
    private ExitReceiver exitReceiver;

    /** Remembers the tab (0 my time, 1 tags) the gallery shows; getLaunchMode reads it back. */
    public static void setTab(Context context, int tab) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_TAB, tab).apply();
    }

    public static void setTabIndex(Context context, int tab) {
        setTab(context, tab);
    }

    public static int getLaunchMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(KEY_TAB, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = FilterRecordPrefs.getInstance();
        reportHandler = new DailyReportHandler(this);
        glRoot = new GLRootView(this);
        glRoot.setId(R.id.gallery_root);
        // The note that an encrypt ended is inflated over the pages when one first ends.
        FrameLayout content = new FrameLayout(this);
        content.addView(glRoot);
        ViewStub encryptToast = new ViewStub(this, R.layout.gallery_encrypt_toast);
        encryptToast.setId(R.id.encrypt_toast_viewstub);
        content.addView(encryptToast);
        // The pages' top and foot action bars, which ActionBarController finds by id.
        TencentActionBar topBar = new TencentActionBar(this, null);
        topBar.setId(R.id.mytopbar);
        content.addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        TencentActionBar footBar = new TencentActionBar(this, null);
        footBar.setId(R.id.myfootbar);
        content.addView(footBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        getLayoutInflater().inflate(R.layout.gallery_multiphotopage_select, content, true);
        setContentView(content);
        ActionBarController.recreate(this);
        pageState = new GalleryPageState(this, glRoot);
        bottomBar = new GalleryBottomBar(this);
        new Thread(new StartupTask(this)).start();

        storageReceiver = new StorageReceiver(this);
        IntentFilter mounted = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mounted.addDataScheme("file");
        registerReceiver(storageReceiver, mounted);
        exitReceiver = new ExitReceiver(this);
        IntentFilter ejected = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
        ejected.addDataScheme("file");
        registerReceiver(exitReceiver, ejected);

        Bundle data = startData(getIntent());
        Object bucketId = data.get("bucketId");
        String shot = data.getString("file");
        if (shot != null) {
            // The camera's review: the shot's folder opens on the shot.
            data.putString(PATH_EXTRA, "/local/all/" + BucketConfig.bucketKey(new java.io.File(shot).getParent()));
            android.database.Cursor row = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {"_id"}, "_data=?", new String[] {shot}, null);
            if (row != null && row.moveToFirst()) {
                data.putString(PhotoPage.KEY_MEDIA_ITEM_PATH, "/local/image/item/" + row.getLong(0));
            }
            if (row != null) row.close();
            pageState.getStateManager().startState(PhotoPage.class, data);
        } else if (bucketId != null) {
            // A picker for one folder opens that album directly.
            data.putString(PATH_EXTRA, (sFilterType == FILTER_IMAGE ? "/local/image/" : "/local/all/") + bucketId);
            pageState.getStateManager().startState(AlbumPage.class, data);
        } else if (data.getBoolean("get-multi-filter", false)) {
            // The settings' folder filter: the scanned folders, to choose those the gallery hides.
            data.putString(PATH_EXTRA, "/scan");
            pageState.getStateManager().startState(SelectModeAlbumPage.class, data);
        } else {
            pageState.getStateManager().startState(AlbumSetPage.class, data);
        }
    }

    /** The first page's data: the media path, who started the gallery and the picker extras. */
    private static Bundle startData(Intent intent) {
        Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String action = intent.getAction();
        boolean pick = Intent.ACTION_GET_CONTENT.equalsIgnoreCase(action)
                || Intent.ACTION_PICK.equalsIgnoreCase(action);
        // A multi-pick ("get-multi-content") is not a pick of one item: its pages select.
        if (pick) data.putBoolean("get-content", !data.getBoolean("get-multi-content", false));
        boolean imagesOnly = data.getBoolean("filter_type", false)
                || (pick && intent.getType() != null && intent.getType().startsWith("image/"));
        sFilterType = imagesOnly ? FILTER_IMAGE : FILTER_ALL;
        sMediaFilter = sFilterType;
        filterType = sFilterType;
        albumTypeMask = imagesOnly ? 1 : TYPE_MASK_ALL;
        if (MODE_PICK.equalsIgnoreCase(intent.getStringExtra(EXTRA_LAUNCH_MODE))) {
            data.putString(KEY_SOURCE, SOURCE_CAMERA);
        }
        if (data.getString(PATH_EXTRA) == null) data.putString(PATH_EXTRA, imagesOnly ? "/local/image" : ROOT_PATH);
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startData(getIntent()); // the filter statics: another instance (a picker) may have set its own
        pageState.getStateManager().resume();
        reportHandler.post(new DailyReportCheck(this));
    }

    @Override
    protected void onPause() {
        pageState.getStateManager().pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        pageState.getStateManager().onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        pageState.getStateManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /** Starts the daily report; DailyReportHandler records the time when it is sent. */
    void onNewDay() {
        if (reportTask == null) {
            reportTask = new DailyReportTask(getApplicationContext(), reportHandler);
            reportTask.startReport();
        }
    }

    /** Storage came back: the buckets are worked out again and the pages reload. */
    void refreshStorage() {
        BucketConfig.refresh();
        pageState.getStateManager().pause();
        pageState.getStateManager().resume();
    }

    /** Closes the pages and stops listening; called before the gallery goes away. */
    void releaseResources() {
        if (storageReceiver != null) {
            unregisterReceiver(storageReceiver);
            unregisterReceiver(exitReceiver);
            storageReceiver = null;
            pageState.getStateManager().destroy();
        }
    }
}
