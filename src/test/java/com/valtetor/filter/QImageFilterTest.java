package com.valtetor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.tencent.camera.PhotoEditor.filters.FilterApplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QImageFilterTest {

    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, 0xff000000 | (x * 20) << 16 | (y * 20) << 8 | 0x40);
            }
        }
        return bitmap;
    }

    /** The editor's and the image service's way: GPU filters render the picture, CPU filters work on it. */
    static void apply(BaseFilterDes des, QImage image) {
        new FilterApplier(des).applyTo(image, new Frame());
    }

    @Test
    public void aPictureThroughGpuAndCpuFiltersComesBackAtItsSize() {
        Bitmap source = picture(12, 7);
        QImage image = QImage.Bitmap2QImage(source);
        ColorFilter color = new ColorFilter(4);
        color.setColorAdjustParam(0.6f, 0.5f, 0.5f);
        apply(color, image);
        apply(HdrFilter.createHdr(), image);
        Bitmap result = image.ToBitmap();
        assertEquals(12, result.getWidth());
        assertEquals(7, result.getHeight());
        // The native stand-ins pass the pixels through.
        assertEquals(source.getPixel(11, 6), result.getPixel(11, 6));
        // JPEG out and in, as the image service saves and loads pictures.
        byte[] jpeg = image.CompressJPEG(95);
        QImage loaded = QImage.DecompressJPEG(jpeg, jpeg.length);
        assertEquals(12, loaded.getWidth());
        assertEquals(7, loaded.getHeight());
    }

    @Test
    public void rotateFlipAndCropMoveThePixels() {
        Bitmap source = picture(5, 3);
        QImage image = QImage.Bitmap2QImage(source);
        apply(new RotateFilter(90), image);
        assertEquals(3, image.getWidth());
        assertEquals(5, image.getHeight());
        // Clockwise: the bottom left corner goes to the top left.
        assertEquals(source.getPixel(0, 2), image.ToBitmap().getPixel(0, 0));
        apply(new FlipFilter(true, false), image);
        assertEquals(source.getPixel(0, 0), image.ToBitmap().getPixel(0, 0));
        apply(new CropFilter(1, 2, 2, 2), image);
        assertEquals(2, image.getWidth());
        assertEquals(source.getPixel(2, 1), image.ToBitmap().getPixel(0, 0));
    }

    /** The camera's way with a face filter: the still picture's pass, then its face parameters. */
    @Test
    public void aFaceBeautyPresetSendsItsOwnBlendAlpha() {
        BaseFilter filter = FaceBeautyFilter.createBornBeauty().newFilter();
        filter.ApplyGLSLFilter(false);
        ((FaceDetectFilter.FaceDetectBaseFilter) filter).initial(picture(12, 7), 0);
        assertEquals(FaceDetectFilter.SMALL_ALPHA, ((Param.FloatParam) filter.mNextFilter.getParam("alpha")).value, 0);
    }

    @Test
    public void aFrameMakesItsOwnTextureAgainAtASizeItLastDrewElsewhere() {
        Frame frame = new Frame();
        frame.bindFrame(-1, 10, 10);
        int first = frame.getTextureId();
        // A chain's last filter draws into the caller's texture, at another size.
        frame.bindFrame(5, 20, 20);
        frame.bindFrame(-1, 20, 20);
        assertNotEquals(first, frame.getTextureId());
    }
}
