// Stand-in for Klevin SDK: an interstitial request (pos id and ad count).
package com.tencent.klevin.ads.ad;

public class InterstitialAdRequest {
    public final long posId;
    public final int adCount;

    InterstitialAdRequest(long posId, int adCount) {
        this.posId = posId;
        this.adCount = adCount;
    }

    public static class Builder {
        private long posId;
        private int adCount;

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setPosId(long posId) {
            this.posId = posId;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(posId, adCount);
        }
    }
}
