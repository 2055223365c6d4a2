/*
 * Shows a title-less dialog with a message and buttons chosen by DialogType. DIALOG_CONTINUE loads
 * the end-of-round layout with a single continue button. The other types load a layout with yes,
 * no and ok buttons and hide the ones that do not apply. onCreate finds the buttons, sets their
 * labels and routes all their clicks to onClick. Yes and no report "yes" or "no" to the listener
 * registered through setScrabbyDialogListener, and every click then dismisses the dialog.
 */
package com.melsavo.scrabby.classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melsavo.scrabby.R;
import com.melsavo.scrabby.enums.DialogType;

public class ScrabbyDialog extends Dialog implements
        View.OnClickListener {

    private ScrabbyDialogListener mListener;

    public Activity activity;

    public Dialog d;
    public Button yes, no, ok;
    public Button _continue;
    private final DialogType _dialogType;
    private final String _message;

    public ScrabbyDialog(Activity a, String message, DialogType dialogType) {
        super(a);
        this.activity = a;

        this._dialogType = dialogType;
        this._message    = message;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        // requestWindowFeature has to run before setContentView, so it comes first.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        if (_dialogType == DialogType.DIALOG_CONTINUE) {

            setContentView( R.layout.scrabby_dialog_endround );
            _continue = findViewById( R.id.btn_continue );
            _continue.setText( activity.getString( R.string.d_continue ) );

        } else {

            setContentView( R.layout.scrabby_dialog );
            yes = findViewById(R.id.btn_yes);
            no  = findViewById(R.id.btn_no);
            ok  = findViewById(R.id.btn_ok);

            yes.setText( activity.getString( R.string.d_yes ) );
            no.setText( activity.getString( R.string.d_no ) );

        }

        // For DIALOG_CONTINUE, yes, no and ok are never assigned and stay null, so these checks
        // skip them.
        if (yes != null) {
            yes.setOnClickListener( this );
        }

        if (no != null) {
            no.setOnClickListener( this );
        }

        if (ok != null) {
            ok.setOnClickListener( this );
        }

        if (_continue != null) {
            _continue.setOnClickListener( this );
        }

        TextView txtMessage = findViewById( R.id.txtDialog );
        txtMessage.setText( _message );

        // DIALOG_CONTINUE matches no case and keeps its layout as loaded.
        switch (_dialogType) {

            case DIALOG_YESNO:
                ok.setVisibility( View.GONE );

                break;
            case DIALOG_OK:
                yes.setVisibility( View.GONE );
                no.setVisibility( View.GONE );

                break;
        }
    }

    public void setScrabbyDialogListener(ScrabbyDialogListener listener) {
        this.mListener = listener;
    }


    @Override
    public void onClick(View v) {

        // Yes and no call mListener without a null check, so setScrabbyDialogListener must be
        // called before either can be tapped.
        switch (v.getId()) {

            case R.id.btn_yes:
                mListener.selectedValue( "yes" );
                dismiss();
                break;

            case R.id.btn_no:
                mListener.selectedValue( "no" );
                dismiss();
                break;

            case R.id.btn_ok:
                dismiss();
                break;

            case R.id.btn_continue:
                dismiss();
                break;
            default:
                break;
        }
        // Runs for every clicked view, including the ids already handled above.
        dismiss();
    }

}
