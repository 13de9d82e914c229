/*
 * AdBinding records this flag in its fromCache field; EmptyListener ignores it.
 */
package com.pelvavik.plugin;

/**
 * A listener that is told when its ad is taken from the ad cache instead of being loaded.
 */
public interface AdStateListener {
    void setFromCache(boolean fromCache);
}
