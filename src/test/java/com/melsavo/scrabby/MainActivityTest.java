/*
 * Starts MainActivity and checks that it filled MainActivity.Levels with four levels, their words
 * and comma-separated letter points, wrote a picture file for each level, and that the start
 * button opens LevelSelectActivity.
 */
package com.melsavo.scrabby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsavo.scrabby.classes.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsLevelsDrawsOutlinesAndOpensLevelSelect() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(4, MainActivity.Levels.size());
        Level first = MainActivity.Levels.get(0);
        assertEquals("Dom", first.getLevelName());
        assertEquals("KOT", first.getLevelData().get(0).getWord());
        // One point per letter: KOT has three.
        assertEquals("2,1,2", first.getLevelData().get(0).getPoints());
        assertEquals("5,2,1,1,5,1", MainActivity.Levels.get(3).getLevelData().get(0).getPoints());
        // Ids and picture names count from 1, while list indices count from 0, so "level1" and id
        // 1 belong to index 0.
        for (int n = 1; n <= 4; n++) {
            assertTrue(new File(activity.getFilesDir(), "level" + n).exists());
            assertEquals(n, MainActivity.Levels.get(n - 1).getId());
        }

        activity.findViewById(R.id.btStart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelSelectActivity.class.getName(), next.getComponent().getClassName());
    }
}
