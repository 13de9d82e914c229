/*
 * Interstitial candidate built on the Klevin InterstitialAd SDK type. loadAd reports the load,
 * builds a one-ad request from the numeric posId and loads it. On success the returned ad is
 * stored, given a KlevinInterstitialListener and reported ready to the
 * InterstitialCandidateListener. Show, click and close events and errors are forwarded to that
 * listener, with display errors posted to the main thread.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

public class KlevinInterstitialAd extends InterstitialBaseAd {
    public InterstitialAd klevinAd;

    public KlevinInterstitialAd(Activity activity, AdRequest request, InterstitialCandidateListener listener) {
        super(activity, request, listener);
    }

    @Override
    public boolean isValid() {
        // Falls back to the base check until an ad has loaded.
        return klevinAd != null ? klevinAd.isValid() : super.isValid();
    }

    @Override
    public void loadAd() {
        AdReporter.onKlevinLoad(context, request.appId);
        // posId must be a decimal number; otherwise parseLong throws NumberFormatException out of
        // loadAd.
        long posId = Long.parseLong(request.posId);
        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        InterstitialAdRequest interstitialAdRequest = builder.setAdCount(1).setPosId(posId).build();
        InterstitialAd.load(interstitialAdRequest, new KlevinInterstitialLoadListener());
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing before a successful load.
        if (klevinAd != null) {
            klevinAd.show(activity);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getChannelType() {
        return UnionType.KLEVIN.channel;
    }

    public class KlevinInterstitialLoadListener implements InterstitialAd.InterstitialAdLoadListener {
        @Override
        public void onAdLoaded(Object ad) {
            // Stored before onAdReady so that showAd and isValid use the loaded ad.
            klevinAd = (InterstitialAd) ad;
            if (klevinAd != null) {
                klevinAd.setListener(new KlevinInterstitialListener());
            }

            if (listener != null) {
                ((InterstitialCandidateListener) listener).onAdReady(KlevinInterstitialAd.this);
            }
        }

        @Override
        public void onAdLoadError(int code, String msg) {
            if (listener != null) {
                listener.onError(UnionType.KLEVIN.channel, code, msg);
            }
        }

    }

    public class KlevinInterstitialListener implements InterstitialAd.InterstitialAdListener {

        @Override
        public void onAdShow() {
            if (listener != null) {
                ((InterstitialCandidateListener) listener).onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                ((InterstitialCandidateListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                ((InterstitialCandidateListener) listener).onAdClosed();
            }
        }

        @Override
        public void onAdError(int code, String msg) {
            // Posted to the main thread; an exception thrown by the listener there is caught and
            // dropped.
            MainThreadPoster.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (listener != null) {
                            listener.onError(UnionType.KLEVIN.channel, code, msg);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
}
