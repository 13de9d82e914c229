/*
 * Holds an activity and a native ad in ValueHolders and lets callers close a FusionNativeAd's
 * download dialog through the ad's stored callback.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

/**
 * 原生广告的事件处理(下载弹窗关闭)
 */

public class NativeAdController implements NativeAdSource {

	public final ValueHolder<Activity> activityHolder;
	public final ValueHolder<NativeAd> adHolder;
	public NativeAdCloseCallback callback;

	public NativeAdController(Activity activity, NativeAd ad) {
		this.activityHolder = new ValueHolder<>(activity);
		this.adHolder = new ValueHolder<>(ad);
	}

	/**
	 * Does nothing unless the held ad is a FusionNativeAd with a download dialog callback; any
	 * error, including a null controller, is swallowed.
	 */
	public static void closeDownloadDialog(NativeAdController controller) {
		try {
			final NativeAd ad = controller.adHolder != null ? controller.adHolder.get() : null;
			if (ad == null || !(ad instanceof FusionNativeAd)) {
				return;
			}

			NativeAd.DownloadDialogCallBack callBack = ((FusionNativeAd) ad).downloadDialogCallBack;
			if (callBack != null) {
				callBack.onDownloadDialogClose();
			}
		} catch (Throwable ignored) {
		}
	}

	public interface NativeAdCloseCallback {

	}

}
