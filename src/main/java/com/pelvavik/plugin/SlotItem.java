/*
 * Parses a slot's strategy list JSON into SlotItems, each stamped with the caller's ad type and
 * read from the app_id and code_id fields.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One entry of a slot's strategy list: the network app and code id to load with. */
public class SlotItem {
    public int adType;
    public String appId;
    public String codeId;

    /** Items keyed by their place in the list; null for a null list. */
    public static SparseArray<SlotItem> parseArray(JSONArray array, int adType) throws JSONException {
        if (array == null) {
            return null;
        }
        SparseArray<SlotItem> items = new SparseArray<>();
        // Keys are the list positions 0 to n-1, so an empty array gives an empty, non-null
        // SparseArray.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            SlotItem item = new SlotItem();
            item.adType = adType;
            // getString throws when a field is missing, and getJSONObject throws for a non-object
            // entry, so one bad entry aborts the whole parse with a JSONException.
            item.appId = json.getString(SlotJsonKeys.APP_ID);
            item.codeId = json.getString(SlotJsonKeys.CODE_ID);
            items.put(i, item);
        }
        return items;
    }
}
