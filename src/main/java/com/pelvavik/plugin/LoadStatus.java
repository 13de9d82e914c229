package com.pelvavik.plugin;

/**
 * What a loader's fill attempt comes to; the ordinals are read as numbers.
 */
public enum LoadStatus {
    STATUS_WAIT, STATUS_SUCCESS, STATUS_NEXT, STATUS_EMPTY
}
