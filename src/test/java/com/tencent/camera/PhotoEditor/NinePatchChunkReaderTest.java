package com.tencent.camera.PhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.tencent.qqcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NinePatchChunkReaderTest {

    @Test
    public void readsDivsAndPaddingOfACompiledNinePatchAndNullForAPlainPng() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        NinePatchChunk chunk = NinePatchChunkReader.read(res.openRawResource(R.drawable.puzzle_paper_round));
        assertArrayEquals(new int[] {4, 8}, chunk.xDivs);
        assertArrayEquals(new int[] {4, 8}, chunk.yDivs);
        assertEquals(3, chunk.padLeft);
        assertEquals(3, chunk.padRight);
        assertEquals(3, chunk.padTop);
        assertEquals(3, chunk.padBottom);
        assertNull(NinePatchChunkReader.read(res.openRawResource(R.drawable.puzzle2frame_preview1)));
    }
}
