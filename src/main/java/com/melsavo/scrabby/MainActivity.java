/*
 * Hosts the start menu: it initializes the mobile ads SDK, builds a Prefs and calls load to fill
 * the shared static Levels list, then routes three image buttons to level selection, settings and
 * the shop. Levels is the single in-memory level list that the level select screen reads and that
 * Prefs either refills or replaces and then extends.
 */
package com.melsavo.scrabby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.melsavo.scrabby.classes.Level;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Static and public so that other activities and Prefs share one list; it lives as long as the
     * process rather than this activity.
     */
    public static ArrayList<Level> Levels = new ArrayList<>();
    private Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Set-up ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    
                }
        });
        mContext = this;
        prefs = new Prefs(mContext);
        // Filling Levels here happens before any button can open level selection, which reads the
        // list when it resumes.
        prefs.load();
        initControls();
    }

    private void initControls() {
        ImageButton btStart = findViewById(R.id.btStart);
        btStart.setOnClickListener(this);
        ImageButton btSettings = findViewById(R.id.btSettings);
        btSettings.setOnClickListener(this);
        ImageButton btShop = findViewById(R.id.btShop);
        btShop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the three buttons registered in initControls
        // reach this listener.
        switch (view.getId()) {
            case R.id.btStart:
                startGame();
                break;
            case R.id.btSettings:
                showSettings();
                break;
            case R.id.btShop:
                showShop();
                break;
        }
    }

    private void loadLevelData() {
    }

    private void saveLevelData() {
    }

    private void startGame() {
        Intent intent = new Intent(this, LevelSelectActivity.class);
        startActivity(intent);
    }

    private void showSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void showShop() {
        Intent intent = new Intent(this, ShopActivity.class);
        startActivity(intent);
    }
}
