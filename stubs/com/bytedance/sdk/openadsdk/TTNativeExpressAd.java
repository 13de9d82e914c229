// Stand-in for the Pangle SDK: a native express ad that renders a view of the slot's express size, with a dislike control.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private FrameLayout view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Builds the ad view: a click on it clicks the ad, its coming on screen shows it; its child is the dislike control. */
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
        TextView dislike = new TextView(context);
        dislike.setText("x");
        dislike.setOnClickListener(v -> dislikeCallback.onSelected(0, "not interested"));
        view.addView(dislike);
        view.setOnClickListener(v -> listener.onAdClicked(v));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(v);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Rendering always succeeds in this stub, while the Pangle SDK can also report a failed
        // render through a render-fail callback, which this stub's listener lacks.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public View getExpressAdView() {
        return view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view);

        void onAdShow(View view);

        void onRenderSuccess(View view, float width, float height);
    }
}
