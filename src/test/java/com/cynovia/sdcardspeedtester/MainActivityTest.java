/*
 * Drives the real MainActivity under Robolectric. The storage state is set before each start,
 * private thread fields are read by reflection, and the main looper is idled by hand so posted UI
 * work runs. The speed tests start real write and read threads on the path from
 * FileUtils.getTestFile, so tests either join those threads or poll the looper until the result
 * dialog appears. blockTestFile puts a directory at that path to make the threads fail.
 */
package com.cynovia.sdcardspeedtester;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynovia.sdcardspeedtester.Utils.FileUtils;

import net.micode.fileexplorer.FileExplorerTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity, the launcher, and uses what the main screen offers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that later lifecycle steps, such as pause, can be run on the started activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * setup runs create through resume, and the screen reads the storage state on that path, so
     * the state must be set first.
     */
    private MainActivity start(String storageState) {
        ShadowEnvironment.setExternalStorageState(storageState);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Reads a private MainActivity field by name. If the field is renamed, NoSuchFieldException
     * fails the test.
     */
    private static Object field(MainActivity activity, String name) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /**
     * Starts the main screen with storage mounted and taps the test button.
     */
    private MainActivity startSpeedTest() {
        MainActivity activity = start(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_progress_test_speed).performClick();
        // Runs what the click posted to the main looper before the caller inspects fields or
        // views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainScreenIsIdleWithStorageAndDisabledWithout() {
        MainActivity activity = start(Environment.MEDIA_MOUNTED);
        TextView button = activity.findViewById(R.id.btn_progress_test_speed);
        assertEquals("开始测速", text(button));
        assertTrue(button.isEnabled());
        assertEquals("写速度:---", text((TextView) activity.findViewById(R.id.txtWriteSpeed)));
        assertEquals("读速度:---", text((TextView) activity.findViewById(R.id.txtReadSpeed)));

        // A second activity, started with storage removed. From here on the controller field
        // points to it.
        button = start(Environment.MEDIA_REMOVED).findViewById(R.id.btn_progress_test_speed);
        assertEquals("获取手机存储失败，无法测速", text(button));
        assertFalse(button.isEnabled());
    }

    @Test
    public void speedTestWritesThenReadsThenShowsResult() throws Exception {
        MainActivity activity = startSpeedTest();
        TextView button = activity.findViewById(R.id.btn_progress_test_speed);
        // The write thread exists right after the first tap. The second tap, made during the test,
        // must leave that same thread in the field.
        Object writeThread = field(activity, "calculateWriteThread");
        assertNotNull(writeThread);
        button.performClick();
        shadowOf(getMainLooper()).idle();
        assertSame(writeThread, field(activity, "calculateWriteThread"));

        // Polls up to 1200 times, about a minute of real sleep, so the worker threads can run.
        // Each turn also moves the looper's clock 100 ms, so delayed posts fire.
        for (int i = 0; i < 1200 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("测试结果", text((TextView) dialog.findViewById(android.R.id.title)));
        String result = text((TextView) dialog.findViewById(android.R.id.message));
        // Both speeds must be whole numbers of at least 1 ending in ".0", joined by CRLF pairs.
        // The message doubles as the assertion text, so a mismatch shows the actual result.
        assertTrue(result, result.matches("写入速度：[1-9][0-9]*\\.0MB/S \r\n\r\n读取速度：[1-9][0-9]*\\.0MB/S\r\n"));
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("开始测速", text(button));
        // Once the run has finished and the dialog is closed, the test file no longer exists.
        assertFalse(new File(FileUtils.getTestFile()).exists());
    }

    /**
     * Puts a folder that cannot be deleted where the test file goes, so it cannot be opened.
     */
    private static void blockTestFile() throws Exception {
        // A directory that holds a file cannot be removed by File.delete and cannot be opened as a
        // file, so writes and reads at that path fail.
        File testFile = new File(FileUtils.getTestFile());
        // Removes a leftover plain file first. If nothing is there, delete just returns false.
        testFile.delete();
        assertTrue(testFile.mkdirs());
        assertTrue(new File(testFile, "block").createNewFile());
    }

    @Test
    public void testFileThatCannotBeOpenedResetsTheScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        blockTestFile();
        MainActivity activity = startSpeedTest();
        TextView button = activity.findViewById(R.id.btn_progress_test_speed);
        // join waits up to a minute for the failed write to end, and the idle then runs whatever
        // UI work it left on the main looper.
        Thread failedWrite = (Thread) field(activity, "calculateWriteThread");
        failedWrite.join(60000);
        shadowOf(getMainLooper()).idle();

        // With the blocker gone, a new tap must start a new write thread, not reuse the failed
        // one.
        new File(FileUtils.getTestFile(), "block").delete();
        button.performClick();
        shadowOf(getMainLooper()).idle();
        Thread writeThread = (Thread) field(activity, "calculateWriteThread");
        assertNotSame(failedWrite, writeThread);
        writeThread.join(60000);
        // Blocks the path again after the write is done. The read thread appears while the
        // looper's clock moves 2 s, and then fails on the blocked file.
        blockTestFile();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((Thread) field(activity, "calculateReadThread")).join(60000);
        shadowOf(getMainLooper()).idle();
        // Tag "0" lets the next tap start a test.
        assertEquals("0", button.getTag());
    }

    @Test
    public void leavingTheScreenCancelsTheTest() throws Exception {
        MainActivity activity = startSpeedTest();
        Thread writeThread = (Thread) field(activity, "calculateWriteThread");
        // Pausing the activity is enough to cancel. The idle runs the toast and the button reset.
        controller.pause();
        shadowOf(getMainLooper()).idle();
        assertEquals("您已取消测速，再次单击按钮可重新测速", ShadowToast.getTextOfLatestToast());
        assertEquals("开始测速", text((TextView) activity.findViewById(R.id.btn_progress_test_speed)));

        // The cancelled write thread still ends by itself. Even with 3 more seconds of looper time
        // no read thread is created, and the write label keeps its placeholder.
        writeThread.join(60000);
        assertFalse(writeThread.isAlive());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(field(activity, "calculateReadThread"));
        assertEquals("写速度:---", text((TextView) activity.findViewById(R.id.txtWriteSpeed)));
    }

    @Test
    public void backKeyAsksBeforeExitAndCancelClosesTheDialog() {
        MainActivity activity = start(Environment.MEDIA_MOUNTED);
        // The test expects back to return false and leave the exit dialog showing.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The InterstitialAD in use answers loadAD at once with code 1, NO_AD_SERVICE, and
        // MainActivity logs that failure under AD_DEMO.
        assertEquals("LoadInterstitialAd Fail:1", ShadowLog.getLogsForTag("AD_DEMO").get(0).msg);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定退出吗？", text((TextView) dialog.findViewById(android.R.id.title)));
        // The exit dialog carries an image, so its icon view holds a drawable.
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        // Clicking button1, the dialog's positive button, is expected to dismiss it.
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawerItemsAndSettingsOpenTheirScreens() {
        MainActivity activity = start(Environment.MEDIA_MOUNTED);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The two arrays run in parallel: camera opens internal storage, gallery the file
        // explorer, slideshow MainActivity again and send the info screen.
        int[] items = {R.id.nav_camera, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_send};
        Class<?>[] screens = {internalActivity.class, FileExplorerTabActivity.class,
                MainActivity.class, InfoActivity.class};
        // A 1×1 bitmap is enough to give the window a canvas to draw into.
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < items.length; i++) {
            // Opened without animation before each item, so that the close after selecting can be
            // checked.
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            activity.onNavigationItemSelected(navigationView.getMenu().findItem(items[i]));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A draw runs the drawer's closing animation on to its end.
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity takes the next recorded start intent off the queue, so each
            // pass sees the intent its own item produced.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }

        // clickMenuItem returns true when the options item was handled. Settings also opens the
        // internal storage screen.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertEquals(internalActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
