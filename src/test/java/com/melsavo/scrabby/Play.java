package com.melsavo.scrabby;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavo.scrabby.classes.Block;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Walks the app as a player does: menu, level select, board, word. */
class Play {
    static final int[] ROLLS = {R.id.llRoll1, R.id.llRoll2, R.id.llRoll3, R.id.llRoll4, R.id.llRoll5, R.id.llRoll6};

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The level's board, opened after the start as the level select opens it. */
    static ActivityController<BoardActivity> board(int levelIndex) {
        start();
        Intent intent = new Intent().setClassName("com.melsavo.scrabby", BoardActivity.class.getName());
        return Robolectric.buildActivity(BoardActivity.class, intent.putExtra("level", levelIndex)).setup();
    }

    /** Taps a cell of the word on the board and returns the intent it starts. */
    static Intent tapWord(BoardActivity board, int wordId) {
        ViewGroup cells = board.findViewById(R.id.rlBoard);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (Integer.valueOf(wordId).equals(cell.getTag())) {
                cell.performClick();
                break;
            }
        }
        return shadowOf(board).getNextStartedActivity();
    }

    static GameActivity game(int levelIndex, int wordId) {
        // The device can play the game's sounds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Intent intent = tapWord(board(levelIndex).get(), wordId);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** Drags each roll until the letter of the word stands on the answer row, then lifts. */
    static void spell(GameActivity game, String word) {
        int rowTop = ((RelativeLayout.LayoutParams) game.findViewById(R.id.llQuestion).getLayoutParams()).topMargin;
        for (int col = 0; col < word.length(); col++) {
            LinearLayout roll = game.findViewById(ROLLS[col]);
            int offset = 0;
            for (int i = 0; i < roll.getChildCount(); i++) {
                Block block = (Block) roll.getChildAt(i);
                if (block.getText().toString().equals(word.substring(col, col + 1)))
                    offset = (int) block.getTag();
            }
            int top = ((RelativeLayout.LayoutParams) roll.getLayoutParams()).topMargin;
            drag(roll, rowTop - offset - top);
        }
    }

    static void drag(View roll, int dy) {
        roll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 300, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, 300 + dy / 2, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 5, 300 + dy, 0));
        roll.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 5, 300 + dy, 0));
    }
}
