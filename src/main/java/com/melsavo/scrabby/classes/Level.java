/*
 * Holds one level's id, name, grid width and height, status and the list of LevelData entries
 * placed on it. Entries are added one at a time with setLevelData and removed all together with
 * clearLevelData.
 */
package com.melsavo.scrabby.classes;

import java.util.ArrayList;

public class Level {

    /**
     * Status codes stored in _status; a new Level starts as STATUS_UNLOCKED until setStatus is
     * called.
     */
    public static final int STATUS_UNLOCKED = 0;
    public static final int STATUS_LOCKED = 1;
    public static final int STATUS_CLEARED = 2;

    public static final String[] HASHES  = {"0","1","2","3","4","5","6","7","8","9","#","!","@","$","%","^","&","*",":","<",">","=","?"};

    private int _id;
    private int _width;
    private int _height;
    private String _levelName;
    private final ArrayList<LevelData> _data = new ArrayList<>();
    private int _status = STATUS_UNLOCKED;



    // constructor
    public Level(int id) {

        this._id = id;
    }


    public void clearLevelData(){
        _data.clear();
    };

    public int getId() {
        return _id;
    }
    public void setId(int id) {
        this._id = id;
    }

    public String getLevelName() { return _levelName; }
    public void setLevelName(String levelname) { this._levelName = levelname; }

    public int getWidth() {
        return _width;
    }
    public int getHeight() { return _height; }

    public int getStatus() { return _status; }

    public void setWidth(int width) {
        this._width = width;
    }
    public void setHeight(int height) { this._height = height; }

    /**
     * Appends rather than replaces, so calling it twice with the same entry lists that entry
     * twice.
     */
    public void setLevelData(LevelData levelData) { this._data.add(levelData); }

    public void setStatus(int status) { this._status = status; }

    /**
     * Returns the internal list itself, so a caller's changes to it alter this level's data.
     */
    public ArrayList<LevelData> getLevelData() { return _data; }
}
