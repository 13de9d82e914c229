/*
 * Adapts AdItem to reward video. AdItem's loadAd goes on to the subclass's loadVideoAd. Showing
 * first stores the given activity and then calls doShowAd, which does nothing unless a subclass
 * overrides it.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * A reward video ad: loaded through {@link #loadVideoAd()}, shown through {@link #showRewardVideo(Activity)}.
 */
public abstract class RewardVideoBaseAd extends AdItem {

    public RewardVideoBaseAd(Activity activity, AdRequest request, RewardListener listener) {
        super(activity, request, listener);
    }

    @Override
    public void loadAd() {
        loadVideoAd();
    }

    public abstract void loadVideoAd();

    /** The host's show call. */
    public void showRewardVideo(Activity activity) {
        setActivity(activity);
        doShowAd(activity);
    }

    public void doShowAd(Activity activity) {
    }

    public int getInteractionType() {
        return 0;
    }
}
