/*
 * Four outcomes of one fill attempt: waiting, success, move on, or empty.
 */
package com.pelvavik.plugin;

/**
 * What a loader's fill attempt comes to.
 */
public enum LoadStatus {
    STATUS_WAIT, STATUS_SUCCESS, STATUS_NEXT, STATUS_EMPTY
}
