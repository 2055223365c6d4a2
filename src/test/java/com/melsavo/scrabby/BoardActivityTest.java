/*
 * Robolectric checks of BoardActivity on level 0: which letters its cells show, what a tap hands
 * to GameActivity, how solving each word redraws the board and clears the level, and that saved
 * progress and levels survive a fresh start. Words are solved by playing GameActivity through
 * Play, then pausing and resuming the board so onResume redraws it. Both checks rely on the static
 * MainActivity.Levels list that Play.start fills.
 */
package com.melsavo.scrabby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsavo.scrabby.classes.Level;
import com.melsavo.scrabby.classes.LevelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BoardActivityTest {

    /**
     * Joins the cells' texts in child order, one pair of brackets each, so a hidden letter reads
     * "[]" and a shared cell appears once.
     */
    private static String letters(BoardActivity board) {
        ViewGroup cells = board.findViewById(R.id.rlBoard);
        String shown = "";
        for (int i = 0; i < cells.getChildCount(); i++)
            shown += "[" + ((TextView) cells.getChildAt(i)).getText() + "]";
        return shown;
    }

    /** Plays the word in the game that its tap opens, then brings the board back to the front. */
    private static void solve(ActivityController<BoardActivity> board, int wordId, String word) {
        // Builds the game from the very intent a board tap started.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, Play.tapWord(board.get(), wordId)).setup().get();
        Play.spell(game, word);
        // The game finishes after a delay; 1.5 s of main-looper time lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(game.isFinishing());
        // Pausing and resuming runs onResume, which redraws the board and checks for a cleared
        // level.
        board.pause().resume();
    }

    @Test
    public void wordsOpenTheGameAndTheLastSolvedWordClearsTheLevel() {
        ActivityController<BoardActivity> board = Play.board(0);
        // KOT across (K given) and DOM down (D given) share the hidden O.
        assertEquals("[K][][][D][]", letters(board.get()));

        Intent game = Play.tapWord(board.get(), 0);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("KOT", game.getStringExtra("word"));
        assertEquals("K##", game.getStringExtra("mask"));
        assertEquals("domowe zwierzę, które mruczy", game.getStringExtra("hint"));
        assertEquals(0, game.getIntExtra("levelId", -1));
        assertEquals(0, game.getIntExtra("wordId", -1));

        solve(board, 0, "KOT");
        // KOT now shows in full; DOM's M is still hidden and one word is left, so the level stays
        // unlocked.
        assertEquals("[K][O][T][D][]", letters(board.get()));
        Level level = MainActivity.Levels.get(0);
        assertEquals(Level.STATUS_UNLOCKED, level.getStatus());

        solve(board, 1, "DOM");
        assertEquals("[K][O][T][D][M]", letters(board.get()));
        assertEquals(Level.STATUS_CLEARED, level.getStatus());
        // Clearing index 0 sets currentLevel to 0 + 2 = 2.
        assertEquals(2, new Prefs(board.get()).currentLevel);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtDialog);
        assertEquals(board.get().getString(R.string.level_cleared), message.getText().toString());
        // Continue dismisses the dialog; idling lets the dismiss listener call finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(board.get().isFinishing());
    }

    @Test
    public void progressAndLevelsAddedToTheFileLastARestart() {
        BoardActivity board = Play.board(0).get();
        Prefs prefs = new Prefs(board);
        // 25 added to the starting 50 gives the 75 checked after the restart.
        prefs.addCoins(25);
        for (LevelData word : MainActivity.Levels.get(0).getLevelData())
            word.setGuessed(true);
        // Saved before the last level was added to the level file
        MainActivity.Levels.remove(3);
        prefs.saveLevels();
        // The new board's onResume finds every word guessed and runs checkCleared, which saves
        // progress and the three remaining levels.
        Robolectric.buildActivity(BoardActivity.class, board.getIntent()).setup();

        // An empty list makes the start read the levels again instead of reusing these.
        MainActivity.Levels = new ArrayList<>();
        Play.start();
        Prefs restarted = new Prefs(board);
        restarted.loadCoinsAndHints();
        assertEquals(75, restarted.getCoinsCount());
        assertEquals(2, restarted.currentLevel);
        // The three saved levels are joined by the fourth, which comes only from the level file.
        assertEquals(4, MainActivity.Levels.size());
        assertEquals(Level.STATUS_CLEARED, MainActivity.Levels.get(0).getStatus());
        assertTrue(MainActivity.Levels.get(0).getLevelData().get(1).isGuessed());
        assertEquals("Zwierzęta", MainActivity.Levels.get(3).getLevelName());
    }
}
