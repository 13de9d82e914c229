/*
 * Channel ids are sparse rather than ordinal; UNKNOWN's -1 is the fallback MathUtil returns when
 * no channel matches.
 */
package com.pelvavik.plugin;

/**
 * The ad network (union) that an ad comes from, by its channel id.
 */
public enum UnionType {
    UNKNOWN(-1), GDT(2), PANGLE(3), IQIYI(13), JD(14), KLEVIN(17), GROMORE(18);

    public final int channel;

    UnionType(int channel) {
        this.channel = channel;
    }
}
