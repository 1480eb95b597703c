/*
 * Declares banner show/hide calls, interstitial and rewarded ads taking a follow-up Runnable, and
 * a connectivity check.
 */
package com.zalmemex.Interfaces;

public interface AdsManager {
    void showBannerAd();
    void hideBannerAd();
    void showBannerXLAd();
    void hideBannerXLAd();
    void showInterstitialAd(Runnable then);
    void showRewardedVideoAd(Runnable then);
    boolean CheckInternetConnection();
}
