/*
 * Loads a banner through JadBanner and forwards its callbacks to the loader's listener. doLoad
 * works out the slot size in density-independent units, builds placement params and starts the
 * load. BannerAdListener treats the ad as loaded only when rendering succeeds: it stores the
 * rendered view and calls notifyLoaded. Load and render failures both become onError calls on the
 * JD channel. createView hands out the rendered view and keeps a weak reference to it for click
 * reports.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.pelvavik.fusionsdk.ads.CommonListener;

import java.lang.ref.WeakReference;

public class BannerAd extends BaseBannerAd {

    public JadBanner jadBanner;

    public View adView;

    public WeakReference<View> viewRef;

    /**
     * Reads the outer listener on each callback, so a listener replaced after loading still gets
     * later events; a null listener silently drops them.
     */
    public class BannerAdListener implements JadListener {
        public void onAdClicked() {
            CommonListener commonListener = BannerAd.this.listener;
            if (commonListener != null) {
                ((AdEventListener) commonListener).onAdClicked(viewRef != null ? viewRef.get() : null);
            }
        }

        public void onAdDismissed() {
            CommonListener commonListener = BannerAd.this.listener;
            if (commonListener != null) {
                ((AdEventListener) commonListener).onAdClose();
            }
        }

        public void onAdExposure() {
            CommonListener commonListener = BannerAd.this.listener;
            if (commonListener != null) {
                ((AdEventListener) commonListener).onAdShow();
            }
        }

        /**
         * Passes the SDK's error code through but replaces its message with the generic no-match
         * text.
         */
        public void onAdLoadFailed(int code, String s) {
            CommonListener commonListener = BannerAd.this.listener;
            if (commonListener != null) {
                commonListener.onError(UnionType.JD.channel, code, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        /**
         * Nothing is reported on load success; notifyLoaded waits for onAdRenderSuccess, because
         * there is no view to show before rendering.
         */
        public void onAdLoadSuccess() {
        }

        public void onAdRenderFailed(int code, String s) {
            CommonListener commonListener = BannerAd.this.listener;
            if (commonListener != null) {
                commonListener.onError(UnionType.JD.channel, code, ErrorCode.SDK_NO_AD_MATCH.message);
            }
        }

        /**
         * A render that succeeds but yields no view is reported as an error with a fixed code, and
         * notifyLoaded is not called.
         */
        public void onAdRenderSuccess(View view) {
            if (view == null) {
                CommonListener commonListener = BannerAd.this.listener;
                if (commonListener != null) {
                    commonListener.onError(UnionType.JD.channel, -1003006001, "ads is empty");
                }
                return;
            }
            BannerAd.this.adView = view;
            BannerAd.this.notifyLoaded();
        }
    }

    public BannerAd(Activity activity, AdRequest adRequest, AdEventListener adEventListener) {
        super(activity, adRequest, adEventListener);
    }

    @Override
    public void destroy() {
        JadBanner jadBanner = this.jadBanner;
        if (jadBanner != null) {
            jadBanner.destroy();
        }
    }

    @Override
    public Object getAdView() {
        return this.adView;
    }

    @Override
    public void doLoad() {
        AdReporter.onJdLoad(this.context, this.request.appId);
        AdRequest adRequest = this.request;
        // Aspect ratio of the requested size, used only when no express height is given; for a
        // 600x150 request the ratio is 0.25.
        float ratio = (adRequest.adHeight * 1.0f) / adRequest.adWidth;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        float height = 0.0f;
        float expressWidth = this.request.expressWidth;
        // Without an express width, the full screen width in dp is used, for example 1080 pixels
        // at density 3 gives 360.
        float width = expressWidth > 0.0f ? expressWidth : displayMetrics.widthPixels / displayMetrics.density;
        float expressHeight = this.request.expressHeight;
        if (expressHeight > 0.0f) {
            height = expressHeight;
        }
        // A positive express height wins; otherwise height follows the ratio, so 360 wide at 0.25
        // gives 90.
        if (height <= 0.0f) {
            height = width * ratio;
        }
        JadPlacementParams params = new JadPlacementParams.Builder().setPlacementId(this.request.placementId).setSize(width, height).setCloseHide(false).build();
        this.jadBanner = new JadBanner(this.context, params, new BannerAdListener());
        this.jadBanner.loadAd();
    }

    @Override
    public View createView() {
        // Until this runs, viewRef is null and click reports carry a null view; the weak reference
        // does not keep the view alive after the host releases it.
        this.viewRef = new WeakReference<>(this.adView);
        return this.adView;
    }

    @Override
    public int getAdType() {
        return UnionType.JD.channel;
    }
}
