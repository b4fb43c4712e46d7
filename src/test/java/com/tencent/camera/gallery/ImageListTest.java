package com.tencent.camera.gallery;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.camera.ImageManager;
import com.tencent.gallery.data.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageListTest {

    private static void insert(Context context, Uri table, int width) throws Exception {
        File file = new File(context.getFilesDir(), width + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        context.getContentResolver().insert(table, values);
    }

    @Test
    public void aVideoRowShowsItsOwnThumbnail() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        // A picture and a video with the same row id, each in its own table.
        insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 10);
        insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 20);
        ImageList videos = ImageManager.query(context.getContentResolver(), ImageManager.DataLocation.EXTERNAL,
                ImageManager.INCLUDE_VIDEOS, 1, null);
        assertEquals(20, videos.getImageAt(0).getThumbBitmap().getWidth());
    }
}
