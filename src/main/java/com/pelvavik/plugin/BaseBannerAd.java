/*
 * Banner base class: notifyLoaded marks the ad loaded through BaseAd and then hands it to the
 * AdEventListener, and all three view getters fall back to getBannerView, which subclasses
 * override.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;

/**
 * A banner ad: when loaded it tells its listener, and its view is taken through
 * {@link #createView()} or {@link #getBannerView()}.
 */
public abstract class BaseBannerAd extends AdItem {

    public BaseBannerAd(Activity activity, AdRequest request, AdEventListener listener) {
        super(activity, request, listener);
    }

    @Override
    public void notifyLoaded() {
        super.notifyLoaded();
        // The ad is marked loaded first, so isLoaded is already true when the host's onAdLoaded
        // runs.
        if (listener != null) {
            ((AdEventListener) listener).onAdLoaded(this);
        }
    }

    public Object getAdView() {
        return getBannerView();
    }

    public View createView() {
        return getBannerView();
    }

    public View getBannerView() {
        return null;
    }
}
