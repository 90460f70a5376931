/*
 * Builds one TextView in code, with no layout resource, and shows the installed version name, the
 * first install time and the time since install as CheckDisplay formats them.
 */
package com.cynovia.sdcardspeedtester;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cynovia.common.CheckDisplay;
import com.cynovia.sdcardspeedtester.Utils.DebugUtil;

/**
 * Shows the app's version, its first install time and how long ago that was.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty when the package lookup fails, so the version line then shows only its
        // label.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugUtil.d("InfoActivity:" + e.getMessage());
        }
        TextView txtInfo = new TextView(this);
        txtInfo.setTextSize(18);
        txtInfo.setPadding(32, 32, 32, 32);
        txtInfo.setText("版本：" + versionName
                + "\n首次安装时间：" + CheckDisplay.strFirstInstallTime(this)
                + "\n已安装：" + CheckDisplay.getTimeInterval(this));
        setContentView(txtInfo);
    }
}
