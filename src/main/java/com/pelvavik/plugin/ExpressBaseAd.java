/*
 * Loads one Pangle native express ad and renders it: loadAd asks the SDK for a single ad at the
 * fetch task's size, and onNativeExpressAdLoad keeps the first ad, hooks this object and a
 * DislikeCallback onto it and starts rendering. Render, show and click events go on to the
 * ExpressRenderListener; a load error goes to the listener with the Pangle channel id.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** A Pangle native express ad, loaded at the fetch task's size and rendered for the host to show. */
public abstract class ExpressBaseAd extends DislikeOwner implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {

    public final ExpressAdFetchTask fetchTask;

    public ExpressBaseAd(Activity activity, AdRequest request, ExpressAdFetchTask fetchTask, ExpressRenderListener listener) {
        super(activity, request, listener);
        this.fetchTask = fetchTask;
    }

    @Override
    public void loadAd() {
        AdReporter.onTtLoad(context, request.appId, request.slotId);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(request.codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(fetchTask.width, fetchTask.height)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(slot, this);
    }

    @Override
    public int getAdType() {
        return UnionType.PANGLE.channel;
    }

    @Override
    public Object getAdObject() {
        return expressAd;
    }

    public View getAdView() {
        return expressAd != null ? expressAd.getExpressAdView() : null;
    }

    public void showAdView(ViewGroup container) {
        View view = getAdView();
        // Comes before addView because Android's addView throws for a view that already has a
        // parent.
        MathUtil.removeView(view);
        container.addView(view);
    }

    @Override
    public void onError(int code, String message) {
        // getChannelType resolves to UnionType.PANGLE.channel here and becomes onError's first
        // argument.
        listener.onError(getChannelType(), code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(new DislikeCallback(this));
        // The render result arrives in onRenderSuccess, which tells the host listener.
        expressAd.render();
    }

    /**
     * onRenderSuccess is among AdItem.LOADED_CALLBACKS, so when listener is the proxy from
     * convertListener this call also marks the ad loaded.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        ((ExpressRenderListener) listener).onRenderSuccess(this);
    }

    @Override
    public void onAdShow(View view) {
        ((ExpressRenderListener) listener).onAdShow();
    }

    @Override
    public void onAdClicked(View view) {
        ((ExpressRenderListener) listener).onAdClicked();
    }
}
