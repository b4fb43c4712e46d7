package com.tencent.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.camera.ui.ExposureRenderer;
import com.tencent.camera.ui.ZoomRenderer;
import com.tencent.qqcamera.R;
import com.tencent.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The video mode (mode id 1, and the start mode for VIDEO_CAMERA / VIDEO_CAPTURE): a preview on a
 * surface and a record button. Recording runs a MediaRecorder on the open camera at the quality
 * stored under "pref_video_quality_key" (a CamcorderProfile id, as VideoSettingHelper stores it)
 * into DCIM/Camera/VID_*.mp4; stopping lists the file in the media store, and a capture request
 * from another app gets its Uri back. It has no focus, zoom or exposure controls.
 */
public class CameraModule4 implements CameraModule, SurfaceHolder.Callback, View.OnClickListener {

    CameraActivity activity;
    private View rootView;
    private SurfaceHolder surfaceHolder;
    private TextView recordButton;
    private TextView timeView;
    private CameraProxy cameraProxy;
    private int cameraId;
    private boolean paused;
    private MediaRecorder recorder;
    private File videoFile;
    private long recordStart;
    private int orientation;
    Uri lastVideoUri;
    boolean drawAssistLine;

    public void prepare(CameraActivity activity) {
        this.activity = activity;
    }

