/*
 * Displays one letter tile as a centered, upper-cased text view. Its background drawable is chosen
 * from its BlockType and, for ANSWER tiles, from its point value. The constructor stores the
 * letter, type and points, then calls setDrawable, which resolves a drawable resource id through
 * the Context and applies it as the background. setType repeats that lookup for a new type, while
 * the letter and points setters only change stored fields.
 */
package com.melsavo.scrabby.classes;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.melsavo.scrabby.R;
import com.melsavo.scrabby.enums.BlockType;

/**
 * A letter tile view
 */
public class Block extends AppCompatTextView {

    private String _char;
    private BlockType _type;
    /**
     * Resource id of the current background; it is kept between calls, so a case that matches
     * nothing in setDrawable reapplies the last id set.
     */
    private int _drawable;
    /**
     * Kept so setDrawable can resolve drawable resources after construction.
     */
    private final Context _context;
    private int _points;

    public Block(Context context, BlockType type, String letter, int points) {

        super(context);

        _context = context;
        _type = type;
        _char = letter;
        _points = points;

        // The view shows the letter upper-cased, while _char keeps the case it was given, so
        // getChar returns "a" for a tile showing "A".
        setText(_char.toUpperCase());
        setDrawable(_type, _points);

        setGravity(Gravity.CENTER);
        // The single-argument setTextSize takes scaled pixels.
        setTextSize(20);

    }

    public String getChar() {
        return _char;
    }

    /**
     * Only the stored letter changes; setText is called only in the constructor, so the shown text
     * stays as it was.
     */
    public void setChar(String newChar){
        _char = newChar;
    }

    public BlockType getType() {
        return _type;
    }

    public void setType(BlockType type){
        _type = type;
        // Passes 0 points, so an ANSWER tile set here gets the plain btn_gray background whatever
        // _points holds.
        setDrawable(type, 0);
    }

    public int getPoints() {
        return _points;
    }

    /**
     * Stores the value only; the background is not chosen again until setDrawable runs through the
     * constructor or setType.
     */
    public void setPoints(int points){
        _points = points;
    }

    private void setDrawable(BlockType type, int points){

        switch (type){

            case NORMAL:

                _drawable = R.drawable.btn_blue;
                break;

            case YELLOW:

                _drawable = R.drawable.btn_yellow;
                break;

            case RED:

                _drawable = R.drawable.btn_red;
                break;

            case GREEN:

                _drawable = R.drawable.btn_green;
                break;

            case DISABLED:

                _drawable = R.drawable.btn_block_bg;
                break;

            case ANSWER:

                // Picks the gray variant matching points 0 to 9, so 3 gives btn_gray_3; any other
                // value matches no case and leaves _drawable as it was.
                switch (points){

                    case 0:

                        _drawable = R.drawable.btn_gray;

                        break;

                    case 1:

                        _drawable = R.drawable.btn_gray_1;

                        break;

                    case 2:

                        _drawable = R.drawable.btn_gray_2;

                        break;

                    case 3:

                        _drawable = R.drawable.btn_gray_3;

                        break;

                    case 4:
                        _drawable = R.drawable.btn_gray_4;

                        break;

                    case 5:
                        _drawable = R.drawable.btn_gray_5;

                        break;

                    case 6:
                        _drawable = R.drawable.btn_gray_6;

                        break;

                    case 7:
                        _drawable = R.drawable.btn_gray_7;

                        break;

                    case 8:
                        _drawable = R.drawable.btn_gray_8;

                        break;

                    case 9:
                        _drawable = R.drawable.btn_gray_9;

                        break;

                }

                break;


        }

        // Context.getDrawable resolves the resource with the context's theme.
        setBackground(_context.getDrawable(_drawable));

    }

}
