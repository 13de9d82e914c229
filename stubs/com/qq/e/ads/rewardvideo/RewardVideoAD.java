// Stand-in for the GDT SDK: a reward video of a position id, shown full screen in a plain Dialog.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    /** The video's length: it completes (and rewards) when it has run this long on screen. */
    public static final long VIDEO_MS = 15000;
    /** The network's key of the verification's custom data in the reward extra (set by a test). */
    public static String extraKey;

    public ServerSideVerificationOptions options;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded, shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            handler.post(() -> listener.onError(new AdError(4001, "no position id")));
            return;
        }
        handler.post(() -> {
            loaded = true;
            listener.onADLoad();
        });
        // This stub posts onVideoCached right behind onADLoad without fetching any file, while the
        // GDT SDK reports it only once the video has been downloaded.
        handler.post(listener::onVideoCached);
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD(Activity activity) {
        shown = true;
        TextView video = new TextView(activity);
        video.setText("Reward video " + posId + (volumeOn ? "" : " (muted)"));
        video.setOnClickListener(v -> listener.onADClick());
        Runnable end = () -> {
            listener.onVideoComplete();
            Map<String, Object> extra = new HashMap<>();
            if (options != null && options.customData != null && extraKey != null) {
                extra.put(extraKey, options.customData);
            }
            listener.onReward(extra);
        };
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(video);
        dialog.setOnShowListener(d -> {
            listener.onADShow();
            listener.onADExpose();
            handler.postDelayed(end, VIDEO_MS);
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            listener.onADClose();
        });
        dialog.show();
    }

    // Bid results and statuses: the stand-in has no server to tell.
    public void notifyWin(int price) {
    }

    public void notifyLoss(int ownPrice) {
    }

    public void reportStatus(int status) {
    }

    /** Its ads open no app download. */
    public boolean isAppAd() {
        return false;
    }
}
