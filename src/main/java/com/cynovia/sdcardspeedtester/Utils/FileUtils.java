/*
 * Builds, creates and deletes the speed-test folder and file on external storage. Paths are built
 * only while storage reports mounted; otherwise the base path is empty and the test file path
 * becomes "/" plus the file name.
 */
package com.cynovia.sdcardspeedtester.Utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static String getBaseDirectory() {
        String defaultDirectory;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            defaultDirectory = "";
        } else {
            File exStorage = Environment.getExternalStorageDirectory();
            defaultDirectory = exStorage.getPath() + "/StorageCardSpeedTest";
        }
        return defaultDirectory;
    }

    public static String getTestFile() {
        return getBaseDirectory() + "/" + Constants.filename;
    }

    public static void delFile() {
        File f = new File(getTestFile());
        if (f.exists()) {
            f.delete();
        }
    }



    public static boolean makeStorageCardSpeedTestDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File mainFolder = new File(Environment.getExternalStorageDirectory(),
                "StorageCardSpeedTest");
        if (mainFolder.exists() && mainFolder.isDirectory()) {
            return true;
        }
        // Returns mkdir's result, which is false when creation fails, including when a plain file
        // already holds that name.
        return mainFolder.mkdir();
    }


}
