/*
 * Adapts a GroMore GMBannerAd to the plugin's banner base class. loadAd reports the SDK load,
 * builds the banner slot and starts loading. Two inner listeners forward the SDK's load, show,
 * click and close callbacks to the shared listener. getBannerView must be called before a click
 * for the click event to carry the view, because that call is what fills bannerHolder.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.lang.ref.WeakReference;

public class BannerAdapter extends BaseBannerAd {

    /**
     * Created by loadAd and null before it, so getBannerView and destroy check for null, and
     * getAdObject may return null.
     */
    public GMBannerAd bannerAd;

    /**
     * Filled only on the first getBannerView call with a weak reference to the view returned then.
     * Later calls never replace it, even if that first view was null.
     */
    public ValueHolder<View> bannerHolder;

    public BannerAdapter(Activity activity, AdRequest adRequest, AdEventListener listener) {
        super(activity, adRequest, listener);
    }

    @Override
    public void loadAd() {
        AdReporter.onGmLoad(context, request.appId, request.slotId);
        bannerAd = new GMBannerAd(getActivity(), request.codeId);
        bannerAd.setAdBannerListener(new BannerInteractionListener());

        GMAdSlotBanner.Builder builder = new GMAdSlotBanner.Builder()
                .setMuted(request.muted)
        .setAllowShowCloseBtn(true);
        int screenWidth = request.width;
        int screenHeight = request.height;
        // A custom size is set only when the width is positive and the height is not negative. For
        // example, 640x0 sets banner size 6 with image size 640x0, while 0x100 keeps the SDK's
        // default size.
        if (screenWidth > 0 && screenHeight >= 0)
            builder.setBannerSize(6).setImageAdSize(screenWidth, screenHeight);

        bannerAd.loadAd(builder.build(), new BannerLoadListener());
    }

    @Override
    public int getAdType() {
        return UnionType.GROMORE.channel;
    }

    @Override
    public View getBannerView() {
        View bannerView = null;
        if (bannerAd != null)
            bannerView = bannerAd.getBannerView();
        if (bannerHolder == null) {
            bannerHolder = new ValueHolder<>();
            bannerHolder.reference = new WeakReference<>(bannerView);
        }
        return bannerView;
    }

    @Override
    public void destroy() {
        if (bannerAd != null)
            bannerAd.destroy();
    }

    @Override
    public Object getAdObject() {
        return bannerAd;
    }

    public class BannerLoadListener implements GMBannerAdLoadCallback {
        @Override
        public void onAdLoaded() {
            // Success and show events go through the AdEventListener cast, while errors use the
            // base listener's onError together with this adapter's channel.
            if (listener != null)
                ((AdEventListener) listener).onAdLoaded(BannerAdapter.this);
        }

        @Override
        public void onAdFailedToLoad(@NonNull AdError adError) {
            if (listener != null)
                listener.onError(getAdType(), adError.code, adError.message);
        }
    }

    public class BannerInteractionListener implements GMBannerAdListener {
        @Override
        public void onAdShow() {
            if (listener != null)
                ((AdEventListener) listener).onAdShow();
        }

        @Override
        public void onAdShowFail(@NonNull AdError adError) {
            if (listener != null)
                listener.onError(getAdType(), adError.code, adError.message);
        }

        @Override
        public void onAdClicked() {
            if (listener != null)
                ((AdEventListener) listener).onAdClicked(bannerHolder != null ? bannerHolder.get() : null);
        }

        /**
         * Open and left-application events are deliberately not forwarded to the listener.
         */
        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
            //关闭广告
            if (listener != null)
                ((AdEventListener) listener).onAdClose();
        }
    }
}
