/*
 * Checks that estswc output starts with the marker prefix and that dstswc restores the original
 * text, including Chinese characters. It also expects a string without the prefix to come back
 * unchanged.
 */
package bingo.sso.client.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilTest {

    @Test
    public void encodesWithPrefixAndDecodesBack() {
        String encoded = Base64Util.estswc("单点登录 sso");
        assertTrue(encoded.startsWith("_bin_go_:"));
        assertEquals("单点登录 sso", Base64Util.dstswc(encoded));
        assertEquals("plain", Base64Util.dstswc("plain"));
    }
}
