// Stand-in for the Pangle SDK: starts and pauses the app download of a download ad; a plain simulated download.
package com.bytedance.sdk.openadsdk;

public class DownloadStatusController {
    public static final long TOTAL_BYTES = 1000;

    private final TTFeedAd ad;
    private final String fileName;
    private long currBytes;
    private boolean active;

    DownloadStatusController(TTFeedAd ad, String fileName) {
        this.ad = ad;
        this.fileName = fileName;
    }

    /** Starts the download, or pauses it when it runs. */
    public void changeDownloadStatus() {
        active = !active;
        if (ad.downloadListener == null) {
            return;
        }
        if (active) {
            ad.downloadListener.onDownloadActive(TOTAL_BYTES, currBytes, fileName, ad.getTitle());
        } else {
            ad.downloadListener.onDownloadPaused(TOTAL_BYTES, currBytes, fileName, ad.getTitle());
        }
    }

    /** The running download receives more bytes; at the total it has finished. */
    public void advance(long bytes) {
        if (!active) {
            return;
        }
        currBytes = Math.min(TOTAL_BYTES, currBytes + bytes);
        active = currBytes < TOTAL_BYTES;
        if (active) {
            ad.downloadListener.onDownloadActive(TOTAL_BYTES, currBytes, fileName, ad.getTitle());
        } else {
            ad.downloadListener.onDownloadFinished(TOTAL_BYTES, fileName, ad.getTitle());
        }
    }

    /** The person installs the downloaded app. */
    public void install() {
        ad.downloadListener.onInstalled(fileName, ad.getTitle());
    }
}
