// Stand-in for the host program: what the host is told of an interstitial load.
package com.pelvavik.fusionsdk.ads.interstitial;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface InterstitialAdListener extends CommonListener {
    void onInterstitialAdLoad(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
