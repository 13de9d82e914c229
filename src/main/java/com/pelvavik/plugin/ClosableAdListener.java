/*
 * Adds a close callback to the common listener; banner and express listeners build on it.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

public interface ClosableAdListener extends CommonListener {
    void onAdClose();
}
