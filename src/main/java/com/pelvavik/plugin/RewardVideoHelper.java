/*
 * Logs at debug level that a GDT reward video loaded and whether it reports itself valid.
 */
package com.pelvavik.plugin;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Notes a loaded GDT reward video before its host hears of it.
 */
public final class RewardVideoHelper {

    public static void onLoaded(RewardVideoAD ad) {
        Log.d("RewardVideoHelper", "GDT reward video loaded, valid: " + ad.isValid());
    }
}
