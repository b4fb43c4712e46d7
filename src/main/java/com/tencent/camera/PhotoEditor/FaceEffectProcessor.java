/*
 * Applies face beautification as a render step. detectFaces prepares a face detector and a new
 * FaceBeautifier for a bitmap, and setConfig chooses the beauty parameters. renderTo runs the
 * beautifier on a bitmap of the source image and writes it to the target, falling back to a plain
 * copy on any error.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;

import com.valtetor.filter.FilterManager;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;
import com.tencent.PhotoEditor.face.FaceBeautifier;
import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.camera.PhotoEditor.filter.FilterItem;
import com.tencent.facedetect.FaceDetectorBase;

public class FaceEffectProcessor extends BaseFilter2<FilterItem>
{
  public FaceDetectorBase mFaceDetect;
  FaceBeautifier faceBeautifier;
  FaceBeautyParams mConfig = new FaceBeautyParams();

  public void detectFaces(Bitmap bitmap)
  {
    // The detector is created and run only on the first call; later calls keep the earlier
    // detection result but still get a new beautifier.
    if (this.mFaceDetect == null)
    {
      this.mFaceDetect = FaceBeautifier.createFaceDetector(FilterManager.main_Context);
      this.mFaceDetect.detect(bitmap);
    }
    this.faceBeautifier = new FaceBeautifier();
    this.faceBeautifier.pouchComputed = false;
  }

  public boolean hasFace()
  {
    if (this.mFaceDetect != null)
      return this.mFaceDetect.isFaceFound();
    return false;
  }

  public void setConfig(FaceBeautyParams config)
  {
    this.mConfig = config;
  }

  @Override
  public void renderTo(EditImage source, EditImage target)
  {
    // If detectFaces has never run, faceBeautifier is null and the NullPointerException is caught
    // below, so the target gets an unchanged copy.
    try
    {
      Bitmap bitmap = source.toBitmap();
      this.faceBeautifier.beautify(bitmap, this.mFaceDetect, this.mConfig);
      target.setBitmap(bitmap);
      bitmap.recycle();
      return;
    }
    catch (OutOfMemoryError e)
    {
      // fall back to an unchanged copy of the source image
      target.copyFrom(source);
    }
    catch (Exception e)
    {
      target.copyFrom(source);
    }
  }

  @Override
  public void setConfig2(FilterItem item)
  {
    this.items.clear();
    this.items.add(item);
  }

  @Override
  public boolean isReady()
  {
    // Ready once setConfig2 has stored an item, and setConfig2 always leaves exactly one.
    return this.items.size() > 0;
  }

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
  public void process(Frame frame, QImage image)
  {
  }

  @Override
  public boolean needsUpdate()
  {
    return false;
  }
}
