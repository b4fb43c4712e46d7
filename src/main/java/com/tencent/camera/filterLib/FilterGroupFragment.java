/*
 * Shows one filter group as a pager of filter pages with a dot indicator. newInstance hands the
 * group's name and filter list directly to the fragment. After the system recreates the fragment,
 * onCreate restores the name from the saved state and looks the filters up again by name in the
 * manager's group list. onCreateView gives the inner pager a generated id, which is saved and
 * reused. onViewCreated posts showPages so the page adapter is attached on a later turn of the
 * message loop.
 */
package com.tencent.camera.filterLib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtetor.filter.FilterManager;
import com.valtetor.filter.FilterManager.FilterGroup;
import com.tencent.camera.opensource.viewpagerindicator.CirclePageIndicator;
import com.tencent.qqcamera.R;

import java.util.Vector;

public final class FilterGroupFragment extends Fragment {
    private static final String TAG = FilterGroupFragment.class.getSimpleName();
    private String groupName;
    /**
     * Null until newInstance or the name lookup in onCreate sets it; showPages does nothing while
     * it is null or empty.
     */
    private Vector filterList;
    private FilterPageAdapter pageAdapter;
    private CirclePageIndicator pageIndicator;
    private ThumbChildViewPager pager;
    /**
     * Zero means no id has been generated yet. The value is kept in the saved state so recreated
     * pages come back under the same pager id.
     */
    private int pagerId;

    public static FilterGroupFragment newInstance(FilterGroup filterGroup) {
        FilterGroupFragment thumbParentFragment = new FilterGroupFragment();
        thumbParentFragment.groupName = filterGroup.mName;
        if (filterGroup.mFilterList != null) {
            thumbParentFragment.filterList = filterGroup.mFilterList;
        }
        return thumbParentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("ThumbParentFragment:TID")) {
            this.groupName = savedInstanceState.getString("ThumbParentFragment:TID");
        }
        // A group the system makes again (after a rotation) takes its filters from the group list.
        if (this.filterList == null && FilterManager.getFilterGroupList() != null) {
            // If several groups share the name, the last match wins. With no match the list stays
            // null and no pages are shown.
            for (Object group : FilterManager.getFilterGroupList()) {
                if (((FilterGroup) group).mName.equals(this.groupName)) {
                    this.filterList = ((FilterGroup) group).mFilterList;
                }
            }
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("ThumbParentFragment:PID")) {
            this.pagerId = savedInstanceState.getInt("ThumbParentFragment:PID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.thumb_child_controller, container, false);
        this.pager = (ThumbChildViewPager) view.findViewById(R.id.thumb_child_pager);
        // Each group's pages go to its own pager: the manager finds a page's container, and tags
        // the page, by the pager's id, which the layout gives every group alike.
        if (this.pagerId == 0) {
            // View.generateViewId needs API level 17 or higher.
            this.pagerId = View.generateViewId();
        }
        this.pager.setId(this.pagerId);
        this.pageIndicator = (CirclePageIndicator) view.findViewById(R.id.thumb_child_indicator);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pages are fragments of the same manager, which is still adding this group: they are
        // added once that has finished.
        view.post(new Runnable() {
            @Override
            public void run() {
                showPages();
            }
        });
    }

    void showPages() {
        if (this.filterList != null && !this.filterList.isEmpty()) {
            // A new adapter is built from the current filter list every time showPages runs.
            this.pageAdapter = new FilterPageAdapter(getFragmentManager(), this.filterList, this.groupName);
            this.pager.setAdapter(this.pageAdapter);
            // Pages that the manager put back (after a rotation) came before the adapter: laid out again.
            this.pager.requestLayout();
            this.pageIndicator.setViewPager(this.pager);
            this.pageIndicator.setOnPageChangeListener(new FilterGroupPageListener(this));
            // Sixteen filters fill one page, the same page size FilterPageAdapter uses, so the
            // dots are hidden unless there is more than one page. INVISIBLE keeps the indicator's
            // space in the layout.
            if (this.filterList.size() <= 16) {
                this.pageIndicator.setVisibility(View.INVISIBLE);
            } else {
                this.pageIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ThumbParentFragment:TID", this.groupName);
        outState.putInt("ThumbParentFragment:PID", this.pagerId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
