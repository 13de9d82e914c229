/*
 * Interstitial base class: an AdItem that is itself the InterstitialAd the host shows, taking the
 * candidate listener as its listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;

/**
 * A network's interstitial ad, handed to the host to show.
 */
public abstract class InterstitialBaseAd extends AdItem implements InterstitialAd {

    public InterstitialBaseAd(Activity activity, AdRequest request, InterstitialCandidateListener listener) {
        super(activity, request, listener);
    }
}
