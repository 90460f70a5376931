/*
 * Opens each drawer screen with the intent MainActivity produced for its item. The test then reads
 * the single TextView that the screen put in the content frame and compares its exact text with
 * values set on Robolectric shadows.
 */
package com.cynovia.sdcardspeedtester;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the internal storage and app info screens from MainActivity's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Works only for screens whose first content child is a TextView. Both screens here pass one
     * straight to setContentView.
     */
    private static String openFromDrawer(int item, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(navigationView.getMenu().findItem(item));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the captured intent, so the screen starts as MainActivity asked it to.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void internalStorageScreenShowsPathAndSizes() {
        // Blocks of 4096 bytes: 2752512 are 10.5 GB, 851968 are 3.25 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2752512, 900000, 851968);
        // The 900000 free blocks do not appear in the text. The screen uses available blocks, so
        // 3.25 GB comes from 851968.
        assertEquals("内部存储路径：" + Environment.getDataDirectory().getPath()
                        + "\n总大小：10.5GB\n可用空间：3.25GB",
                openFromDrawer(R.id.nav_camera, internalActivity.class));
    }

    @Test
    public void infoScreenShowsVersionAndInstallTime() {
        // 90091000 ms is 1 day, 1 hour, 1 minute and 31 seconds. The extra 30 seconds keep the
        // text at 1 minute while the test runs before the screen reads the time.
        long installed = System.currentTimeMillis() - 90091000;
        // The package name is written out here, so it must match the app's actual package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.cynovia.sdcardspeedtester").firstInstallTime = installed;
        // The expected date is formatted with the default locale and time zone, so the screen must
        // produce the same pattern.
        assertEquals("版本：1.0\n首次安装时间："
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(installed))
                        + "\n已安装：1天1小时1分钟",
                openFromDrawer(R.id.nav_send, InfoActivity.class));
    }
}
