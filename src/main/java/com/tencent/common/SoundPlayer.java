/*
 * Lazily created singleton that plays short interface sounds through a SoundPool, honoring the
 * sound on/off setting. The first request for a resource starts an asynchronous load and records
 * it as pending. The pool's completion callback hands the finished load to SoundLoadListener,
 * which caches the sample id and plays it. Later requests play the cached id directly.
 */
package com.tencent.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.tencent.camera.PhotoSettings;
import com.tencent.qqcamera.R;

import java.util.HashMap;

public class SoundPlayer {

    private static SoundPlayer instance = null;

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context, so the singleton does not hold on to an
            // activity.
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    SoundPool soundPool;
    private Context mContext;

    HashMap soundIds;

    // sample ids still loading, mapped to their resource ids
    private HashMap pendingLoads = new HashMap();

    private SoundPlayer(Context context) {
        mContext = context;

        soundIds = new HashMap();
        // At most 3 streams play at once, on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Only loads started by playSound are in pendingLoads, so any other completion is
                // ignored here.
                Integer pendingResId = (Integer) pendingLoads.remove(sampleId);
                if (pendingResId != null) {
                    new SoundLoadListener(SoundPlayer.this, pendingResId)
                            .onLoadComplete(pool, sampleId, status);
                }
            }
        });
    }

    public void playFocusResult(boolean success) {
        if (success) {
            playSound(R.raw.focus_success);
        } else {
            playSound(R.raw.focus_failed);
        }
    }

    public void playFocusing() {
        playSound(R.raw.focusing);
    }

    public void playShutter() {
        playSound(R.raw.sound_delphoto);
    }

    public void playSound(int resId) {
        PhotoSettings settings = PhotoSettings.getInstance();
        Boolean soundEnabled = (Boolean) settings
                .getSetting(PhotoSettings.soundSettingKey);
        if (soundEnabled) {

            Integer id = (Integer) soundIds.get(resId);
            if (id == null) {
                try {
                    // the sound id is stored by the listener once loading completes
                    int sampleId = soundPool.load(mContext, resId, 1);
                    pendingLoads.put(sampleId, resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Left and right volume 1, priority 0, no loop, normal rate.
                soundPool.play(id, 1, 1, 0, 0, 1);
            }
        }
    }
}
