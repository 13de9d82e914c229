/*
 * Single callback receiving a load's result as an untyped Object.
 */
package com.pelvavik.plugin;

public interface ResultCallback {
    void onResult(Object result);
}
