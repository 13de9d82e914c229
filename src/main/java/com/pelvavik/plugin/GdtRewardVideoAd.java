/*
 * Rewarded-video ad built on the RewardVideoAD SDK object. loadVideoAd reports the load and
 * creates the SDK ad with this class's listener and sound set from the request's muted flag. It
 * adds server-side verification options when the SDK version allows, then starts loading.
 * Callbacks in GdtRewardVideoListener are forwarded to the RewardListener, and onReward also saves
 * an extra reward value into the request. Bidding results, status and interaction type are
 * delegated to GdtAdUtils with the SDK object.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtRewardVideoAd extends RewardVideoBaseAd {

    public RewardVideoAD rewardVideoAd;

    public GdtRewardVideoAd(Activity activity, AdRequest request, RewardListener listener) {
        super(activity, request, listener);
    }

    @Override
    public void notifyBidResult(double winnerPrice, double loseRiskPrice) {
        // Prices are truncated to int before being passed on, so 12.9 becomes 12.
        GdtAdUtils.notifyBidResult(rewardVideoAd, (int) winnerPrice, (int) loseRiskPrice);
    }

    @Override
    public void doShowAd(Activity activity) {
        // Requires loadVideoAd to have run; rewardVideoAd is null until then.
        rewardVideoAd.showAD(activity);
    }

    @Override
    public int getInteractionType() {
        return GdtAdUtils.getInteractionType(rewardVideoAd);
    }

    @Override
    public boolean isValid() {
        // Uses the SDK's own validity once an ad exists; if there is none or the check throws, the
        // base class decides.
        try {
            if (rewardVideoAd != null) {
                return rewardVideoAd.isValid();
            }
        } catch (Throwable ignored) {

        }
        return super.isValid();
    }

    @Override
    public Object getAdObject() {
        return rewardVideoAd;
    }

    @Override
    public void loadVideoAd() {
        AdReporter.onGdtLoad(context, request.appId);
        // The last argument is the negation of request.muted, so a muted request passes false.
        rewardVideoAd = new RewardVideoAD(context, request.posId, new GdtRewardVideoListener(), !request.muted);
        try {
            String sdkVersion = MathUtil.getSdkVersion(UnionType.GDT.channel);
            // Options are set only when the SDK version parses to 1200 or more and a userId is
            // present: "1250" with a userId attaches them, "1190" skips them. A non-numeric
            // version throws, is ignored, and loading continues.
            if (!TextUtils.isEmpty(sdkVersion) && Integer.parseInt(sdkVersion) >= 1200) {
                String userId = request.userId;
                String customData = request.customData;
                if (!TextUtils.isEmpty(userId)) {
                    ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
                    builder.setUserId(userId);
                    if (!TextUtils.isEmpty(customData)) {
                        builder.setCustomData(customData);
                    }
                    rewardVideoAd.setServerSideVerificationOptions(builder.build());
                }
            }
        } catch (Throwable ignored) {
        }
        // Runs whether or not verification options were attached.
        rewardVideoAd.loadAD();
    }

    @Override
    public void onStatus(int status) {
        GdtAdUtils.sendStatus(rewardVideoAd, status);

    }

    @Override
    public int getChannelType() {
        return UnionType.GDT.channel;
    }

    public class GdtRewardVideoListener implements RewardVideoADListener {

        @Override
        public void onADLoad() {
            if (listener != null) {
                // RewardVideoHelper.onLoaded is called only when a listener is present.
                RewardVideoHelper.onLoaded(rewardVideoAd);
                ((RewardListener) listener).onAdLoaded(GdtRewardVideoAd.this);
            }
        }

        @Override
        public void onError(AdError error) {
            if (listener != null) {
                listener.onError(UnionType.GDT.channel, error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward(Map<String, Object> extraInfo) {
            // Saves the value under StringKeys.REWARD_EXTRA_KEY as a string in request.rewardExtra
            // before the listener hears of the reward.
            if (extraInfo != null && extraInfo.size() > 0) {
                String key = StringKeys.REWARD_EXTRA_KEY;
                if (extraInfo.containsKey(key)) {
                    request.rewardExtra = String.valueOf(extraInfo.get(key));
                }
            }

            if (listener != null) {
                ((RewardListener) listener).onReward();
            }
        }

        @Override
        public void onVideoCached() {
            if (listener != null) {
                ((RewardListener) listener).onRewardVideoCached();
            }
        }

        @Override
        public void onADShow() {
            if (listener != null) {
                ((RewardListener) listener).onAdShow();
            }
        }

        @Override
        public void onADClick() {
            if (listener != null) {
                ((RewardListener) listener).onAdClicked();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                ((RewardListener) listener).onVideoComplete();
            }
        }

        @Override
        public void onADClose() {
            if (listener != null) {
                ((RewardListener) listener).onAdClosed();
            }
        }

        public void onReward() {
            if (listener != null) {
                ((RewardListener) listener).onReward();
            }
        }
    }

}
