/*
 * Wraps the app's default SharedPreferences, holding settings, progress and coin and hint balances
 * in fields and writing them back through one shared editor. The constructor reads the first-run,
 * sound, vibration and level values; coin and hint fields keep their defaults until
 * loadCoinsAndHints is called. load restores the level list from JSON stored under 'Levels',
 * falling back to parsing the asset file, then appends any levels the asset has beyond the
 * restored count. Every write uses apply, which saves asynchronously.
 */
package com.melsavo.scrabby;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsavo.scrabby.classes.Level;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Prefs {
    /**
     * Defaults used when a key has never been saved.
     */
    public final int DEF_HINTCOUNT = 5;
    public final int DEF_HINTBONUS = 5;
    public final int DEF_COINSCOUNT = 50;
    public final int DEF_COINSBONUS = 200;
    public final int DEF_HINTCOINCOST = 50;
    public final int DEF_REWARDCOINS = 200;

    /**
     * Stored key names; changing any of them leaves earlier saved values unread, and reads fall
     * back to their defaults.
     */
    private final String KEY_FIRSTRUN = "^FU78Qr}";
    private final String KEY_HINTSCOUNT = "M[(`g8g3";
    private final String KEY_COINSCOUNT = "Wg4}Gq}A";
    private final String KEY_COINSBONUS = "z9sW$%[j";
    private final String KEY_HINTCOINCOST = "[eZa6N{T";
    private final String KEY_SFX = "{}o89}65";
    private final String KEY_VIBRATE = "FT78&^9k";
    private final String KEY_LEVEL = "90fx*]2s";

    public static String LEVEL_FILE = "scrabbydata";

    Context mContext;
    private final SharedPreferences prefs;
    /**
     * One editor is reused by every save method; each method puts its values and then applies.
     */
    SharedPreferences.Editor editor;

    public boolean isFirstRun = true;
    private int hintsCount = DEF_HINTCOUNT;
    private int coinsCount = DEF_COINSCOUNT;
    /**
     * These start at the same values as DEF_COINSBONUS and DEF_HINTCOINCOST until
     * loadCoinsAndHints runs.
     */
    private int coinsBonus = DEF_COINSBONUS;
    private int hintCoinsCost = DEF_HINTCOINCOST;
    public boolean isSfxEnabled = true;
    public boolean isVibrateEnabled = true;
    public int currentLevel = 1;

    public Prefs (Context context) {
        mContext = context;

        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = prefs.edit();

        isFirstRun = prefs.getBoolean(KEY_FIRSTRUN, true);
        isSfxEnabled = prefs.getBoolean(KEY_SFX, true);
        isVibrateEnabled = prefs.getBoolean(KEY_VIBRATE, true);
        currentLevel = prefs.getInt(KEY_LEVEL, 1);
    }

    /**
     * Until this runs, the four getters below return the defaults set on the fields.
     */
    public void loadCoinsAndHints() {
        hintsCount = prefs.getInt(KEY_HINTSCOUNT, DEF_HINTCOUNT);
        coinsCount = prefs.getInt(KEY_COINSCOUNT, DEF_COINSCOUNT);
        coinsBonus = prefs.getInt(KEY_COINSBONUS, DEF_COINSBONUS);
        hintCoinsCost = prefs.getInt(KEY_HINTCOINCOST, DEF_HINTCOINCOST);
    }

    public void load() {
        Gson gson = new Gson();
        try {
            String json = prefs.getString("Levels", "");
            Type listType = new TypeToken<ArrayList<Level>>() {}.getType();
            // Gson returns null for an empty string, and addAll with null throws, so a first run
            // with nothing saved also takes the catch path and parses the asset.
            ArrayList<Level> loadLevels = gson.fromJson(json, listType);
            MainActivity.Levels.clear();
            MainActivity.Levels.addAll(loadLevels);
        }
        catch (Exception e) {
            Log.d("SCRABBY", e.toString());
            MainActivity.Levels = new LevelLoader(mContext).load();
        }
        // The asset is parsed again every time; e.g. 40 saved levels and 45 in the asset appends
        // asset levels 40 to 44, keeping the saved state of the first 40.
        ArrayList<Level> newLevels = new LevelLoader(mContext).load();
        // Append levels added to the asset file since the last save
        if (newLevels.size() > MainActivity.Levels.size()) {
            for (int x = MainActivity.Levels.size(); x < newLevels.size(); x++) {
                MainActivity.Levels.add(newLevels.get(x));
            }
        }
    }

    public void saveSettings() {
        editor.putBoolean(KEY_SFX, isSfxEnabled);
        editor.putBoolean(KEY_VIBRATE, isVibrateEnabled);
        editor.apply();
    }

    public void saveProgress() {
        editor.putInt(KEY_LEVEL, currentLevel);
        editor.apply();
    }

    /**
     * Writes the whole coin and hint block, so any add or remove call also persists coinsBonus and
     * hintCoinsCost.
     */
    private void save() {
        editor.putBoolean(KEY_FIRSTRUN, isFirstRun);
        editor.putInt(KEY_HINTSCOUNT, hintsCount);
        editor.putInt(KEY_COINSCOUNT, coinsCount);
        editor.putInt(KEY_COINSBONUS, coinsBonus);
        editor.putInt(KEY_HINTCOINCOST, hintCoinsCost);
        editor.apply();
    }

    public void saveLevels() {
        Gson gson = new Gson();
        // Serializes the whole shared list under the same 'Levels' key that load reads back.
        String json = gson.toJson(MainActivity.Levels);
        editor.putString("Levels", json);
        editor.apply();
    }

    public void setFirstRun(final Boolean firstRun) {
        isFirstRun = firstRun;
        editor.putBoolean(KEY_FIRSTRUN, isFirstRun);
        editor.apply();
    }

    public void addHints(int hints) {
        hintsCount += hints;
        save();
    }

    public void removeHints(int hints) {
        hintsCount -= hints;
        save();
    }

    public void addCoins(int coins) {
        coinsCount += coins;
        save();
    }

    public void removeCoins(int coins) {
        coinsCount -= coins;
        save();
    }

    public int getHintsCount() {
        return hintsCount;
    }

    public int getCoinsCount() { return coinsCount; }

    public int getCoinsBonus() {
        return coinsBonus;
    }

    public int getHintCoinsCost() {
        return hintCoinsCost;
    }

    /**
     * Rereads storage rather than returning the cached field, picking up progress saved through
     * another Prefs instance.
     */
    public int getProgress() {
        currentLevel = prefs.getInt(KEY_LEVEL, 1);
        return currentLevel;
    }

}
