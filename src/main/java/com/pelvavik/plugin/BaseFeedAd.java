/*
 * Feed ad base class: it takes the caller's source id, container options and download listener out
 * of AdParams when constructed, and builds image urls with extra query parameters.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed ad: loads native ads for its host and takes what the caller asked in its {@link AdParams}.
 */
public abstract class BaseFeedAd extends AdItem {

    public int sourceId;
    public int containerOptions;
    public DownloadListener downloadListener;

    public BaseFeedAd(Context context, AdRequest request, AdParams params, FeedEventListener listener) {
        super(context, request, listener);
        sourceId = params.sourceId;
        containerOptions = params.containerOptions;
        downloadListener = params.downloadListener;
    }

    /** The url with the item's image parameters (a query, e.g. a size) appended. */
    public String resolveImageUrl(String imageParams, String url) {
        if (imageParams == null || imageParams.isEmpty()) {
            return url;
        }
        // Uses '?' when the url has no query yet, else '&': for 'w=100', 'a.jpg' becomes
        // 'a.jpg?w=100' and 'a.jpg?x=1' becomes 'a.jpg?x=1&w=100'.
        return url + (url.indexOf('?') < 0 ? '?' : '&') + imageParams;
    }

    public List<String> resolveImageUrls(String imageParams, List<String> urls) {
        // Returns a new list in the same order; the input list is not changed.
        ArrayList<String> resolved = new ArrayList<>();
        for (String url : urls) {
            resolved.add(resolveImageUrl(imageParams, url));
        }
        return resolved;
    }

    /** Told when the app of a download ad has been downloaded and installed. */
    public interface DownloadListener {
        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }
}
