package com.melsavo.scrabby.classes;

/**
 * ScrabbyDialog sends "yes" or "no" here when those buttons are clicked.
 */
public interface ScrabbyDialogListener {

    // Receive the selected values from the Dialogs
    void selectedValue(String value);
    void cancelled();

}
