/*
 * An express ad adapter whose showAd hands the container to the base class's showAdView. Loading
 * and rendering come from ExpressBaseAd.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.view.ViewGroup;

public class GroupAdAdapter extends ExpressBaseAd implements ExpressAdInterface {

    public GroupAdAdapter(Activity activity, AdRequest request, ExpressAdFetchTask config, ExpressRenderListener listener) {
        super(activity, request, config, listener);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        showAdView(adContainer);
    }
}
