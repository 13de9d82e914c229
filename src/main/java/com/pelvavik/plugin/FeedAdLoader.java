/*
 * Feed loader built on MultiAdLoader: for each request position it creates a FeedBinding, tries
 * the ad cache and otherwise builds a FeedAdAdapter, then binds the ad to the request. A cached ad
 * enters the round at once through its binding, while a new one is started and its binding
 * collects its native ads as results first.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads feed ads for the host: a cached ad of a request first, else a new {@link FeedAdAdapter};
 * hands the host the first picked ad and the top native ads.
 */
public class FeedAdLoader extends MultiAdLoader<FeedAdAdapter, FeedEventListener, NativeAd> {
    public final AdParams params;

    public FeedAdLoader(Context context, AdParams params, int requiredCount, FeedEventListener listener, int bidMode) {
        super(context, requiredCount, listener, bidMode);
        this.params = params;
    }

    @Override
    public void loadRequest(AdRequest request, int position) {
        FeedBinding binding = new FeedBinding(position);
        FeedAdAdapter ad = AdCacheManager.getInstance().fetchCached(context, request, binding, FeedAdAdapter.class, new AtomicBoolean());
        boolean cached = ad != null;
        if (!cached) {
            ad = new FeedAdAdapter(context, request, params, binding);
        }
        // Comes before both onFinished and start, since onFinished reads the binding's ad and
        // loader.
        bindRequest(ad, request, binding, 0);
        if (cached) {
            // A cached ad has already loaded, so it enters the round at once with no network load.
            binding.onFinished();
        } else {
            ad.start();
        }
    }

    /**
     * Forwards a feed ad and its native ads to the host; does nothing when no listener is set.
     */
    @Override
    public void onAdsLoaded(FeedAdAdapter ad, List<NativeAd> ads) {
        if (listener != null) {
            listener.onAdsLoaded(ad, ads);
        }
    }

    /** The listener of one feed ad: its native ads become its results; clicks and shows go to the host. */
    public class FeedBinding extends AdBinding implements FeedEventListener {

        public FeedBinding(int position) {
            super(position);
        }

        @Override
        public void onAdsLoaded(BaseFeedAd feedAd, List<NativeAd> ads) {
            // Native ads are added to results before onFinished, so the loader sees them once the
            // ad enters the round.
            feedAd.results.addAll(ads);
            onFinished();
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdShow(NativeAd ad) {
            if (listener != null) {
                listener.onAdShow(ad);
            }
        }
    }
}
