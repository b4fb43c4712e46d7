/*
 * Builds a framed picture: a nine-patch resource is stretched around a photo by tiling its stretch
 * spans, and the photo is drawn center-cropped into the frame's content area under the frame.
 * decodeScaledNinePatch reads the chunk and pixels, sizes the target, gets per-axis segments from
 * buildStretchSegments, and stretches horizontally and then vertically through two intermediate
 * bitmaps. It then hands the result to drawCenterCropped. The shared static paint smooths and
 * dithers every draw.
 */
package com.tencent.camera.PhotoEditor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.camera.tool.AppReferenceCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NinePatchScaler {
    static Paint paint;
    
    static {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }
    
    public static Bitmap decodeScaledNinePatch(Resources res, int srcId, int maskId,
                                              Bitmap bmp, int width, int height) {
        Bitmap resultBmp;
        Bitmap widenedBmp;
        NinePatchChunk chunk;
        InputStream chunkStream = null;
        InputStream bitmapStream;
        Rect srcRect;
        Rect dstRect;
        ArrayList xChunkList;
        ArrayList yChunkList;
        Canvas canvas;
        Rect cropRect;
        
        try {
            // The chunk is read from its own stream because the bitmap decode below opens the
            // resource again; any failure here returns null.
            chunkStream = res.openRawResource(srcId);
            chunk = NinePatchChunkReader.read(chunkStream);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        } finally {
            AppReferenceCache.closeQuietly(chunkStream);
        }
        
        if (chunk == null) {
            return null;
        }
        
        bitmapStream = res.openRawResource(srcId);
        Bitmap srcBmp = BitmapFactory.decodeStream(bitmapStream);
        try {
            bitmapStream.close();
        } catch (IOException e) {
            throw rethrow(e);
        }
        
        // A chunk whose only stretch span is pixel 0 to 1 on both axes skips stretching, and the
        // photo goes straight into the source's padded area.
        if (chunk.xDivs[1] == 1 && chunk.xDivs[0] == 0 && chunk.yDivs[1] == 1 && chunk.yDivs[0] == 0) {
            Rect contentRect = new Rect(chunk.padLeft, chunk.padTop,
                    srcBmp.getWidth() - chunk.padRight, srcBmp.getHeight() - chunk.padBottom);
            if (maskId > 0) {
                res.getDrawable(maskId);
            }
            return drawCenterCropped(srcBmp, contentRect, bmp);
        }
        
        int srcWidth = srcBmp.getWidth();
        int srcHeight = srcBmp.getHeight();
        
        // The target is the photo plus padding, never smaller than the source, then shrunk to fit
        // width and then height while keeping the aspect ratio. Example: source 100x80, photo
        // 300x200 and padding 10 per side give 320x220; width 160 makes it 160x110, then height
        // 100 makes it 145x100 by integer division.
        int targetWidth = bmp.getWidth() + chunk.padLeft + chunk.padRight;
        int targetHeight = bmp.getHeight() + chunk.padTop + chunk.padBottom;
        
        if (targetWidth < srcWidth) {
            targetWidth = srcWidth;
        }
        
        if (targetHeight < srcHeight) {
            targetHeight = srcHeight;
        }
        
        if (width > 0 && targetWidth > width) {
            targetHeight = (width * targetHeight) / targetWidth;
            targetWidth = width;
        }
        
        if (height > 0 && targetHeight > height) {
            targetWidth = (height * targetWidth) / targetHeight;
            targetHeight = height;
        }
        
        srcRect = new Rect();
        dstRect = new Rect();
        
        // The bitmap is sized from the summed segment widths, not from targetWidth, because
        // flooring in buildStretchSegments can leave the sum short of it.
        xChunkList = buildStretchSegments(chunk.xDivs, srcWidth, targetWidth);
        
        int totalWidth = 0;
        for (Object obj : xChunkList) {
            StretchSegment segment = (StretchSegment) obj;
            totalWidth = segment.width + totalWidth;
        }
        
        // Stretch horizontally by tiling each segment into its target width
        widenedBmp = Bitmap.createBitmap(totalWidth, srcHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(widenedBmp);
        dstRect.left = 0;
        srcRect.top = 0;
        srcRect.bottom = srcHeight;
        dstRect.top = 0;
        dstRect.bottom = srcHeight;
        
        // Each segment copies whole source spans while more than one span's worth is left, then
        // copies the remainder from the span start. Example: span 10..14 with width 10 draws two
        // full copies, then pixels 10..12. A fixed segment, whose width equals its span, takes one
        // draw.
        for (int x = 0; x < xChunkList.size(); x = 1 + x) {
            StretchSegment segment = (StretchSegment) xChunkList.get(x);
            int segRemaining = segment.width;
            while (segRemaining > segment.end - segment.start) {
                srcRect.left = segment.start;
                srcRect.right = segment.end;
                dstRect.right = dstRect.left + srcRect.width();
                canvas.drawBitmap(srcBmp, srcRect, dstRect, paint);
                dstRect.left = dstRect.left + srcRect.width();
                segRemaining = segRemaining - srcRect.width();
            }
            srcRect.left = segment.start;
            srcRect.right = segment.start + segRemaining;
            dstRect.right = dstRect.left + srcRect.width();
            canvas.drawBitmap(srcBmp, srcRect, dstRect, paint);
            dstRect.left = dstRect.left + srcRect.width();
        }
        
        yChunkList = buildStretchSegments(chunk.yDivs, srcHeight, targetHeight);
        int totalHeight = 0;
        for (Object obj : yChunkList) {
            StretchSegment segment = (StretchSegment) obj;
            totalHeight = segment.width + totalHeight;
        }
        
        // Stretch the horizontally stretched image vertically the same way
        Bitmap tmpBmp = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(tmpBmp);
        dstRect.top = 0;
        srcRect.left = 0;
        srcRect.right = totalWidth;
        dstRect.left = 0;
        dstRect.right = totalWidth;
        
        for (int y = 0; y < yChunkList.size(); y = 1 + y) {
            StretchSegment segment = (StretchSegment) yChunkList.get(y);
            int segRemaining = segment.width;
            while (segRemaining > segment.end - segment.start) {
                srcRect.top = segment.start;
                srcRect.bottom = segment.end;
                dstRect.bottom = dstRect.top + srcRect.height();
                canvas.drawBitmap(widenedBmp, srcRect, dstRect, paint);
                dstRect.top = dstRect.top + srcRect.height();
                segRemaining = segRemaining - srcRect.height();
            }
            srcRect.top = segment.start;
            srcRect.bottom = segment.start + segRemaining;
            dstRect.bottom = dstRect.top + srcRect.height();
            canvas.drawBitmap(widenedBmp, srcRect, dstRect, paint);
            dstRect.top = dstRect.top + srcRect.height();
        }
        
        // The intermediates are recycled after the vertical pass has read them; the caller's photo
        // bitmap is left alone.
        widenedBmp.recycle();
        srcBmp.recycle();
        // The content area is the stretched frame minus the chunk padding, so the photo fills the
        // inside of the frame.
        cropRect = new Rect(chunk.padLeft, chunk.padTop,
                tmpBmp.getWidth() - chunk.padRight, tmpBmp.getHeight() - chunk.padBottom);
        resultBmp = drawCenterCropped(tmpBmp, cropRect, bmp);
        tmpBmp.recycle();
        return resultBmp;
    }
    
    /**
     * Returns a bitmap the size of maskBmp, with srcBmp scaled to cover clipRect, centered and
     * clipped to it, and maskBmp drawn over the whole result.
     */
    public static Bitmap drawCenterCropped(Bitmap maskBmp, Rect clipRect, Bitmap srcBmp) {
        Bitmap resultBmp = Bitmap.createBitmap(maskBmp.getWidth(), maskBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBmp);
        canvas.save();
        
        Matrix matrix = new Matrix();
        
        int rectWidth = clipRect.width();
        int rectHeight = clipRect.height();
        int bmpWidth = srcBmp.getWidth();
        int bmpHeight = srcBmp.getHeight();
        
        float scale = 0.0f;
        float dx = 0.0f;
        float dy = 0.0f;
        
        // Cross-multiplied aspect comparison: a relatively wider photo is scaled to the rect
        // height and shifted left by half the overflow; otherwise it is scaled to the width and
        // shifted up. Example: rect 200x100 and photo 400x400 give 40000, which is not above
        // 80000, so scale is 0.5 and dy is -50.
        if (bmpWidth * rectHeight > rectWidth * bmpHeight) {
            scale = (float) rectHeight / (float) bmpHeight;
            dx = (rectWidth - bmpWidth * scale) * 0.5f;
        } else {
            scale = (float) rectWidth / (float) bmpWidth;
            dy = (rectHeight - bmpHeight * scale) * 0.5f;
        }
        
        matrix.setScale(scale, scale);
        // Offsets get 0.5 added and are truncated toward zero, so dy -50 becomes (int)(-49.5) =
        // -49.
        matrix.postTranslate((int) (0.5f + dx), (int) (0.5f + dy));
        
        canvas.clipRect(clipRect);
        canvas.translate(clipRect.left, clipRect.top);
        canvas.drawBitmap(srcBmp, matrix, paint);
        canvas.restore();
        
        // Drawn after restore, without the clip, so the frame covers the edges of the photo.
        canvas.drawBitmap(maskBmp, 0.0f, 0.0f, paint);
        return resultBmp;
    }
    
    // Splits one axis of a nine-patch into fixed and stretchable segments sized to fill dstLength
    public static ArrayList buildStretchSegments(int[] chunkData, int srcLength, int dstLength) {
        // Odd indexes i mark stretch spans chunkData[i-1]..chunkData[i], and even ones the fixed
        // spans between them, plus a fixed head from 0 and a fixed tail up to srcLength.
        ArrayList stretchList = new ArrayList();
        
        // Sums the lengths of the stretch spans only.
        int fixedTotal = 0;
        for (int i = 1; i < chunkData.length; i = 1 + i) {
            if (i % 2 == 1) {
                fixedTotal = chunkData[i] - chunkData[i - 1] + fixedTotal;
            }
        }
        
        // Each stretch span grows by this factor so that fixed pixels keep their size: (dstLength
        // minus fixed pixels) divided by the stretch total. It is negative when the fixed parts
        // alone exceed dstLength, and then 1.0 leaves the spans unstretched.
        double scaleFactor = ((fixedTotal - srcLength) + dstLength) * 1.0 / fixedTotal;
        if (scaleFactor < 0.0) {
            scaleFactor = 1.0;
        }
        
        StretchSegment chunk = new StretchSegment();
        chunk.start = 0;
        chunk.end = chunkData[0];
        chunk.width = chunkData[0];
        stretchList.add(chunk);
        
        for (int i = 1; i < chunkData.length; i = 1 + i) {
            chunk = new StretchSegment();
            chunk.start = chunkData[i - 1];
            chunk.end = chunkData[i];
            if (i % 2 == 1) {
                // Stretched widths are floored to a multiple of the span length so the tiling loop
                // draws whole copies; below one span the width becomes 0 and the span drops out.
                int scaledWidth = (int) (scaleFactor * (chunk.end - chunk.start));
                chunk.width = (scaledWidth / (chunk.end - chunk.start)) * (chunk.end - chunk.start);
            } else {
                chunk.width = chunk.end - chunk.start;
            }
            stretchList.add(chunk);
        }
        
        chunk = new StretchSegment();
        chunk.start = chunkData[chunkData.length - 1];
        chunk.end = srcLength;
        chunk.width = chunk.end - chunk.start;
        stretchList.add(chunk);
        
        int totalWidth = 0;
        for (Object obj : stretchList) {
            StretchSegment seg = (StretchSegment) obj;
            totalWidth = seg.width + totalWidth;
        }
        
        ((StretchSegment) stretchList.get(1)).width = ((StretchSegment) stretchList.get(1)).width + (dstLength - totalWidth);
        
        chunk = (StretchSegment) stretchList.get(1);
        int scaledWidth = (((StretchSegment) stretchList.get(1)).width / (((StretchSegment) stretchList.get(1)).end - ((StretchSegment) stretchList.get(1)).start)) * (((StretchSegment) stretchList.get(1)).end - ((StretchSegment) stretchList.get(1)).start);
        chunk.width = scaledWidth;
        
        return stretchList;
    }
    
    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return value is never produced; the return type lets callers write
        // throw rethrow(e), so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
