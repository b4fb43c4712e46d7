/*
 * Shows the albums of a media set in a grid with selection mode always on, so the user can pick
 * albums and save them as filtered. onCreate builds the selection manager, grid views and loader.
 * onResume sets the content pane, starts loading and the folder scan, and rebuilds the action bar;
 * onPause pauses these again. A pause-flag bitmask (1 while the loader runs, 2 while the set's own
 * load runs) delays the empty/non-empty decision until both are clear. Selection callbacks funnel
 * into updateSelectionUi, which keeps the title count and the buttons in step.
 */
package com.tencent.gallery.app.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.app.AlbumSetLoader;
import com.tencent.gallery.app.BasePage;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.TransformController;
import com.tencent.gallery.app.TransformListener;
import com.tencent.gallery.data.DataListener;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.ScanManager;
import com.tencent.gallery.cache.SortHost;
import com.tencent.gallery.ui.GLView;
import com.tencent.gallery.ui.SelectionListener;
import com.tencent.gallery.ui.SelectionManager;
import com.tencent.gallery.ui.SlotItem;
import com.tencent.gallery.ui.album.AlbumGridView;
import com.tencent.gallery.ui.album.AlbumSetView;
import com.tencent.gallery.ui.album.FilterPanel;
import com.tencent.gallery.ui.album.TimelineView;
import com.tencent.gallery.util.Task;
import com.tencent.qqcamera.R;

import java.util.Iterator;

public class SelectModeAlbumPage extends BasePage implements DataListener, TransformListener, SelectionListener {

    @Override
    protected int getBackgroundColor() {
        return R.color.albumset_background;
    }

    private final GLView rootView = new PageContentView(this);

    /**
     * Created in onCreate; the action bar and loading callbacks post runnables here.
     */
    Handler mHandler;
    protected SelectionManager selectionManager;
    TransformController loadingHelper;

    AlbumGridView albumListView;
    AlbumSetView albumSetView;
    private TimelineView timelineView;
    AlbumSetConfig layoutConfig;
    ActionBarController actionBar;
    BroadcastReceiver updateReceiver;
    AlbumSetLoader dataLoader;
    MediaSet mediaSet;

    boolean isActive = false;
    TextView titleView;
    TextView rightActionView;
    private Task loadingTask = null;
    /**
     * Offset and scale used by PageContentView.render; written together by setTransform under the
     * render lock.
     */
    float offsetX;
    float offsetY;
    float scale;
    /**
     * Bitmask of reasons to delay the empty check; clearLoadFlag acts only when it reaches 0 while
     * the page is active.
     */
    private int pauseFlags = 0;

    private static final int PAUSE_FLAG_HIDE_ALL = 0x1;
    private static final int PAUSE_FLAG_LOADING_NOW = 0x2;

    /**
     * Set when the set's first mode-0 data change is applied; onResume requests a load only while
     * this is false.
     */
    boolean dataReady = false;
    /**
     * True while the empty view shows; updateSelectionUi then leaves the title unchanged so the
     * manage text stays.
     */
    private boolean showingEmpty = false;

    private boolean emptyVisible = false;

    @Override
    public void setTransform(float oldX, float oldY, float scale) {
        // Locking around the three writes keeps a frame from reading a mix of old and new offsets
        // and scale.
        rootView.lockRendering();
        this.offsetX = oldX;
        this.offsetY = oldY;
        this.scale = scale;
        rootView.unlockRendering();
        rootView.invalidate();
    }

    @Override
    public void onCreate(Bundle data, Bundle restoreState) {
        super.onCreate(data, restoreState);
        // The selection manager and album views must exist before loadMediaSet sets the source and
        // binds slots to them.
        initSelectionViews();

        loadMediaSet(data);

        timelineView = new TimelineView(host, selectionManager);

        Context context = host.getAndroidContext();
        loadingHelper = new TransformController(context, this);
        actionBar = ActionBarController.getInstance(host.activity);
        mHandler = new PageHandler(this, host.getRenderRoot());
        updateReceiver = new BucketUpdateReceiver(this);
    }

    private void initSelectionViews() {
        this.selectionManager = new SelectionManager(host, true);
        this.selectionManager.setSelectionListener(this);

        layoutConfig = AlbumSetConfig.getInstance(host.getAndroidContext());

        // albums
        this.albumListView = new AlbumGridView(host, layoutConfig.layoutSpec, 3);
        // The set view draws the grid's slots and reads the selection from the same manager the
        // page uses.
        this.albumSetView = new AlbumSetView(host, selectionManager, this.albumListView, layoutConfig.labelSpec, layoutConfig.placeholderColor);
        this.albumListView.setRenderer(this.albumSetView);

        albumListView.setListener(new PageCallbackAdapter(this));

        rootView.addComponent(this.albumListView);
    }

