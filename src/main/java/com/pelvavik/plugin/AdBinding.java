/*
 * Binds one ad to the AdCandidate that started it and is that ad's listener, so whether the ad
 * loads or fails, onFinished enters it into the candidate's round under the candidate's lock.
 */
package com.pelvavik.plugin;

/**
 * What ties an ad to the loader that started it; it is also the ad's listener, so that the ad
 * enters the loader's round when it has finished, loaded or failed.
 */
public abstract class AdBinding implements ListenerWrapper, AdStateListener {
    public AdItem ad;
    public AdRequest request;
    public AdCandidate loader;
    public Object tag;
    /**
     * The request's index within its round, used as the key into the loader's ads array.
     */
    public final int position;
    public boolean fromCache;

    public AdBinding(int position) {
        this.position = position;
    }

    @Override
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    @Override
    public void onError(int channel, int code, String msg) {
        onFinished();
    }

    /** Enters the ad into its loader's round, unless a later round has begun. */
    public void onFinished() {
        synchronized (loader) {
            // reset increments loadId for each round, so an ad from an earlier round that finishes
            // late fails this check and is dropped.
            if (!loader.destroyed && ad.loadId == loader.getLoadId()) {
                loader.ads.put(position, ad);
                loader.tryFill();
            }
        }
    }
}
