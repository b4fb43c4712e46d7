package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.PhotoEditor.PhotoSaver;
import com.tencent.PhotoEditor.face.FaceBeautyActiviy;
import com.tencent.gallery.app.BasePage;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.ui.GridListener;
import com.tencent.gallery.ui.SelectionManager;
import com.tencent.gallery.ui.SlotItem;
import com.tencent.gallery.ui.album.AlbumGridView;
import com.tencent.gallery.ui.timeline.SharePanel;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.Future;
import com.tencent.gallery.util.FutureListener;
import com.tencent.gallery.util.ImageSource;
import com.tencent.playpic.PuzzleActivity;
import com.tencent.support.widget.TextActionItem;

import com.tencent.qqcamera.R;

import java.util.ArrayList;

/**
 * One album: the items of the set at the page's media path, newest first. Started as a picker
 * ("get-content"), a tapped item goes back to the caller, or on to the tool that the tools hub
 * named ("from_ugly_invoke").
 */
public class AlbumPage extends BasePage {
    public GalleryPageState activity;
    public GalleryPageState pageState;
    public MediaSet mediaSet;
    public Handler mHandler;
    /** The items shown, in the set's order. */
    public final ArrayList items = new ArrayList();
    private long loadedVersion = -1;
    private Future loadTask;

    @Override
    public void onCreate(Bundle data, Bundle restoreState) {
        activity = host;
        pageState = host;
        mHandler = new BaseMessageHandler(host.getGLRoot());
        mediaSet = host.getDataManager().getMediaSet(data.getString(Gallery.PATH_EXTRA));
        setupViews();
    }

