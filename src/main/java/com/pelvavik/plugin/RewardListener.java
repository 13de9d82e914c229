/*
 * Events a reward video ad reports to its host: load, cache, show, click, reward, completion and
 * close, plus video errors with their channel, code and message.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * What a reward video ad tells its host.
 */
public interface RewardListener extends CommonListener {
    void onAdLoaded(RewardVideoBaseAd ad);

    void onRewardVideoCached();

    void onAdShow();

    void onAdClicked();

    void onReward();

    void onVideoComplete();

    void onVideoError(int channel, int code, String msg);

    void onAdClosed();
}
