/*
 * Base of the native ads handed to the host: it reports download progress through a status
 * listener and, in registerViewForInteraction, lays the network's ad logo over the host's
 * container.
 */
package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.List;

/** A native ad for the host: a priced result of its feed ad, with its app download's progress. */
public abstract class FusionNativeAd extends PricedAd implements NativeAd {

    public NativeAd.DownloadDialogCallBack downloadDialogCallBack;
    public NativeStatusChangeListener statusListener;
    /** download progress in percent */
    public int progress;
    /** appended to the image urls (see {@link BaseFeedAd#resolveImageUrl}) */
    public String imageParams;

    public void updateStatus(int status) {
        // Sends the status with the progress stored at that moment; nothing is sent until a
        // listener is set.
        if (statusListener != null) {
            statusListener.onStatusChanged(this, status, progress);
        }
    }

    public void setNativeStatusChangeListener(NativeStatusChangeListener l) {
        statusListener = l;
    }

    /** Lays the ad logo over the container where the host asks for it. */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> views, FrameLayout.LayoutParams logoLayout) {
        Bitmap logo = getAdLogo();
        // Needs both a logo and a layout; the logo view is added last, so it is drawn above the
        // container's earlier children.
        if (logo != null && logoLayout != null) {
            ImageView logoView = new ImageView(container.getContext());
            logoView.setImageBitmap(logo);
            container.addView(logoView, logoLayout);
        }
    }
}
