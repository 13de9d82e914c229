/*
 * get gives null both for a holder built empty and once the referent has been collected, so
 * callers must check the result every time.
 */
package com.pelvavik.plugin;

import java.lang.ref.WeakReference;

/**
 * Holds a value weakly, so that a view or an activity it holds can go.
 */
public class ValueHolder<T> {
    public WeakReference<T> reference;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        reference = new WeakReference<>(value);
    }

    public T get() {
        return reference != null ? reference.get() : null;
    }
}
