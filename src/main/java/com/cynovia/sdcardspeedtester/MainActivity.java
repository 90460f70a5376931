/*
 * Runs a storage speed test and shows it on two dashboards. A button click posts a message to
 * MainHandler, which starts CalculateWriteThread to append 100 blocks of 3 MiB to the test file
 * from FileUtils. When that thread finishes, it posts a delayed message that starts
 * CalculateReadThread to read the file back in 3 MiB chunks. Both threads report speed and block
 * number through updateText, and MainHandler applies them to the views on the main thread. The
 * static onTesting flag and inActivity gate both worker loops, and cancel, I/O error and final
 * result each reset the screen through InitViewZero.
 */
package com.cynovia.sdcardspeedtester;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.refactor.lib.colordialog.ColorDialog;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.cynovia.common.CheckDisplay;
import com.cynovia.sdcardspeedtester.Utils.Common;
import com.cynovia.sdcardspeedtester.Utils.DebugUtil;
import com.cynovia.sdcardspeedtester.Utils.FileUtils;
import com.cynovia.sdcardspeedtester.Utils.ToastUtil;
import com.cynovia.ui.DashboardView;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import net.micode.fileexplorer.FileExplorerTabActivity;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static boolean isExit = false;
    private ClickListener clickListener;
    private TextView txtReadSpeed;
    private TextView txtWriteSpeed;
    private DashboardView write_speed_dashboard_view;
    private DashboardView read_speed_dashboard_view;
    private AnimDownloadProgressButton btn_progress_test_speed;
    /**
     * Shared between the main thread and both worker threads: the worker loops run only while it
     * is true, and the handler drops speed updates once it is false.
     */
    public static boolean onTesting;
    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled there and worker threads post to it instead of touching views.
     */
    private MainHandler mHandler = new MainHandler();
    public final int TIME_INTERVAL = 200;
    /**
     * Last computed speeds in MB/s, written by the worker threads and read back by
     * showResultDialog.
     */
    private float fReadSpeed;
    private float fWriteSpeed;
    private float instantSpeed;
    private long begainTime;
    private Context context;
    /**
     * Second gate for the worker loops; cleared on cancel and on the result message, set again
     * each time a thread is started.
     */
    private boolean inActivity;
    InterstitialAD iad;
    Random random = new Random();
    /**
     * Kept so SHUTDOWN_CALCULATE_THREAD can interrupt whichever worker is still alive.
     */
    private CalculateReadThread calculateReadThread = null;
    private CalculateWriteThread calculateWriteThread = null;
    long startTimeWrite;
    private long downloadTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Kept for the toast in MainHandler and the ad check in exit_checkmsg.
        context = this;
        // A failure while setting up the views is logged instead of crashing; the toolbar and
        // drawer above are already in place by then.
        try {
            // 初始化界面
            inActivity = true;
            InitView();
        } catch (Exception e) {
            DebugUtil.d("onCreate:" + e.getMessage());
        }
    }

    /**
     * Called from worker threads: packs the speed and the block number (1 to 100, used directly as
     * the progress percent) into the message bundle so the handler can update views on the main
     * thread.
     */
    private void updateText(float speedValue, int progress, int msgID) {
        Message msg = new Message();
        msg.what = msgID;
        msg.getData().putFloat("speedValue", speedValue);
        msg.getData().putInt("progress", progress);
        mHandler.sendMessage(msg);
    }

    /**
     * Leaving the screen cancels a running test.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // TEST_CANCEL clears the flags so both loops stop at their next check, then queues
        // SHUTDOWN_CALCULATE_THREAD to interrupt the threads and reset the view.
        if (onTesting) {
            mHandler.sendEmptyMessage(MainHandler.TEST_CANCEL);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent internalIntent = new Intent(this, internalActivity.class);
            startActivity(internalIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // nav_manage and nav_share only close the drawer; returning true marks the tapped item as
        // selected.
        if (id == R.id.nav_camera) {
            Intent internalIntent = new Intent(this, internalActivity.class);
            startActivity(internalIntent);
        } else if (id == R.id.nav_gallery) {
            startActivity(new Intent(this, FileExplorerTabActivity.class));
        } else if (id == R.id.nav_slideshow) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (id == R.id.nav_manage) {

        } else if (id == R.id.nav_share) {
        } else if (id == R.id.nav_send) {
            Intent infoIntent = new Intent(this, InfoActivity.class);
            startActivity(infoIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Hooks the single button to ClickListener and resets everything to idle; if the test
     * directory cannot be created, the button is left disabled with a message saying storage could
     * not be accessed, so no test can start.
     */
    private void InitView() {
        clickListener = new ClickListener();
        txtReadSpeed = findViewById(R.id.txtReadSpeed);
        txtWriteSpeed = findViewById(R.id.txtWriteSpeed);

        btn_progress_test_speed = findViewById(R.id.btn_progress_test_speed);
        btn_progress_test_speed.setOnClickListener(clickListener);
        write_speed_dashboard_view = findViewById(R.id.write_speed_dashboard_view);
        read_speed_dashboard_view = findViewById(R.id.read_speed_dashboard_view);

        InitViewZero();
        if (!FileUtils.makeStorageCardSpeedTestDir()) {
            btn_progress_test_speed.setCurrentText("获取手机存储失败，无法测速");
            btn_progress_test_speed.setEnabled(false);
        }
    }

    /**
     * Returns the screen to idle: clears onTesting, zeroes both dashboards and texts, and sets the
     * button tag to "0", the only tag ClickListener accepts to start a test. Called before each
     * write test and after cancel, error or result.
     */
    private void InitViewZero() {
        onTesting = false;

        write_speed_dashboard_view.setRealTimeValue(0);
        read_speed_dashboard_view.setRealTimeValue(0);

        btn_progress_test_speed.setState(0);
        btn_progress_test_speed.setCurrentText("开始测速");
        btn_progress_test_speed.setTag("0");
        btn_progress_test_speed.invalidate();

        txtReadSpeed.setText("读速度:---");
        txtWriteSpeed.setText("写速度:---");
    }


    /**
     * setState(1) switches the button to its progress display, labelled as testing the given type
     * with progress out of 100; exceptions are swallowed so a view problem does not break message
     * handling.
     */
    private void refreshProgress(int progress, String strType) {
        try {
            btn_progress_test_speed.setState(1);
            btn_progress_test_speed.setProgressText("正在测试" + strType + "速度", progress);
            btn_progress_test_speed.invalidate();
        } catch (Exception ex) {

        }
    }


    /**
     * Shows the stored fWriteSpeed and fReadSpeed; both buttons do the same thing: reset the
     * screen, delete the test file and close the dialog.
     */
    public void showResultDialog() {
        final ColorDialog dialog = new ColorDialog(this);
        dialog.setColor("#1E90FF");
        dialog.setTitle("测试结果");
        dialog.setContentText("写入速度：" + fWriteSpeed + "MB/S \r\n\r\n读取速度：" + fReadSpeed + "MB/S\r\n");
        dialog.setPositiveListener("取消", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                InitViewZero();
                FileUtils.delFile();
                dialog.dismiss();
            }
        })
                .setNegativeListener("确定", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        InitViewZero();
                        FileUtils.delFile();
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Maps 0 to 100 MB/s linearly onto 0 to 300, e.g. 50 gives 150; any speed at or below 0, or at
     * or above 100, returns 300.
     */
    public float calculateAngle(float speed) {
        float dashboard_view_speed;
        if (speed > 0 && speed < 100) {
            dashboard_view_speed = (300 * speed) / 100;
        } else {
            dashboard_view_speed = 300;
        }

        return dashboard_view_speed;
    }

    /**
     * The back key always opens the exit confirmation and is not passed to super.onKeyDown; other
     * keys go through unchanged.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit_checkmsg();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * The ad popup depends on CheckDisplay.booleanDisplayAD, but the exit dialog is shown in both
     * cases.
     */
    private void exit_checkmsg() {
        if (CheckDisplay.booleanDisplayAD(context)) {
            showAsPopup();
        }

        exit_check_msg();
    }

    /*** 提示对话框***/
    public void exit_check_msg() {
        // The button labelled cancel closes any ad popup and the dialog; the confirm button ends
        // the process with System.exit(0).
        final ColorDialog dialog = new ColorDialog(this);
        dialog.setTitle("确定退出吗？");
        dialog.setColor("#1E90FF");
        dialog.setContentImage(getResources().getDrawable(R.mipmap.exit));
        dialog.setPositiveListener("取消", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                closeAsPopup();
                dialog.dismiss();
            }
        }).setNegativeListener("确定", new ColorDialog.OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                System.exit(0);
            }
        }).show();
    }

    /**
     * Lazily creates one InterstitialAD and reuses it; showAD and showAsPopup each replace its
     * listener before loading.
     */
    private InterstitialAD getIAD() {
        if (iad == null) {
            iad = new InterstitialAD(this, "YOUR_APP_ID", "YOUR_POS_ID");
        }
        return iad;
    }

    /**
     * Loads an ad and shows it full screen once received; a failed load is only logged.
     */
    private void showAD() {
        getIAD().setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);

            }

            @Override
            public void onADReceive() {
                Log.i("AD_DEMO", "onADReceive");
                iad.show();
            }
        });
        iad.loadAD();
    }

    /**
     * Same load as showAD, but the received ad is shown in a popup window that closeAsPopup closes
     * later.
     */
    private void showAsPopup() {
        getIAD().setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);

            }

            @Override
            public void onADReceive() {
                iad.showAsPopupWindow();

            }
        });
        iad.loadAD();
    }

    /**
     * Does nothing if no ad was ever created.
     */
    private void closeAsPopup() {
        if (iad != null) {
            iad.closePopupWindow();
        }
    }

    /**
     * Handles the test messages on the main thread and is where the test changes views; codes
     * without a case in the switch are ignored.
     */
    public class MainHandler extends Handler {
        // 获取测速服务器
        public static final int FIND_FASTEST_SERVER_TASK_START = 0;
        public static final int LATENCY_TEST_TASK_START = 1;
        public static final int TEST_TASK_START = 2;
        public static final int UPDATE_NEEDLE = 3;
        public static final int SKIP_TO_RESULT = 4;
        public static final int FIND_FASTEST_SERVER_TASK_COMPLATE = 5;
        public static final int update_write_speed = 6;
        public static final int SHUTDOWN_CALCULATE_THREAD = 8;
        public static final int START_DOWNLOAD_THREAD = 9;
        public static final int SHUTDOWN_DOWNLOAD_THREAD = 10;
        public static final int START_TEST = 11;
        public static final int UPDATE_TEST = 12;
        public static final int TEST_FAILED = 13;
        public static final int TEST_CANCEL = 14;
        public static final int MSG_UPDATE_TEXT = 15;
        public static final int update_read_speed = 16;
        public static final int SKIP_TO_READ = 17;
        public static final int start_calculate_read_thread = 20;
        public static final int interrupt_read_thread = 21;
        public static final int interrupt_write_thread = 22;
        public static final int UPDATE_INSTANT_SPEED = 23;
        public static final int start_calculate_write_thread = 77;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // An interrupt stops a worker only when its loop next checks the flag; the view is
                // reset either way.
                case SHUTDOWN_CALCULATE_THREAD:
                    if (calculateWriteThread != null && calculateWriteThread.isAlive()) {
                        calculateWriteThread.interrupt();
                    }
                    if (calculateReadThread != null && calculateReadThread.isAlive()) {
                        calculateReadThread.interrupt();
                    }
                    InitViewZero();
                    break;
                case LATENCY_TEST_TASK_START:
                    // 开始测试延迟
                    mHandler.sendEmptyMessage(TEST_TASK_START);
                    break;
                // InitViewZero clears onTesting, so it is set back to true afterwards; tag "2"
                // makes further button clicks do nothing until the screen is reset.
                case start_calculate_write_thread:
                    InitViewZero();
                    btn_progress_test_speed.setState(0);
                    btn_progress_test_speed.setTag("2");
                    inActivity = true;
                    onTesting = true;

                    calculateWriteThread = new CalculateWriteThread();
                    calculateWriteThread.start();
                    break;
                // Posted 1 s after the write thread finishes; it does not reset the view, so the
                // write result stays on screen during the read test.
                case start_calculate_read_thread:
                    btn_progress_test_speed.setState(0);
                    btn_progress_test_speed.setTag("2");
                    inActivity = true;
                    onTesting = true;

                    calculateReadThread = new CalculateReadThread();
                    calculateReadThread.start();
                    break;
                // Checked when the message is handled, so any update still queued after onTesting
                // is cleared is dropped.
                case UPDATE_INSTANT_SPEED: //更新速度
                    if (onTesting) {
                        // 更新仪表
                        float speedValue = msg.getData().getFloat("speedValue");

                        float dashboard_view_speed = Common.double2float(speedValue);
                        write_speed_dashboard_view.setRealTimeValue(dashboard_view_speed);
                        txtWriteSpeed.setText("写速度:   " + dashboard_view_speed + "   MB/S");

                        // 更新进度
                        int progress = msg.getData().getInt("progress");
                        refreshProgress(progress, "写入");
                    }
                    break;
                // Same handling as the write update, applied to the read dashboard and text.
                case update_read_speed: //更新速度
                    if (onTesting)
                    {
                        // 更新仪表
                        float speedValue = msg.getData().getFloat("speedValue");

                        float dashboard_view_speed = Common.double2float(speedValue);
                        read_speed_dashboard_view.setRealTimeValue(dashboard_view_speed);
                        txtReadSpeed.setText("读速度:   " + dashboard_view_speed + "   MB/S");

                        // 更新进度
                        int progress = msg.getData().getInt("progress");
                        refreshProgress(progress, "读取");
                    }
                    break;
                // Clears both flags first so the worker loops stop at their next check, then
                // queues the shutdown that interrupts the threads and resets the view.
                case TEST_CANCEL:
                    onTesting = false;
                    inActivity = false;
                    ToastUtil.showToast(context, "您已取消测速，再次单击按钮可重新测速");
                    mHandler.sendEmptyMessage(SHUTDOWN_CALCULATE_THREAD);
                    break;
                // Posted 1 s after the read thread finishes; InitViewZero zeroes the dashboards
                // before the dialog reports the stored speeds.
                case SKIP_TO_RESULT:
                    onTesting = false;
                    inActivity = false;
                    InitViewZero();
                    Log.i("Main", "弹窗2次时间");
                    showResultDialog();
                    break;
            }
        }
    }

    /**
     * Starts a test only when the button tag is "0", the idle state set by InitViewZero; during a
     * test the tag is "2" and clicks are ignored.
     */
    private class ClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_progress_test_speed:
                    if (btn_progress_test_speed.getTag().equals("0")) {
                        onTesting = true;
                        mHandler.sendEmptyMessage(MainHandler.start_calculate_write_thread);
                    }
                    break;
            }
        }
    }

    /**
     * Reads the file written by CalculateWriteThread back in up to 100 reads of 3 MiB, posting the
     * running average speed after each, then schedules the result dialog.
     */
    private class CalculateReadThread extends Thread {
        @Override
        public void run() {
            fReadSpeed = 0;
            int blockSize = 3 * 1024 * 1024;
            String testFile = FileUtils.getTestFile();
            FileInputStream bfis = null;
            byte[] bytes = new byte[blockSize];
            // Timing starts before the file is opened, so opening counts toward the read time.
            long startTimeRead = System.currentTimeMillis();

            int i = 1;
            try {
                bfis = new FileInputStream(testFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MainHandler.SHUTDOWN_CALCULATE_THREAD);
                return;
            }
            // Ends when the thread is interrupted or when onTesting or inActivity is cleared by
            // cancel, pause, the result message or block 100 below.
            while (!Thread.currentThread().isInterrupted() && onTesting && inActivity) {
                try {
                    // Each pass is counted as one full 3 MiB block in the speed, whatever this
                    // read returns.
                    bfis.read(bytes);
                    if (i > 0 && i <= 100) {
                        // Whole-number arithmetic: i*300*1000/100 is i*3000, then divided by
                        // elapsed ms, e.g. i = 10 after 150 ms gives 30000/150 = 200 MB/s, and
                        // after 700 ms gives 42, the fraction dropped.
                        long spendTime = System.currentTimeMillis() - startTimeRead;
                        // Skipped when under 1 ms has passed, keeping the previous value and
                        // avoiding a division by zero.
                        if (spendTime > 0) {
                            // 每块3MB，按毫秒耗时换算为MB/s
                            fReadSpeed = i * 300 * 1000 / 100 / spendTime;
                        }

                        DebugUtil.d("fReadSpeed------:" + i);
                        updateText(fReadSpeed, i, MainHandler.update_read_speed);
                    }

                    if (i > 100) {
                        Thread.interrupted();
                    }
                    // Post-increment: this runs after block 100 is counted; it closes the file,
                    // clears onTesting so the loop exits, sends a final 100% update and schedules
                    // SKIP_TO_RESULT 1 s later.
                    if (i++ == 100) {
                        if (bfis != null) {
                            try {
                                bfis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        onTesting = false;
                        updateText(fReadSpeed, 100, MainHandler.update_read_speed);
                        mHandler.sendEmptyMessageDelayed(MainHandler.SKIP_TO_RESULT, 1000);
                        // Thread.interrupted() clears rather than sets the interrupt flag; the
                        // loop ends through onTesting.
                        Thread.interrupted();
                    }
                } catch (IOException e) {
                    // On a read error the thread marks itself interrupted so the loop ends, closes
                    // the stream and asks the handler to stop and reset.
                    Thread.currentThread().interrupt();
                    try {
                        bfis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(MainHandler.SHUTDOWN_CALCULATE_THREAD);
                    FileUtils.delFile();
                } finally {
                    // The finally block runs after every loop pass, not only at the end, so
                    // delFile is called once per block read.
                    FileUtils.delFile();
                }
            }
        }
    }

    /**
     * Appends 100 blocks of 3 MiB (300 MiB in total) to the test file, posting the running average
     * write speed after each, then schedules the read test.
     */
    private class CalculateWriteThread extends Thread {
        @Override
        public void run() {
            fWriteSpeed = 0;
            int blockSize = 3 * 1024 * 1024;
            String path = FileUtils.getTestFile();
            // The stream below opens in append mode, so the old file is deleted first to start
            // from empty.
            FileUtils.delFile();
            FileOutputStream mFOS = null;
            try {
                mFOS = new FileOutputStream(path, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MainHandler.SHUTDOWN_CALCULATE_THREAD);
                return;
            }
            // The buffer is never filled, so every block written is zero bytes.
            byte[] bytes = new byte[blockSize];
            // Timing starts after the file is opened, so opening is not counted in the write
            // speed.
            long startTimeWrite = System.currentTimeMillis();

            int i = 1;
            while (!Thread.currentThread().isInterrupted() && onTesting && inActivity) {
                try {
                    if (i > 0 && i <= 100) {
                        mFOS.write(bytes);
                        // Same whole-number formula as the read thread, 3000 * i / elapsed ms,
                        // e.g. 100 blocks in 1500 ms gives 200 MB/s.
                        long spendTime = System.currentTimeMillis() - startTimeWrite;
                        if (spendTime > 0) {
                            // 每块3MB，按毫秒耗时换算为MB/s
                            fWriteSpeed = i * 300 * 1000 / 100 / spendTime;
                        }
                        updateText(fWriteSpeed, i, MainHandler.UPDATE_INSTANT_SPEED);
                    }

                    if (i > 100) {
                        Thread.interrupted();
                    }
                    // After block 100: flushes and closes the file, clears onTesting to end the
                    // loop, and has the handler start the read thread 1 s later.
                    if (i++ == 100) {
                        if (mFOS != null) {
                            try {
                                mFOS.flush();
                                mFOS.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        onTesting = false;
                        updateText(fWriteSpeed, 100, MainHandler.UPDATE_INSTANT_SPEED);
                        mHandler.sendEmptyMessageDelayed(MainHandler.start_calculate_read_thread, 1000);
                        Thread.interrupted();
                    }
                } catch (IOException e) {
                    // A write error marks this thread interrupted, closes the stream and resets
                    // the view; the read test is not started.
                    Thread.currentThread().interrupt();
                    try {
                        mFOS.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    mHandler.sendEmptyMessage(MainHandler.SHUTDOWN_CALCULATE_THREAD);
                }
            }
        }
    }
}
