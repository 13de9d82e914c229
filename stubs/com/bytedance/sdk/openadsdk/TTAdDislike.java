// Stand-in for the Pangle SDK: the dislike control of an ad and who hears of the reason picked.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String reason);

        void onSelected(int position, String reason, boolean self);

        void onCancel();

        void onRefuse();
    }
}
