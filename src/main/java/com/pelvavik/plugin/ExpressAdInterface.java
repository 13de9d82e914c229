package com.pelvavik.plugin;

import android.view.ViewGroup;

/** An express ad the host shows in its own container. */
public interface ExpressAdInterface {
    void showAd(ViewGroup container);
}
