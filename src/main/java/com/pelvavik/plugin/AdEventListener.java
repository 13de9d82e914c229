/*
 * Banner callbacks: loaded with the ad itself, shown, clicked with its view, and closed.
 */
package com.pelvavik.plugin;

import android.view.View;

/**
 * What a banner ad tells its host.
 */
public interface AdEventListener extends ClosableAdListener {
    void onAdLoaded(BaseBannerAd ad);

    void onAdShow();

    void onAdClicked(View view);
}
