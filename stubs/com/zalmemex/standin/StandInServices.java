/*
 * Stand-in for the outside services that the game reaches through its interfaces: ads, social
 * posting, sharing, analytics, the SDK loader, links, and the desktop's store. None of them can be
 * had here. Each call is logged with Gdx.app.log; an interstitial or rewarded ad ends at once as
 * watched and runs its Runnable; the connection check says connected; links are built from the
 * package name and only logged, never opened; every purchase is answered unpaid.
 */
package com.zalmemex.standin;

import com.badlogic.gdx.Gdx;
import com.zalmemex.Interfaces.AdsManager;
import com.zalmemex.Interfaces.Billing;
import com.zalmemex.Interfaces.LoadSDKs;
import com.zalmemex.Interfaces.Logger;
import com.zalmemex.Interfaces.Share;
import com.zalmemex.Interfaces.Socical;
import com.zalmemex.Interfaces.URLOpener;

public class StandInServices implements URLOpener, Share, AdsManager, LoadSDKs, Socical, Billing, Logger {
    private static final String TAG = "StandInServices";
    private static final String PACKAGE = "com.zalmemex";

    private void log(String message) {
        Gdx.app.log(TAG, message);
    }

    @Override
    public void openUrl(String url) {
        log("openUrl " + url);
    }

    @Override
    public String getAppLink() {
        return "market://details?id=" + PACKAGE;
    }

    @Override
    public String getCompLink() {
        return "market://search?q=pub:" + PACKAGE.substring(PACKAGE.lastIndexOf('.') + 1);
    }

    @Override
    public void share() {
        log("share " + getAppLink());
    }

    @Override
    public void showBannerAd() {
        log("showBannerAd");
    }

    @Override
    public void hideBannerAd() {
        log("hideBannerAd");
    }

    @Override
    public void showBannerXLAd() {
        log("showBannerXLAd");
    }

    @Override
    public void hideBannerXLAd() {
        log("hideBannerXLAd");
    }

    @Override
    public void showInterstitialAd(Runnable then) {
        log("showInterstitialAd");
        then.run();
    }

    @Override
    public void showRewardedVideoAd(Runnable then) {
        log("showRewardedVideoAd");
        then.run();
    }

    @Override
    public boolean CheckInternetConnection() {
        return true;
    }

    @Override
    public void load() {
        log("load");
    }

    @Override
    public void publishFacebook(String name, int count, String url) {
        log("publishFacebook " + name + " " + count + " " + url);
    }

    @Override
    public void publishTwitter(String name, int count, String url) {
        log("publishTwitter " + name + " " + count + " " + url);
    }

    @Override
    public void publishVk(String text, int count, String url) {
        log("publishVk " + text + " " + count + " " + url);
    }

    @Override
    public void buy(String name) {
        log("buy " + name + ": unpaid");
    }

    @Override
    public void logLevelFinish(String levelFinish) {
        log("logLevelFinish " + levelFinish);
    }

    @Override
    public void logDiamondSpending(int count) {
        log("logDiamondSpending " + count);
    }

    @Override
    public void logBallBuy() {
        log("logBallBuy");
    }
}
