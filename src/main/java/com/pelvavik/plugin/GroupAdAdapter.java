package com.pelvavik.plugin;

import android.app.Activity;
import android.view.ViewGroup;

public class GroupAdAdapter extends ExpressBaseAd implements ExpressAdInterface {

    public GroupAdAdapter(Activity activity, AdRequest request, GroupConfig config, GroupEventListener listener) {
        super(activity, request, config, listener);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        showExpressAd();
    }
}
