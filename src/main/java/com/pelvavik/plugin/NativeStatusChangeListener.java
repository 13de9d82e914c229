/*
 * Single callback carrying the ad together with its new download status and progress values.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * Told when the app download of a native ad changes its status or progress.
 */
public interface NativeStatusChangeListener {
    void onStatusChanged(NativeAd ad, int status, int progress);
}
