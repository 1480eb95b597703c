/*
 * Runs MyBillingClient inside a Robolectric activity with a headless libGDX backend, giving each
 * test a fresh User and an empty Game registered with ScreenManager. Each test checks what buying
 * a sku credits once BillingClient.approve has approved a purchase id.
 */
package com.zalmemex;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyBillingClientTest {
    private MyBillingClient client;

    @Before
    public void start() {
        // Gdx.app stays set across tests, so the headless backend is created once; its Gdx.files
        // is where the purchase is saved as user.dat.
        if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() { });
        ScreenManager.init(new Game() {
            public void create() { }
        });
        GameData.user = new User();
        client = new MyBillingClient(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void anUnpaidAnswerCreditsNothing() {
        // Nothing was approved, so the counts stay at the new User's 500 gems, 10 traps and 10
        // splits.
        client.buy("diamonds300");
        assertEquals("500 10 10", user());
    }

    @Test
    public void anApprovedPurchaseIsCreditedAndSavedAndTheNextOneIsNumbered2() throws Exception {
        BillingClient.approve("pack1_1");
        client.buy("pack1");
        assertEquals("1500 13 13", user());
        User saved = (User) GameData.deserialize(Gdx.files.local("user.dat").readBytes());
        assertEquals(1500, saved.gems);
        // The second purchase of the same sku is expected under the id ending in _2; it adds
        // another 1000 gems, 3 traps and 3 splits.
        BillingClient.approve("pack1_2");
        client.buy("pack1");
        assertEquals("2500 16 16", user());
    }

    @Test
    public void eachSkuCreditsItsOwnAmountOnly() {
        String[] skus = {"diamonds300", "diamonds500", "diamonds1000", "diamonds3000", "diamonds5000", "diamonds10000", "pack2"};
        int[] gems = {300, 550, 1150, 3600, 6250, 15000, 5000};
        for (int i = 0; i < skus.length; i++) {
            int before = GameData.user.gems;
            BillingClient.approve(skus[i] + "_1");
            client.buy(skus[i]);
            assertEquals(skus[i], gems[i], GameData.user.gems - before);
        }
        // The seven gem amounts sum to 31850, which with the starting 500 gives 32350; traps and
        // splits rise by 15 in all.
        assertEquals("32350 25 25", user());
    }

    private static String user() {
        return GameData.user.gems + " " + GameData.user.traps + " " + GameData.user.splits;
    }
}
