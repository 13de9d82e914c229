package com.pelvavik.plugin;

/** A source of native ad events (see {@link NativeAdController}). */
public interface NativeAdSource {
}
