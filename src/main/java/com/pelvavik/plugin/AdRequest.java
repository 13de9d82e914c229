/*
 * Mutable description of one ad request shared by loaders and ads: network ids, pricing, sizes,
 * timing and per-load bookkeeping, read as public fields.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * One ad request of a position: the network's ids, the price and what a load needs.
 */
public class AdRequest {
    public String sourceName;
    /** the network's channel id (see {@link UnionType}) */
    public int sourceType;
    public String unitId;
    public String posId;
    /**
     * price is what getBidPrice returns; ecpm is what getEstimatedEcpm returns.
     */
    public double price;
    public int cacheMode;
    public double ecpm;
    public int reportEnabled;
    /**
     * Defaults to -1 rather than 0, as ecpmRatio does.
     */
    public int biddingType = -1;
    public int ecpmRatio = -1;

    public String appId;
    public String slotId;
    public String codeId;
    public String placementId;
    public int width;
    public int height;
    public int adWidth;
    public int adHeight;
    public float expressWidth;
    public float expressHeight;
    /** feed ads asked of the network at once */
    public int adCount = 1;
    /**
     * Load timeout in ms; BaseAd.start arms a timeout only when it is above 0.
     */
    public long timeout;
    public boolean muted = true;
    public String userId;
    public String customData;
    public String rewardExtra;

    public SparseArray<HashMap<String, Object>> extraData;
    public Object loadParams;
    public boolean firstLoad = true;
    public int loadCount = 1;
    public Object bidContext;
    public long loadStartTime;
    public boolean reported;
    public String requestId;
    public String traceId;
    public Object extraInfo;
    public Object userData;
    /** time in ms after which a loaded ad may not be shown; 0 never expires */
    public long expireTime;
    public int retryCount;
    public int bidIndex;
    public int viewWidth;
    public int viewHeight;
    public int imageWidth;
    public int imageHeight;
    public int orientation;
    public int scene;

    public double getEstimatedEcpm() {
        return ecpm;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public double getBidPrice() {
        return price;
    }

    public int getEcpmRatio() {
        return ecpmRatio;
    }

    public boolean isAvailable() {
        // expireTime is an absolute System.currentTimeMillis value, not a duration: set to now
        // plus 60000 the request stays available for one minute, and negative values, like 0,
        // never expire.
        return expireTime <= 0 || System.currentTimeMillis() < expireTime;
    }
}
