package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gallery.app.BasePage;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.ui.GridListener;
import com.tencent.gallery.ui.SelectionManager;
import com.tencent.gallery.ui.SlotItem;
import com.tencent.gallery.ui.album.AlbumGridView;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;
import com.tencent.gallery.util.ImageSource;

import com.tencent.qqcamera.R;

import java.util.ArrayList;

/**
 * The album set: the folders of the set at the page's media path, each with its count and cover.
 * They are loaded on the thread pool whenever the page resumes and the set has changed.
 */
public class AlbumSetPage extends BasePage {
    public GalleryPageState activity;
    public MediaSet albumSet;
    /** The albums shown, in the set's order. */
    public final ArrayList items = new ArrayList();
    public Handler mHandler;
    public boolean initialized;
    public boolean isActive;
    private long loadedVersion = -1;
    private Future loadTask;

    @Override
    public void onCreate(Bundle data, Bundle restoreState) {
        activity = host;
        mHandler = new ActivityHandler(this, host.getGLRoot());
        albumSet = host.getDataManager().getMediaSet(data.getString(Gallery.PATH_EXTRA));
        setupViews();
        // The notification's privacy offer: the page waits for the privacy service, then opens its space.
        if (data.getBoolean("kai_tong_yinsi", false)) mHandler.post(pollRunnable);
    }

    @Override
    public void onResume() {
        isActive = true;
        setContentPane(contentView);
        tabOneView.setSelected(false);
        tabTwoView.setSelected(false);
        tabsView.setVisibility(View.VISIBLE);
        loadTask = host.getThreadPool().submit(new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                long version = albumSet.getDataVersion();
                if (version == loadedVersion) return null;
                ArrayList albums = new ArrayList();
                for (int i = 0, n = albumSet.getSubSetCount(); i < n && !jc.isCancelled(); i++) {
                    MediaSet album = albumSet.getSubSet(i);
                    album.getDataVersion();
                    album.getMediaItemCount();
                    album.getCoverPath();
                    albums.add(album);
                }
                if (!jc.isCancelled()) loadedVersion = version;
                return albums;
            }
        }, new FutureListener() {
            @Override
            public void onFutureDone(final Future future) {
                final ArrayList albums = (ArrayList) future.get();
                if (albums == null || future.isCancelled()) return;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        items.addAll(albums);
                        gridView.setSlotCount(items.size());
                        initialized = true;
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        isActive = false;
        tabsView.setVisibility(View.GONE);
        if (loadTask != null) loadTask.cancel();
        loadTask = null;
    }

    /** A tap on the album in slot slotIndex opens it, with this page's data (picker extras). */
    public void onSingleTapUp(int slotIndex) {
        if (slotIndex < 0 || slotIndex >= items.size()) return;
        Bundle data = new Bundle(getData());
        data.putString(Gallery.PATH_EXTRA, ((MediaSet) items.get(slotIndex)).getPath().toString());
        host.getStateManager().startState(this, AlbumPage.class, data);
    }

    /** Goes back to whoever opened the gallery (the camera). */
    public void returnToCaller() {
        setStateResult(Activity.RESULT_OK, null);
        host.getStateManager().finishPage(this);
    }

    // The page's selection, views and actions, made in setupViews.
    public SelectionManager selectionManager;
    public LoadingContentView contentView;
    public AlbumGridView gridView;
    public View tabsView;
    public CoverPopup coverPopup;
    public View actionButton;
    public View deleteButton;
    public TextView selectedCountView;
    public View tabOneView;
    public View tabTwoView;
    public Runnable tabOneRunnable;
    public Runnable tabTwoRunnable;
    public Runnable pollRunnable;
    public int pollCount;
    public EncryptionHelper privacyConnection;
    public DeleteProgressListener deleteProgressListener;
    public MediaActionExecutor actionExecutor;
    private int stage;
    private int loadingState;

    /**
     * Makes the page's selection, content view with the albums' grid (a tap on a slot is message
     * 1), the timeline and favourites tabs over the foot bar, cover popup and the runnables its
     * listeners post.
     */
    void setupViews() {
        selectionManager = new SelectionManager(host, true);
        actionExecutor = new MediaActionExecutor(host, selectionManager);
        contentView = new LoadingContentView();
        gridView = new AlbumGridView(host, AlbumSetConfig.getInstance(host.getAndroidContext()).layoutSpec, 0);
        gridView.setListener(new GridListener() {
            @Override
            public void onItemClick(int index, int position, SlotItem item) {
                mHandler.obtainMessage(1, index, 0).sendToTarget();
            }
        });
        contentView.addComponent(gridView);
        ViewGroup frame = (ViewGroup) host.findViewById(R.id.gallery_root).getParent();
        tabsView = LayoutInflater.from(host.activity).inflate(R.layout.gallery_albumsetpage_tabs, frame, false);
        frame.addView(tabsView);
        contentView.footView = tabsView;
        tabOneView = tabsView.findViewById(R.id.albumsetpage_tab_time);
        tabTwoView = tabsView.findViewById(R.id.albumsetpage_tab_favorite);
        tabOneView.setOnClickListener(new SelectTabOneListener(this));
        tabTwoView.setOnClickListener(new SelectTabTwoListener(this));
        coverPopup = new CoverPopup(host.findViewById(R.id.gallery_cover));
        tabOneRunnable = new OpenMyTimeRunnable(this);
        tabTwoRunnable = new OpenTagRunnable(this);
        pollRunnable = new PrivacyPollRunnable(this);
    }

    /** Stage 1: the albums are loaded; 2: they are shown. */
    void applyStage(int stage) {
        this.stage = stage;
        contentView.invalidate();
    }

    void setLoadingState(int state) {
        loadingState = state;
    }

    void closePopup() {
        hideCover();
    }

    void hideCover() {
        if (coverPopup.isVisible()) coverPopup.hide();
    }

    String getCoverTitle() {
        return albumSet.getName();
    }

    /** Binds the privacy service the poll waits for. */
    void connectPrivacy() {
        privacyConnection = EncryptionHelper.getInstance(host.getAppContext());
        privacyConnection.init(host.getAppContext());
    }

    /** The page lets go of the service; the binding stays the application's (StartupTask's). */
    void disconnectPrivacy() {
        privacyConnection = null;
    }

    /** The page's message 1: a tap on the album in slot slotIndex. */
    void dispatchMessage(int slotIndex) {
        onSingleTapUp(slotIndex);
    }

    /** An event on an album of the view (a tap): that album opens. */
    void handleItemEvent(int event, Object item) {
        int index = items.indexOf(item);
        if (index >= 0) onSingleTapUp(index);
    }

    void onPhaseChanged(int phase) {
        contentView.invalidate();
    }

    void onScrollChanged(int position) {
        contentView.invalidate();
    }

    void onVisibilityChanged(boolean visible) {
        if (!visible) closePopup();
    }

    /** The albums changed (a delete, a filter): they are read again. */
    void refreshAfterChange() {
        loadedVersion = -1;
        if (isActive) {
            onPause();
            onResume();
        }
    }
}
