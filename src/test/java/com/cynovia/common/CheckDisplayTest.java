/*
 * Robolectric tests for CheckDisplay's time text, ad-day check and launch counting. Install age is
 * set through the shadow package manager, and the stored count is read back with PreferenceUtils
 * under the key "OpenedCount".
 */
package com.cynovia.common;

import android.content.Context;

import com.cynovia.sdcardspeedtester.Utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckDisplayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Moves the recorded first install time to the given number of hours before now, so
     * CheckDisplay sees an app of that age.
     */
    private void installedHoursAgo(double hours) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - (long) (hours * 60 * 60 * 1000);
    }

    @Test
    public void timeTextsDropSecondsAndZeroParts() {
        // 90061000 ms is 1 day, 1 hour, 1 minute and 1 second. The expected text has no seconds,
        // and 59999 ms, just under a minute, gives an empty string.
        assertEquals("1天1小时1分钟", CheckDisplay.periodToString(90061000));
        assertEquals("2小时", CheckDisplay.periodToString(7200000));
        assertEquals("", CheckDisplay.periodToString(59999));
        assertEquals(2.67f, Common.double2float(2.675), 0f);
    }

    @Test
    public void adIsHiddenOnlyOnListedDays() {
        // On a fresh install, with no stored state, ads are expected to display.
        assertTrue(CheckDisplay.booleanDisplayAD(context));
        assertTrue(CheckDisplay.containsAny("2016-06-27|2016-06-28", "2016-06-28"));
        assertFalse(CheckDisplay.containsAny("2016-06-27|2016-06-28", "2016-06-29"));
    }

    @Test
    public void launchCountStartsAfterThreeWholeHoursAndStopsAtThree() {
        // 3.9 hours counts as three whole hours, which is not enough: the interval check is false
        // and the open is not counted. At 4.1 hours it turns true.
        installedHoursAgo(3.9);
        CheckDisplay.addOpenedCount(context);
        assertFalse(CheckDisplay.booleanTimeInterval(context));
        assertEquals(0, PreferenceUtils.getPrefInt(context, "OpenedCount", 0));

        installedHoursAgo(4.1);
        assertTrue(CheckDisplay.booleanTimeInterval(context));
        CheckDisplay.addOpenedCount(context);
        CheckDisplay.addOpenedCount(context);
        // After two counted opens the limit is not reached. Two more opens leave the count at 3,
        // not 4.
        assertFalse(CheckDisplay.booleanOpenedCount(context));
        CheckDisplay.addOpenedCount(context);
        CheckDisplay.addOpenedCount(context);
        assertEquals(3, PreferenceUtils.getPrefInt(context, "OpenedCount", 0));
        assertTrue(CheckDisplay.booleanOpenedCount(context));
    }
}
