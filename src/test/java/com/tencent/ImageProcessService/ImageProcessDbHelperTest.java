package com.tencent.ImageProcessService;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessDbHelperTest {

    @Test
    public void storesAJobAndStartsEmptyAfterAnUpgrade() {
        ImageProcessDbHelper helper = new ImageProcessDbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(ImageProcessContract.Entry.COLUMN_URI, "content://media/external/images/media/7");
        row.put(ImageProcessContract.Entry.COLUMN_PARAMETER, new byte[] {1, 2, 3});
        db.insert(ImageProcessContract.Entry.TABLE_NAME, null, row);
        try (Cursor c = db.query(ImageProcessContract.Entry.TABLE_NAME, null, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(3, c.getBlob(c.getColumnIndexOrThrow(ImageProcessContract.Entry.COLUMN_PARAMETER)).length);
        }
        helper.onUpgrade(db, 1, 2);
        try (Cursor c = db.query(ImageProcessContract.Entry.TABLE_NAME, null, null, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        helper.close();
    }
}
