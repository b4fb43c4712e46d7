package com.tencent.playpic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.tencent.qqcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleCellLayoutTest {

    /** A 40x20 photo, red on the left half and blue on the right, as a file Uri. */
    static Uri photo(Activity activity, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                b.setPixel(x, y, Color.BLUE);
            }
        }
        File f = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void cellRendersItsPhotoCoveredWithCornersAndTurnsIt() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View frame = View.inflate(activity, R.layout.puzzleframelayout, null);
        PuzzleCellLayout cell = (PuzzleCellLayout) frame.findViewById(R.id.cell1);
        cell.getPhotoView().setImageUri(photo(activity, "a.png"));

        // centre-cropped into a square: the left half stays red, the right half blue
        Bitmap out = cell.getBitmap(100, 100);
        assertEquals(100, out.getWidth());
        assertEquals(Color.RED, out.getPixel(30, 50));
        assertEquals(Color.BLUE, out.getPixel(70, 50));
        assertEquals(0xff606060, out.getPixel(1, 1)); // corner overlay of an unselected cell

        // turned right, the left (red) half goes to the top
        cell.getPhotoView().rotateRight();
        out = cell.getBitmap(100, 100);
        assertEquals(Color.RED, out.getPixel(50, 30));
        assertEquals(Color.BLUE, out.getPixel(50, 70));
        cell.getPhotoView().rotateLeft();
        cell.getPhotoView().rotateLeft();
        assertEquals(Color.BLUE, cell.getBitmap(100, 100).getPixel(50, 30));
    }
}
