/*
 * Callbacks an interstitial network ad sends back to the candidate that started it: ready with the
 * loaded ad, shown, clicked and closed, besides the inherited error callback.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

/**
 * What an interstitial network ad tells the candidate that started it.
 */
public interface InterstitialCandidateListener extends CommonListener {
    void onAdReady(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
