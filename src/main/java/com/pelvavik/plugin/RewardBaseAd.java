/*
 * Reward video base whose load step carries another name: loadVideoAd, reached from loadAd, only
 * forwards to the subclass's loadRewardAd.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * A reward video ad whose network load is {@link #loadRewardAd()}.
 */
public abstract class RewardBaseAd extends RewardVideoBaseAd {

    public RewardBaseAd(Activity activity, AdRequest request, RewardListener listener) {
        super(activity, request, listener);
    }

    @Override
    public void loadVideoAd() {
        loadRewardAd();
    }

    public abstract void loadRewardAd();
}
