package com.melsavo.scrabby.enums;

/**
 * An enum, which defines different block type availables.
 */
public enum BlockType {

    /**
     * Only ANSWER uses a block's points, choosing one of ten gray backgrounds.
     */
    NORMAL,
    YELLOW,
    GREEN,
    RED,
    ANSWER,
    DISABLED
}
