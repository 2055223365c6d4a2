/*
 * Opens the shop from the main menu after adding 30 coins to the starting 50. It then checks the
 * balance shown, that a tap before the ad loads pays nothing, and that a tap after the load pays
 * the bonus on screen and in saved Prefs.
 */
package com.melsavo.scrabby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Test
    public void shopShowsTheCoinsAndPaysTheBonusForAWatchedAd() {
        MainActivity main = Play.start();
        new Prefs(main).addCoins(30);
        main.findViewById(R.id.btShop).performClick();
        // Created only: the ad load begun in onCreate has not reported yet.
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class, shadowOf(main).getNextStartedActivity()).create();
        ShopActivity shop = controller.get();
        TextView coins = shop.findViewById(R.id.txCoins);
        assertEquals("80", coins.getText().toString());

        // No ad loaded yet: the tap pays nothing.
        shop.findViewById(R.id.btReward).performClick();
        assertEquals("80", coins.getText().toString());

        controller.start().resume();
        // Idling lets the load callback store the ad.
        shadowOf(Looper.getMainLooper()).idle();
        shop.findViewById(R.id.btReward).performClick();
        // 80 plus the 200 bonus.
        assertEquals("280", coins.getText().toString());
        Prefs prefs = new Prefs(shop);
        prefs.loadCoinsAndHints();
        assertEquals(80 + prefs.getCoinsBonus(), prefs.getCoinsCount());
    }
}
