/*
 * Connects the game to Google Play in-app billing. buy() opens a connection, picks the next free
 * numbered product id for the requested name and launches the purchase flow. onPurchasesUpdated()
 * receives completed purchases, adds gems, traps or splits to the shared user, refreshes the open
 * shop window and saves. Each purchase uses a new id of the form name_n, not the bare name.
 */
package com.zalmemex;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zalmemex.Interfaces.Billing;
import com.zalmemex.Screens.BaseGameScreen;
import com.zalmemex.Screens.MenuScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyBillingClient implements PurchasesUpdatedListener, Billing {
    private BillingClient mBillingClient;
    private Activity activity;

    public MyBillingClient(Activity activity) {
        this.activity = activity;
        // Registers this object as the purchases listener, so the results of launchBillingFlow
        // arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    @Override
    public void buy(String name) {
        buyDiamonds(name);
    }

    public void buyDiamonds(final String sku) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                // Purchases are queried whatever the setup result, but the flow itself is launched
                // only when the result is OK.
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                ArrayList<Integer> numbers = new ArrayList<>();
                int currentNumber = 1;
                // Owned products are named "<sku>_<n>"; the next purchase uses the highest n + 1
                for (Purchase purchase : purchasesResult.getPurchasesList()) {
                    if (purchase.getSku().startsWith(sku + "_")) {
                        numbers.add(Integer.parseInt(purchase.getSku().substring(sku.length() + 1, purchase.getSku().length())));
                    }
                }
                Collections.sort(numbers);
                if (numbers.size() > 0) {
                    // For sku diamonds300 with diamonds300_1 and diamonds300_3 owned, the sorted
                    // list is [1, 3] and the new id is diamonds300_4; with none owned it is
                    // diamonds300_1.
                    currentNumber = numbers.get(numbers.size() - 1) + 1;
                }
                if (billingResponseCode == BillingClient.BillingResponse.OK) {

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSku(sku + "_" + currentNumber)
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    mBillingClient.launchBillingFlow(activity, flowParams);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // A null list, or any response other than OK, credits nothing.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                String sku = purchase.getSku();
                // Matching uses contains, so each smaller pack excludes the larger id that embeds
                // its name: diamonds3000_2 contains diamonds300 but must add only 3600.
                if (sku.contains("diamonds300") && !sku.contains("diamonds3000")) {
                    GameData.user.gems += 300;
                }
                if (sku.contains("diamonds500") && !sku.contains("diamonds5000")) {
                    GameData.user.gems += 550;
                }
                if (sku.contains("diamonds1000") && !sku.contains("diamonds10000")) {
                    GameData.user.gems += 1150;
                }
                if (sku.contains("diamonds3000")) {
                    GameData.user.gems += 3600;
                }
                if (sku.contains("diamonds5000")) {
                    GameData.user.gems += 6250;
                }
                if (sku.contains("diamonds10000")) {
                    GameData.user.gems += 15000;
                }

                if (sku.contains("pack1")) {
                    GameData.user.gems += 1000;
                    GameData.user.traps += 3;
                    GameData.user.splits += 3;
                }
                if (sku.contains("pack2")) {
                    GameData.user.gems += 5000;
                    GameData.user.traps += 15;
                    GameData.user.splits += 15;
                }
                // Only the menu and game screens have a shop window to refresh; on any other
                // screen no window is updated.
                if (ScreenManager.getCurrentScreen() instanceof MenuScreen) {
                    ((MenuScreen) ScreenManager.getCurrentScreen()).shopWindow.updateGemsCount();
                } else if (ScreenManager.getCurrentScreen() instanceof BaseGameScreen) {
                    ((BaseGameScreen) ScreenManager.getCurrentScreen()).shopWindow.updateGemsCount();
                }
                // Saves once per purchase in the list, writing the updated user to user.dat.
                GameData.save();
            }
        }
    }
}
