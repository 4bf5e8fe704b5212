/*
 * Checks that JsonUtils reads leniently: padded text with a comma gives 1234, an object sent as a
 * string is parsed, an array read as a string gives "", and unparseable input gives an empty
 * object.
 */
package com.zennovik.reader.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    @Test
    public void readsNumbersGivenAsTextAndNestedObjectsGivenAsStrings() throws Exception {
        JSONObject o = JsonUtils.parseJsonObject("{\"n\":\" 1,234 \",\"o\":\"{\\\"k\\\":\\\"v\\\"}\",\"bad\":[1]}");
        assertEquals(1234, JsonUtils.optInt(o, "n"));
        assertEquals("v", JsonUtils.optString(JsonUtils.optJsonObject(o, "o"), "k"));
        assertEquals("", JsonUtils.optString(o, "bad"));
        assertEquals(0, JsonUtils.parseJsonObject("not json").length());
    }
}
