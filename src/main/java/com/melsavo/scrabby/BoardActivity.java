/*
 * Draws the chosen level's words as a grid of Block cells and hands a tapped unsolved word to
 * GameActivity. onCreate reads the "level" extra as an index into the shared MainActivity.Levels
 * list and keeps that Level object. onResume rebuilds the whole board from the level's LevelData
 * and then checks whether the level is cleared, so a word GameActivity marked guessed on that same
 * Level shows when the board returns. Clearing a level raises prefs.currentLevel, saves progress
 * and levels, and shows a dialog whose dismissal finishes the activity.
 */
package com.melsavo.scrabby;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.scrabby.classes.Block;
import com.melsavo.scrabby.classes.Level;
import com.melsavo.scrabby.classes.LevelData;
import com.melsavo.scrabby.classes.ScrabbyDialog;
import com.melsavo.scrabby.enums.BlockType;
import com.melsavo.scrabby.enums.DialogType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One level's crossword. A tap on a word not yet guessed opens GameActivity for it; when every
 * word is guessed the level is cleared and the next one opens.
 */
public class BoardActivity extends AppCompatActivity implements View.OnClickListener {
    private Prefs prefs;
    private int levelIndex;
    private Level level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        prefs = new Prefs(this);
        // A missing extra opens the first level, index 0.
        levelIndex = getIntent().getIntExtra("level", 0);
        level = MainActivity.Levels.get(levelIndex);
        TextView txLevelName = (TextView) findViewById(R.id.txLevelName);
        txLevelName.setText(level.getLevelName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn each time, so a word solved in GameActivity shows solved.
        drawBoard();
        checkCleared();
    }

    private void drawBoard() {
        RelativeLayout rlBoard = (RelativeLayout) findViewById(R.id.rlBoard);
        // Without this, each onResume would stack a second set of cells over the first.
        rlBoard.removeAllViews();
        // One-cell margin on each side, as in the level's outline picture
        int size = getResources().getDisplayMetrics().widthPixels / (level.getWidth() + 2);
        // Indexed [x][y] with the same two-cell margin, so coordinates up to width+1 fit; cells
        // use the size above, e.g. 1080 px over a width of 7 gives 1080/9 = 120 px each.
        Block[][] cells = new Block[level.getWidth() + 2][level.getHeight() + 2];
        ArrayList<LevelData> words = level.getLevelData();
        for (int w = 0; w < words.size(); w++) {
            LevelData ld = words.get(w);
            // Equal start and end x means the word runs down; otherwise it runs across, one column
            // per letter.
            boolean down = ld.getXEnd() == ld.getXStart();
            for (int z = 0; z < ld.getWord().length(); z++) {
                int x = ld.getXStart() + (down ? 0 : z);
                int y = ld.getYStart() + (down ? z : 0);
                String letter = ld.getWord().substring(z, z + 1);
                // A letter shows when its word is guessed or its mask character is not in
                // Level.HASHES; mask "K##" shows K and hides the next two.
                boolean shown = ld.isGuessed() || !Arrays.asList(Level.HASHES).contains(ld.getMask().substring(z, z + 1));
                Block block = cells[x][y];
                // Only the first word to reach a cell creates it, so crossing words share one
                // Block.
                if (block == null) {
                    block = new Block(this, BlockType.NORMAL, "", 0);
                    // Two pixels less than the pitch leave a gap between neighbouring cells.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size - 2, size - 2);
                    lp.leftMargin = x * size;
                    lp.topMargin = y * size;
                    rlBoard.addView(block, lp);
                    cells[x][y] = block;
                }
                // A shared cell shows its letter when either word gives it.
                if (shown)
                    block.setText(letter);
                if (ld.isGuessed())
                    block.setType(BlockType.GREEN);
                else {
                    // The tag is the word's index in getLevelData, read back in onClick; a shared
                    // cell keeps the last unguessed word drawn over it.
                    block.setTag(w);
                    block.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag was boxed as an Integer in drawBoard, so this unboxes it.
        int wordId = (int) view.getTag();
        LevelData ld = level.getLevelData().get(wordId);
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("word", ld.getWord());
        intent.putExtra("mask", ld.getMask());
        intent.putExtra("hint", ld.getHint());
        // levelId and wordId let GameActivity reach the same LevelData in MainActivity.Levels.
        intent.putExtra("levelId", levelIndex);
        intent.putExtra("wordId", wordId);
        startActivity(intent);
    }

    private void checkCleared() {
        // An already cleared level returns here, so resuming it neither saves again nor reopens
        // the dialog.
        if (level.getStatus() == Level.STATUS_CLEARED)
            return;
        for (LevelData ld : level.getLevelData()) {
            if (!ld.isGuessed())
                return;
        }
        level.setStatus(Level.STATUS_CLEARED);
        // currentLevel counts unlocked levels from 1, so clearing index 0 gives 0 + 2 = 2 and
        // opens the second level; max keeps higher progress.
        prefs.currentLevel = Math.max(prefs.getProgress(), levelIndex + 2);
        prefs.saveProgress();
        prefs.saveLevels();

        ScrabbyDialog dialog = new ScrabbyDialog(this, getString(R.string.level_cleared), DialogType.DIALOG_CONTINUE);
        // Clears the window background so only the dialog's own layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Continuing returns to the level select.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
