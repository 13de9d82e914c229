// Stand-in for the iQiyi SDK: loads a reward video for a slot's code id.
package com.mcto.sspsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class IQYNative {

    public interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(1);
            } else {
                listener.onRewardVideoAdLoad(new IQyRewardVideoAd(slot));
            }
        });
    }
}
