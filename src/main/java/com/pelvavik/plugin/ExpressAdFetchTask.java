/*
 * Immutable width and height that ExpressBaseAd passes to Pangle as the accepted express view
 * size.
 */
package com.pelvavik.plugin;

/** What an express ad's fetch asks of the network: the size of the ad view, in dp. */
public class ExpressAdFetchTask {
    public final float width;
    public final float height;

    public ExpressAdFetchTask(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
