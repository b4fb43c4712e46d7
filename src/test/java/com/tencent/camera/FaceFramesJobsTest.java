package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.os.Looper;

import com.tencent.qqface.QQFaceNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Face frames on the camera preview: the faces the detector thread found are framed on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class FaceFramesJobsTest {

    @Before
    public void addCameras() throws Exception {
        new CameraActivityTest().addBackCamera();
    }

    @Test
    public void theFacesFoundAreFramedOnThePreview() {
        CameraActivity activity = CameraActivityTest.launch();
        CameraModule3 module = (CameraModule3) activity.getModule();
        QQFaceNode face = new QQFaceNode();
        face.x = 40;
        face.y = 50;
        face.w = 80;
        face.h = 90;
        // As the detector's job thread reports a preview frame's faces.
        activity.handler.obtainMessage(800026, new QQFaceNode[] { face }).sendToTarget();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Bitmap screen = Bitmap.createBitmap(module.faceDetectorView.getWidth(),
                module.faceDetectorView.getHeight(), Bitmap.Config.ARGB_8888);
        module.faceDetectorView.draw(new Canvas(screen));
        assertNotEquals(0, screen.getPixel(41, 51) >>> 24);
        assertEquals(0, screen.getPixel(20, 20) >>> 24);
        assertEquals(0, screen.getPixel(140, 160) >>> 24);
    }

    @Test
    public void theFirstMoveAfterStillnessStartsFaceDetection() {
        final int[] started = new int[1];
        ShakeDetector detector = new ShakeDetector(new CameraModule3() {
            @Override
            void onFaceDetectionStart() {
                started[0]++;
            }
        });
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Held still for six samples 100 ms apart (the first leaves the zero baseline), then moved twice.
        for (int i = 1; i <= 6; i++) {
            detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f})
                    .setTimestamp(i * 100000000L).build());
        }
        started[0] = 0;
        detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {3f, 0f, 9.8f})
                .setTimestamp(700000000L).build());
        detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] {6f, 0f, 9.8f})
                .setTimestamp(800000000L).build());
        assertEquals(1, started[0]);
    }
}
