package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.effect.ColorTempEffect;
import com.tencent.camera.PhotoEditor.effect.ContrastSaturationBrightnessFilter;
import com.tencent.camera.PhotoEditor.filters.CropEffect;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;
import com.tencent.camera.PhotoEditor.filters.RotateEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pixel work behind the editor's crop, rotate/flip and colour tools. */
@RunWith(RobolectricTestRunner.class)
public class EditorEffectsTest {

    /** Each pixel encodes its own position: red = x, green = y. */
    static EditImage photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, 0xff000000 | x << 16 | y << 8 | 0x80);
            }
        }
        return EditImage.fromBitmap(bitmap);
    }

    static int x(EditImage image, int px, int py) {
        return (image.getBitmap().getPixel(px, py) >> 16) & 0xff;
    }

    static int y(EditImage image, int px, int py) {
        return (image.getBitmap().getPixel(px, py) >> 8) & 0xff;
    }

    @Test
    public void cropKeepsTheChosenPartOfThePhoto() {
        EditImage source = photo(40, 30);
        EditImage target = EditImage.create(40, 30);
        CropEffect crop = new CropEffect();
        crop.setCropArea(new RectF(0.25f, 0f, 0.75f, 2f / 3f)); // 20 x 20: a 1:1 crop
        crop.render(source, target);
        assertEquals(20, target.width());
        assertEquals(20, target.height());
        assertEquals(10, x(target, 0, 0));
        assertEquals(29, x(target, 19, 19));
        assertEquals(19, y(target, 19, 19));

        crop.setCropArea(null);
        crop.render(source, target);
        assertEquals(40, target.width());
        assertEquals(30, target.height());
    }

    @Test
    public void rotateAndFlipMovePixelsToTheirNewPlaces() {
        EditImage source = photo(4, 3);
        EditImage rotated = EditImage.create(3, 4);
        RotateEffect rotate = new RotateEffect();
        rotate.setRotationDegrees(90);
        rotate.render(source, rotated);
        // Clockwise: the top-left corner goes to the top-right.
        assertEquals(3, rotated.width());
        assertEquals(0, x(rotated, 2, 0));
        assertEquals(0, y(rotated, 2, 0));
        assertEquals(3, x(rotated, 2, 3));

        rotate.setRotationDegrees(-90);
        rotate.render(source, rotated);
        assertEquals(3, x(rotated, 0, 0));
        assertEquals(0, y(rotated, 0, 0));

        EditImage flipped = EditImage.create(4, 3);
        FlipEffect flip = new FlipEffect();
        flip.setFlip(true, false);
        flip.render(source, flipped);
        assertEquals(0, flip.getDirection());
        assertEquals(3, x(flipped, 0, 0));
        assertEquals(0, y(flipped, 0, 0));
        flip.setFlip(false, true);
        flip.render(source, flipped);
        assertEquals(1, flip.getDirection());
        assertEquals(0, x(flipped, 0, 0));
        assertEquals(2, y(flipped, 0, 0));
    }

    @Test
    public void colourSlidersChangeThePhotoOnlyAwayFromTheMiddle() {
        EditImage source = photo(8, 8);
        EditImage target = EditImage.create(8, 8);
        new ContrastSaturationBrightnessFilter(0.5f, 0.5f, 0.5f).apply(source, target);
        assertEquals(source.getBitmap().getPixel(5, 3), target.getBitmap().getPixel(5, 3));

        new ContrastSaturationBrightnessFilter(0.75f, 0.5f, 0.5f).apply(source, target);
        assertEquals(5 + 64, x(target, 5, 3));

        new ContrastSaturationBrightnessFilter(0.5f, 0.5f, 0f).apply(source, target);
        int grey = target.getBitmap().getPixel(5, 3);
        assertEquals((grey >> 16) & 0xff, grey & 0xff);
        assertEquals((grey >> 8) & 0xff, grey & 0xff);

        new ColorTempEffect(1f, 0.5f).apply(source, target);
        int warm = target.getBitmap().getPixel(5, 3);
        assertTrue((warm & 0xff) < 0x80);
        assertEquals(3, (warm >> 8) & 0xff);
    }
}
