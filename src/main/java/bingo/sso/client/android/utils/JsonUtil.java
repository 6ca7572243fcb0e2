/*
 * Null-tolerant accessors for org.json objects and arrays. Every typed getter goes through one of
 * the two get methods. For objects, get returns the caller's default when the container is null,
 * the key is absent, or the value is JSONObject.NULL; the array version does the same for a
 * missing element. The typed overloads then convert the result through Util or a cast. The
 * remaining helpers map Java null to JSONObject.NULL and back, and look up keys without regard to
 * case.
 */
package bingo.sso.client.android.utils;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static Object get(JSONObject jsonObject, String name) {
        return get(jsonObject, name, null);
    }

    public static Object get(JSONObject jsonObject, String name,
                             Object defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        // opt alone would also return null for a missing key, so both branches lead to
        // defaultValue.
        if (jsonObject.has(name)) {
            Object value = jsonObject.opt(name);
            if (value == null || value == JSONObject.NULL) {
                value = defaultValue;
            }
            return value;
        } else {
            return defaultValue;
        }
    }

    public static String getString(JSONObject jsonObject, String name) {
        return getString(jsonObject, name, null);
    }

    public static String getString(JSONObject jsonObject, String name,
                                   String defaultValue) {
        Object value = get(jsonObject, name, defaultValue);
        // Any value type becomes text: a stored number 12 gives "12", and a nested object gives
        // its JSON text.
        String result = value == null ? null : value.toString();
        return result;
    }

    public static String getString(JSONArray jsonArray, int index) {
        return getString(jsonArray, index, null);
    }

    public static String getString(JSONArray jsonArray, int index,
                                   String defaultValue) {
        Object value = get(jsonArray, index, defaultValue);
        String result = value == null ? null : value.toString();
        return result;
    }

    public static Boolean getBoolean(JSONObject jsonObject, String name) {
        // Without a default, a missing key reads as false rather than null.
        return getBoolean(jsonObject, name, false);
    }

    public static Boolean getBoolean(JSONObject jsonObject, String name,
                                     Boolean defaultValue) {
        Object value = get(jsonObject, name, defaultValue);
        Boolean result = Util.getBoolean(value, defaultValue);
        return result;
    }

    public static Integer getInteger(JSONObject jsonObject, String name) {
        // Without a default, a missing key reads as 0.
        return getInteger(jsonObject, name, 0);
    }

    public static Integer getInteger(JSONObject jsonObject, String name,
                                     Integer defaultValue) {
        Object value = get(jsonObject, name, defaultValue);
        Integer result = Util.getInteger(value, defaultValue);
        return result;
    }

    public static Long getLong(JSONObject jsonObject, String name) {
        return getLong(jsonObject, name, 0);
    }

    public static Long getLong(JSONObject jsonObject, String name,
                               Integer defaultValue) {
        // The stored value must be a JSON number. For example, 5 or 5.9 both give 5L because
        // longValue truncates, while a string value fails the cast with ClassCastException.
        Number value = (Number) get(jsonObject, name, defaultValue);
        return value == null ? null : value.longValue();
    }

    public static Double getDouble(JSONObject jsonObject, String name) {
        return getDouble(jsonObject, name, 0);
    }

    public static Double getDouble(JSONObject jsonObject, String name,
                                   Integer defaultValue) {
        // Same rule as getLong; an integer 3 gives 3.0.
        Number value = (Number) get(jsonObject, name, defaultValue);
        return value == null ? null : value.doubleValue();
    }

    public static Date getDate(JSONObject jsonObject, String name) {
        return getDate(jsonObject, name, null);
    }

    public static Date getDate(JSONObject jsonObject, String name,
                               Date defaultValue) {
        Object value = get(jsonObject, name, defaultValue);
        Date result = Util.getDate(value, defaultValue);
        return result;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String name) {
        return getJSONObject(jsonObject, name, null);
    }

    /**
     * A JSONObject is returned as is and a String is parsed as JSON. Any other type, including a
     * non-null JSONArray default, gives null. A string that cannot be parsed prints its error and
     * also gives null.
     */
    public static JSONObject getJSONObject(JSONObject jsonObject, String name,
                                           JSONArray defaultValue) {
        JSONObject result = null;
        Object obj = get(jsonObject, name, defaultValue);
        if (obj instanceof JSONObject) {
            result = (JSONObject) obj;
        } else if (obj instanceof String) {
            String jsonString = (String) obj;
            try {
                result = new JSONObject(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String name) {
        return getJSONArray(jsonObject, name, null);
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String name,
                                         JSONArray defaultValue) {
        // A present value of another type, such as a string, fails the cast with
        // ClassCastException.
        return (JSONArray) get(jsonObject, name, defaultValue);
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
        return getJSONObject(jsonArray, index, null);
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index,
                                           JSONObject defaultValue) {
        // Same cast rule as above: a non-object element fails with ClassCastException.
        return (JSONObject) get(jsonArray, index, defaultValue);
    }

    public static JSONArray getJSONArray(JSONArray jsonArray, int index) {
        return getJSONArray(jsonArray, index, null);
    }

    public static JSONArray getJSONArray(JSONArray jsonArray, int index,
                                         JSONObject defaultValue) {
        return (JSONArray) get(jsonArray, index, defaultValue);
    }

    public static Object get(JSONArray jsonArray, int index, Object defaultValue) {
        // opt returns null for an index outside the array, so out-of-range indices give the
        // default instead of throwing. jsonArray itself must not be null.
        Object value = jsonArray.opt(index);
        if (value == null || value == JSONObject.NULL) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * 把键值对放在json对象中，如果值为空，放json对象NULL
     */
    public static void putIfNull(JSONObject jsonObject, String name, Object value)
            throws JSONException {
        if (value == null) {
            // Storing JSONObject.NULL keeps the key present, whereas org.json's put with a Java
            // null removes the key.
            jsonObject.put(name, JSONObject.NULL);
        } else
            jsonObject.put(name, value);
    }

    /**
     * 判断值是否为空,为空时传json空对象
     */
    public static Object checkNull(Object obj) {
        if (obj == null)
            return JSONObject.NULL;
        else
            return obj;
    }

    public static boolean isNull(Object obj) {
        // Treats Java null and JSONObject.NULL alike, matching what the get methods replace with
        // the default.
        if (obj == null || obj == JSONObject.NULL)
            return true;
        else
            return false;
    }

    // 从json对象里按照key的字母忽略大小写获取value值(包括所大写，所有小写，正确大小写以及大小写穿插的情况下)
    public static Object getNoCasePascalKey(JSONObject jsonObject, String key)
            throws JSONException {
        // Scans every key and compares lowercased forms, returning the first match in iteration
        // order. For example, "userName" finds "USERNAME" or "username"; null is returned when
        // nothing matches.
        Iterator<?> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String tmpKey = (String) keys.next();
            if (key.toLowerCase().equals(tmpKey.toLowerCase()))
                return jsonObject.get(tmpKey);
        }
        return null;
    }
}
