/*
 * Decodes the PNG named ad_logo.png found beside this class on the classpath, giving a new Bitmap
 * on every call.
 */
package com.pelvavik.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** The "ad" logo laid over native ads: a small image shipped with the plug-in. */
public final class LogoHelper {

    public static Bitmap getLogo(AdRequest request) {
        return BitmapFactory.decodeStream(LogoHelper.class.getResourceAsStream("ad_logo.png"));
    }
}
