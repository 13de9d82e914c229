/*
 * Gathers results from several ad sources until requiredCount results are available, then delivers
 * them through onAdsLoaded. Each tryFill call inspects the inherited ads array and picks a status.
 * In bidding mode it waits for every slot, sorts the loaded ads and takes the best unconsumed
 * ones. In waterfall mode it walks slots in order. On success the results are priced, expired ads
 * are dropped and the top results are passed on. On next or empty it bumps the round and resets.
 * runAuction and exposeAll then report outcomes to each bidding result, and syncAdCache pushes
 * leftover waterfall ads into AdCacheManager.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class MultiAdLoader<A extends AdItem, C extends CommonListener, R> extends AdCandidate<A, C> {
    /**
     * Source ads whose results were taken, in the order taken; contains matches by identity, and
     * reset as shown clears results but not this list.
     */
    public final List<A> loadedAds;
    /**
     * Flattened results of every taken ad; one source ad can add several.
     */
    public final List<R> results;

    /**
     * Never below 1, since the constructor ignores values under 1, so requesting 0 results still
     * waits for one.
     */
    public int requiredCount;

    public MultiAdLoader(Context context, int requiredCount, C listener, int bidMode) {
        super(context);
        this.loadedAds = new ArrayList<>();
        this.results = new ArrayList<>();
        this.requiredCount = 1;
        if (requiredCount >= 1) {
            this.requiredCount = requiredCount;
        }
        setCommonListener(listener);
        setBidMode(bidMode);
    }

    /**
     * Identity match against taken ads only, and always false once destroyed or on any exception.
     */
    @Override
    public boolean contains(BaseAd ad) {
        A item;
        try {
            if (this.destroyed) {
                return false;
            }
            List<A> list = this.loadedAds;
            if (list != null && list.size() > 0) {
                Iterator<A> it = this.loadedAds.iterator();
                do {
                    if (!it.hasNext()) {
                        return false;
                    }
                    item = it.next();
                } while (item != ad);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Status decides the next step: SUCCESS delivers, NEXT and EMPTY start a new round, and WAIT
     * leaves state as is so a later call can try again.
     */
    @Override
    public void tryFill() {
        LoadStatus loadStatus;
        if (this.filled) {
            return;
        }
        int count = this.adCount;
        if (isBidding()) {
            if (count == 0) {
                loadStatus = LoadStatus.STATUS_EMPTY;
            } else if (this.ads.size() == count) {
                ArrayList<A> loaded = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    A ad = this.ads.get(i);
                    if (ad != null) {
                        if (ad.isLoaded()) {
                            loaded.add(ad);
                        } else if (isBidding()) {
                            try {
                                ad.onStatus(2);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                if (loaded.size() > 0) {
                    // Ads are taken in their sorted order until enough results exist; with
                    // requiredCount 3 and two ads giving 2 results each, the second ad brings the
                    // total to 4 and the loop stops.
                    Collections.sort(loaded);
                    int i = 0;
                    while (true) {
                        if (i >= loaded.size()) {
                            // Running out of ads short of requiredCount still counts as success if
                            // any result was gathered.
                            if (this.results.size() > 0) {
                                loadStatus = LoadStatus.STATUS_SUCCESS;
                                break;
                            } else {
                                loadStatus = LoadStatus.STATUS_NEXT;
                                break;
                            }
                        } else {
                            A candidate = loaded.get(i);
                            if (!candidate.consumed) {
                                this.loadedAds.add(candidate);
                                this.results.addAll(candidate.results);
                                candidate.consumed = true;
                                if (this.results.size() >= this.requiredCount) {
                                    onAdsPicked(loaded, this.loadedAds.size());
                                    loadStatus = LoadStatus.STATUS_SUCCESS;
                                    break;
                                }
                            }
                            i++;
                        }
                    }
                } else {
                    loadStatus = LoadStatus.STATUS_NEXT;
                }
            } else {
                loadStatus = LoadStatus.STATUS_WAIT;
            }
        } else {
            // Waterfall walks slots in index order; an empty slot stops the walk with WAIT even if
            // later slots have loaded, so lower slots cannot jump ahead.
            int i = 0;
            while (true) {
                if (i >= count) {
                    loadStatus = LoadStatus.STATUS_EMPTY;
                    break;
                }
                A item = this.ads.get(i);
                if (item == null) {
                    loadStatus = LoadStatus.STATUS_WAIT;
                    break;
                }
                if (item.isLoaded()) {
                    if (!item.consumed) {
                        this.loadedAds.add(item);
                        this.results.addAll(item.results);
                        item.consumed = true;
                    }
                    // The last slot ends the walk with success once it has loaded, even if fewer
                    // than requiredCount results were gathered.
                    if (this.results.size() >= this.requiredCount) {
                        loadStatus = LoadStatus.STATUS_SUCCESS;
                        break;
                    } else if (i == count - 1) {
                        loadStatus = LoadStatus.STATUS_SUCCESS;
                        break;
                    }
                } else if (i == count - 1) {
                    // If the last slot failed, any earlier results still make this a success; with
                    // none the loader moves on.
                    loadStatus = this.results.size() > 0 ? LoadStatus.STATUS_SUCCESS : LoadStatus.STATUS_NEXT;
                    break;
                }
                i++;
            }
        }
        if (loadStatus == LoadStatus.STATUS_SUCCESS) {
            this.filled = true;
            if (isBidding()) {
                try {
                    // Sorting needs results that are Comparable; otherwise the exception is
                    // swallowed and results keep arrival order.
                    Collections.sort((List) this.results);
                } catch (Exception ignored) {
                }
                try {
                    // Each result learns the price of the one ranked right after it.
                    List<R> list = this.results;
                    if (list != null && list.size() > 0) {
                        int size = this.results.size();
                        // With sorted eCPMs 10, 8, 5 the first two get nextPrice 8 and 5, and the
                        // last result is left as it was.
                        for (int i = 0; i < size - 1; i++) {
                            R current = this.results.get(i);
                            R next = this.results.get(i + 1);
                            if (current != null && next != null && (current instanceof PricedAd) && (next instanceof PricedAd)) {
                                ((PricedAd) current).nextPrice = ((PricedAd) next).getEcpm();
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            try {
                // Expired or empty slots are destroyed and removed before delivery, and the first
                // taken ad is passed along with the results.
                removeInvalidAds();
                A first;
                List<A> list2 = this.loadedAds;
                if (list2 == null || list2.size() <= 0) {
                    first = null;
                } else {
                    first = this.loadedAds.get(0);
                }
                onAdsLoaded(first, takeTopResults());
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        // A failed or empty round bumps the round counter and clears results so the next attempt
        // starts fresh.
        if (loadStatus == LoadStatus.STATUS_NEXT || loadStatus == LoadStatus.STATUS_EMPTY) {
            this.round++;
            reset();
        }
    }

    @Override
    public void refresh() {
        // Passing false caches loaded ads that were not taken, so results left over from a
        // waterfall fill can serve later requests.
        syncAdCache(false);
    }

    @Override
    public synchronized void reset() {
        List<R> list = this.results;
        if (list != null) {
            list.clear();
        }
        super.reset();
    }

    @Override
    public void exposeAll() {
        try {
            if (isBidding()) {
                List<R> list = this.results;
                if (list != null && list.size() > 0) {
                    int size = this.results.size();
                    for (int i = 0; i < size; i++) {
                        R r = this.results.get(i);
                        if (r instanceof AdItemControl) {
                            ((AdItemControl) r).onStatus(1);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void removeInvalidAds() {
        SparseArray<A> sparseArray = this.ads;
        if (sparseArray == null || sparseArray.size() <= 0) {
            return;
        }
        try {
            Set<Integer> set = null;
            // Keys are collected first and removed afterwards, because removing inside the index
            // loop would shift valueAt positions and skip entries.
            int size = this.ads.size();
            for (int i = 0; i < size; i++) {
                A ad = this.ads.valueAt(i);
                if (ad == null || ad.isExpired()) {
                    if (ad != null) {
                        ad.destroy();
                    }
                    if (set == null) {
                        set = new HashSet<>();
                    }
                    set.add(this.ads.keyAt(i));
                }
            }
            if (set == null || set.size() <= 0) {
                return;
            }
            Iterator<Integer> it = set.iterator();
            while (it.hasNext()) {
                this.ads.remove(it.next());
            }
        } catch (Exception ignored) {
        }
    }

    public abstract void onAdsLoaded(A ad, List<R> ads);

    /**
     * Returns a new list of at most requiredCount results; for requiredCount 2 and five results it
     * takes the first two, after MathUtil.prepareTop has arranged the list.
     */
    public List<R> takeTopResults() {
        int i = this.requiredCount;
        MathUtil.prepareTop(this.results, i);
        ArrayList arrayList = new ArrayList();
        if (this.results.size() > i) {
            for (int i2 = 0; i2 < i; i2++) {
                arrayList.add(this.results.get(i2));
            }
        } else {
            arrayList.addAll(this.results);
        }
        return arrayList;
    }

    /**
     * A null ad leaves the binding untouched; otherwise the ad is stamped with this loader's load
     * id and lockVl and linked to the request.
     */
    public void bindRequest(A ad, AdRequest request, AdBinding binding, int lockVl) {
        if (ad != null) {
            ad.loadId = getLoadId();
            ad.lockVl = lockVl;
            binding.ad = ad;
            binding.request = request;
            binding.loader = this;
            binding.tag = this.tag;
        }
    }

    /**
     * Puts loaded, still available ads into the shared cache; only ads whose
     * consumed flag equals {@code useConsumed} are taken.
     */
    public final void syncAdCache(boolean useConsumed) {
        // Nothing is cached in bidding mode or before a fill has succeeded.
        try {
            if (isBidding()) {
                return;
            }
            if (!this.filled || this.ads == null || this.ads.size() <= 0) {
                return;
            }
            int size = this.ads.size();
            for (int i = 0; i < size; i++) {
                A ad = this.ads.valueAt(i);
                boolean cache = false;
                if (ad != null && ad.isLoaded()) {
                    // Caches ad when its consumed flag equals useConsumed: with false, only ads
                    // not taken are cached; with true, only taken ones; prepareCache runs only for
                    // those selected.
                    if ((!useConsumed || !ad.consumed) && (useConsumed || ad.consumed)) {
                        cache = false;
                    } else {
                        cache = true;
                        ad.prepareCache();
                    }
                }
                // containsAd skips ads already cached; putAd repeats its own availability,
                // cacheMode and price checks before storing.
                if (cache && ad.isAvailable() && !AdCacheManager.getInstance().containsAd(ad)) {
                    AdCacheManager.getInstance().putAd(ad);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only results ranked inside requiredCount get a bid price, from their own eCPM, the next
     * result's eCPM and requiredPrice; a negative eCPM or bid price skips the report.
     */
    @Override
    public void runAuction(double requiredPrice) {
        try {
            if (isBidding() && this.results != null) {
                int size = this.results.size();
                for (int i = 0; i < size; i++) {
                    R r = this.results.get(i);
                    if (r instanceof PricedAd) {
                        if (i < this.requiredCount) {
                            double ecpm = ((PricedAd) r).getEcpm();
                            double bidPrice = MathUtil.calcBidPrice(ecpm, ((PricedAd) r).nextPrice, requiredPrice);
                            if (ecpm >= 0.0d && bidPrice >= 0.0d) {
                                ((PricedAd) r).onBidResult(ecpm, bidPrice);
                            }
                        } else {
                            // Results past requiredCount are marked lost when their bid type is 2,
                            // and all of them receive status 1.
                            if (((PricedAd) r).getBidType() == 2) {
                                ((PricedAd) r).notifyLoss();
                            }
                            ((PricedAd) r).onStatus(1);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
