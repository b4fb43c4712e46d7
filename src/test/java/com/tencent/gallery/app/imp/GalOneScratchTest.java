package com.tencent.gallery.app.imp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaStoreProvider;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.ThreadPool;
import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = GalOneScratchTest.App.class)
public class GalOneScratchTest {
    public static class App extends Application implements GalleryApp {
        private AlbumProvider dataManager;
        private final ThreadPool pool = new ThreadPool();
        public Context getAndroidContext() { return this; }
        public synchronized AlbumProvider getDataManager() {
            if (dataManager == null) dataManager = new AlbumProvider(this);
            return dataManager;
        }
        public ThreadPool getThreadPool() { return pool; }
    }

    Uri uri;

    @Before
    public void setUp() throws Exception {
        for (int id = 1; id < 10; id++) Path2.fromString("/local/image/item/" + id).setObject(null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Context c = RuntimeEnvironment.getApplication();
        File f = new File(c.getCacheDir(), "p.jpg");
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("title", "p.jpg");
        v.put("datetaken", 1000);
        v.put("bucket_id", 10);
        v.put("bucket_display_name", "B");
        uri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
    }

    public void xcropsToWallpaper() throws Exception {
        Intent i = new Intent().setData(uri).putExtra("set-as-wallpaper", true).putExtra("aspectX", 1).putExtra("aspectY", 1);
        CropImage crop = Robolectric.buildActivity(CropImage.class, i).setup().get();
        settle();
        crop.findViewById(R.id.crop_save).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        Bitmap w = shadowOf(WallpaperManager.getInstance(crop)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(w);
        System.out.println("WALL " + w.getWidth() + "x" + w.getHeight());
        Intent r = shadowOf(crop).getResultIntent();
        System.out.println("RECT " + r.getParcelableExtra("cropped-rect"));
    }

    @Test
    public void cropsToData() throws Exception {
        Intent i = new Intent().setData(uri).putExtra("return-data", true);
        CropImage crop = Robolectric.buildActivity(CropImage.class, i).setup().get();
        settle();
        crop.findViewById(R.id.crop_save).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap d = shadowOf(crop).getResultIntent().getParcelableExtra("data");
        assertNotNull(d);
        System.out.println("DATA " + d.getWidth() + "x" + d.getHeight());
    }

    @Test
    public void playsAVideo() throws Exception {
        Intent i = new Intent().setData(Uri.parse("file:///sdcard/v.mp4"));
        MovieActivity m = Robolectric.buildActivity(MovieActivity.class, i).setup().get();
        settle();
        m.findViewById(R.id.movie_back).performClick();
        assertTrue(m.isFinishing());
    }
}
