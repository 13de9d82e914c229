/*
 * decode returns the same reference it is given, null included.
 */
package com.pelvavik.plugin;

/**
 * Decoder of the hidden constant strings; it decodes nothing and hands its argument back.
 */
public final class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
