/*
 * Checks JsonUtil's typed getters on org.json values. Numbers are read as Long, Double or String,
 * and strings as a boolean or a date. It also checks the defaults returned when a key is absent or
 * holds JSON null.
 */
package bingo.sso.client.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void longAndDoubleOfSmallNumbersAndDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"n\":5,\"none\":null}");
        assertEquals(Long.valueOf(5), JsonUtil.getLong(json, "n"));
        assertEquals(Double.valueOf(5.0), JsonUtil.getDouble(json, "n"));
        // An absent key gives 0 rather than null or an exception, and JSON null also gives 0 for
        // getDouble.
        assertEquals(Long.valueOf(0), JsonUtil.getLong(json, "missing"));
        assertEquals(Double.valueOf(0), JsonUtil.getDouble(json, "none"));
    }

    @Test
    public void stringOfNumbersAndBooleans() throws Exception {
        assertEquals("5", JsonUtil.getString(new JSONObject("{\"n\":5}"), "n"));
        // The array overload reads index 0 of a boolean array as the text true.
        assertEquals("true", JsonUtil.getString(new JSONArray("[true]"), 0));
    }

    @Test
    public void booleanAndDateFromStringsAndDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"flag\":\"true\",\"day\":\"2020-01-02\",\"none\":null}");
        assertTrue(JsonUtil.getBoolean(json, "flag"));
        // The expected value is parsed with Util.sdf2, so getDate must accept that pattern and
        // produce the same instant.
        assertEquals(Util.sdf2.parse("2020-01-02"), JsonUtil.getDate(json, "day"));
        assertFalse(JsonUtil.getBoolean(json, "missing"));
        // Unlike the numeric getters, a null date stays null, while a missing boolean reads false.
        assertNull(JsonUtil.getDate(json, "none"));
    }
}