    @Override
    public void onResume() {
        setContentPane(contentView);
        reloadData();
        // A multi-pick ends on the foot bar's OK: the pictures chosen go to the puzzle.
        if (!getData().getBoolean("get-multi-content", false)) return;
        ActionBarController bars = ActionBarController.getInstance(host.activity);
        bars.getFootBar().reset();
        bars.getFootBar().add(new TextActionItem(R.string.ok, 0) {
            @Override
            public void onItemClick(View view) {
                finishMultiPick();
            }
        });
        bars.applyFootBarVisibility(View.VISIBLE, false);
        // Its top line, as the multi-pick photo page's: Back and the count of the pictures chosen.
        View top = bars.setTopBarLayout(R.layout.gallery_multiphotopage_topbar);
        ((TextView) top.findViewById(R.id.photopage_title)).setText(host.activity.getString(
                R.string.already_selected, AdapterRegistry.getInstance().getAdapter().size()));
        top.findViewById(R.id.gallery_back_right).setVisibility(View.GONE);
        top.findViewById(R.id.gallery_back_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        bars.applyTopBarVisibility(View.VISIBLE, false);
        // The grid is laid out again between the bars once they have their new size.
        top.post(new Runnable() {
            @Override
            public void run() {
                contentView.requestLayout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The multi-pick's bars go with it: the album set below has none.
        if (getData().getBoolean("get-multi-content", false)) ActionBarController.getInstance(host.activity).clear();
    }

    /** Starts the puzzle with the pictures in AdapterRegistry, their Uris joined by "#". */
    void finishMultiPick() {
        AdapterRegistry registry = AdapterRegistry.getInstance();
        ArrayList paths = registry.getSelectedItems();
        if (paths.size() < 2) {
            Toast.makeText(host.activity, host.activity.getString(R.string.must_select_2_9_pic,
                    registry.getMaxCount()), Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder uris = new StringBuilder();
        for (Object path : paths) {
            if (uris.length() > 0) uris.append('#');
            uris.append(host.getDataManager().getContentUri((Path2) path));
        }
        Activity a = host.activity;
        a.startActivity(new Intent(a, PuzzleActivity.class).putExtras(getData())
                .putExtra("bundle_key_image4_uri", uris.toString()));
        registry.clear();
        a.finish();
    }

    @Override
    public void onPause() {
        if (loadTask != null) loadTask.cancel();
        loadTask = null;
    }

    /** Loads the set's items on the thread pool when the set has changed. */
    public void reloadData() {
        if (selectionTracker.isUpdating()) return;
        loadTask = host.getThreadPool().submit(new ImageSource() {
            @Override
            public Object run(DecodeOptions jc) {
                long version = mediaSet.getDataVersion();
                if (version == loadedVersion) return null;
                ArrayList list = PhotoDataModel.itemsOf(mediaSet);
                loadedVersion = version;
                return list;
            }
        }, new FutureListener() {
            @Override
            public void onFutureDone(Future future) {
                if (future.isCancelled()) loadedVersion = -1;
                final ArrayList list = (ArrayList) future.get();
                if (list == null || future.isCancelled()) return;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        items.addAll(list);
                        gridView.setSlotCount(items.size());
                    }
                });
            }
        });
    }

    /** A tap on the item in slot slotIndex: a picker returns it to the caller, else it opens. */
    public void onSingleTapUp(int slotIndex) {
        if (slotIndex < 0 || slotIndex >= items.size()) return;
        MediaItem item = (MediaItem) items.get(slotIndex);
        if (getData().getBoolean("get-content", false)) {
            Activity a = host.activity;
            Intent picked = new Intent(null, item.getContentUri())
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The tools hub names the screen that gets the picture: 1 the editor, 2 face beauty.
            int tool = getData().getInt("from_ugly_invoke", 0);
            if (tool != 0) {
                a.startActivity(picked.setClass(a, tool == 1 ? PhotoSaver.class : FaceBeautyActiviy.class)
                        .putExtra("URI", item.getContentUri()));
            } else {
                a.setResult(Activity.RESULT_OK, picked);
            }
            a.finish();
        } else {
            Bundle data = new Bundle(getData());
            data.putString(PhotoPage.KEY_MEDIA_ITEM_PATH, item.getPath().toString());
            host.getStateManager().startState(this,
                    getData().getBoolean("get-multi-content", false) ? MultiSelectPage.class : PhotoPage.class, data);
        }
    }

    // The page's selection, views and actions, made in setupViews.
    public SelectionManager selectionManager;
    public MediaSet dataSource;
    public LoadingContentView contentView;
    public AlbumGridView gridView;
    public AlbumGridView albumView;
    public AlbumHeaderView headerView;
    public AlbumItemTracker selectionTracker;
    public MediaActionExecutor actionExecutor;
    public SharePanel actionPopup;
    public ProgressDialog loadingIndicator;
    public ProgressDialog waitingDialog;
    public View bottomBar;
    public View deleteButton;
    public View favoriteButton;
    public View removeFavButton;
    public TextView selectedCountView;
    public View tabAlbums;
    public View tabPhotos;
    public View tabAllView;
    public View tabRecentView;
    public View modeView;
    public Animation slideOut;
    public Runnable tabRunnable;
    public Runnable tabSwitchRunnable;
    public Runnable modeRunnable;
    public Runnable encryptStartRunnable;
    public Runnable encryptWaitRunnable;
    public EncryptResultListener encryptListener;
    public SelectionActionListener deleteListener;
    public LinearLayout encryptToastView;
    public int encryptWaitCount;
    public int clickCount;
    public boolean animating;
    public boolean inputLocked;

    void setupViews() {
        dataSource = mediaSet;
        selectionManager = new SelectionManager(host, false);
        actionExecutor = new MediaActionExecutor(host, selectionManager);
        contentView = new LoadingContentView();
        gridView = albumView = new AlbumGridView(host, AlbumConfig.getInstance(host.getAndroidContext()).layoutSpec, 0);
        // A tap on an item's slot opens it (or picks it).
        gridView.setListener(new GridListener() {
            @Override
            public void onItemClick(int index, int position, SlotItem item) {
                onSingleTapUp(index);
            }
        });
        headerView = new AlbumHeaderView();
        contentView.addComponent(headerView);
        contentView.addComponent(gridView);
        selectionTracker = new AlbumItemTracker(this);
        loadingIndicator = new ProgressDialog(host.activity);
        encryptStartRunnable = new EncryptStartTask(this);
        encryptWaitRunnable = new EncryptPollTask2(this);
        slideOut = AnimationUtils.loadAnimation(host.activity, R.anim.actionbar_bottom_down);
    }

    void showProgress() {
        loadingIndicator.show();
    }

    void hideProgress() {
        loadingIndicator.hide();
    }

    void showWaitingDialog() {
        waitingDialog = ProgressDialog.show(host.activity, null,
                host.activity.getString(R.string.encrypt_starting), true, true,
                new EncryptCancelListener2(this));
    }

    void dismissWaitingDialog() {
        if (waitingDialog != null) waitingDialog.dismiss();
        waitingDialog = null;
    }

    /** The selection changed: the bar shows what can be done with it. */
    void onSelectionChanged() {
        updateActionBar();
        gridView.invalidate();
    }

    void updateActionBar() {
        boolean any = selectionManager.getSelectedTotal() > 0;
        if (deleteButton != null) deleteButton.setEnabled(any);
        if (favoriteButton != null) favoriteButton.setEnabled(any);
        if (removeFavButton != null) removeFavButton.setEnabled(any);
    }

    void refreshViews() {
        updateActionBar();
        contentView.invalidate();
    }
}
