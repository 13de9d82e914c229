/*
 * Adds a step that converts an AdResult into the callback's Object.
 */
package com.pelvavik.plugin;

/** A task whose result is turned into what its callback gets. */
public interface ResultfulAdTask extends AdTask<AdResult> {
    Object transform(AdResult result);
}
