/*
 * Plain holder of the caller's feed ad options, copied field by field into a BaseFeedAd by its
 * constructor.
 */
package com.pelvavik.plugin;

/**
 * What the caller asks of a feed ad: its own id of the source, how the ad's container is laid out
 * (see {@link MathUtil#wrapContainer}) and who hears of app downloads.
 */
public class AdParams {
    public int sourceId;
    public int containerOptions;
    public BaseFeedAd.DownloadListener downloadListener;
}
