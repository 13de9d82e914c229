/*
 * Builds an AdResult carrying only an error code, with null data.
 */
package com.pelvavik.plugin;

public class ErrorFactory {
    public static AdResult createError(int code) {
        return new AdResult(code, null);
    }
}
