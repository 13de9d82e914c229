/*
 * No-op implementation of every listener interface in the plugin, so one object can stand in for
 * any ad's listener; AdItem.createListener returns a new one, and each method ignores its
 * arguments.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.List;

/**
 * A listener of every ad kind that does nothing: what a released ad is left with.
 */
public class EmptyListener implements ListenerWrapper, AdStateListener, AdEventListener, RewardListener,
        FeedEventListener, InterstitialCandidateListener, ExpressRenderListener {

    /**
     * Errors reported to an ad left with this listener go nowhere.
     */
    public void onError(int channel, int code, String msg) {
    }

    /**
     * Ignores the cache flag, unlike AdBinding, which records it.
     */
    public void setFromCache(boolean fromCache) {
    }

    public void onAdLoaded(BaseBannerAd ad) {
    }

    public void onAdLoaded(RewardVideoBaseAd ad) {
    }

    public void onAdsLoaded(BaseFeedAd ad, List<NativeAd> ads) {
    }

    public void onAdReady(InterstitialAd ad) {
    }

    public void onRenderSuccess(ExpressBaseAd ad) {
    }

    public void onRewardVideoCached() {
    }

    public void onAdShow() {
    }

    public void onAdShow(NativeAd ad) {
    }

    public void onAdClicked() {
    }

    public void onAdClicked(View view) {
    }

    public void onAdClicked(NativeAd ad) {
    }

    public void onReward() {
    }

    public void onVideoComplete() {
    }

    public void onVideoError(int channel, int code, String msg) {
    }

    public void onAdClose() {
    }

    public void onAdClosed() {
    }
}
