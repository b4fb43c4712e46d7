package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.actions.DepthTag;

import com.tencent.camera.PhotoEditor.effect.ColorTempEffect;
import com.tencent.camera.PhotoEditor.effect.ContrastSaturationBrightnessFilter;
import com.tencent.camera.PhotoEditor.filters.CropEffect;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;
import com.tencent.camera.PhotoEditor.filters.RotateEffect;
import com.tencent.camera.PhotoEditor.filters.TiltTouchFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The editor's tool chains (crop, rotate/flip, colour) as the render manager replays them. */
@RunWith(RobolectricTestRunner.class)
public class EditChainsTest {

    @Test
    public void cropChainRendersItsLatestCrop() {
        CropEffectChain chain = new CropEffectChain();
        assertFalse(chain.isReady());
        CropEffect crop = new CropEffect();
        crop.setCropArea(new RectF(0f, 0f, 0.5f, 0.5f));
        chain.setConfig2(crop);
        CropEffect square = new CropEffect();
        square.setCropArea(new RectF(0.25f, 0f, 0.75f, 2f / 3f));
        chain.setConfig2(square);
        EditImage source = EditorEffectsTest.photo(40, 30);
        EditImage target = EditImage.create(40, 30);
        chain.renderTo(source, target);
        assertEquals(20, target.width());
        assertEquals(20, target.height());
        assertEquals(10, EditorEffectsTest.x(target, 0, 0));
        assertEquals(0.25f, chain.getCropRect().left, 0.001f);
    }

    @Test
    public void rotateFlipChainFoldsStepsIntoOneOrientation() {
        RotateFlipFilter chain = new RotateFlipFilter();
        assertFalse(chain.isReady());
        RotateEffect rotate = new RotateEffect();
        rotate.setRotationDegrees(90);
        chain.setConfig2(rotate);
        FlipEffect flip = new FlipEffect();
        flip.setFlip(true, false);
        chain.setConfig2(flip);
        assertTrue(chain.isReady());
        EditImage source = EditorEffectsTest.photo(4, 3);
        EditImage target = EditImage.create(3, 4);
        chain.renderTo(source, target);
        assertEquals(3, target.width());
        assertEquals(4, target.height());

        // Four quarter turns bring the photo back.
        RotateFlipFilter turns = new RotateFlipFilter();
        for (int i = 0; i < 4; i++) {
            turns.setConfig2(rotate);
        }
        assertFalse(turns.isReady());
    }

    @Test
    public void colourChainKeepsOneEffectPerSliderGroupAndStacksThem() {
        ColorEffectChain chain = new ColorEffectChain();
        chain.setConfig2(new ContrastSaturationBrightnessFilter(1f, 0.5f, 0.5f));
        chain.setConfig2(new ColorTempEffect(0.5f, 0.5f));
        chain.setConfig2(new ContrastSaturationBrightnessFilter(0.75f, 0.5f, 0.5f));
        EditImage source = EditorEffectsTest.photo(8, 8);
        EditImage target = EditImage.create(8, 8);
        chain.renderTo(source, target);
        assertEquals(5 + 64, EditorEffectsTest.x(target, 5, 3));
        assertEquals(5, EditorEffectsTest.x(source, 5, 3));
    }

    @Test
    public void depthChainKeepsTheFocusSharpAndBlursBeyondTheOuterRadius() {
        Bitmap stripes = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 80; x++) {
                stripes.setPixel(x, y, x % 2 == 0 ? 0xffffffff : 0xff000000);
            }
        }
        EditImage source = EditImage.fromBitmap(stripes);
        DepthTag tag = new DepthTag();
        tag.tiltBoundsA = new RectF(0, 0, 80, 80);
        tag.tiltRect = new RectF(0, 0, 80, 80);
        tag.cropLeft = 40;
        tag.cropTop = 40;
        tag.rotateSteps = 10;
        tag.flipSteps = 20;
        tag.tiltState = 3;
        TiltTouchFilter tilt = new TiltTouchFilter();
        tilt.setTag(tag);
        DepthFieldChain chain = new DepthFieldChain();
        chain.setConfig2(tilt);
        EditImage target = EditImage.create(80, 80);
        chain.renderTo(source, target);
        assertEquals(0xffffffff, target.getBitmap().getPixel(40, 40));
        int corner = target.getBitmap().getPixel(2, 2) & 0xff;
        assertTrue(corner > 60 && corner < 200);

        tag.tiltState = 0;
        chain.renderTo(source, target);
        assertEquals(0xffffffff, target.getBitmap().getPixel(2, 2));
    }
}
