// Stand-in for the GDT network SDK: the version of the SDK in the app (a test may set another).
package com.qq.e.comm;

public class GdtSdk {
    public static String version = "1300";

    public static String getVersion() {
        return version;
    }
}
