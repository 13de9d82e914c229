/*
 * Keeps one process-wide cache of loaded bidding ads so a later request can reuse an ad instead of
 * loading it again. The cache is two levels of ConcurrentHashMap: the outer key is "$" plus the
 * position id, and the inner key is the source name, source type and unit id joined by '$'. putAd
 * adds ads, and fetchCached, removeAd, retainUnits and getBestAd take ads out or prune them. Every
 * mutating path locks the singleton, and getGroup creates a missing group under that lock. Reads
 * that happen after a group is fetched depend on the inner map being concurrent. findSlot finds
 * where an ad's price falls in a price-ordered table of request rows.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdCacheManager {

    /**
     * Created on first call to getInstance, which is synchronized so two threads cannot build two
     * caches; fetchCached reaches the cache only through getInstance.
     */
    public static AdCacheManager instance;

    /**
     * Outer key comes from groupKey and inner key from buildKey; retainUnits and getBestAd rebuild
     * the "$"+posId form by hand, so the formats must stay identical.
     */
    public ConcurrentHashMap<String, ConcurrentHashMap<String, BaseBiddingAd>> groups = new ConcurrentHashMap<>();

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Never returns null: a missing group is created and stored, so even a lookup that finds
     * nothing leaves an empty group behind for that position.
     */
    public final synchronized ConcurrentHashMap<String, BaseBiddingAd> getGroup(String groupKey) {
        if (this.groups == null) {
            this.groups = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, BaseBiddingAd> group = this.groups.get(groupKey);
        if (group == null) {
            group = new ConcurrentHashMap<>();
            this.groups.put(groupKey, group);
        }
        return group;
    }

    // Key of an ad inside its group: source name, source type and unit id joined by '$'.
    public final String buildKey(AdRequest adRequest) {
        if (adRequest != null) {
            return adRequest.sourceName + "$" + adRequest.sourceType + "$" + adRequest.unitId;
        }
        return null;
    }

    /**
     * Unlike buildKey this does not check for null, so a null request throws NullPointerException
     * here; for posId "p1" the key is "$p1".
     */
    public final String groupKey(AdRequest adRequest) {
        return "$" + adRequest.posId;
    }

    /**
     * A null request is ignored; the group is fetched under the lock but the entry is removed
     * outside it, relying on the inner ConcurrentHashMap.
     */
    public final void removeAd(AdRequest adRequest) {
        if (adRequest != null) {
            ConcurrentHashMap<String, BaseBiddingAd> group;
            synchronized (this) {
                group = getGroup(groupKey(adRequest));
            }
            String key = buildKey(adRequest);
            if (key != null) {
                group.remove(key);
            }
        }
    }

    /**
     * Returns null when nothing is cached under the request's key; a null request throws inside
     * groupKey.
     */
    public final BaseBiddingAd getAd(AdRequest adRequest) {
        ConcurrentHashMap<String, BaseBiddingAd> group;
        synchronized (this) {
            group = getGroup(groupKey(adRequest));
        }
        return group.get(buildKey(adRequest));
    }

    // Drops cached ads of the position whose unit id is not listed in the config.
    public void retainUnits(String posId, PositionConfig config) {
        synchronized (this) {
            try {
                // A null config throws here and the Throwable is swallowed, leaving the group
                // unchanged; a null or empty unit list also leaves everything in place.
                ConcurrentHashMap<String, BaseBiddingAd> group = getGroup("$" + posId);
                List<String> unitIds = config.unitIds;
                if (group.size() > 0 && unitIds != null && unitIds.size() > 0) {
                    Iterator<Map.Entry<String, BaseBiddingAd>> iterator = group.entrySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next().getKey();
                        boolean contains;
                        String[] parts;
                        String last;
                        // The unit id is the trimmed last '$' segment of the key; with unitIds
                        // [u9], key "src$2$u9" is kept and "src$2$u1" is removed, as is any key
                        // with no '$' or an empty last segment.
                        if (unitIds.size() > 0 && !TextUtils.isEmpty(key) && key.contains("$")
                                && (parts = key.split("[$]")).length > 0 && (last = parts[parts.length - 1]) != null
                                && !TextUtils.isEmpty(last.trim())) {
                            contains = unitIds.contains(last.trim());
                        } else {
                            contains = false;
                        }
                        if (!contains) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public void putAd(BaseBiddingAd baseBiddingAd) {
        synchronized (this) {
            // Only ads that have a request and still report available are stored.
            if (baseBiddingAd.request != null && baseBiddingAd.isAvailable()) {
                AdRequest adRequest = baseBiddingAd.request;
                double price = adRequest.price;
                // Ads whose request has cacheMode 1, or a price of exactly -1.0, are never cached.
                if (adRequest.cacheMode != 1 && price != -1.0d) {
                    ConcurrentHashMap<String, BaseBiddingAd> group = getGroup(groupKey(adRequest));
                    String key = buildKey(adRequest);
                    // The first ad stored under a key wins; a later ad with the same source, type
                    // and unit id is dropped, not swapped in.
                    if (key != null && !group.containsKey(key)) {
                        group.put(key, baseBiddingAd);
                    }
                }
            }
        }
    }

    /**
     * Checks only that the key is present, not that the cached ad is still available; an ad
     * without a request reports false.
     */
    public boolean containsAd(BaseBiddingAd baseBiddingAd) {
        synchronized (this) {
            AdRequest adRequest = baseBiddingAd.request;
            if (adRequest != null) {
                ConcurrentHashMap<String, BaseBiddingAd> group = getGroup(groupKey(adRequest));
                return group.containsKey(buildKey(adRequest));
            }
            return false;
        }
    }

    // Returns the first available cached ad of the position after sorting; unavailable ones are removed.
    public final BaseBiddingAd getBestAd(String posId) {
        synchronized (this) {
            if (TextUtils.isEmpty(posId)) {
                return null;
            }
            ConcurrentHashMap<String, BaseBiddingAd> group = getGroup("$" + posId);
            if (group.size() <= 0) {
                return null;
            }
            Iterator<Map.Entry<String, BaseBiddingAd>> iterator = group.entrySet().iterator();
            List<BaseBiddingAd> list = null;
            // Entries with a null or unavailable ad are removed from the cache during this scan,
            // so even a lookup shrinks the group.
            while (iterator != null && iterator.hasNext()) {
                Map.Entry<String, BaseBiddingAd> entry = iterator.next();
                if (entry != null) {
                    String key = entry.getKey();
                    BaseBiddingAd value = entry.getValue();
                    if (key != null) {
                        if (value != null && value.isAvailable()) {
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(value);
                            continue;
                        }
                        iterator.remove();
                    }
                }
            }
            if (list != null && list.size() > 0) {
                // The order comes from the ads' own compareTo, and the winner is not removed from
                // the cache.
                Collections.sort(list);
                return list.get(0);
            }
            return null;
        }
    }

    /**
     * Scans rows in order and returns {row, column} of the first request whose price is at or
     * below the ad's price. With rows [[5,3],[2]], price 4 gives {0,1}, and price 1 matches
     * nothing, so it gives one past the last row, {2,0}. An empty list, an ad without a request,
     * or a failure reading the price gives {-1,-1}. If every row is empty, the column stays -1 and
     * the result is {size-1,-1}. A failure reading a row returns that row with the last column
     * seen. A failure reading one request returns that request's position.
     */
    public final synchronized int[] findSlot(List<List<AdRequest>> list, BaseBiddingAd baseBiddingAd) {
        double price;
        int size;
        try {
            price = baseBiddingAd.getPrice();
            if (baseBiddingAd.request == null) {
                return new int[]{-1, -1};
            }
            size = list.size();
        } catch (Exception e) {
            return new int[]{-1, -1};
        }
        int row = -1;
        int column = -1;
        for (int i = 0; i < size; i++) {
            List<AdRequest> requests;
            int requestCount;
            try {
                requests = list.get(i);
                requestCount = requests.size();
            } catch (Exception e) {
                return new int[]{i, column};
            }
            for (int j = 0; j < requestCount; j++) {
                try {
                    if (price >= requests.get(j).price) {
                        return new int[]{i, j};
                    }
                    column = j;
                } catch (Exception e) {
                    return new int[]{i, j};
                }
            }
            row = i;
        }
        if (row >= 0 && column >= 0) {
            row++;
            column = 0;
        }
        return new int[]{row, column};
    }

    public static void checkSlots(List<List<AdRequest>> list) {
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                List<AdRequest> requests = list.get(i);
                if (requests != null && requests.size() > 0) {
                    for (int j = 0; j < requests.size(); j++) {
                        AdRequest adRequest = requests.get(j);
                    }
                }
            }
        }
    }

    /**
     * Takes at most one cached ad for the request and removes it from the cache, so a cache hit is
     * handed out once. It returns null on a miss, on an unavailable ad, or on any Throwable.
     */
    public <T extends BaseBiddingAd> T fetchCached(Context context, AdRequest adRequest, CommonListener listener, Class<T> cls, AtomicBoolean atomicBoolean) {
        try {
            AdCacheManager adCacheManager = getInstance();
            BaseBiddingAd ad;
            if (adRequest != null) {
                ad = adCacheManager.getAd(adRequest);
                // A cached ad of a different class than the caller asked for is evicted and
                // treated as a miss.
                if (ad != null && !cls.isAssignableFrom(ad.getClass())) {
                    adCacheManager.removeAd(adRequest);
                    ad = null;
                }
            } else {
                ad = null;
            }
            if (ad != null) {
                if (ad.isAvailable()) {
                    AdRequest cachedRequest = ad.request;
                    // The cached ad takes the new request's data and price, so later reporting
                    // reflects the current request.
                    if (adRequest != null && cachedRequest != null && adRequest != cachedRequest) {
                        ad.copyFrom(adRequest);
                        cachedRequest.price = adRequest.price;
                    }
                    // An Activity always replaces the ad's context; any other Context is only used
                    // when the ad has none.
                    if (context instanceof Activity) {
                        ad.setActivity((Activity) context);
                    } else if (ad.context == null) {
                        ad.context = context;
                    }
                    ad.setListener(listener);
                    ((AdStateListener) listener).setFromCache(true);
                    getInstance().removeAd(ad.request);
                    return (T) ad;
                }
                // Tells the caller that a cached ad existed but had gone stale; that ad is evicted
                // and nothing is returned.
                atomicBoolean.set(true);
                getInstance().removeAd(ad.request);
            }
        } catch (Throwable th) {
        }
        return null;
    }
}
