// Stand-in for the Pangle SDK: a feed ad built from the slot and its index; odd indexes are app download ads, every third ad a video ad with no images.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    private final AdSlot slot;
    private final String id;
    private final boolean download;
    private final boolean video;
    private final DownloadStatusController controller;
    TTAppDownloadListener downloadListener;

    TTFeedAd(AdSlot slot, int index) {
        this.slot = slot;
        this.id = slot.codeId + "-" + index;
        this.download = index % 2 == 1;
        this.video = index % 3 == 2;
        this.controller = download ? new DownloadStatusController(this, id + ".apk") : null;
    }

    public String getTitle() {
        return "Ad " + id;
    }

    public String getDescription() {
        return "About ad " + id;
    }

    public String getButtonText() {
        return download ? "Download" : "Open";
    }

    public TTImage getIcon() {
        return new TTImage(64, 64, "https://ads.example/" + id + "/icon.png");
    }

    public List<TTImage> getImageList() {
        return video ? null : Collections.singletonList(new TTImage(slot.imageWidth, slot.imageHeight, "https://ads.example/" + id + "/image.jpg"));
    }

    /** 3: one large image, 5: video. */
    public int getImageMode() {
        return video ? 5 : 3;
    }

    /** 4: app download, 3: landing page. */
    public int getInteractionType() {
        return download ? 4 : 3;
    }

    public int getAdViewWidth() {
        return slot.imageWidth;
    }

    public int getAdViewHeight() {
        return slot.imageHeight;
    }

    public double getVideoDuration() {
        // This stub always gives 0, even for a video ad, while the Pangle SDK gives the length of
        // the ad's video.
        return 0;
    }

    /** The stand-in plays no video: no ad of it has a video view. */
    public View getAdView() {
        return null;
    }

    public Bitmap getAdLogo() {
        // This stub gives a blank 16 by 16 bitmap, while the Pangle SDK gives the bitmap of its
        // own ad logo.
        return Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    }

    public ComplianceInfo getComplianceInfo() {
        return download ? new ComplianceInfo(id) : null;
    }

    public DownloadStatusController getDownloadStatusController() {
        return controller;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** A click on a registered view is a click on the ad; the container coming on screen shows it. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (container.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTFeedAd.this);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
