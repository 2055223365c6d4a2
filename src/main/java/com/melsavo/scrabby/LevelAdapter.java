/*
 * Feeds a grid with one view per Level in the given list, reusing a recycled view when one is
 * passed. Each view gets the level's picture from the app's files directory, its name, and a look
 * chosen by comparing its position with currentLevel. That value is read once from Prefs at
 * construction, so progress made later shows only in a new adapter.
 */
package com.melsavo.scrabby;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavo.scrabby.classes.Level;

import java.io.File;
import java.util.ArrayList;

/**
 * Level select grid: each level's outline picture and title. A level past prefs.currentLevel looks
 * locked, a cleared one green.
 */
public class LevelAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<Level> levels;
    private final int currentLevel;

    public LevelAdapter(Context context, ArrayList<Level> levels) {
        mContext = context;
        this.levels = levels;
        // Read once; the adapter does not see later changes to progress.
        currentLevel = new Prefs(context).currentLevel;
    }

    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every path below sets image, text, alpha and background, so nothing from a recycled
        // view's previous level stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.level_item, parent, false);
        // Pictures are numbered from 1, so position 0 reads "level1"; a file that fails to decode
        // gives a null bitmap and an empty image.
        Level level = levels.get(position);
        // The picture LevelLoader.generateBitmaps wrote for this level
        File picture = new File(mContext.getFilesDir(), "level" + (position + 1));
        ((ImageView) view.findViewById(R.id.ivLevel)).setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
        ((TextView) view.findViewById(R.id.txLevelName)).setText(level.getLevelName());

        // With currentLevel 1 only position 0 is open: position 1 gives 1 + 1 > 1, locked.
        boolean locked = position + 1 > currentLevel;
        view.setAlpha(locked ? 0.4f : 1f);
        // Locked is checked first, so a locked level never shows green.
        if (locked)
            view.setBackgroundResource(R.drawable.btn_block_bg);
        else if (level.getStatus() == Level.STATUS_CLEARED)
            view.setBackgroundResource(R.drawable.btn_green);
        else
            view.setBackgroundResource(R.drawable.btn_blue);
        return view;
    }
}