    protected void openSubAlbum(int index, SlotItem baseLayer) {
        // Tapping an album toggles its selection instead of opening it; an index with no media set
        // is ignored.
        final MediaSet mediaSet = dataLoader.getMediaSet(index);
        if (null != mediaSet) {
            selectionManager.setAutoLeaveSelectionMode(false);
            selectionManager.toggle(mediaSet.getPath());
            albumListView.invalidate();
        }
    }

    protected void onSelectionModeChanged(boolean selectionMode) {
    }

    protected void onPageChanged(int index) {
    }

    @Override
    public void onBackPressed() {
        // Reports result code 0 with no data before leaving; the slide animations replace the
        // default transition.
        setStateResult(0,null);
        super.onBackPressed();
        host.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void setupActionBar() {

        actionBar = ActionBarController.getInstance(host.activity);
        // The shared action bar is cleared and rebuilt on each resume and each mode change, so
        // titleView and rightActionView are reassigned each time.
        actionBar.clear();
        actionBar.setTopBarColor(R.color.gallery_bar_color);
        actionBar.setBottomBarColor(R.color.gallery_bar_color);
        actionBar.setTopBarVisibility(View.VISIBLE);
        actionBar.setFootBarVisibility(View.INVISIBLE);

        View customNav = actionBar.setTopBarLayout(R.layout.gallery_select_mode_topbar);

        customNav.findViewById(R.id.select_mode_left).setOnClickListener(clickListener);
        ((TextView) customNav.findViewById(R.id.select_mode_left)).setText(R.string.actionbar_back);
        titleView = (TextView) customNav.findViewById(R.id.select_mode_title);
        rightActionView = (TextView) customNav.findViewById(R.id.select_mode_right);
        // The right button stays hidden until updateFilterBar(false) shows it after a non-empty
        // load.
        rightActionView.setVisibility(View.INVISIBLE);
        rightActionView.setOnClickListener(clickListener);

        filterBar = actionBar.setBottomBarLayout(R.layout.gallery_albumsettingpage_filter_footbar);
        // The filter foot bar also stays hidden until a non-empty load shows it.
        filterBar.setVisibility(View.GONE);
        filterButton = filterBar.findViewById(R.id.albumsettingpage_select_filter);
        filterButton.setOnClickListener(clickListener);

    }

    private void loadMediaSet(Bundle data) {
        // The set path comes from the page arguments under media-path; if no set is found,
        // mediaSet stays null and is passed on as is.
        String mediaPath = data.getString("media-path");
        mediaSet = host.getDataManager().getMediaSet(mediaPath);
        if (null != mediaSet && mediaSet instanceof SortHost) {
            // A stored other_sort_type of 1, which is also the default when unset, passes 1 to
            // setPinnedFirst; any other stored value passes 0.
            if (1 == FilterRecordPrefs.getInstance().getInt("other_sort_type", 1)) {
                ((SortHost) mediaSet).setPinnedFirst(1);
            } else {
                ((SortHost) mediaSet).setPinnedFirst(0);
            }
            ((SortHost) mediaSet).setActive(true);
        }
        selectionManager.setSource(mediaSet);

        dataLoader = new AlbumSetLoader(host, mediaSet, 128);
        dataLoader.setLoadingListener(new LoadingListener(this));

        this.albumSetView.bindSlots(dataLoader);

        // The page always works in selection mode and enters it here if the manager is not already
        // in it.
        if (!selectionManager.inSelectionMode()) {
            selectionManager.enterSelectionMode();
        }
    }

    final void updateSelectionUi() {
        String selectIdStr = "";
        Iterator iterator = selectionManager.getSelectedPaths(false).iterator();
        while (iterator.hasNext())
            selectIdStr += ((Path2) iterator.next()).toString();

        int selectedCount = selectionManager.getSelectedTotal();
        // The button reads deselect-all only when every item is selected (e.g. 4 of 4). 0 of 0
        // stays select-all.
        if (selectedCount > 0 && selectedCount == mediaSet.getCount()) {
            rightActionView.setText(R.string.actionbar_deselect_all);
        } else {
            rightActionView.setText(R.string.actionbar_select_all);
        }

        if (mediaSet.getCount() > 0) {
            rightActionView.setEnabled(true);
        } else {
            rightActionView.setEnabled(false);
        }

        if (titleView != null) {
            if (selectedCount > 0)
                filterButton.setEnabled(true);
            else
                filterButton.setEnabled(false);
            // While the empty view shows, the title keeps the manage text set by updateFilterBar.
            if (!showingEmpty) {
                titleView.setText(host.getResources().getString(R.string.has_selected_pic_num) + selectedCount
                        + host.getResources().getString(R.string.pic_measure_unit));
            }
        }
        albumListView.invalidate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    final void clearLoadFlag(int flag) {
        // Clears one reason. For example, flags 3 cleared by 1 leave 2, so nothing happens until
        // the other load also ends.
        pauseFlags &= ~flag;
        if (pauseFlags == 0 && isActive) {
            if (dataLoader.size() == 0) {
                // emptyVisible is set only when this is the only page on the stack.
                if (host.getPageManager().getPageCount() <= 1) {
                    emptyVisible = true;
                    albumListView.invalidate();
                }
                // Empty result: show the empty view, switch to the manage title and hide the right
                // button and foot bar. The return skips the emptyVisible reset below.
                albumListView.showEmptyView();
                updateFilterBar(true);
                showingEmpty = true;
                return;
            } else {
                // Non-empty result: hide the empty view and restore the zero-count title, the
                // select-all button and the foot bars.
                albumListView.hideEmptyView();
                updateFilterBar(false);
                showingEmpty = false;
                albumListView.invalidate();
            }
        }
        if (emptyVisible) {
            emptyVisible = false;
        }
    }

    final void setLoadFlag(int flag) {
        pauseFlags |= flag;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws.
        host.getAndroidContext().unregisterReceiver(updateReceiver);
        ScanManager.getInstance((GalleryApp) host.getApplication()).pause();
        if (null != mediaSet && mediaSet instanceof SortHost)
            ((SortHost) mediaSet).setActive(false);
        dataLoader.pause();
        albumSetView.pause();
        loadingHelper.pause();
        FilterPanel.pause();
        // A load still running is cancelled and its flag cleared. dataReady stays false, so the
        // next resume requests the load again.
        if (loadingTask != null) {
            loadingTask.cancel();
            loadingTask = null;
            clearLoadFlag(PAUSE_FLAG_LOADING_NOW);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        setContentPane(rootView);
        if (null != mediaSet && mediaSet instanceof SortHost) {
            ((SortHost) mediaSet).setActive(true);
        }

        // Flag 1 holds off the empty check until the loader reports that it has finished.
        setLoadFlag(PAUSE_FLAG_HIDE_ALL);
        dataLoader.resume();
        albumSetView.resume();
        loadingHelper.resume();
        host.getAndroidContext().registerReceiver(updateReceiver, new IntentFilter("com.tencent.bucketdb.update"));
        // The folder scan keeps the bucket cache the folders come from current while the page shows.
        ScanManager scanner = ScanManager.getInstance((GalleryApp) host.getApplication());
        scanner.incrementRef();
        scanner.start();
        // The load is requested only until the first mode-0 data change arrives; the task is kept
        // so onPause can cancel it.
        if (!dataReady) {
            setLoadFlag(PAUSE_FLAG_LOADING_NOW);
            if (null != mediaSet)
                loadingTask = mediaSet.requestLoad(this);
        }

        setupActionBar();
    }

    @Override
    public void onDataChanged(final MediaSet mediaSet, final int reloadMode) {
        // Data changes are applied on the UI thread through ReloadRunnable.
        host.activity.runOnUiThread(new ReloadRunnable(this, reloadMode));
    }

    @Override
    public void onStateChanged(int newMode) {
        // Mode 1 leaves selection mode and clears the grid selection, and mode 2 enters selection
        // mode; both rebuild the action bar. Mode 3 only refreshes the counts.
        switch (newMode) {
            case 1:
                albumListView.setSelectionMode(false);
                albumListView.resetSelection();
                albumListView.invalidate();
                setupActionBar();
                break;
            case 2:
                albumListView.setSelectionMode(true);
                albumListView.invalidate();
                setupActionBar();
                rootView.invalidate();
                break;
            case 3:
                updateSelectionUi();
                rootView.invalidate();
                break;
        }
    }

    @Override
    public void onSelectionChanged(Path2 oldPath, boolean mMode_multi_select) {

        updateSelectionUi();
    }

    private View filterBar;
    View filterButton;
    FilterPanel filterPanel;
    boolean hasFilterPanel;

    /**
     * Built during field initialisation with this page; it reads page fields only when clicked,
     * after setupActionBar has attached it.
     */
    private View.OnClickListener clickListener = new ActionBarClickListener(this);

    /**
     * true shows the manage layout for an empty list. false restores the title with 0 selected and
     * shows the right button and the foot bars.
     */
    private void updateFilterBar(boolean isManageBarVisiable) {
        if (isManageBarVisiable) {
            titleView.setText(host.getResources().getString(R.string.filter_manage));
            rightActionView.setVisibility(View.INVISIBLE);
            actionBar.setFootBarVisibility(View.GONE);
        } else {
            titleView.setText(host.getResources().getString(R.string.has_selected_pic_num) + "0"
                    + host.getResources().getString(R.string.pic_measure_unit));
            rightActionView.setVisibility(View.VISIBLE);
            rightActionView.setText(R.string.actionbar_select_all);
            actionBar.setFootBarVisibility(View.VISIBLE);
            filterBar.setVisibility(View.VISIBLE);
        }
    }
}
