/*
 * FeedBinding implements it to collect native ads as the feed ad's results, and FeedAdLoader
 * forwards onAdsLoaded to the host's copy.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.List;

/**
 * What a feed ad tells its host: the native ads it loaded, and a click or a show of one.
 */
public interface FeedEventListener extends CommonListener {
    void onAdsLoaded(BaseFeedAd ad, List<NativeAd> ads);

    void onAdClicked(NativeAd ad);

    void onAdShow(NativeAd ad);
}
