/*
 * Pairs a result code with its data; ErrorFactory builds error results with null data.
 */
package com.pelvavik.plugin;

/** What a task yields: a code (0 or an ErrorCode's code) and its data. */
public class AdResult {
    public int code;
    public Object data;

    public AdResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
