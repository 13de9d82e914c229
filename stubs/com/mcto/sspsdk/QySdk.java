// Stand-in for the iQiyi SDK: its ad client, which makes the loaders of ads.
package com.mcto.sspsdk;

import android.content.Context;

public class QySdk {
    private static final AdClient CLIENT = new AdClient();

    public static AdClient getAdClient() {
        return CLIENT;
    }

    public static class AdClient {
        public IQYNative createAdNative(Context context) {
            return new IQYNative();
        }
    }
}
