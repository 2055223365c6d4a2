/*
 * Reads level definitions from the bundled asset scrabby.txt into Level objects and renders a grid
 * image for each one. load works line by line: a BEGIN marker starts a new Level numbered from 1,
 * TITLE, SIZE and DATA lines fill the current Level, and an END marker appends it to the result.
 * processSize and processData parse the pipe-separated fields. After reading, generateBitmaps
 * draws each level's word cells onto a bitmap and saves it as a PNG in app-private storage,
 * skipping levels whose file already exists.
 */
package com.melsavo.scrabby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.melsavo.scrabby.classes.Level;
import com.melsavo.scrabby.classes.LevelData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LevelLoader {
    /**
     * Letter score groups: processData checks each letter of a word against these groups in this
     * order and records that group's score; a letter in no group adds no score.
     */
    private static final String Letters_Point1 = "AEINORSWZ";
    private static final String Letters_Point2 = "CDKLMPTY";
    private static final String Letters_Point3 = "BGHJŁU";
    private static final String Letters_Point5 = "ĄĘFÓŚŻ";
    private static final String Letters_Point6 = "Ć";
    private static final String Letters_Point7 = "Ń";
    private static final String Letters_Point9 = "Ź";

    private static final String CLASS_NAME = "SCRABBY - LevelLoader";

    private static final String BEGIN_LEVEL = "-BEGIN-";
    private static final String END_LEVEL = "-END-";
    /**
     * Any line containing this marker anywhere is skipped by load, so it works as a comment marker
     * in the asset.
     */
    private static final String IGNORE_CHAR = ";;";

    private static final String LEVEL_NAME = "TITLE=";
    private static final String LEVEL_SIZE = "SIZE=";
    private static final String LEVEL_DATA = "DATA=";

    Context mContext;

    public LevelLoader(Context context) {
        mContext = context;
    }

    public ArrayList<Level> load() {
        // Open file for reading
        BufferedReader r = null;
        String line;

        int levelNum = 1;
        Level l = null;
        ArrayList<Level> levelList = new ArrayList<>();
        try {
            // The asset is decoded as UTF-8 so that accented letters in words match the score
            // groups above.
            r = new BufferedReader(new InputStreamReader(mContext.getAssets().open("scrabby.txt"), StandardCharsets.UTF_8));
            while ((line = r.readLine()) != null) {
                if (!line.contains(IGNORE_CHAR)) {
                    // These are independent ifs, so one line matching several markers runs each
                    // matching action; TITLE, SIZE and DATA lines act on the Level created by the
                    // most recent BEGIN, whose number follows the order of BEGIN markers.
                    if (line.equals(END_LEVEL))
                        levelList.add(l);
                    if (line.equals(BEGIN_LEVEL))
                        l = new Level(levelNum++);
                    if (line.contains(LEVEL_NAME))
                        l.setLevelName(line.substring(LEVEL_NAME.length()));
                    if (line.contains(LEVEL_SIZE))
                        processSize(l, line);
                    if (line.contains(LEVEL_DATA))
                        processData(l, line);
                }
            }
        } catch (IOException ioe) {
            Log.d(CLASS_NAME, ioe.getMessage());
        } catch (Throwable t) {
            // Malformed level file: keep the levels read so far
        } finally {
            // The reader is closed whether reading finished or stopped on an exception; r stays
            // null if the asset failed to open.
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ioe) {
                    Log.d(CLASS_NAME, ioe.getMessage());
                }
            }
        }
        // Bitmaps are generated for whatever levels were collected, even if reading stopped early.
        generateBitmaps(levelList);
        return levelList;
    }

    private void processSize(Level l, String line) {
        // Splits on a pipe with optional surrounding spaces, e.g. 'SIZE=10 | 8' gives width 10 and
        // height 8.
        List<String> sizePreparedList = Arrays.asList(line.substring(LEVEL_SIZE.length()).split("\\s*\\|\\s*"));
        l.setWidth(Integer.parseInt(sizePreparedList.get(0)));
        l.setHeight(Integer.parseInt(sizePreparedList.get(1)));
    }

    private void processData(Level l, String line) {
        LevelData ld = new LevelData();
        // Fields are read in this order: x start, y start, x end, y end, word, mask, hint.
        List<String> dataPreparedList = Arrays.asList(line.substring(LEVEL_DATA.length()).split("\\s*\\|\\s*"));
        ld.setXStart(Integer.parseInt(dataPreparedList.get(0)));
        ld.setYStart(Integer.parseInt(dataPreparedList.get(1)));
        ld.setXEnd(Integer.parseInt(dataPreparedList.get(2)));
        ld.setYEnd(Integer.parseInt(dataPreparedList.get(3)));
        ld.setWord(dataPreparedList.get(4));
        ld.setMask(dataPreparedList.get(5));
        ld.setHint(dataPreparedList.get(6));
        String tmpPoints = "";
        // Splitting on the empty string yields one string per character, so each letter is looked
        // up on its own.
        String[] currLetter = ld.getWord().split("");
        // For the word KOT this gives K=2, O=1, T=2, building '2,1,2,'.
        for (int x = 0; x < currLetter.length; x++) {
            if (Letters_Point1.contains(currLetter[x]))
                tmpPoints += "1,";
            else if (Letters_Point2.contains(currLetter[x]))
                tmpPoints += "2,";
            else if (Letters_Point3.contains(currLetter[x]))
                tmpPoints += "3,";
            else if (Letters_Point5.contains(currLetter[x]))
                tmpPoints += "5,";
            else if (Letters_Point6.contains(currLetter[x]))
                tmpPoints += "6,";
            else if (Letters_Point7.contains(currLetter[x]))
                tmpPoints += "7,";
            else if (Letters_Point9.contains(currLetter[x]))
                tmpPoints += "9,";
        }
        // Drops the trailing comma, so KOT ends as '2,1,2'.
        ld.setPoints(tmpPoints.substring(0, tmpPoints.length() - 1));
        ld.setGuessed(false);

        // Attaches the parsed word to the current level; generateBitmaps later reads it back
        // through getLevelData.
        l.setLevelData(ld);
    }

    void generateBitmaps(ArrayList<Level> levels) {
        for (int y = 0; y < levels.size(); y++) {
            // The name uses the 1-based list position, so the first level is stored as 'level1';
            // an existing file is reused and not redrawn.
            File file = new File(mContext.getFilesDir() + "/level" + (y+1));
            if (!file.exists()) {
                ArrayList<LevelData> ldList = levels.get(y).getLevelData();
                // Each cell is 20 pixels and the grid gets two extra cells in each dimension, e.g.
                // width 10 and height 8 give a 240 by 200 bitmap.
                Bitmap bmp = Bitmap.createBitmap((levels.get(y).getWidth() + 2) * 20, (levels.get(y).getHeight() + 2) * 20, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bmp);
                Paint p = new Paint();
                p.setAntiAlias(true);

                for (int x = 0; x < ldList.size(); x++) {
                    // A word whose x start equals its x end is drawn as a vertical run of cells
                    // downward, otherwise as a horizontal run to the right, one cell per
                    // character. Each run is painted twice, filled white and then outlined black,
                    // so the outlines sit on top of the fills.
                    LevelData ld = ldList.get(x);
                    // White filled cells with a black outline
                    if (ld.getXEnd() - ld.getXStart() == 0) {
                        p.setStyle(Paint.Style.FILL);
                        p.setColor(Color.WHITE);
                        for (int z = 0; z < ld.getWord().length(); z++) {
                            // Vertical cell z spans y from (yStart+z)*20 to (yStart+z+1)*20, e.g.
                            // start (2,3) puts the first cell at x 40..60, y 60..80.
                            c.drawRect(ld.getXStart() * 20, ld.getYStart() * 20 + z * 20, ld.getXStart() * 20 + 20, ld.getYStart() * 20 + (z + 1) * 20, p);
                        }
                        p.setStyle(Paint.Style.STROKE);
                        p.setColor(Color.BLACK);
                        for (int z = 0; z < ld.getWord().length(); z++) {
                            c.drawRect(ld.getXStart() * 20, ld.getYStart() * 20 + z * 20, ld.getXStart() * 20 + 20, ld.getYStart() * 20 + (z + 1) * 20, p);
                        }
                    } else {
                        p.setStyle(Paint.Style.FILL);
                        p.setColor(Color.WHITE);
                        for (int z = 0; z < ld.getWord().length(); z++) {
                            c.drawRect(ld.getXStart() * 20 + z * 20, ld.getYStart() * 20, ld.getXStart() * 20 + (z + 1) * 20, ld.getYStart() * 20 + 20, p);
                        }
                        p.setStyle(Paint.Style.STROKE);
                        p.setColor(Color.BLACK);
                        for (int z = 0; z < ld.getWord().length(); z++) {
                            c.drawRect(ld.getXStart() * 20 + z * 20, ld.getYStart() * 20, ld.getXStart() * 20 + (z + 1) * 20, ld.getYStart() * 20 + 20, p);
                        }
                    }
                }
                try {
                    // MODE_PRIVATE writes into the same files directory checked above, so later
                    // runs find the file and skip redrawing; on failure the trace is printed and
                    // the level is left without an image.
                    FileOutputStream fos = mContext.openFileOutput("level" + (y + 1), Context.MODE_PRIVATE);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
