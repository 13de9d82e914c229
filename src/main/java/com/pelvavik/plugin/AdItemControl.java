/*
 * Lets a loader pass a single integer status on to a network ad.
 */
package com.pelvavik.plugin;

/**
 * Takes the status that the loader hands on to the network's ad (1 shown or bidding over, 2 not taken).
 */
public interface AdItemControl {
    void onStatus(int status);
}
