/*
 * Checks Util helpers under Robolectric: the date parsing fallbacks, string conversion with a
 * default, human-readable file sizes, percentage progress, and the process name of the running
 * Application.
 */
package bingo.sso.client.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void getDateTriesEachFormat() throws Exception {
        // A string of digits only is read as epoch milliseconds.
        assertEquals(new Date(1577934245000L), Util.getDate("1577934245000"));
        assertEquals(Util.sdf1.parse("2020-01-02 03:04:05"), Util.getDate("2020-01-02 03:04:05"));
        assertEquals(Util.sdf3.parse("2020-01-02 03:04"), Util.getDate("2020-01-02 03:04"));
        assertEquals(Util.sdf2.parse("2020-01-02"), Util.getDate("2020-01-02"));
        Date noon = Util.sdf1.parse("2020-01-02 12:04:05");
        // Date.toString output must also parse back to the same instant; this works because
        // toString drops milliseconds and the expected value has none.
        assertEquals(noon, Util.getDate(noon.toString()));
    }

    @Test
    public void conversionsSizesAndProgress() {
        // A non-numeric string falls back to the given default, here 7.
        assertEquals(Integer.valueOf(7), Util.getInteger("x7", 7));
        assertTrue(Util.getBoolean("1"));
        // Sizes scale by powers of 1024 with two decimals, so 1024 gives 1.00 K and 1023 stays in
        // bytes as 1023.00 b.
        assertEquals("1.00 G", Util.FormatFileSize(1073741824));
        assertEquals("1.00 M", Util.FormatFileSize(1048576));
        assertEquals("1.00 K", Util.FormatFileSize(1024));
        assertEquals("1023.00 b", Util.FormatFileSize(1023));
        // The result is current as a share of the total: 1 of 4 gives 25, and 150 of 100 is capped
        // at 100.
        assertEquals(25, Util.getProgress(1, 4));
        assertEquals(100, Util.getProgress(150, 100));
    }

    @Test
    public void curProcessNameOfApplication() {
        // Robolectric supplies the Application, so the expected name comes from its
        // ApplicationInfo.
        Application application = RuntimeEnvironment.getApplication();
        String processName = Util.getCurProcessName(application);
        assertFalse(processName.isEmpty());
        assertEquals(application.getApplicationInfo().processName, processName);
    }
}
