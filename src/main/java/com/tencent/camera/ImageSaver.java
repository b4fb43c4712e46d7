/*
 * Runs a background thread that takes camera capture tasks from a bounded queue one at a time. It
 * can filter each task with OpenGL ES or a CPU filter, then saves the result to the media store or
 * passes it to a callback. Producers call enqueue, which blocks while six tasks are held. run
 * reads the head of the queue, processes it outside the lock, and removes it only when done, which
 * wakes any waiting producers. A filtered task gets an EGL context created lazily and torn down
 * afterwards, and a filtered save may record its full-size original for the image processing
 * service.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Process;
import android.os.RemoteException;

import com.valtetor.filter.BaseFilter;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FaceDetectFilter;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.Frame;
import com.valtetor.filter.GLSLRender;
import com.valtetor.filter.QImage;
import com.tencent.ImageProcessService.FilterStorage;
import com.tencent.ImageProcessService.IImageProcessService;
import com.tencent.ImageProcessService.ImageProcessCallback;
import com.tencent.ImageProcessService.ImageProcessService;
import com.tencent.camera.tool.ConcreteTimedCache;
import com.tencent.camera.tool.util.ExifOrientation;
import com.tencent.common.ImageUtil;

import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class ImageSaver
  extends Thread
{
  /**
   * Remote processing service proxy, set and cleared by ImageServiceConnection; while it is null,
   * notifyServiceBusy does nothing.
   */
  IImageProcessService imageService;
  CameraActivity activity;
  private EGLConfig eglConfig;
  private EGLContext eglContext;
  private EGLDisplay eglDisplay;
  // EGL_RENDERABLE_TYPE = ES2, 8 bits each for red, green and blue
  private final int[] eglSpec = { 12352, 4, 12324, 8, 12323, 8, 12322, 8, 12344 };
  private EGLSurface eglSurface;
  /**
   * True while an EGL context exists on this thread; run creates it lazily for a filtered task and
   * releases it after every task.
   */
  private boolean eglUsed;
  /**
   * Shared render target passed to every RenderProcess call; releaseEgl clears it while the
   * context is still alive.
   */
  private Frame frame;
  /**
   * Set by finish, but the worker checks it only when the queue is empty, so queued tasks still
   * finish before the thread exits.
   */
  private volatile boolean isStop;
  /**
   * Posted once through uiListener.runOnIdle the next time the queue goes empty, then cleared.
   */
  private Runnable lastIdleCallback;
  /**
   * Asks for an onQueueEmpty call once no queued task with notifyOnFinish remains, even if the
   * finishing task did not ask for one.
   */
  private boolean onFinishPending;
  ImageProcessCallback serviceCallback;
  ImageServiceConnection serviceConnection;
  /**
   * When true, processOriginal may keep the full-size original regardless of the filter-size
   * setting.
   */
  private boolean skipOriginal;
  ImageSaveCallback uiListener;
  private EGL10 usingEgl;
  /**
   * Tasks in arrival order, guarded by this object's monitor; the head stays in the list while it
   * is processed, so the size includes the task in progress.
   */
  private ArrayList<SaveTask> workQueue;
  
  /**
   * The worker thread starts at the end of the constructor, after every field it uses has been
   * assigned.
   */
  public ImageSaver(CameraActivity activity, ImageSaveCallback callback)
  {
    super("ImageSaver");
    this.frame = new Frame();
    this.serviceCallback = new ProcessCallbackAdapter(this);
    this.activity = activity;
    this.uiListener = callback;
    this.workQueue = new ArrayList<SaveTask>();
    start();
  }
  
  public synchronized int getQueueSize()
  {
    return this.workQueue.size();
  }
  
  public void setSkipOriginal(boolean skip)
  {
    this.skipOriginal = skip;
  }
  
  /**
   * Starts the service on every call but binds only while no connection exists;
   * ImageServiceConnection clears the connection on disconnect, so a later call binds again.
   */
  public void bindImageService()
  {
    Intent intent = new Intent(this.activity.getApplicationContext(), ImageProcessService.class);
    this.activity.getApplicationContext().startService(intent);
    if (this.serviceConnection == null)
    {
      this.serviceConnection = new ImageServiceConnection(this);
      this.activity.getApplicationContext().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }
  }
  
  /**
   * Replaces any callback not yet run, so only the latest one is posted when the queue next
   * empties.
   */
  public void setIdleCallback(Runnable callback)
  {
    this.lastIdleCallback = callback;
  }
  
  /**
   * The thumbnail update and animation touch views, so they are posted to the UI thread.
   */
  private void playThumbnailAnimation()
  {
    this.activity.runOnUiThread(new ThumbnailAnimator(this));
  }
  
  /**
   * Filters a bitmap and returns the result upright. The input is consumed, because it may be
   * drawn over in place or recycled, so callers must use only the returned bitmap. GPU filters
   * need a current EGL context on this thread. A null input returns null.
   */
  private Bitmap applyFilter(Bitmap bitmap, int orientation, int saveMode, BaseFilter filter, int rotation, int filterParam)
  {
    Bitmap result;
    if (bitmap == null)
    {
      result = null;
    }
    else
    {
      System.currentTimeMillis();
      // GLSL mode is off for the duration of the call and switched back on at the end of both
      // paths.
      filter.ApplyGLSLFilter(false);
      if (filter.isGPUProcess())
      {
        int[] textures = new int[1];
        GLES20.glGenTextures(textures.length, textures, 0);
        // Extra rotation that counts only in saveMode 1, when deciding whether width and height
        // swap.
        int rotationOffset = ConcreteTimedCache.computeRotation(rotation, filterParam % 360);
        int updateMatrix = 1;
        // Face detection filters get a bitmap already rotated on the CPU, so orientation, mode and
        // offset are zeroed and no model matrix is set.
        if (filter instanceof FaceDetectFilter.FaceDetectBaseFilter)
        {
          result = ImageUtil.rotateBitmapByOrientation(bitmap, orientation, saveMode, rotation, filterParam);
          orientation = 0;
          saveMode = 0;
          ((FaceDetectFilter.FaceDetectBaseFilter)filter).initial(result, 0);
          updateMatrix = 0;
          rotationOffset = 0;
        }
        else
        {
          result = bitmap;
        }
        if (updateMatrix != 0) {
          filter.nativeUpdateModelMatrix(ImageUtil.computeTextureMatrix(result, orientation, saveMode, rotation, filterParam));
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads the bitmap into the texture bound above, in the bitmap's own format and type.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLUtils.getInternalFormat(result), result, GLUtils.getType(result), 0);
        // Example: orientation 90 in saveMode 0 gives 90 % 180 = 90, so the swapped branch is
        // taken, while orientation 180 keeps the size. In saveMode 1 the rotation offset is added
        // before the test.
        if ((saveMode == 1 ? orientation + rotationOffset : orientation) % 180 == 0)
        {
          System.currentTimeMillis();
          filter.RenderProcess(textures[0], result.getWidth(), result.getHeight(), -1, 0.0D, this.frame);
          System.currentTimeMillis();
          // Reads the rendered pixels back into the same bitmap, overwriting the input.
          GLSLRender.nativeCopyPixelToBitmap(result);
        }
        else
        {
          // Rotated by 90 or 270 degrees: render into a bitmap with swapped dimensions
          int height = result.getHeight();
          int width = result.getWidth();
          // The source pixels are already in the texture, so the input can be recycled before the
          // output is allocated; a 4000x3000 input becomes a 3000x4000 output.
          result.recycle();
          result = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
          filter.RenderProcess(textures[0], width, height, height, width, -1, 0.0D, this.frame);
          GLSLRender.nativeCopyPixelToBitmap(result);
        }
        // The texture is created and deleted within each call, so repeated tasks do not leave
        // textures behind.
        GLES20.glDeleteTextures(textures.length, textures, 0);
      }
      else
      {
        // CPU path: the rotation is applied first, and the filter runs on an ARGB_8888 QImage that
        // is written back into result.
        result = ImageUtil.rotateBitmapByOrientation(bitmap, orientation, saveMode, rotation, filterParam);
        if (result.getConfig() != Bitmap.Config.ARGB_8888) {
          result = result.copy(Bitmap.Config.ARGB_8888, false);
        }
        QImage image = QImage.Bitmap2QImage(result);
        filter.ApplyFilter(image);
        image.ToBitmap(result);
        image.Dispose();
      }
      if (filter != null) {
        filter.ApplyGLSLFilter(true);
      }
    }
    return result;
  }
  
  /**
   * Queries in two passes. The first call only counts the matching configs, the second fills an
   * array of that size, and the first match is used. Any failure throws MyCamExceptipon.
   */
  private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
  {
    int[] configCount = new int[1];
    if (!egl.eglChooseConfig(display, this.eglSpec, null, 0, configCount)) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new RuntimeException("failed to eglMakeCurrent"));
    }
    int numConfigs = configCount[0];
    if (numConfigs <= 0) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new IllegalArgumentException("No configs match configSpec"));
    }
    EGLConfig[] configs = new EGLConfig[numConfigs];
    if (!egl.eglChooseConfig(display, this.eglSpec, configs, numConfigs, configCount)) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new IllegalArgumentException("eglChooseConfig#2 failed"));
    }
    return configs[0];
  }
  
  /**
   * Must succeed before any GLES20 call in applyFilter. It gets the display, initializes it,
   * chooses a config, creates a context and a surface, then makes them current on this thread.
   * Each failure throws MyCamExceptipon, which run does not catch.
   */
  private void initEgl()
  {
    this.usingEgl = ((EGL10)EGLContext.getEGL());
    this.eglDisplay = this.usingEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    if (this.eglDisplay == EGL10.EGL_NO_DISPLAY) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new RuntimeException("eglGetDisplay failed"));
    }
    int[] version = new int[2];
    if (!this.usingEgl.eglInitialize(this.eglDisplay, version)) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new RuntimeException("eglInitialize failed"));
    }
    this.eglConfig = chooseConfig(this.usingEgl, this.eglDisplay);
    this.eglContext = this.usingEgl.eglCreateContext(this.eglDisplay, this.eglConfig, EGL10.EGL_NO_CONTEXT, new int[] { 12440, 2, 12344 });
    if ((this.eglContext == null) || (this.eglContext == EGL10.EGL_NO_CONTEXT)) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new RuntimeException("failed to createContext"));
    }
    try
    {
      // 2x2 pbuffer; rendering goes to the filter's own frame
      this.eglSurface = this.usingEgl.eglCreatePbufferSurface(this.eglDisplay, this.eglConfig, new int[] { 12375, 2, 12374, 2, 12344 });
    }
    catch (UnsupportedOperationException e)
    {
      // An unsupported pbuffer is reported with code 30008 rather than 30002.
      throw new MyCamExceptipon(MyCamExceptipon.INITEGL_ERROR, new RuntimeException("failed to createWindowSurface"));
    }
    if ((this.eglSurface == null) || (this.eglSurface == EGL10.EGL_NO_SURFACE)) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new RuntimeException("failed to createWindowSurface"));
    }
    if (!this.usingEgl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
      throw new MyCamExceptipon(MyCamExceptipon.GL_ERROR, new RuntimeException("failed to eglMakeCurrent"));
    }
  }
  
  /**
   * Tears down what initEgl built. frame is cleared first, while its GL objects still belong to a
   * live context, and the fields are nulled so a later initEgl starts fresh.
   */
  private void releaseEgl()
  {
    this.frame.clear();
    this.usingEgl.eglDestroySurface(this.eglDisplay, this.eglSurface);
    this.usingEgl.eglDestroyContext(this.eglDisplay, this.eglContext);
    this.usingEgl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    this.usingEgl.eglTerminate(this.eglDisplay);
    this.eglSurface = null;
    this.eglContext = null;
    this.eglDisplay = null;
  }
  
  public synchronized boolean isPending()
  {
    return this.onFinishPending;
  }
  
  public synchronized void setPending(boolean pending)
  {
    this.onFinishPending = pending;
  }
  
  /**
   * True if any still-queued task has notifyOnFinish set; run calls it after removing the finished
   * task, so only later tasks count.
   */
  public synchronized boolean hasPendingSave()
  {
    for (int i = this.workQueue.size() - 1; i >= 0; i--)
    {
      if (this.workQueue.get(i).notifyOnFinish)
      {
        return this.workQueue.get(i).notifyOnFinish;
      }
    }
    return false;
  }
  
  /**
   * Producer side of the queue. It blocks while six tasks are held, including the one in progress,
   * and keeps waiting after an interrupt. notifyAll then wakes the worker waiting in run.
   */
  public void enqueue(SaveTask task)
  {
    synchronized (this)
    {
      // Block the caller while the queue is full
      while (this.workQueue.size() >= 6) {
        try
        {
          wait();
        }
        catch (InterruptedException e) {}
      }
      this.workQueue.add(task);
      notifyAll();
    }
  }
  
  /**
   * Tells the remote service whether saving is under way; skipped while unbound, and remote errors
   * are ignored.
   */
  public synchronized void notifyServiceBusy(boolean busy)
  {
    if (this.imageService != null) {
      try
      {
        this.imageService.setProcessing(busy);
      }
      catch (RemoteException e) {}
    }
  }
  
  /**
   * Saves an unfiltered original capture and returns its file path, or null if writing failed. For
   * saveMode 1 the JPEG bytes are rotated, so orientation is reset to 0. No filter description is
   * passed, so processOriginal records nothing for this save.
   */
  public String processAndSave(SaveTask task)
  {
    if ((task.saveMode == 1) && (task.data != null))
    {
      task.data = ImageUtil.rotateImageBytes(task.data, task.rotation, task.filterParam);
      task.orientation = 0;
    }
    String path = saveImage(task.data, task.bitmap, task.uri, task.title, task.location, task.width, task.height, task.orientation, null, null);
    if (task.showThumbnail) {
      playThumbnailAnimation();
    }
    return path;
  }
  
  @Override
  public void run()
  {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    while (true)
    {
      SaveTask task;
      synchronized (this)
      {
        // Idle branch: posts the pending idle callback, wakes producers blocked in enqueue and
        // marks the service idle. This is the only place the thread exits, so finish lets the
        // remaining tasks drain first.
        if (this.workQueue.isEmpty())
        {
          if (this.lastIdleCallback != null)
          {
            this.uiListener.runOnIdle(this.lastIdleCallback);
            this.lastIdleCallback = null;
          }
          notifyAll();
          notifyServiceBusy(false);
          if (this.isStop) {
            return;
          }
          try
          {
            wait();
          }
          catch (InterruptedException e) {}
          // Re-checks the queue after any wake-up, which may come from a producer, from finish, or
          // spuriously.
          continue;
        }
        // Reads the head without removing it, so enqueue counts this task against the limit until
        // it is done.
        task = this.workQueue.get(0);
      }
      notifyServiceBusy(true);
      String originalPath = null;
      // The original is saved first, outside the lock, so its path can be linked to the filtered
      // save below; originals meant for a resultCallback are skipped.
      if ((task.originalTask != null) && (task.originalTask.resultCallback == null)) {
        originalPath = processAndSave(task.originalTask);
      }
      if ((task.filterDes != null) && (!task.skipFilter))
      {
        if (!this.eglUsed)
        {
          initEgl();
          this.eglUsed = true;
        }
        // A new filter instance for each task, released by ClearGLSL after use.
        BaseFilter filter = task.filterDes.newFilter();
        if (task.bitmap != null)
        {
          // Bitmap input: filterParam is forced to 0 and the task's own orientation is used.
          task.bitmap = applyFilter(task.bitmap, task.orientation, task.saveMode, filter, task.rotation, 0);
          task.orientation = 0;
        }
        else if (task.data != null)
        {
          // JPEG input: orientation comes from the EXIF data. The bytes are decoded at reduced
          // size when the phone uses small pictures, or when the filter handles only small
          // pictures and the phone prefers smaller ones for slow filters (&& binds tighter than
          // ||).
          int orientation = ExifOrientation.getOrientation(task.data);
          task.bitmap = applyFilter(ImageUtil.decodeByteArray(task.data, 0,
              PhoneProperty.instance().isUseSmallPicture() || task.filterDes.isOnlyProcessSmallPic()
              && PhoneProperty.instance().isUseSmallerPicForLongTimeFilter()), orientation, task.saveMode, filter, task.rotation,
              task.filterParam);
          // The filtered bitmap is already upright, so no orientation is written with it.
          task.orientation = 0;
        }
        filter.ClearGLSL();
      }
      else if ((task.saveMode == 1) && (task.data != null))
      {
        // An unfiltered saveMode 1 task rotates its JPEG bytes directly, without decoding them.
        task.data = ImageUtil.rotateImageBytes(task.data, task.rotation, task.filterParam);
        task.orientation = 0;
      }
      // Exactly one consumer gets the result: resultHandler, else storage when there is no
      // resultCallback, else resultCallback.
      if (task.resultHandler != null)
      {
        task.resultHandler.onPictureCaptured(task.bitmap, task.data, task.location);
      }
      else if (task.resultCallback == null)
      {
        // For any non-zero saveMode the filter description is dropped, so processOriginal keeps no
        // full-size original.
        if (task.saveMode != 0) {
          task.filterDes = null;
        }
        saveImage(task.data, task.bitmap, task.uri, task.title, task.location, task.width, task.height, task.orientation, task.filterDes, originalPath);
        task.data = null;
        // Once the image is saved, the bitmap is recycled here to free its memory before the next
        // task.
        if ((task.bitmap != null) && (!task.bitmap.isRecycled()))
        {
          task.bitmap.recycle();
          task.bitmap = null;
        }
        if (task.showThumbnail) {
          playThumbnailAnimation();
        }
      }
      else
      {
        task.resultCallback.onResult(task.bitmap);
        // The bitmap is not recycled in this branch, because it has been handed to the callback.
        task.data = null;
      }
      if (task.doneCallback != null) {
        this.uiListener.runOnIdle(task.doneCallback);
      }
      // Removes the finished head and wakes producers blocked on a full queue.
      synchronized (this)
      {
        if (this.workQueue.size() > 0) {
          this.workQueue.remove(0);
        }
        notifyAll();
      }
      // EGL is released after every task, so each filtered task builds a fresh context.
      if (this.eglUsed)
      {
        releaseEgl();
        this.eglUsed = false;
      }
      // Example: tasks A (notifyOnFinish set) and B are queued. After A, if B lacks the flag,
      // hasPendingSave is false and onQueueEmpty fires now. If B has the flag, the call waits
      // until B is done.
      if ((!hasPendingSave()) && ((task.notifyOnFinish) || (isPending())))
      {
        this.uiListener.onQueueEmpty();
        setPending(false);
      }
    }
  }
  
  /**
   * Detaches from the remote service, then sets isStop. The worker exits only after the queue has
   * drained.
   */
  public void finish()
  {
    try
    {
      if (this.imageService != null) {
        this.imageService.unregisterCallback(this.serviceCallback);
      }
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    if (this.serviceConnection != null) {
      this.activity.getApplicationContext().unbindService(this.serviceConnection);
    }
    this.serviceConnection = null;
    this.imageService = null;
    synchronized (this)
    {
      this.isStop = true;
      notifyAll();
    }
  }
  
  /**
   * Writes one image and returns its file path, or null if the write failed; the new-picture
   * broadcast and onImageSaved happen only on success. A null title becomes a timestamped JPEG
   * name, and a null uri first creates a new media entry.
   */
  public String saveImage(byte[] data, Bitmap bitmap, Uri uri, String requestedTitle, Location location, int taskWidth, int taskHeight, int orientation, BaseFilterDes filterDes, String originalPath)
  {
    String title;
    if (requestedTitle == null) {
      title = ConcreteTimedCache.buildFileName(System.currentTimeMillis());
    } else {
      title = requestedTitle;
    }
    Uri imageUri;
    if (uri == null)
    {
      // Dimensions for the new entry come from the bitmap, else from the JPEG header via a
      // bounds-only decode that allocates no pixels, else 0 by 0.
      int width = 0;
      int height = 0;
      if (bitmap != null)
      {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
      }
      else if (data != null)
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        width = options.outWidth;
        height = options.outHeight;
      }
      imageUri = ImageWriter.insertImage(this.uiListener.getContentResolver(), title, System.currentTimeMillis(), width, height);
    }
    else
    {
      imageUri = uri;
    }
    String path = ImageWriter.writeImage(this.uiListener.getContentResolver(), this.activity, imageUri, title, location, orientation, data, bitmap, taskWidth, taskHeight);
    processOriginal(imageUri, data, bitmap, path, filterDes, originalPath);
    if (path != null)
    {
      ConcreteTimedCache.broadcastNewPicture(this.activity.getApplicationContext(), imageUri);
      this.uiListener.onImageSaved(imageUri);
    }
    return path;
  }
  
  /**
   * Decides whether the full-size capture should be kept so a filtered image can be reprocessed
   * later. If it should, records the filter for the saved uri and binds the processing service.
   * Needs both the bitmap and the JPEG bytes, and otherwise does nothing.
   */
  void processOriginal(Uri uri, byte[] data, Bitmap bitmap, String path, BaseFilterDes filterDes, String originalPath)
  {
    int keepOriginal = 0;
    if ((bitmap != null) && (data != null))
    {
      // 0 only when the filter-size setting is 1 and skipOriginal is false, and that case never
      // keeps the original.
      int filterOriginal = ((Integer)PhotoSettings.getInstance().getSetting(PhotoSettings.photoFilterSizeKey)).intValue() == 1 && !this.skipOriginal ? 0 : 1;
      if ((PhoneProperty.instance().isEnableOriginalFilter() && filterOriginal != 0 && filterDes != null
          && !filterDes.isOnlyProcessSmallPic() && !FilterManager.isNormalFilter(filterDes.getName()) && data != null
          && bitmap != null ? 1 : 0) != 0)
      {
        // Only worth it when the original is larger than the already filtered bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Example: a 4000x3000 JPEG with a 2000x1500 filtered bitmap gives a ratio of 2.0, so the
        // original is kept; equal sizes give 1.0, so it is not.
        if (((float)options.outWidth / bitmap.getWidth() > 1.0D)
            || ((float)options.outHeight / bitmap.getHeight() > 1.0D)) {
          keepOriginal = 1;
        }
      }
      if (keepOriginal != 0)
      {
        FileOutputStream out = null;
        try
        {
          // Without an original saved by run, the raw JPEG bytes are written beside the saved
          // image as its path plus .tmp, and that file is used.
          if ((originalPath == null) || (originalPath.length() <= 0))
          {
            originalPath = path + ".tmp";
            out = new FileOutputStream(originalPath);
            out.write(data);
          }
          // Records the single filter against the saved uri, pointing at the original file.
          // Failures here or while writing are swallowed, and the stream is closed in finally.
          FilterStorage.saveFilters(this.activity.getContentResolver(), uri, originalPath, new BaseFilterDes[] { filterDes });
          bindImageService();
        }
        catch (Exception e) {}
        finally
        {
          if (out != null) {
            try
            {
              out.close();
            }
            catch (Exception e) {}
          }
        }
      }
    }
  }
}
