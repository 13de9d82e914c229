// Stand-in for the JD ad SDK: loads a banner for a placement and renders it as a plain view of the asked size.
package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadBanner {
    private final Context context;
    private final JadPlacementParams params;
    private final JadListener listener;
    private FrameLayout view;

    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    /**
     * This stub never contacts a server: it reports the load and then renders a plain view that
     * shows the placement id, whereas the JD ad SDK fetches and renders a real ad creative.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.placementId)) {
                listener.onAdLoadFailed(1, "empty placement id");
                return;
            }
            listener.onAdLoadSuccess();
            if (!(params.width > 0 && params.height > 0)) {
                listener.onAdRenderFailed(2, "bad size");
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(params.width * density), Math.round(params.height * density)));
            TextView text = new TextView(context);
            text.setText(params.placementId);
            view.addView(text);
            view.setOnClickListener(v -> listener.onAdClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    listener.onAdExposure();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (!params.closeHide) {
                TextView close = new TextView(context);
                close.setText("x");
                close.setOnClickListener(v -> listener.onAdDismissed());
                view.addView(close);
            }
            listener.onAdRenderSuccess(view);
        });
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
