// Stand-in for the JD ad SDK: what an ad request asks for (placement id, size in dp, close control).
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public String placementId;
    public float width, height;
    public boolean closeHide;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            params.closeHide = closeHide;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
