/*
 * A single global switch held in a static field and shared by every ad in the process.
 */
package com.pelvavik.plugin;

/**
 * Whether an ad without an ecpm ratio reports its raw price as its ecpm.
 */
public class EcpmConfig {
    public static boolean useRawEcpm;
}
