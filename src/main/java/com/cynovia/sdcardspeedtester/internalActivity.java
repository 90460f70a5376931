/*
 * Reads the block size and block counts of the data directory with StatFs and shows its path,
 * total size and available size, each turned into GB and passed through Common.double2float.
 */
package com.cynovia.sdcardspeedtester;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cynovia.sdcardspeedtester.Utils.Common;

/**
 * Shows the phone's internal storage, the data directory: its path, total size and free size in GB.
 */
public class internalActivity extends AppCompatActivity {
    /**
     * A double, so dividing the long byte count gives a fraction: 2752512 blocks of 4096 bytes
     * give 10.5.
     */
    private static final double GB = 1024 * 1024 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);
        // Held as a long so that multiplying it by the int block counts is done in long arithmetic
        // and cannot overflow int on large volumes.
        long blockSize = statFs.getBlockSize();
        TextView txtInternal = new TextView(this);
        txtInternal.setTextSize(18);
        txtInternal.setPadding(32, 32, 32, 32);
        txtInternal.setText("内部存储路径：" + path
                + "\n总大小：" + Common.double2float(blockSize * statFs.getBlockCount() / GB) + "GB"
                + "\n可用空间：" + Common.double2float(blockSize * statFs.getAvailableBlocks() / GB) + "GB");
        setContentView(txtInternal);
    }
}
