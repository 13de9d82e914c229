/*
 * Runs an interstitial waterfall over a list of requests: loadAd resets index to 0, and loadNext
 * creates a fresh AdCandidate for the request at index and starts it with one round holding only
 * that request. A failure of the current request moves index on and tries the next; running past
 * the end reports SDK_NO_AD_MATCH to the listener. A loaded ad goes to the subclass's onAdLoaded.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;

import java.util.Collections;
import java.util.List;

/**
 * The interstitial waterfall: one candidate per request, tried in order until one loads.
 */
public abstract class InterstitialAdManager {
    public final Activity activity;
    public CommonListener listener;
    public List<AdRequest> requests = Collections.emptyList();
    public int index;
    public AdCandidate candidate;

    public InterstitialAdManager(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract AdCandidate createCandidate(Context context, int index);

    public abstract void onAdLoaded(Object ad);

    /** The host's start: loads its requests in order; the first that loads reaches the host. */
    public void loadAd(List<AdRequest> requests) {
        this.requests = requests;
        index = 0;
        loadNext();
    }

    public void loadNext() {
        // Also covers an empty list: loadAd with no requests reports the error at once.
        if (index >= requests.size()) {
            if (listener != null) {
                listener.onError(-1, ErrorCode.SDK_NO_AD_MATCH.code, ErrorCode.SDK_NO_AD_MATCH.message);
            }
            return;
        }
        candidate = createCandidate(activity, index);
        // Wrapped as one round of one request; for example request 2 of 3 becomes a single round
        // holding only requests[2].
        candidate.start(Collections.singletonList(Collections.singletonList(requests.get(index))));
    }

    public void onCandidateLoaded(AdRequest request, InterstitialAd ad) {
        onAdLoaded(ad);
    }

    public void onCandidateError(AdRequest request, int channel, int code, String msg) {
        // only the request being tried moves the waterfall on (a late timeout does not)
        if (index < requests.size() && requests.get(index) == request) {
            index++;
            loadNext();
        }
    }
}
