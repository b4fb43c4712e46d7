package com.tencent.camera;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Switching cameras goes on in the action run when the screen nail's switch animation ends. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenNailTest {

    @Test
    public void switchAnimationRunsItsEndActionOnceAfterItsDuration() {
        CameraScreenNail nail = new CameraScreenNail(null);
        final int[] ended = new int[1];
        nail.setOnAnimEnd(new Runnable() {
            @Override
            public void run() {
                ended[0]++;
            }
        });
        nail.animateSwitchCamera();
        ShadowLooper.getShadowMainLooper().idleFor(Duration.ofMillis(CameraScreenNail.SWITCH_DURATION - 1));
        assertEquals(0, ended[0]);
        ShadowLooper.getShadowMainLooper().idleFor(Duration.ofMillis(1));
        assertEquals(1, ended[0]);

        nail.animateSlide();
        ShadowLooper.getShadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(1, ended[0]);
    }
}
