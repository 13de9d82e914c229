/*
 * Holds the unit ids configured for one ad position.
 */
package com.pelvavik.plugin;

import java.util.List;

/**
 * The configuration of an ad position: the unit ids that it serves.
 */
public class PositionConfig {
    public List<String> unitIds;
}
