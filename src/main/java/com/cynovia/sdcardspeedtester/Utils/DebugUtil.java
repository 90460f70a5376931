/*
 * Writes debug log lines under a given tag, or "speed" by default, each prefixed with a running
 * number in parentheses.
 */
package com.cynovia.sdcardspeedtester.Utils;

import android.util.Log;

public class DebugUtil {

    private static int logId = 0;
    public static void d(String msg) {
        d("speed", msg);
    }

    public static void d(String tag, String msg){
        String mess = getLogPrefix() + msg;
        Log.d(tag, mess);
    }


    // 设置输出标识;
    String DEBUG_TAG = "speed";
    // 是否输出调试信息到控制台；
    boolean DEBUG = true;
    // 是否输出到文件；
    boolean LOG = false;



    private static String getLogPrefix() {
        logId++;
        // Wraps after 999: the step to 1000 resets to 1, so prefixes stay within 1 to 999.
        if (logId >= 1000) {
            logId = 1;
        }
        return "(" + logId + "). ";
    }

}
