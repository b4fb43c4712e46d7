package com.tencent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.camera.PhotoSettings;
import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The camera's sounds (QQCamera's shutter, FocusManager's focus sounds) through SoundPlayer: the
 * first request loads the sound and plays it once loaded, later ones play the loaded sound, and
 * the sound setting turned off keeps it silent.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Before
    public void newProcess() throws Exception {
        org.robolectric.util.ReflectionHelpers.setStaticField(SoundPlayer.class, "instance", null);
    }

    @Test
    public void shutterSoundPlaysOnceLoadedAndFollowsTheSetting() {
        PhotoSettings.getInstance().putSetting(PhotoSettings.soundSettingKey, Boolean.TRUE);
        SoundPlayer player = SoundPlayer.getInstance(RuntimeEnvironment.getApplication());
        ShadowSoundPool pool = Shadows.shadowOf(player.soundPool);

        player.playShutter();
        assertFalse(pool.wasResourcePlayed(R.raw.sound_delphoto));
        pool.notifyResourceLoaded(R.raw.sound_delphoto, true);
        assertTrue(pool.wasResourcePlayed(R.raw.sound_delphoto));
        player.playShutter();
        assertEquals(2, pool.getResourcePlaybacks(R.raw.sound_delphoto).size());

        PhotoSettings.getInstance().putSetting(PhotoSettings.soundSettingKey, Boolean.FALSE);
        player.playShutter();
        player.playFocusResult(true);
        assertEquals(2, pool.getResourcePlaybacks(R.raw.sound_delphoto).size());
        assertFalse(pool.wasResourcePlayed(R.raw.focus_success));
    }

    @Test
    public void twoSoundsAskedForBeforeEitherLoadedEachKeepTheirOwn() {
        PhotoSettings.getInstance().putSetting(PhotoSettings.soundSettingKey, Boolean.TRUE);
        SoundPlayer player = SoundPlayer.getInstance(RuntimeEnvironment.getApplication());
        ShadowSoundPool pool = Shadows.shadowOf(player.soundPool);

        player.playFocusing();
        player.playShutter();
        pool.notifyResourceLoaded(R.raw.focusing, true);
        pool.notifyResourceLoaded(R.raw.sound_delphoto, true);
        player.playFocusing();
        player.playShutter();
        assertEquals(2, pool.getResourcePlaybacks(R.raw.focusing).size());
        assertEquals(2, pool.getResourcePlaybacks(R.raw.sound_delphoto).size());
    }
}
