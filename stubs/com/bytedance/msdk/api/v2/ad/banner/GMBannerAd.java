// Stand-in for the GroMore SDK: loads a banner for a code id as a plain view of the slot's image size.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private final Activity activity;
    private final String codeId;
    private GMBannerAdListener listener;
    private FrameLayout view;

    public GMBannerAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub makes no network request: it builds a plain local view that shows the code id and
     * reports the load on the main thread, whereas the GroMore SDK fetches a real ad creative from
     * its servers.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                callback.onAdFailedToLoad(new AdError(40006, "empty code id"));
                return;
            }
            view = new FrameLayout(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(slot.width, slot.height));
            TextView text = new TextView(activity);
            text.setText(codeId);
            view.addView(text);
            view.setOnClickListener(v -> listener.onAdClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (slot.allowShowCloseBtn) {
                TextView close = new TextView(activity);
                close.setText("x");
                close.setOnClickListener(v -> listener.onAdClosed());
                view.addView(close);
            }
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
