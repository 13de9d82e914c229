/*
 * Base for ads that wrap a Pangle TTNativeExpressAd, kept in the public expressAd field, which
 * ExpressBaseAd fills once the load returns.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelvavik.fusionsdk.ads.CommonListener;

/** An ad that holds a Pangle express ad, whose view a dislike ({@link DislikeCallback}) removes. */
public abstract class DislikeOwner extends AdItem {
    public TTNativeExpressAd expressAd;

    public DislikeOwner(Context context, AdRequest request, CommonListener listener) {
        super(context, request, listener);
    }
}
