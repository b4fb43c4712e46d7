package com.tencent.ImageProcessService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.CropFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;

/** Background re-render: the camera stores a photo's filters and starts the service, as ImageSaver does. */
@RunWith(RobolectricTestRunner.class)
public class ImageProcessServiceTest {

    static File jpeg(Context context, String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    interface Check {
        boolean done() throws Exception;
    }

    static void await(Check check) throws Exception {
        for (int i = 0; i < 500 && !check.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(check.done());
    }

    @Test
    public void aStoredPhotoIsRenderedWithItsFiltersAndItsRowRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File original = jpeg(context, "original.jpg", 40, 30);
        final File photo = jpeg(context, "photo.jpg", 40, 30);
        ImageProcessService service = processStored(context, original, photo);
        Bitmap result = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(20, result.getWidth());
        assertEquals(10, result.getHeight());
        assertTrue(service.succeeded);
    }

    @Test
    public void aStoredPhotoWhoseOriginalIsNoPictureIsLeftAsItIsAndItsRowRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File original = new File(context.getFilesDir(), "broken.jpg");
        FileOutputStream out = new FileOutputStream(original);
        out.write(new byte[] { 1, 2, 3, 4 });
        out.close();
        File photo = jpeg(context, "photo.jpg", 40, 30);
        ImageProcessService service = processStored(context, original, photo);
        assertEquals(40, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        assertFalse(service.succeeded);
    }

    /** Stores a crop of the photo beside its original and runs the service until the row is gone. */
    private static ImageProcessService processStored(Context context, File original, File photo) throws Exception {
        final ContentResolver resolver = context.getContentResolver();
        Robolectric.setupContentProvider(ImageProcessProvider.class, "com.tencent.ImageProcessProvider");
        FilterStorage.saveFilters(resolver, Uri.fromFile(photo), original.getPath(),
                new BaseFilterDes[] { new CropFilter(0, 0, 20, 10) });

        ServiceController<ImageProcessService> service = Robolectric.buildService(ImageProcessService.class,
                new Intent(context, ImageProcessService.class)).create().startCommand(0, 1);
        await(new Check() {
            public boolean done() {
                Cursor rows = resolver.query(ImageProcessContract.CONTENT_URI, null, null, null, null);
                int count = rows.getCount();
                rows.close();
                return count == 0;
            }
        });
        return service.get();
    }

    @Test
    public void aClientLoadsFiltersAndSavesAPhotoThroughTheBinderAndHearsEachStep() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File original = jpeg(context, "in.jpg", 40, 30);
        final File saved = new File(context.getFilesDir(), "out.jpg");
        final int[] heard = { 0, 0, 0, 0, 0 };
        ImageProcessCallbackStub callback = new ImageProcessCallbackStub() {
            public void onLoaded(int id, int resultCode) {
                heard[0] = id;
            }

            public void onFiltered(int id, int resultCode) {
                heard[1] = id;
            }

            public void onSaved(int id, int resultCode, int width, int height, String path) {
                heard[2] = resultCode == 0 ? id : -1;
                heard[3] = width;
                heard[4] = height;
            }
        };
        Intent intent = new Intent(context, ImageProcessService.class);
        ServiceController<ImageProcessService> controller = Robolectric.buildService(ImageProcessService.class, intent).create();
        IImageProcessService service = ImageProcessStub.asInterface(controller.get().onBind(intent));
        service.registerCallback(callback);

        service.removeFile(original.getPath());
        await(new Check() {
            public boolean done() {
                return heard[0] > 0;
            }
        });
        assertTrue(service.processData(heard[0],
                FilterStorage.serialize(new BaseFilterDes[] { new CropFilter(10, 10, 16, 8) })));
        await(new Check() {
            public boolean done() {
                return heard[1] == heard[0];
            }
        });
        assertTrue(service.processFile(heard[0], saved.getPath()));
        await(new Check() {
            public boolean done() {
                return heard[2] != 0;
            }
        });
        assertEquals(heard[0], heard[2]);
        // The callback reports the size of the picture saved.
        assertEquals(16, heard[3]);
        assertEquals(8, heard[4]);
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(16, result.getWidth());
        assertEquals(8, result.getHeight());
    }
}
