/*
 * Error codes with messages; SDK_NO_AD_MATCH is what loaders report to the listener when no
 * request is left to try.
 */
package com.pelvavik.plugin;

public enum ErrorCode {
    SDK_NO_AD_MATCH(-1003000001, "no ad matched"),
    TASK_TRANSFROM_ERROR_SINGLE(-1003000002, "task failed");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
