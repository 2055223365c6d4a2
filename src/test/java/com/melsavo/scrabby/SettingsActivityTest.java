/*
 * Checks that the sound and vibration switches start on, flip when tapped, are saved when leaving
 * with back and show as saved when the screen reopens. A game started afterwards neither vibrates
 * nor plays sounds when a roll moves.
 */
package com.melsavo.scrabby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Filled by the MediaPlayer create listener and emptied at the start of each moveARoll.
     */
    private final List<MediaPlayer> sounds = new ArrayList<>();

    private static SettingsActivity openSettings() {
        MainActivity main = Play.start();
        main.findViewById(R.id.btSettings).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Moves the second roll one cell; returns the milliseconds vibrated. */
    private long moveARoll() {
        sounds.clear();
        GameActivity game = Play.game(0, 0);
        Vibrator vibrator = game.getSystemService(Vibrator.class);
        View roll = game.findViewById(R.id.llRoll2);
        // The drag distance is the roll's own layout width.
        Play.drag(roll, roll.getLayoutParams().width);
        // Reads the total the shadow vibrator recorded.
        return shadowOf(vibrator).getMilliseconds();
    }

    @Test
    public void switchesFlipAndSaveOnBackAndTheGameFollowsThem() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        // With the default settings one roll move vibrates for 50 ms and plays a sound.
        assertEquals(50, moveARoll());
        assertFalse(sounds.isEmpty());

        SettingsActivity settings = openSettings();
        Switch sfx = settings.findViewById(R.id.swSfx);
        Switch vibrate = settings.findViewById(R.id.swVibrate);
        assertTrue(sfx.isChecked());
        assertTrue(vibrate.isChecked());
        sfx.performClick();
        vibrate.performClick();
        assertFalse(sfx.isChecked());
        assertFalse(vibrate.isChecked());
        // Leaving with back is what saves the switches to Prefs.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        Prefs prefs = new Prefs(settings);
        assertFalse(prefs.isSfxEnabled);
        assertFalse(prefs.isVibrateEnabled);
        settings = openSettings();
        assertFalse(((Switch) settings.findViewById(R.id.swSfx)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.swVibrate)).isChecked());

        // Clears the recorded vibration so the next reading counts only the second move.
        ShadowVibrator.reset();
        // Vibration off: the move vibrates 0 ms and creates no sound.
        assertEquals(0, moveARoll());
        assertTrue(sounds.isEmpty());
    }
}
