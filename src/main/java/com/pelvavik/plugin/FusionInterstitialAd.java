/*
 * Interstitial manager whose candidates, one per index, report back to it. A ready ad is stored
 * and passed to onCandidateLoaded with the candidate's request, and errors go to onCandidateError.
 * Click, show and close events go straight to the app's InterstitialAdListener. onAdLoaded hands
 * the loaded ad to that listener's onInterstitialAdLoad.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;

/**
 * 聚合插屏加载器
 */
public class FusionInterstitialAd extends InterstitialAdManager {


    public FusionInterstitialAd(Activity activity, InterstitialAdListener listener) {
        super(activity, listener);
    }

    @Override
    public AdCandidate createCandidate(Context context, int index) {
        // The context is cast to Activity, so callers must pass an Activity.
        return new InterstitialCandidate((Activity) context, new FusionInterstitialCandidate(index), index);
    }

    public class FusionInterstitialCandidate extends InterstitialAdCandidate implements InterstitialCandidateListener {

        public FusionInterstitialCandidate(int index) {
            super(index);
        }

        @Override
        public void onAdReady(InterstitialAd ad) {
            // Stores the ad first, then notifies the manager with this candidate's request.
            storeAd(ad);
            FusionInterstitialAd.this.onCandidateLoaded(super.request, ad);
        }

        @Override
        public void onAdClicked() {
            // The manager's listener is read at each event, so events that arrive after it is
            // cleared are dropped.
            CommonListener listener = FusionInterstitialAd.this.listener;
            if (listener != null) {
                ((InterstitialAdListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            CommonListener listener = FusionInterstitialAd.this.listener;
            if (listener != null) {
                ((InterstitialAdListener) listener).onAdShow();
            }
        }

        @Override
        public void onAdClosed() {
            CommonListener listener = FusionInterstitialAd.this.listener;
            if (listener != null) {
                ((InterstitialAdListener) listener).onAdClosed();
            }
        }

        @Override
        public void onError(int channel, int code, String msg) {
            FusionInterstitialAd.this.onCandidateError(super.request, channel, code, msg);
        }
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The cast requires the loaded object to be an InterstitialAd.
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        if (listener != null) {
            ((InterstitialAdListener) listener).onInterstitialAdLoad(interstitialAd);
        }
    }
}
