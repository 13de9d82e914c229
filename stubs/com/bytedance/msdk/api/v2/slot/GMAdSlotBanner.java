// Stand-in for the GroMore SDK: what a banner load asks for (image size in px, close button).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public boolean allowShowCloseBtn;
    public int width = -1, height = -2; // match_parent x wrap_content when no size is set

    public static class Builder {
        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        /**
         * setMuted and setBannerSize keep nothing in this stub, unlike the GroMore builder, which
         * stores both in the slot.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            slot.allowShowCloseBtn = allow;
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
