// Stand-in for the Pangle SDK: the entry point that hands out its ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
