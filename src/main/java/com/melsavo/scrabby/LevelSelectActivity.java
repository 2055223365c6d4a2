/*
 * Shows the level grid and opens a chosen level only if saved progress has unlocked it. onResume
 * rereads progress and rebuilds the grid adapter over the shared MainActivity.Levels list each
 * time the screen returns, so progress made in a game is reflected; a tap passes its position to
 * startGame.
 */
package com.melsavo.scrabby;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.scrabby.classes.ScrabbyDialog;
import com.melsavo.scrabby.enums.DialogType;

public class LevelSelectActivity extends AppCompatActivity implements View.OnClickListener {
    private Prefs prefs;
    private LevelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_select);
        prefs = new Prefs(this);
    }

    @Override
    public void onClick(View view) {
    }

    private void showLevelLocked() {
        ScrabbyDialog dialog = new ScrabbyDialog(this, getString(R.string.level_locked), DialogType.DIALOG_OK);
        dialog.show();
    }

    private void startGame(final int position) {
        // Positions are 0-based while currentLevel is 1-based: with currentLevel 3, positions 0 to
        // 2 open and position 3 shows the locked dialog.
        if (position + 1 <= prefs.currentLevel) {
            Intent intent = new Intent(this, BoardActivity.class);
            // The 'level' extra carries the 0-based list position, not the 1-based level number.
            intent.putExtra("level", position);
            startActivity(intent);
        }
        else {
            ScrabbyDialog dialog = new ScrabbyDialog(this, getString(R.string.level_locked), DialogType.DIALOG_OK);
            // Sets the dialog window background to color 0, which is fully transparent, before
            // showing it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes prefs.currentLevel from storage, which startGame compares against.
        prefs.getProgress();
        adapter = new LevelAdapter(this, MainActivity.Levels);
        GridView levels = findViewById(R.id.lvLevels);
        levels.setAdapter(adapter);
        levels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                startGame(position);
            }
        });
    }

}
