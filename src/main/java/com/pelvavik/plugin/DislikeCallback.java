/*
 * Handles the dislike menu of an express ad. Choosing a reason passes the owner's express ad view
 * to MathUtil.removeView and tells the owner's listener the ad closed.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * 不喜欢回调
 */
public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final DislikeOwner owner;

    public DislikeCallback(DislikeOwner owner) {
        this.owner = owner;
    }

    public void onSelected(int position, String reason) {
        onSelected(position, reason, true);
    }

    /**
     * The self flag is not read; any exception, including a listener that is not a
     * ClosableAdListener, is swallowed.
     */
    public void onSelected(int position, String reason, boolean self) {
        try {
            TTNativeExpressAd expressAd = owner.expressAd;
            View view = expressAd != null ? expressAd.getExpressAdView() : null;
            MathUtil.removeView(view);
            CommonListener listener = owner.listener;
            if (listener != null) {
                ((ClosableAdListener) listener).onAdClose();
            }
        } catch (Throwable ignored) {
        }
    }

    public void onRefuse() {

    }

    public void onCancel() {

    }

    public void onShow() {

    }
}
