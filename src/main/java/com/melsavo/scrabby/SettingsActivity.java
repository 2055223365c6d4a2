/*
 * Lets the user toggle sound effects and vibration: each switch click flips the matching Prefs
 * field and resyncs the switch, and the values are written to storage only when the back button is
 * pressed.
 */
package com.melsavo.scrabby;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefs = new Prefs(this);
        Switch tmpSwitch = findViewById(R.id.swSfx);
        tmpSwitch.setOnClickListener(this);
        tmpSwitch = findViewById(R.id.swVibrate);
        tmpSwitch.setOnClickListener(this);
        // Switches start from the values the Prefs constructor read from storage.
        tmpSwitch.setChecked(prefs.isVibrateEnabled);
        tmpSwitch = findViewById(R.id.swSfx);
        tmpSwitch.setChecked(prefs.isSfxEnabled);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.swSfx:
                setSfx();
                break;
            case R.id.swVibrate:
                setVibrate();
                break;
        }
    }

    private void setSfx() {
        // Flips the flag held in Prefs rather than reading the switch, then sets the switch to
        // match so the two stay in step.
        prefs.isSfxEnabled = !prefs.isSfxEnabled;
        Switch tmpSwitch = findViewById(R.id.swSfx);
        tmpSwitch.setChecked(prefs.isSfxEnabled);
    }

    private void setVibrate() {
        prefs.isVibrateEnabled = !prefs.isVibrateEnabled;
        Switch tmpSwitch = findViewById(R.id.swVibrate);
        tmpSwitch.setChecked(prefs.isVibrateEnabled);
    }

    @Override
    public void onBackPressed() {
        // This is the only place settings are saved; until then the toggles live only in memory.
        prefs.saveSettings();
        super.onBackPressed();
    }
}
