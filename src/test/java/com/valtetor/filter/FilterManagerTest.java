package com.valtetor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {
    Context context;

    @Before
    public void startTools() {
        // The Application (GalleryAppImpl) has run FilterManager.InitializeTools at start-up.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startUpListsTheGroupsAndTheirFiltersWithLabels() {
        Vector groups = FilterManager.getFilterGroupList();
        List<String> names = new ArrayList<String>();
        for (Object o : groups) {
            FilterManager.FilterGroup group = (FilterManager.FilterGroup) o;
            names.add(group.mName);
            assertFalse(group.mName, group.mFilterList.isEmpty());
            for (Object f : group.mFilterList) {
                BaseFilterDes des = (BaseFilterDes) f;
                assertTrue(des.getName(), des.getLabel() != null && des.getLabel().length() > 0);
                assertTrue(FilterManager.GetFilterTools().contains(des));
            }
        }
        assertEquals(5, groups.size());
        assertEquals(context.getString(com.tencent.qqcamera.R.string.filter_beauty), names.get(1));
        assertEquals("Lens filter first", FilterManager.lensFilter, FilterManager.GetFilterTools().get(0));
    }

    @Test
    public void favouritesAreStoredReadBackAndResetToTheDefault() {
        List<String> defaults = names(FilterManager.updatePreferFilters());
        // The first five filters of each group are the default favourites, four of the last group.
        FilterManager.FilterGroup lomo = (FilterManager.FilterGroup) FilterManager.getFilterGroupList().get(4);
        assertEquals(((BaseFilterDes) lomo.mFilterList.get(3)).getName(), defaults.get(defaults.size() - 1));
        BaseFilterDes extra = (BaseFilterDes) lomo.mFilterList.get(6);
        BaseFilterDes dropped = (BaseFilterDes) lomo.mFilterList.get(0);
        assertFalse(defaults.contains(extra.getName()));

        FilterManager.setPreferFilter(extra, true);
        FilterManager.setPreferFilter(dropped, false);
        List<String> chosen = names(FilterManager.updatePreferFilters());
        assertEquals(extra.getName(), chosen.get(chosen.size() - 1));
        assertFalse(chosen.contains(dropped.getName()));
        assertTrue(extra.isPrefered);
        // Read back from the database by a new manager, as the camera screen does.
        List<String> stored = new ArrayList<String>();
        for (FilterDbManager.PreferFilterItem item : new FilterDbManager(context).getAllPreferFilters()) {
            stored.add(item.name);
        }
        assertEquals(chosen, stored);

        FilterManager.resetPreferFilter();
        assertEquals(defaults, names(FilterManager.updatePreferFilters()));
        assertFalse(extra.isPrefered);
    }

    @Test
    public void lastChosenFilterIsTheDefaultAtTheNextStart() {
        FilterManager.FilterGroup beauty = (FilterManager.FilterGroup) FilterManager.getFilterGroupList().get(1);
        BaseFilterDes chosen = (BaseFilterDes) beauty.mFilterList.get(1);
        FilterManager.saveLastFilter(chosen);
        // The next start finds the database made and builds the stored filter on its own.
        FilterManager.InitializeTools(context);
        assertEquals(chosen.getName(), FilterManager.getDefaultTools().getName());
    }

    static List<String> names(Vector filters) {
        List<String> names = new ArrayList<String>();
        for (Object f : filters) {
            names.add(((BaseFilterDes) f).getName());
        }
        return names;
    }
}
