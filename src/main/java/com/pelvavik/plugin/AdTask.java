/*
 * Single-method task that returns a result or throws any exception.
 */
package com.pelvavik.plugin;

/** A unit of work that AdTaskLoader runs off the main thread. */
public interface AdTask<T> {
    T execute() throws Exception;
}
