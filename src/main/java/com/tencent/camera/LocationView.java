/*
 * A location picker panel with a top bar (back, refresh), a search field and a list. The
 * constructor fills displayList with up to five saved history entries followed by names from the
 * LocationInfo that loadResource returns, and shows it through the history adapter. Helper classes
 * work on the package-private fields directly: the watcher rewrites displayList, focus and Back
 * switch between search and history modes, and the click listener reports and records choices. A
 * refresh starts loadTask, shows a spinner and requests data; LocationDataCallback or the timer's
 * expiry then calls updateEmptyState. release frees both the timer and the callback.
 */
package com.tencent.camera;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.camera.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.LocationItem;
import com.tencent.camera.res.timing.SecondaryResourceTask;
import com.tencent.camera.res.timing.TimedController;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;
import com.tencent.support.widget.TencentActionBar;

import java.util.ArrayList;
import java.util.List;

public class LocationView extends RelativeLayout implements View.OnClickListener {

    TencentActionBar actionBar;
    ListView listView;
    TextView emptyView;
    LocationHistoryAdapter historyAdapter;
    LocationSearchAdapter searchAdapter;
    EditText searchEdit;
    Context mContext;
    Handler mHandler;
    int searchHitCount;
    /**
     * 历史记录
     */
    String[] historyItems;
    /**
     * The number of history entries in use, capped at five even when more are saved; loops and
     * adapters use it rather than historyItems.length.
     */
    int historyCount;
    /**
     * 地点列表
     */
    List locations;
    /**
     * 实际显示的列表
     */
    List displayList;
    /**
     * 选中地点时回调
     */
    public LocationSelectListener selectListener;
    /**
     * 刷新计时器
     */
    TimedController loadTask;
    /**
     * 资源就绪回调
     */
    private SecondaryResourceTask loadCallback;

    /**
     * Blocks overlapping refreshes, and LocationDataCallback applies data only while it is true.
     */
    boolean refreshing = false;

    private SpinnerProgressDialog progressDialog;

    public LocationView(Context context, Handler handler) {
        super(context);

        loadTask = new LocationLoadCallback(this, 5);
        loadCallback = new LocationDataCallback(this);

        mContext = context;
        mHandler = handler;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.location_layout, this, true);

        actionBar = (TencentActionBar) findViewById(R.id.location_topbar);
        actionBar.setBackgroundResource(R.color.gallery_bar_color);
        View v = actionBar.setCustomView(R.layout.location_top);
        v.findViewById(R.id.location_back).setOnClickListener(this);
        v.findViewById(R.id.location_refresh).setOnClickListener(this);

        // 生成有多少项
        displayList = new ArrayList();
        // History is saved as a "|"-joined string by LocationItemClickListener. The split escapes
        // the pipe because it is a regex metacharacter. With nothing saved, historyItems stays
        // null.
        String history = FilterRecordPrefs.getInstance().getString("history_input", "");
        if (history.length() > 0) {
            historyItems = history.split("\\|");
            for (int i = 0; i < historyItems.length && i < 5; i++) {
                displayList.add(historyItems[i]);
                historyCount++;
            }
        }

        // A null result leaves locations null, which the watcher and the Back handler check for.
        LocationInfo li = loadCallback.loadResource();
        if (li != null) {
            locations = li.getItems();
            for (int i = 0; i < locations.size(); i++)
                displayList.add(((LocationItem) locations.get(i)).getName());
        }

        listView = (ListView) findViewById(R.id.location_list);
        historyAdapter = new LocationHistoryAdapter(this);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new LocationItemClickListener(this));

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new LocationSearchWatcher(this));
        searchEdit.setOnFocusChangeListener(new LocationFocusListener(this));

        emptyView = (TextView) findViewById(R.id.location_none);
        // The empty label shows only when there is neither history nor a location name.
        if (displayList.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // A hidden action bar means search mode. Back then restores history mode and consumes the
        // event; handling it before the IME lets the first Back leave search mode. Any other key,
        // or history mode, goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && actionBar.getVisibility() == GONE) {
            actionBar.setVisibility(VISIBLE);
            listView.requestFocus();

            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

            // displayList still holds the filtered search results at this point, so it is rebuilt
            // from the history entries and location names before the history adapter shows it.
            displayList.clear();
            // With historyCount 0 the loop never reads historyItems, which is null when nothing
            // was saved.
            for (int i = 0; i < historyCount; i++)
                displayList.add(historyItems[i]);
            if (locations != null) {
                for (int i = 0; i < locations.size(); i++)
                    displayList.add(((LocationItem) locations.get(i)).getName());
            }
            listView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
            return true;
        } else {
            return super.dispatchKeyEventPreIme(event);
        }
    }

    public void release() {
        loadCallback.release();
        loadTask.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_back:
                mHandler.sendEmptyMessage(1022);
                break;
            case R.id.location_refresh:
                // A second tap while loading does nothing until updateEmptyState clears the flag.
                if (!refreshing) {
                    refreshing = true;
                    // Each refresh runs the timer's full timeout afresh.
                    loadTask.startInternal(true);
                    showProgressDialog();

                    emptyView.setVisibility(View.GONE);
                    // The return value is ignored here; the list is rebuilt in
                    // LocationDataCallback.onLocationLoaded.
                    loadCallback.loadResource();
                }
                break;
        }
    }

    private SpinnerProgressDialog showProgressDialog() {
        // Dismissing first means progressDialog only ever refers to one showing dialog.
        dismissProgressDialog();
        progressDialog = SpinnerProgressDialog.showUncancelable(mContext);
        return progressDialog;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Called by both the data callback and the timer's expiry. It hides the spinner, updates the
     * empty label and clears refreshing so another refresh can start.
     */
    final void updateEmptyState() {
        dismissProgressDialog();
        if (displayList.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        refreshing = false;
    }
}
