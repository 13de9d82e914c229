// Stand-in for the host program: an interstitial ad that the plug-in hands to the host.
package com.pelvavik.fusionsdk.ads.interstitial;

import android.app.Activity;

public interface InterstitialAd {
    void showAd(Activity activity);
}
