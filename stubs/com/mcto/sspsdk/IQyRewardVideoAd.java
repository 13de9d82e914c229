// Stand-in for the iQiyi SDK: a loaded reward video, shown full screen in a plain Dialog.
package com.mcto.sspsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class IQyRewardVideoAd {
    /** The video's length: it completes when it has run this long on screen. */
    public static final long VIDEO_MS = 15000;

    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError(int code);
    }

    private final QyAdSlot slot;
    private IAdInteractionListener listener;

    IQyRewardVideoAd(QyAdSlot slot) {
        this.slot = slot;
    }

    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub plays no video: it shows a text in a Dialog and counts the video as complete after
     * VIDEO_MS, unlike the iQiyi SDK, which plays a real reward video.
     */
    public void showRewardVideoAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> listener.onVideoComplete();
        TextView video = new TextView(activity);
        video.setText("Reward video " + slot.codeId + (slot.mute ? " (muted)" : ""));
        video.setOnClickListener(v -> listener.onAdClick());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(video);
        dialog.setOnShowListener(d -> {
            listener.onAdShow();
            handler.postDelayed(end, VIDEO_MS);
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            listener.onAdClose();
        });
        dialog.show();
    }
}
