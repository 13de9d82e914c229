/*
 * Parses one ad-slot JSON object into its ids, its ad type and a SparseArray of SlotItem
 * strategies. parse returns null whenever a required key is missing or the strategy list fails to
 * parse.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  广告位配置
 */

public class SlotConfig {

    public String appId;
    public String slotId;
    public int adType;
    public int weight;
    public String codeId;

    public SparseArray<SlotItem> items = new SparseArray<>();

    public SlotItem firstItem() {
        // Returns the value at index 0, which is the entry with the smallest key. It is null when
        // there are no items.
        if (items != null && items.size() > 0)
            return items.valueAt(0);
        return null;
    }

    public static SlotConfig parse(JSONObject json) {
        try {
            SlotConfig config = new SlotConfig();

            // getInt and getString throw when a key is missing. That exception is caught below,
            // and parse returns null.
            int adType = json.getInt(CommonJsonKeys.BIZ_TYPE);
            String appId = json.getString(SlotJsonKeys.APP_ID);
            String slotId = json.getString(SlotJsonKeys.SLOT_ID);
            String codeId = json.getString(SlotJsonKeys.CODE_ID);

            config.appId = appId;
            config.slotId = slotId;
            config.adType = adType;
            config.codeId = codeId;

            JSONArray array = json.optJSONArray(SlotJsonKeys.SLOT_STRATEGY_LIST);
            SparseArray<SlotItem> items = SlotItem.parseArray(array, adType);
            // A null result from SlotItem.parseArray also makes parse return null. weight is never
            // set here.
            if (items != null) {
                config.items = items;
                return config;
            }
        } catch (Exception exception) {
            //do nothing
        }
        return null;
    }

}
