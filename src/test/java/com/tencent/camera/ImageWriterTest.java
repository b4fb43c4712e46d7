package com.tencent.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A capture's JPEG lands in the camera folder under its title and counts as the last save. */
@RunWith(RobolectricTestRunner.class)
public class ImageWriterTest {

    @Test
    public void writesJpegIntoCameraFolder() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        Uri uri = ImageWriter.insertImage(resolver, "IMG_1", 1000L, 4, 3);

        String path = ImageWriter.writeImage(resolver, RuntimeEnvironment.getApplication(), uri,
                "IMG_1", null, 90, jpeg, null, 4, 3);

        assertTrue(path, path.contains("DCIM/Camera/IMG_1"));
        assertArrayEquals(jpeg, Files.readAllBytes(new File(path).toPath()));
        Cursor row = resolver.query(uri, new String[] {MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(90, row.getInt(0));
        row.close();
        assertNotEquals(-1L, ImageWriter.getLastSaveTime());
    }

    @Test
    public void cameraSettingsKeepPutsUntilSave() {
        CameraSettings prefs = new CameraSettings(RuntimeEnvironment.getApplication());
        prefs.putString("camera_version", "3.5.1");
        prefs.putLong("last_update_time_long", 7L);
        assertEquals("", prefs.getString("camera_version", ""));
        prefs.save();
        CameraSettings reread = new CameraSettings(RuntimeEnvironment.getApplication());
        assertEquals("3.5.1", reread.getString("camera_version", ""));
        assertEquals(7L, reread.getLong("last_update_time_long", 0L));
        assertTrue(CameraSettings.isRawKey("camera_version"));
    }
}
