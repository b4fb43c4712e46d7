/*
 * Plays one video in a VideoView and links it to the controller overlay. The constructor wires the
 * listeners, sets the fullscreen layout and asks music to pause. It then restores a saved
 * position, offers a resume dialog from the bookmark cache, or starts at once. Runnables posted on
 * mHandler poll for stream start and refresh progress about once per second. onPause removes them
 * all, saves the position as a bookmark and opens a three-minute resume window that onResume
 * checks. The overlay reports play, pause, scrub and show or hide events back through
 * ControllerListener, and media keys use the same pause and resume paths.
 */
package com.tencent.gallery.app.imp;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.tencent.gallery.app.ControllerListener;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

public class MoviePlayer implements
MediaPlayer.OnCompletionListener,
MediaPlayer.OnErrorListener , ControllerListener {
    
    /**
     * All posted work runs on this handler, so one removeCallbacksAndMessages(null) stops polling
     * and progress updates together.
     */
    final Handler mHandler = new Handler();
    
    /** 可以恢复播放的截止时间 */
    private long resumeTimeout = Long.MAX_VALUE;
    /**
     * Position in ms to seek to on resume, set from the saved state or by onPause.
     */
    private int savedPosition = 0;
    /**
     * Set when the view has been suspended by onPause or a restored state. onResume seeks and
     * resumes only when it is true.
     */
    private boolean paused = false;
    /**
     * Last system UI flags seen by the visibility listener, used to find which flags changed.
     */
    int systemUiVisibility = 0;
    
    // 视频的播放地址
    private final Uri mUri ;
    /**
     * Kept as fields so the same instances can be removed from mHandler and posted to it again.
     */
    final Runnable playbackChecker = new PlaybackCheckRunnable(this);
    // 定时更新进度
    final Runnable progressUpdater = new ProgressUpdateRunnable(this);
    /**
     * Application context, also used by the headset receiver to register and unregister.
     */
    Context mContext;
    
    /** 播放控制层 */
    final MovieControllerOverlay controller;
    /** 视频播放视图 */
    final VideoView videoView;
    final View rootView ;
    private MovieActivity activity;
    /** 保存视频的播放点，恢复播放的时候使用的 */
    private final BookmarkCache playHistory;
    /** 监听"断开耳机线" */
    private final NoisyAudioReceiver noisyReceiver;
    /**
     * While scrubbing, updateProgress leaves the overlay's times alone so the drag position is not
     * overwritten.
     */
    private boolean scrubbing;
    /**
     * Follows the overlay's visibility through onControllerShow and onControllerHide, and progress
     * is pushed only while it is true.
     */
    private boolean controllerShown;
    
    public MoviePlayer( View rootView, final MovieActivity movieActivity, final Uri videoUri,
            final Bundle savedInstance, final boolean canReplay ) {
        mContext = movieActivity.getApplicationContext();
        activity = movieActivity;
        this.rootView = rootView;
        videoView = (VideoView) rootView.findViewById(R.id.surface_view);
        playHistory = new BookmarkCache(movieActivity);
        mUri = videoUri;
        
        // Built on the application context and added on top of the root view, which must be a
        // ViewGroup for the cast to work.
        controller = new MovieControllerOverlay(mContext);
        ((ViewGroup) rootView).addView(controller.getView());
        controller.setListener( this);
        controller.setCanReplay(canReplay);
        
        videoView.setOnErrorListener( this);
        videoView.setOnCompletionListener( this);
        videoView.setVideoURI( mUri);
        videoView.setOnTouchListener(new ControllerTouchListener(this));
        
        // Touches anywhere in the movie root bring back the controls too.
        this.activity.findViewById(com.tencent.qqcamera.R.id.movie_view_root).setOnTouchListener(new RootTouchListener(this));
        // The video surface is made visible 500 ms later.
        videoView.postDelayed(new ShowVideoRunnable(this), 500);

        setupSystemUiListener();
        setFullscreen(true);
        
        noisyReceiver = new NoisyAudioReceiver(this);
        // Registered here and unregistered only in onDestroy, so the two calls must stay paired.
        noisyReceiver.register();

        //暂停当前播放的音乐
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        // Broadcasts a pause command for a music service to act on.
        movieActivity.sendBroadcast(intent);
        if ( savedInstance != null ) { // this is a resumed activity
            savedPosition = savedInstance.getInt(KEY_VIDEO_POSITION, 0);
            resumeTimeout = savedInstance.getLong(KEY_RESUMEABLE_TIME, Long.MAX_VALUE);
            // Start followed by suspend leaves the view suspended with paused set, so onResume
            // later seeks to savedPosition and resumes.
            videoView.start();
            videoView.suspend();
            paused = true;
        } else {
            // A stored bookmark for this URI lets the user choose between resuming and restarting.
            final Integer bookmark = playHistory.getBookmark(mUri);
              if( bookmark != null ) {
              showResumeDialog(movieActivity, bookmark);
          } else {
              startPlayback();
          }
        }
        // Posted so the controls show once construction is done, and that show also leads to
        // onControllerShow.
        mHandler.post(new ShowControllerRunnable(this));
    }

    @TargetApi( Build.VERSION_CODES.JELLY_BEAN)
    private void setupSystemUiListener() {
        // Guarded by a config flag, and any exception simply leaves the listener unset.
        if( GalleryConfig.supportsSystemUiListener == true) {
            try {
                videoView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
            } catch (final Exception e) { }
        }
    }

    // true 时显示系统栏，false 时隐藏系统栏
    @TargetApi( Build.VERSION_CODES.JELLY_BEAN)
    private void setFullscreen( final boolean fullscreen ) {
        if( GalleryConfig.supportsSystemUiLayoutFlags == true) {
            try {
                // Both variants keep the layout-fullscreen flags so the layout does not shift.
                // False adds the flags that hide the navigation and status bars.
                final int flags = (fullscreen == true)
                        ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        : (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

                videoView.setSystemUiVisibility(flags);
            } catch (final Exception e) { }
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and the constructor's restore path.
     */
    final static String KEY_VIDEO_POSITION = "video-position";
    final static String KEY_RESUMEABLE_TIME = "resumeable-timeout";

    // 保存当前的播放进度点和可以恢复播放的时间
    public void onSaveInstanceState(final Bundle outState) {
        outState.putInt(KEY_VIDEO_POSITION, savedPosition);
        outState.putLong(KEY_RESUMEABLE_TIME, resumeTimeout);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds. 3725 gives 1, 2, 5 with the h:m:s
     * string, and 125 gives 2 min 5 s with the m:s string. Hours are not wrapped.
     */
    public String formatTime( final Context context, final int seconds) {
        final String formatString;
        final int sec = seconds % 60;
        final int min = (seconds / 60) % 60;
        final int hour = seconds / 3600 ;

        if( hour == 0) {
            formatString = context.getString( R.string.details_ms);
            return String.format( formatString, min, sec);
        } else {
            formatString = context.getString(R.string.details_hms);
            return String.format( formatString, hour, min, sec);
        }
    }

    private void showResumeDialog( final Context context, final int bookmark) {
        // 创建 恢复播放/重新播放 对话框
        final AlertDialog.Builder builder = new AlertDialog.Builder( context);
        builder.setTitle(R.string.resume_playing_title);
        // The bookmark is in ms and is divided by 1000 to give whole seconds for display.
        builder.setMessage( String.format(context.getString(R.string.resume_playing_message), formatTime(context, bookmark / 1000)));
        // Cancelling the dialog, for example with Back, ends playback as though it had finished.
        builder.setOnCancelListener( new PlaybackCancelListener(this));
        builder.setPositiveButton( R.string.resume_playing_resume, new ResumeClickListener(this, bookmark));
        builder.setNegativeButton( R.string.resume_playing_restart, new RestartClickListener( this) );
        builder.show();
    }

    public void onPause() {
        paused = true ;
        // Stops the stream poll and the progress loop together.
        mHandler.removeCallbacksAndMessages(null);

        // 暂停期间存储播放位置.
        savedPosition = videoView.getCurrentPosition();
        // Stores the position and the duration against the URI for the next launch's resume
        // dialog.
        playHistory.saveBookmark(mUri, savedPosition, videoView.getDuration());
        videoView.suspend();

        // 当前时间+3分钟 作为可以恢复播放的截止时间
        resumeTimeout = System.currentTimeMillis() + 1000 * 60 * 3 ;
    }

    public void onResume() {
        if( paused == true) {
            // Seeks before resuming so playback continues where onPause left off.
            videoView.seekTo( savedPosition);
            videoView.resume();

            // 超过可恢复播放的时间后暂停播放
            if( System.currentTimeMillis() > resumeTimeout ) {
                // Past the window, the surface resumes but the video is left paused.
                pausePlayback();
            }
        }
        // Restarts the progress loop that onPause cancelled, and this runs whether or not paused
        // is set.
        mHandler.post(progressUpdater);
    }

    /** 停止播放并取消耳机线监听 */
    public void onDestroy() {
        // onPause()中，我们保存了播放点
        videoView.stopPlayback();
        noisyReceiver.unregister();
    }

    /** 根据已播放时间更新播放进度 */
    final int updateProgress() {
        // Returns 0 when nothing was pushed, so the progress loop then waits a full second.
        if( controllerShown == true && scrubbing == false ) {
            final int position = videoView.getCurrentPosition();
            final int duration = videoView.getDuration();
            controller.setTimes(position , duration , 0, 0);
            return position ;
        }
        return 0 ;
    }

    /** 开始播放 */
    final void startPlayback() {
        final String scheme = mUri.getScheme() ;
        // Network streams need buffering, so they show loading and are polled every 250 ms until
        // playing. Anything else, including a URI with no scheme, shows playing and hides the
        // controls at once.
        if( "http".equalsIgnoreCase( scheme) == true || "rtsp".equalsIgnoreCase( scheme) == true ) {
            controller.showLoading();
            // Removing first keeps a single poll chain even if startPlayback runs twice.
            mHandler.removeCallbacks( playbackChecker);
            mHandler.postDelayed( playbackChecker, 250);
        } else {
            controller.showPlaying();
            controller.hide();
        }
        videoView.start();
        updateProgress();
    }

    private void resumePlayback() {
        videoView.start();
        controller.showPlaying();
        updateProgress();
    }

    final void pausePlayback() {
        videoView.pause();
        controller.showPaused();
    }

    /** 播放发生错误 */
    @Override
    public boolean onError( final MediaPlayer player, final int what, final int extra) {
        mHandler.removeCallbacksAndMessages(null);
        // Returning false leaves the error unhandled here, so VideoView applies its default
        // handling.
        controller.showErrorMessage("");
        return false ;
    }

    /** 播放完成 */
    @Override
    public void onCompletion(final MediaPlayer mp) {
        controller.showEnded();
        // Hook for subclasses, which is also called when the resume dialog is cancelled.
        onPlaybackFinished();
    }

    /**
     * Does nothing by default.
     */
    public void onPlaybackFinished() {}

    @Override
    public void togglePlayPause() {
        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onScrubStart() {
        scrubbing = true ;
    }

    @Override
    public void seekTo(final int time) {
        videoView.seekTo(time);
    }

    @Override
    public void onScrubEnd(final int waitingPlayTime, final int trimStartTime, final int trimEndTime) {
        scrubbing = false;
        // Seeks to the final scrub position, then refreshes the times now that scrubbing is off.
        videoView.seekTo(waitingPlayTime);
        updateProgress();
    }

    @Override
    public void onControllerShow() {
        controllerShown = true;
        activity.onControllerShown();
        updateProgress();
        // Shown controls keep the system bars visible by using the layout flags only.
        setFullscreen(true);
    }

    @Override
    public void onControllerHide() {
        controllerShown = false;
        activity.onControllerHidden();
        // Hidden controls also hide the system bars.
        setFullscreen(false);
    }

    @Override
    public void restartPlayback() {
        startPlayback();
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Repeats of a held key trigger no action, and they are consumed only for media keys.
        if (event.getRepeatCount() > 0) {
            return isMediaKey(keyCode);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (videoView.isPlaying()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                // 不做处理，但消费该按键
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (videoView.isPlaying()) {
                    pausePlayback();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (!videoView.isPlaying()) {
                    resumePlayback();
                }
                break;
            default:
                // Other keys are left to the caller.
                return false;
        }
        return true;
    }

    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Key-up is consumed for the same media keys whose key-down is handled.
        return isMediaKey(keyCode);
    }

    private static boolean isMediaKey(final int keyCode) {
        return keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
                || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE;
    }
}
