/*
 * Robolectric checks of GameActivity opened from a board tap: spelling a word by dragging the
 * rolls, paying for a hint, and leaving without an answer. Coins and levels are read back through
 * fresh Prefs objects, so each check sees what was saved, not what an activity holds in memory.
 */
package com.melsavo.scrabby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void spellingTheWordWithTheRollsScoresItAndReturnsToTheBoard() {
        // ŻYRAFA: a given Ż, the rest from three letter groups; its points are 5,2,1,1,5,1.
        List<MediaPlayer> sounds = new ArrayList<>();
        // Collects every MediaPlayer the game creates so each can be checked for release
        // afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        // Level index 3, word 0: the ŻYRAFA word.
        GameActivity game = Play.game(3, 0);
        // The game asked for a banner ad while being set up.
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
        assertEquals("Ż", text(game, GameActivity.QUESTION_ID));
        // The mask hides the second letter, so its answer cell starts empty.
        assertEquals("", text(game, GameActivity.QUESTION_ID + 1));

        Play.spell(game, "ŻYRAFA");

        for (int a = 0; a < 6; a++)
            assertEquals("ŻYRAFA".substring(a, a + 1), text(game, GameActivity.QUESTION_ID + a));
        // The word's points 5+2+1+1+5+1 = 15 are added to the starting 50.
        assertEquals(50 + 15, coins(game));
        assertTrue(MainActivity.Levels.get(3).getLevelData().get(0).isGuessed());
        // The game is still open right after scoring; it finishes only once the delay below runs
        // out.
        assertFalse(game.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(game.isFinishing());
        // Each sound's player is released once it has played.
        assertFalse(sounds.isEmpty());
        for (MediaPlayer sound : sounds)
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());

        // Saved: the levels read back from Prefs hold the guessed word.
        MainActivity.Levels = new ArrayList<>();
        new Prefs(game).load();
        assertTrue(MainActivity.Levels.get(3).getLevelData().get(0).isGuessed());
    }

    @Test
    public void hintWithoutCoinsOffersTheLoadedRewardedAdThenRevealsALetterForFifty() {
        BoardActivity board = Play.board(0).get();
        // Removing 50 from the starting 50 leaves no coins for a hint.
        new Prefs(board).removeCoins(50);
        // Created only: the rewarded ad has not loaded yet.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, Play.tapWord(board, 0)).create();
        GameActivity game = controller.get();
        // No coins and no loaded ad yet: the hint only reports that the coins ran out.
        game.findViewById(R.id.btHint).performClick();
        assertEquals(game.getString(R.string.no_more_coins), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        controller.start().resume();
        // Idling lets the ad load started by the game report back.
        shadowOf(Looper.getMainLooper()).idle();
        game.findViewById(R.id.btHint).performClick();
        assertEquals(game.getString(R.string.reward_dialog), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The watched ad pays 200 to an empty balance.
        assertEquals("200", text(game, R.id.txCoins));

        // KOT: K is given, so the hint reveals O and fades the second roll.
        game.findViewById(R.id.btHint).performClick();
        assertEquals("K", text(game, GameActivity.QUESTION_ID));
        assertEquals("O", text(game, GameActivity.QUESTION_ID + 1));
        assertEquals("", text(game, GameActivity.QUESTION_ID + 2));
        // The hint costs 50: 200 - 50 = 150, shown and saved alike.
        assertEquals("150", text(game, R.id.txCoins));
        assertEquals(150, coins(game));
        // One second lets the second roll's fade finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayout roll = game.findViewById(R.id.llRoll2);
        assertEquals(View.GONE, roll.getChildAt(0).getVisibility());
        // Only the roll under the revealed letter fades; the third is untouched.
        assertEquals(View.VISIBLE, ((LinearLayout) game.findViewById(R.id.llRoll3)).getChildAt(0).getVisibility());
    }

    @Test
    public void exitLeavesTheWordUnguessed() {
        GameActivity game = Play.game(0, 0);
        game.findViewById(R.id.btExit).performClick();
        assertTrue(game.isFinishing());
        // Leaving with exit does not mark the word guessed.
        assertFalse(MainActivity.Levels.get(0).getLevelData().get(0).isGuessed());
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDialog)).getText().toString();
    }

    /**
     * Reads coins through a fresh Prefs so the value is the saved one.
     */
    private static int coins(Context context) {
        Prefs prefs = new Prefs(context);
        prefs.loadCoinsAndHints();
        return prefs.getCoinsCount();
    }
}
