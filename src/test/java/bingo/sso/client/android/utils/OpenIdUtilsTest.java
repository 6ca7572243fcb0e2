/*
 * Checks the two OpenIdUtils parsers on UTF-8 streams. One reads line-based key:value text, the
 * other flat JSON with loose spacing, and both return a Map of strings.
 */
package bingo.sso.client.android.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenIdUtilsTest {

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void parseResultKeepsLaterColons() {
        // The URL value contains colons of its own, so only the first colon on a line may split
        // the key from the value.
        Map result = OpenIdUtils.parseResult(stream("mode:ok\nex.url:http://localhost:8089/openid\n"));
        assertEquals("ok", result.get("mode"));
        assertEquals("http://localhost:8089/openid", result.get("ex.url"));
    }

    @Test
    public void parseResponseOfFlatJson() {
        // The spaces before and after a colon must not end up in the keys or the values.
        Map result = OpenIdUtils.parseResponse(stream("{\"a\": \"1\",\"b\" : \"x\"}"));
        assertEquals("1", result.get("a"));
        assertEquals("x", result.get("b"));
    }
}
