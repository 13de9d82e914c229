/*
 * Checks that SlotConfig.parse reads a slot and its strategy list from JSON, and that it gives
 * null when a required part is missing. config() returns a new object on each call, so each case
 * can remove a key without affecting the others.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotConfigTest {

    static JSONObject config() throws Exception {
        return new JSONObject("{\"biz_type\": 2, \"app_id\": \"app1\", \"slot_id\": \"slot1\", \"code_id\": \"code1\","
                + " \"slot_strategy_list\": [{\"app_id\": \"gdtApp\", \"code_id\": \"gdtCode\"},"
                + " {\"app_id\": \"ttApp\", \"code_id\": \"ttCode\"}]}");
    }

    @Test
    public void parsesSlotAndStrategyItems() throws Exception {
        SlotConfig config = SlotConfig.parse(config());
        assertEquals("app1", config.appId);
        assertEquals("slot1", config.slotId);
        assertEquals("code1", config.codeId);
        assertEquals(2, config.adType);
        assertEquals(2, config.items.size());
        // The strategy items carry no biz_type of their own, so their adType of 2 can only come
        // from the slot's biz_type.
        SlotItem first = config.firstItem();
        assertEquals("gdtApp", first.appId);
        assertEquals("gdtCode", first.codeId);
        assertEquals(2, first.adType);
        assertEquals("ttCode", config.items.get(1).codeId);
    }

    @Test
    public void incompleteConfigGivesNull() throws Exception {
        JSONObject noList = config();
        noList.remove("slot_strategy_list");
        assertNull(SlotConfig.parse(noList));
        JSONObject noCode = config();
        noCode.remove("code_id");
        assertNull(SlotConfig.parse(noCode));
        // A single item lacking its code id is enough to make the whole parse give null, not just
        // drop that item.
        JSONObject itemWithoutCode = config();
        itemWithoutCode.getJSONArray("slot_strategy_list").getJSONObject(1).remove("code_id");
        assertNull(SlotConfig.parse(itemWithoutCode));
    }
}
