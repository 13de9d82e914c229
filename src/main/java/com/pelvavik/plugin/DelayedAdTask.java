/*
 * An AdTask yielding an AdResult that also reports the delay before it runs.
 */
package com.pelvavik.plugin;

/** A task that AdTaskLoader starts after getDelay() ms. */
public interface DelayedAdTask extends AdTask<AdResult> {
    long getDelay();
}
