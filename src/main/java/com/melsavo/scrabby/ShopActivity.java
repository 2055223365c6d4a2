/*
 * Shows the coin count from Prefs and, when the reward button is tapped, plays a rewarded ad
 * loaded at creation. mRewardedAd carries the ad from its load callback to the tap; it is null
 * before a load reports, after a failed load and after the shown ad is dismissed. Earning the
 * reward adds prefs.getCoinsBonus(), redraws the count and starts loading the next ad.
 */
package com.melsavo.scrabby;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Shows the coins and pays prefs.getCoinsBonus() coins for a watched rewarded ad.
 */
public class ShopActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "SCRABBY";

    private Prefs prefs;
    private RewardedAd mRewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        prefs = new Prefs(this);
        // Coins must be loaded before showInfos reads them.
        prefs.loadCoinsAndHints();
        findViewById(R.id.btReward).setOnClickListener(this);
        showInfos();
        // Loading starts here, so taps before onAdLoaded runs pay nothing.
        loadRewardAd();
    }

    private void showInfos() {
        TextView txCoins = findViewById(R.id.txCoins);
        txCoins.setText(Integer.toString(prefs.getCoinsCount()));
    }

    private void loadRewardAd() {
        RewardedAd.load(this, getString(R.string.rewardAdId),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        // A failed load leaves the button logging only; the next load starts only
                        // with a new onCreate or an earned reward.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // Attached at load time so the dismissal can drop this ad once it has been
                        // shown.
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A rewarded ad is shown only once; one that loaded meanwhile stays.
                                if (mRewardedAd == rewardedAd)
                                    mRewardedAd = null;
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Without a loaded ad the tap only logs and does not start another load.
        if (mRewardedAd != null) {
            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Coins are added before showInfos so the count shown includes the bonus.
                    prefs.addCoins(prefs.getCoinsBonus());
                    showInfos();
                    // A new load may finish before this ad is dismissed; the identity check in the
                    // dismiss callback keeps that newer ad.
                    loadRewardAd();
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }
}
