/*
 * Runs rounds of ad requests for one placement: start stores the rounds, and reset loads the
 * current round's requests through loadRequest, each with its position. Finished ads come back
 * through AdBinding.onFinished into ads, and the subclass's tryFill decides what to do with them.
 * loadId is the generation counter the loader shares with its ads and bindings: reset increments
 * it, and anything tagged with an older value is ignored.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads rounds of ad requests and picks from the ads that finish. All requests of a round load at
 * once; each ad that finishes, loaded or failed, enters {@link #ads} at its request's position and
 * calls {@link #tryFill()}. A round that fills nothing leads to the next one, and when none is left
 * the listener is told {@code onError}.
 */
public abstract class AdCandidate<A extends AdItem, C extends CommonListener> {

    public final Context context;
    public C listener;
    public final SparseArray<A> ads = new SparseArray<>();
    public List<List<AdRequest>> rounds = new ArrayList<>();
    /**
     * reset sets this to the current round's request count; it stays 0 when no round is left or
     * while the loader is destroyed.
     */
    public int adCount;
    public boolean filled;
    public boolean destroyed;
    public int round;
    public int bidMode;
    public int loadId;
    public Object tag;

    public AdCandidate(Context context) {
        this.context = context;
    }

    public void setCommonListener(C listener) {
        this.listener = listener;
    }

    public void setBidMode(int bidMode) {
        this.bidMode = bidMode;
    }

    public boolean isBidding() {
        // Only bidMode 1 means bidding; the default 0 and every other value do not.
        return bidMode == 1;
    }

    public int getLoadId() {
        return loadId;
    }

    public abstract boolean contains(BaseAd ad);

    public abstract void tryFill();

    /** Loads the request for the given position of the current round. */
    public abstract void loadRequest(AdRequest request, int position);

    public void refresh() {
    }

    public void exposeAll() {
    }

    public void runAuction(double requiredPrice) {
    }

    /** Bidding took the first {@code count} of the loaded ads, sorted by price: the others are not taken. */
    public void onAdsPicked(List<A> picked, int count) {
        // Starts at count, so with 5 sorted ads and count 2 the ads at indexes 2, 3 and 4 get
        // status 2; a count at or above the size marks none.
        for (int i = count; i < picked.size(); i++) {
            picked.get(i).onStatus(2);
        }
    }

    public void start(List<List<AdRequest>> rounds) {
        this.rounds = rounds;
        round = 0;
        reset();
    }

    /** Clears what the last round left and loads the current round; with none left, tells the listener. */
    public synchronized void reset() {
        ads.clear();
        adCount = 0;
        filled = false;
        // Incremented even when destroyed or out of rounds, so bindings of the previous round fail
        // their loadId check.
        loadId++;
        if (destroyed) {
            return;
        }
        if (round >= rounds.size()) {
            if (listener != null) {
                listener.onError(-1, ErrorCode.SDK_NO_AD_MATCH.code, ErrorCode.SDK_NO_AD_MATCH.message);
            }
            return;
        }
        List<AdRequest> requests = rounds.get(round);
        adCount = requests.size();
        // An empty round gets no finished ads to call tryFill, so it is called here instead.
        if (adCount == 0) {
            tryFill();
            return;
        }
        // an ad that finishes at once may already have led on to another round
        for (int i = 0, id = loadId; i < requests.size() && id == loadId; i++) {
            loadRequest(requests.get(i), i);
        }
    }
}
