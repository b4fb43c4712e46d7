/*
 * Finds at most one face with the platform FaceDetector and turns it into a face box and an eye
 * box in the caller's bitmap coordinates. A bitmap that is not already RGB_565 is first drawn into
 * a smaller RGB_565 copy, and the found point and eye distance are scaled back by the same ratio.
 * When no face is found, or the copy runs out of memory, a centered guess is used and faceFound
 * stays false.
 */
package com.tencent.facedetect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

/**
 * 人脸检查器
 */
public class SingleFaceDetector extends FaceDetectorBase {

    @Override
    protected void onDetect(Bitmap bitmap) {

        // Results from the previous call are cleared first, so only this bitmap's boxes remain.
        faceFound = false;
        faceRects.clear();
        eyeRects.clear();

        PointF midPoint = new PointF();
        float eyeDistance;

        Bitmap srcBitmap = bitmap;

        int originalW = bitmap.getWidth();
        int originalH = bitmap.getHeight();
        int sampleRatio = 1;

        if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            // do nothing
        } else {

            int maxSide = originalW > originalH ? originalW : originalH;
            final int maxFaceDetectSize = 512;  
            // 当截取原始图像创建新的BitMap时使用得缩放比率  
            sampleRatio = maxSide / maxFaceDetectSize;
            // Integer division: a 2048 by 1536 bitmap gives ratio 4 and a 512 by 384 copy, a 1000
            // by 700 one gives ratio 1 and a same-size copy, and smaller sides give 0, raised here
            // to 1.
            if (sampleRatio < 1) {
                sampleRatio = 1;
            }
            try {
                // 创建新的BitMap 以RGB_565方式加载BitMap 宽高是原来的 1/samplerate  
                Bitmap dstBitmap = Bitmap.createBitmap(originalW
                        / sampleRatio, originalH / sampleRatio, Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(dstBitmap);
                Rect srcRect = new Rect(0, 0, originalW, originalH);
                Rect dstRect = new Rect(0, 0, originalW / sampleRatio, originalH / sampleRatio);
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);

                srcBitmap = dstBitmap;

            } catch (OutOfMemoryError e) { 
                // 内存溢出时，只需用默认的矩形即可  

                midPoint.x = bitmap.getWidth() / 2;
                midPoint.y = bitmap.getHeight() / 2;

                // The fallback places the midpoint at the bitmap's center and assumes eyes a
                // quarter of its width apart.
                eyeDistance = bitmap.getWidth() / 4;
                addFaceRects(midPoint, eyeDistance, originalW, originalH);

                return;
            }
        }

        // Sized to the bitmap actually scanned, which may be the scaled copy, and limited to one
        // face.
        FaceDetector detector = new FaceDetector(srcBitmap.getWidth(), srcBitmap.getHeight(), 1);
        
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int facesFound = detector.findFaces(srcBitmap, faces);
        // This frees the scaled copy; the caller's own bitmap is left untouched.
        if (srcBitmap != bitmap) {
            srcBitmap.recycle();
        }
        
        if (facesFound > 0) {
            faceFound = true;

            faces[0].getMidPoint(midPoint);
            eyeDistance = faces[0].eyesDistance();

            // Maps the point and distance from the copy back to the original size; with ratio 4, a
            // midpoint of 100, 80 becomes 400, 320.
            midPoint.x *= sampleRatio;
            midPoint.y *= sampleRatio;
            eyeDistance *= sampleRatio;

        } else {

            midPoint.x = bitmap.getWidth() / 2;
            midPoint.y = bitmap.getHeight() / 2;

            eyeDistance = bitmap.getWidth() / 4;
        }
        addFaceRects(midPoint, eyeDistance, originalW, originalH);
    }

    /**
     * From the midpoint, the face box spans 1.2 eye distances to each side, 0.9 above and 1.4
     * below, and the eye box spans 0.8 to each side, 0.2 above and 0.28 below. Midpoint 200, 300
     * with distance 100 gives face 80, 210, 320, 440 and eye 120, 280, 280, 328, and both boxes
     * are then clamped to the bitmap.
     */
    void addFaceRects(PointF midPoint, float eyeDistance, int width, int height) {
        Rect faceRect = new Rect();
        faceRect.left = (int) (midPoint.x - eyeDistance * 1.2);
        faceRect.top = (int) (midPoint.y - eyeDistance * 0.9);
        faceRect.right = (int) (midPoint.x + eyeDistance * 1.2);
        faceRect.bottom = (int) (midPoint.y + eyeDistance * 1.4);

        if (faceRect.left < 0) {
            faceRect.left = 0;
        }
        if (faceRect.top < 0) {
            faceRect.top = 0;
        }
        if (faceRect.right > width) {
            faceRect.right = width;
        }
        if (faceRect.bottom > height) {
            faceRect.bottom = height;
        }
        faceRects.add(faceRect);

        // eye1,2
        Rect eyeRect = new Rect();
        eyeRect.left = (int) (midPoint.x - eyeDistance * 0.8);
        eyeRect.top = (int) (midPoint.y - eyeDistance * 0.2);
        eyeRect.right = (int) (midPoint.x + eyeDistance * 0.8);
        eyeRect.bottom = (int) (midPoint.y + eyeDistance * 0.28);

        if (eyeRect.left < 0) {
            eyeRect.left = 0;
        }
        if (eyeRect.top < 0) {
            eyeRect.top = 0;
        }
        if (eyeRect.right > width) {
            eyeRect.right = width;
        }
        if (eyeRect.bottom > height) {
            eyeRect.bottom = height;
        }
        eyeRects.add(eyeRect);
    }

    @Override
    protected void onStart() {

    }

}
