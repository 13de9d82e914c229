/*
 * Loads and shows an iQIYI rewarded video. loadRewardAd reports the SDK load and requests an ad
 * with a slot built from the request. On success, the ad is stored and given an interaction
 * listener, and showRewardVideo plays it. The two inner listeners turn SDK callbacks into
 * RewardListener events.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;

public class RewardVideoAdapter extends RewardBaseAd {

    /**
     * Null until a load succeeds. While it is null, showRewardVideo does nothing.
     */
    public IQyRewardVideoAd rewardVideoAd;

    public RewardVideoAdapter(Activity activity, AdRequest adRequest, RewardListener listener) {
        super(activity, adRequest, listener);
    }

    @Override
    public void loadRewardAd() {
        AdReporter.onQyLoad(context, request.appId, request.slotId);
        IQYNative qyNative = QySdk.getAdClient().createAdNative(context);
        // The orientation is fixed at 1 whatever the request says, and request.timeout is narrowed
        // to int by the cast.
        QyAdSlot slot = QyAdSlot.newQyAdSlot()
                .supportDeeplink(true)
                .isMute(request.muted)
                .rewardVideoAdOrientation(1)
                .codeId(request.codeId)
                .timeout((int) request.timeout)
                .build();
        qyNative.loadRewardVideoAd(slot, new RewardLoadListener());
    }

    @Override
    public int getAdType() {
        return UnionType.IQIYI.channel;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null)
            rewardVideoAd.showRewardVideoAd(activity);
    }

    public class RewardLoadListener implements IQYNative.RewardVideoAdListener {
        @Override
        public void onError(int code) {
            // The SDK supplies only a code, so the message is always the SDK_NO_AD_MATCH text,
            // whatever the code.
            if (listener != null)
                listener.onError(getAdType(), code, ErrorCode.SDK_NO_AD_MATCH.message);
        }

        @Override
        public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
            rewardVideoAd = ad;
            // The interaction listener is attached before the listener hears onAdLoaded. This
            // means a show started from that callback already has its events routed.
            rewardVideoAd.setRewardVideoAdInteractionListener(new RewardInteractionListener());
            if (listener != null)
                ((RewardListener) listener).onAdLoaded(RewardVideoAdapter.this);
        }
    }

    public class RewardInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {
        @Override
        public void onAdShow() {
            if (listener != null)
                ((RewardListener) listener).onAdShow();
        }

        @Override
        public void onAdClick() {
            if (listener != null)
                ((RewardListener) listener).onAdClicked();
        }

        @Override
        public void onAdClose() {
            if (listener != null)
                ((RewardListener) listener).onAdClosed();
        }

        @Override
        public void onVideoComplete() {
            // Completing the video is what grants the reward. onReward fires before
            // onVideoComplete, and both fire on the same SDK callback.
            if (listener != null) {
                ((RewardListener) listener).onReward();
                ((RewardListener) listener).onVideoComplete();
            }
        }

        @Override
        public void onVideoError(int code) {
            // Video errors carry only the SDK code, with a null message.
            if (listener != null)
                ((RewardListener) listener).onVideoError(getAdType(), code, null);
        }
    }
}