    public void attach(CameraActivity activity, FrameLayout frame, boolean fadeIn) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.video_module, frame, false);
        frame.addView(rootView);
        SurfaceView surface = (SurfaceView) rootView.findViewById(R.id.video_preview_surface);
        recordButton = (TextView) rootView.findViewById(R.id.video_record_button);
        timeView = (TextView) rootView.findViewById(R.id.video_record_time);
        recordButton.setOnClickListener(this);
        // The bars lie over this root: the record button takes the photo shutter's place in the bottom
        // bar, and the bars show as the photo module shows them (a video intent starts here).
        ((ViewGroup) rootView).removeView(recordButton);
        RelativeLayout.LayoutParams centre = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        centre.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ViewGroup) activity.getBottomBar()).addView(recordButton, centre);
        activity.getShutterButton().setVisibility(View.GONE);
        activity.getTopBar().setVisibility(View.VISIBLE);
        activity.getBottomBar().setVisibility(View.VISIBLE);
        surface.getHolder().addCallback(this);
        cameraId = CameraHolder.getInstance().getBackCameraId();
        onResume();
    }

    /** Opens the camera and starts the preview once the surface is there. */
    public void onResume() {
        paused = false;
        if (cameraProxy == null) {
            cameraProxy = CameraHolder.getInstance().open(cameraId);
        }
        startPreview();
    }

    public void onPause() {
        paused = true;
        if (isRecording()) {
            stopRecording();
        }
        releaseCamera();
    }

    public void onPauseAll() {
        onPause();
    }

    public void onStartPreview() {
        startPreview();
    }

    @Override
    public void startPreview() {
        if (cameraProxy == null || surfaceHolder == null || paused) {
            return;
        }
        try {
            Camera camera = cameraProxy.getCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPreview() {
        if (cameraProxy != null) {
            cameraProxy.getCamera().stopPreview();
        }
    }

    private void releaseCamera() {
        if (cameraProxy != null) {
            cameraProxy.getCamera().stopPreview();
            CameraHolder.getInstance().release();
            cameraProxy = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (isRecording()) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    private int storedQuality() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int quality = Integer.parseInt(prefs.getString("pref_video_quality_key",
                String.valueOf(CamcorderProfile.QUALITY_HIGH)));
        return CamcorderProfile.hasProfile(cameraId, quality) ? quality : CamcorderProfile.QUALITY_HIGH;
    }

    void startRecording() {
        if (cameraProxy == null) {
            return;
        }
        File dir = new File(StorageUtils.cameraPath);
        dir.mkdirs();
        String title = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        videoFile = new File(dir, title + ".mp4");
        Camera camera = cameraProxy.getCamera();
        camera.unlock();
        recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, storedQuality()));
            recorder.setOutputFile(videoFile.getAbsolutePath());
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            recorder.setOrientationHint(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (info.orientation - orientation + 360) % 360 : (info.orientation + orientation) % 360);
            if (surfaceHolder != null) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        recordStart = SystemClock.uptimeMillis();
        recordButton.setText(R.string.video_record_stop);
        timeView.setVisibility(View.VISIBLE);
    }

    void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded: the empty file is dropped
            releaseRecorder();
            videoFile.delete();
            recordButton.setText(R.string.video_record_start);
            timeView.setVisibility(View.GONE);
            return;
        }
        long duration = SystemClock.uptimeMillis() - recordStart;
        releaseRecorder();
        recordButton.setText(R.string.video_record_start);
        timeView.setVisibility(View.GONE);
        lastVideoUri = insertVideo(duration);
        Intent intent = activity.getIntent();
        if (MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction()) && lastVideoUri != null) {
            activity.setResult(android.app.Activity.RESULT_OK, new Intent().setData(lastVideoUri));
            activity.finish();
        }
    }

    private void releaseRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        if (cameraProxy != null) {
            cameraProxy.getCamera().lock();
        }
    }

    private Uri insertVideo(long duration) {
        String name = videoFile.getName();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.length() - 4));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        ImageWriter.putLocation(values, videoFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        return activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean isRecording() {
        return recorder != null;
    }

    /** Ready once the camera is open. */
    public boolean isReady() {
        return cameraProxy != null;
    }

    public void setDrawAssistLine(boolean draw) {
        drawAssistLine = draw;
    }

    public int getCameraId() {
        return cameraId;
    }

    @Override
    public CameraProxy getCameraProxy() {
        return cameraProxy;
    }

    @Override
    public Camera.Parameters getCameraParameters() {
        return cameraProxy == null ? null : cameraProxy.getParameters();
    }

    /** The video mode keeps no per-camera photo settings. */
    @Override
    public CameraSettings getCameraSettings() {
        return null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (!isRecording() && orientation >= 0) {
            this.orientation = (orientation + 45) / 90 * 90 % 360;
        }
    }

    @Override
    public void onStop() {
        onPause();
    }

    @Override
    public void onDestroy() {
        if (rootView != null && rootView.getParent() != null) {
            ((FrameLayout) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        ((ViewGroup) recordButton.getParent()).removeView(recordButton);
        activity.getShutterButton().setVisibility(View.VISIBLE);
    }

    /** Back stops a recording first. */
    public boolean onBackPressed2() {
        if (isRecording()) {
            stopRecording();
            return true;
        }
        return false;
    }

    public boolean isModuleBusy() {
        return isRecording();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return activity.superDispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public boolean supportsPreviewCallback() {
        return false;
    }

    public boolean supportsFocusCallback() {
        return false;
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public int getZoomValue() {
        return 0;
    }

    @Override
    public ZoomRenderer getZoomRenderer() {
        return null;
    }

    @Override
    public ExposureRenderer getExposureRenderer() {
        return null;
    }

    @Override
    public boolean isFaceDetectionActive() {
        return false;
    }

    @Override
    public boolean isFocusLocked() {
        return false;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    public void cancelAutoFocusIfNeeded() {
    }

    @Override
    public void hideFocusIndicator() {
    }

    @Override
    public void showFocusIndicator() {
    }

    @Override
    public void setFocusEnabled(boolean enabled) {
    }

    @Override
    public void initViews(CameraActivity cameraActivity, View view, boolean enabled) {
    }

    @Override
    public void onActivityAttached(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onCameraReleased() {
        cameraProxy = null;
    }

    @Override
    public void onCameraSwitched() {
    }

    /** The switch-camera button's call: records from the other camera. */
    public void setSettingsOpen(boolean open) {
        CameraHolder holder = CameraHolder.getInstance();
        onPause();
        cameraId = cameraId == holder.getFrontCameraId() ? holder.getBackCameraId() : holder.getFrontCameraId();
        onResume();
    }

    @Override
    public void onPauseCamera() {
        onPause();
    }

    @Override
    public void onResumeCamera() {
        onResume();
    }

    @Override
    public void onPreviewReset() {
        startPreview();
    }

    @Override
    public void onSurfaceReady() {
        startPreview();
    }

    @Override
    public void onViewLayoutChanged(View view, int width, int height) {
    }

    @Override
    public void updateParameters() {
    }

    @Override
    public void onControllerCreated() {
    }

    public void onFullScreenChanged(boolean full) {
    }

    public void onUiHidden() {
    }

    public void onIdleState() {
    }

    public void onModuleShow() {
    }

    public void onModuleHide() {
    }

    public void onModuleActive() {
    }

    public void onModuleForeground() {
    }

    /** The video mode has no tap to focus. */
    public void onSingleTapUp(View view, int x, int y) {
    }

    public void onModuleBackground() {
    }

    /** The video mode has no filter bar. */
    @Override
    public void releaseViews() {
    }
}
