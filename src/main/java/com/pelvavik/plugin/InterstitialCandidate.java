/*
 * Candidate for one waterfall request: loadRequest records the request on the listener, then
 * reports SDK_NO_AD_MATCH at once for any channel other than KLEVIN, or else starts a
 * KlevinInterstitialAd with that listener. contains matches only the ad it created, and tryFill
 * does nothing.
 */
package com.pelvavik.plugin;

import android.app.Activity;

/**
 * Loads one request of the interstitial waterfall: the network ad of the request's channel,
 * which tells the candidate listener (and through it the manager) how it went.
 */
public class InterstitialCandidate extends AdCandidate<InterstitialBaseAd, FusionInterstitialAd.FusionInterstitialCandidate> {
    public final Activity activity;
    public final int index;
    public InterstitialBaseAd ad;

    public InterstitialCandidate(Activity activity, FusionInterstitialAd.FusionInterstitialCandidate listener, int index) {
        super(activity);
        this.activity = activity;
        this.index = index;
        setCommonListener(listener);
    }

    @Override
    public void loadRequest(AdRequest request, int position) {
        // Set before any callback can fire, including the immediate onError just below.
        listener.request = request;
        if (request.sourceType != UnionType.KLEVIN.channel) {
            listener.onError(request.sourceType, ErrorCode.SDK_NO_AD_MATCH.code, ErrorCode.SDK_NO_AD_MATCH.message);
            return;
        }
        ad = new KlevinInterstitialAd(activity, request, listener);
        ad.start();
    }

    @Override
    public boolean contains(BaseAd ad) {
        // A null ad never matches, even before any ad has been created.
        return ad != null && ad == this.ad;
    }

    @Override
    public void tryFill() {
        // nothing to pick: the listener hands the loaded ad to the manager
    }
}
