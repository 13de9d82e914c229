/*
 * Mutable holder for one waterfall slot: a fixed index, plus the request and the ad that storeAd
 * fills in later.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

/**
 * One place of the interstitial waterfall: its index, the request it loads and the ad it got.
 */
public class InterstitialAdCandidate {
    public final int index;
    public AdRequest request;
    public InterstitialAd ad;

    public InterstitialAdCandidate(int index) {
        this.index = index;
    }

    public void storeAd(InterstitialAd ad) {
        this.ad = ad;
    }
}
