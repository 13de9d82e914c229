// Stand-in for Klevin SDK: loads a plain interstitial for a pos id and shows it in a Dialog.
package com.tencent.klevin.ads.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {
    private final long posId;
    private InterstitialAdListener listener;
    private boolean shown;

    private InterstitialAd(long posId) {
        this.posId = posId;
    }

    /**
     * Unlike the Klevin SDK, which requests an ad from its servers, this stub creates the
     * interstitial locally and answers on the main thread.
     */
    public static void load(InterstitialAdRequest request, InterstitialAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.posId <= 0 || request.adCount < 1) {
                loadListener.onAdLoadError(-1, "invalid pos id or count");
            } else {
                loadListener.onAdLoaded(new InterstitialAd(request.posId));
            }
        });
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return !shown;
    }

    public void show(Activity activity) {
        if (shown) {
            listener.onAdError(-2, "already shown");
            return;
        }
        shown = true;
        TextView view = new TextView(activity);
        view.setText("Interstitial " + posId);
        view.setOnClickListener(v -> listener.onAdClick());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> listener.onAdShow());
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
    }

    public interface InterstitialAdLoadListener {
        void onAdLoaded(Object ad);

        void onAdLoadError(int code, String msg);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int code, String msg);
    }
}
