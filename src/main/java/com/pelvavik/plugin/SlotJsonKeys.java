/*
 * Field names read from the slot config JSON; SlotItem uses APP_ID and CODE_ID.
 */
package com.pelvavik.plugin;

/** JSON field names of a slot config and its strategy items. */
public class SlotJsonKeys {
    public static final String APP_ID = "app_id";
    public static final String SLOT_ID = "slot_id";
    public static final String CODE_ID = "code_id";
    public static final String SLOT_STRATEGY_LIST = "slot_strategy_list";
}
