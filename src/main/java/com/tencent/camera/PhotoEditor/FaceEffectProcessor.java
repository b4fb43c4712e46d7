package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

import com.valtetor.filter.FilterManager;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;
import com.tencent.PhotoEditor.face.FaceBeautifier;
import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.camera.PhotoEditor.filter.FilterItem;
import com.tencent.facedetect.FaceDetectorBase;

/**
 * Face beautification filter that detects faces once per processor instance.
 */
public class FaceEffectProcessor extends BaseFilter2<FilterItem>
{
  public FaceDetectorBase mFaceDetect;
  FaceBeautifier faceBeautifier;
  FaceBeautyParams mConfig = new FaceBeautyParams();

  /**
   * Detection runs only on the first call; later calls reuse those results but always start a new
   * beautifier.
   */
  public void detectFaces(Bitmap paramBitmap)
  {
    if (this.mFaceDetect == null)
    {
      this.mFaceDetect = FaceBeautifier.createFaceDetector(FilterManager.main_Context);
      this.mFaceDetect.detect(paramBitmap);
    }
    this.faceBeautifier = new FaceBeautifier();
    this.faceBeautifier.pouchComputed = false;
  }

  /**
   * False until detectFaces has been called.
   */
  public boolean hasFace()
  {
    if (this.mFaceDetect != null)
      return this.mFaceDetect.isFaceFound();
    return false;
  }

  public void setConfig(FaceBeautyParams paramFaceBeautyParams)
  {
    this.mConfig = paramFaceBeautyParams;
  }

  /**
   * On any failure, including running out of memory, the output gets an unchanged copy of the
   * input.
   */
  @Override
  public void renderTo(EditImage paramEditImage1, EditImage paramEditImage2)
  {
    try
    {
      // The bitmap is beautified in place, copied into the output, then recycled.
      Bitmap localBitmap = paramEditImage1.toBitmap();
      this.faceBeautifier.beautify(localBitmap, this.mFaceDetect, this.mConfig);
      paramEditImage2.setBitmap(localBitmap);
      localBitmap.recycle();
      return;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // fall back to an unchanged copy of the source image
      paramEditImage2.copyFrom(paramEditImage1);
    }
    catch (Exception localException)
    {
      paramEditImage2.copyFrom(paramEditImage1);
    }
  }

  /**
   * Keeps only the latest item, so isReady becomes true after the first call.
   */
  @Override
  public void setConfig2(FilterItem paramFilterItem)
  {
    this.items.clear();
    this.items.add(paramFilterItem);
  }

  @Override
  public boolean isReady()
  {
    return this.items.size() > 0;
  }

  /**
   * Resets the beautifier only if detectFaces created one.
   */
  @Override
  public void release()
  {
    if (this.faceBeautifier != null)
    {
      this.faceBeautifier.reset();
      return;
    }
  }

  @Override
  public void process(Frame paramFrame, QImage paramQImage)
  {
  }

  @Override
  public boolean needsUpdate()
  {
    return false;
  }
}
