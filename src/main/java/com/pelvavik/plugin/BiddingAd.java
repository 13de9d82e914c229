/*
 * Price data a bidding ad exposes: its price, bid price and bidding type.
 */
package com.pelvavik.plugin;

/**
 * An ad that takes part in bidding.
 */
public interface BiddingAd {
    double getPrice();

    double getBidPrice();

    int getBiddingType();
}
