package com.tencent.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.util.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpDataHelperTest {

    private static ContentValues row(int version, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("version", version);
        values.put("command", "pullApp");
        values.put("key", key);
        values.put("value", value);
        return values;
    }

    @Test
    public void replacedRowsAreWhatTheProviderReturns() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
        // The device creates the manifest's providers as the app starts; Robolectric only on
        // first use, after the contract URIs would have read the authority.
        // Tests share one process, where onCreate would prefix the package name once more.
        ResourceProvider.AUTHORITY = ".provider.ResourceProvider";
        Robolectric.buildContentProvider(ResourceProvider.class).create();

        List<ContentValues> first = new ArrayList<ContentValues>();
        first.add(row(1, "text", "old"));
        first.add(row(1, "period", "2"));
        assertTrue(OpDataHelper.replaceOpData(first));

        List<ContentValues> second = new ArrayList<ContentValues>();
        second.add(row(2, "text", "new ad"));
        second.add(row(2, "mode", "1"));
        assertTrue(OpDataHelper.replaceOpData(second));

        HashMap map = OpDataHelper.queryOpMap(context);
        assertEquals(2, map.size());
        assertEquals("new ad", map.get("text"));
        assertEquals("1", map.get("mode"));

        // op_detail rows are stored and found by their op_id.
        ContentValues detail = new ContentValues();
        detail.put("op_id", 7);
        detail.put("key", "k");
        detail.put("value", "v");
        context.getContentResolver().insert(OpDetailContract.CONTENT_URI, detail);
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(OpDetailContract.CONTENT_URI, "7"), null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
    }
}
