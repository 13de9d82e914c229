// Stand-in for the host program (the fusion SDK that loads this plug-in): the base of its listeners.
package com.pelvavik.fusionsdk.ads;

public interface CommonListener {
    void onError(int channel, int code, String msg);
}
