/*
 * Describes one word entry of a level: the word, its mask, hint, point string, start and end
 * coordinates, and whether it has been guessed. Each is held in a field with a plain getter and
 * setter.
 */
package com.melsavo.scrabby.classes;

public class LevelData {

    private String _word;
    private String _mask;
    private int    _xStart;
    private int    _yStart;
    private int    _xEnd;
    private int    _yEnd;
    private String _hint;
    private String _blockPoints;
    /**
     * Boxed, so it stays null until setGuessed is called; using isGuessed() where a primitive
     * boolean is needed then throws NullPointerException.
     */
    private Boolean _guessed;

    public int getXStart(){ return _xStart; }

    public int getYStart(){ return _yStart; }

    public int getXEnd(){ return _xEnd; }

    public int getYEnd(){ return _yEnd; }

    public String getWord(){ return _word; }

    public String getMask() { return _mask; }

    public String getHint() { return _hint; }

    /**
     * Returns the block points as the single String stored by setPoints, not as numbers.
     */
    public String getPoints() { return _blockPoints; }

    public Boolean isGuessed(){return _guessed;}

    public void setXStart(int xstart){ this._xStart = xstart;}

    public void setYStart(int ystart) { this._yStart = ystart;}

    public void setXEnd(int xend) { this._xEnd = xend;}

    public void setYEnd(int yend) { this._yEnd = yend;}

    public void setWord(String word) { _word = word;}

    public void setMask(String mask) { _mask = mask;}

    public void setHint(String hint) { _hint= hint;}

    public void setGuessed(Boolean isGuessed) { this._guessed = isGuessed;}

    public void setPoints(String points){_blockPoints = points;}
}
