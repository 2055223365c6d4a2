package com.melsavo.scrabby.enums;

/**
 * An enum, which defines different dialog type availables.
 */
public enum DialogType {

    DIALOG_YESNO,
    DIALOG_OK,
    /**
     * Uses its own layout with a single continue button and no listener callback.
     */
    DIALOG_CONTINUE
}
