/*
 * Ranks load results by price and routes their bidding outcome back to the AdItem that loaded
 * them. Price, bid type and status calls all read from or forward to getAdItem(), and a win also
 * records the paid bidPrice on that item. compareTo negates Double.compare, so sorting puts the
 * highest eCPM first: 1, 9, 5 becomes 9, 5, 1.
 */
package com.pelvavik.plugin;

/**
 * A result of a load that has a price: it answers for the ad that loaded it.
 */
public abstract class PricedAd implements AdItemControl, Comparable<PricedAd> {

    /** the price of the result ranked right after this one */
    public double nextPrice = -1;

    public abstract AdItem getAdItem();

    public double getEcpm() {
        return getAdItem().getPrice();
    }

    public int getBidType() {
        return getAdItem().getBiddingType();
    }

    /** Won at the price it pays. */
    public void onBidResult(double ecpm, double bidPrice) {
        getAdItem().bidPrice = bidPrice;
        getAdItem().notifyBidResult(ecpm, bidPrice);
    }

    /** Lost: no winner price, its own price as the price at risk. */
    public void notifyLoss() {
        getAdItem().notifyBidResult(-1, getEcpm());
    }

    @Override
    public void onStatus(int status) {
        getAdItem().onStatus(status);
    }

    @Override
    public int compareTo(PricedAd another) {
        return -Double.compare(getEcpm(), another.getEcpm());
    }
}
