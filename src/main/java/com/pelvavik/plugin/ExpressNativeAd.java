/*
 * Express native ad that shows its view in a caller's container, and does nothing while no ad view
 * exists.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.ViewGroup;

public class ExpressNativeAd extends ExpressBaseAd implements ExpressAdInterface {
	public ExpressNativeAd(Activity activity, AdRequest request, ExpressAdFetchTask fetchTask, ExpressRenderListener renderer) {
		super(activity, request, fetchTask, renderer);
	}

	@Override
	public void showAd(ViewGroup container) {
		if (getAdView() != null) {
			showAdView(container);
		}
	}
}
