package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * A listener that stands between an ad and the one who started it; the ad keeps it as its wrapper.
 */
public interface ListenerWrapper extends CommonListener {
}
