/*
 * Static helpers that measure how long the app has been installed, gate ad display and show a
 * message dialog. Install age comes from firstInstallTime, which reads the package's first install
 * time from PackageManager. longHours, getTimeInterval and strFirstInstallTime all build on that
 * value. An open counter stored under the preference key OpenedCount is raised by addOpenedCount
 * and read by booleanOpenedCount. booleanDisplayAD separately returns false on the calendar days
 * listed in its string.
 */
package com.cynovia.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckDisplay {
	
	/*获取当前时间*/
	public static String strTimeNow() { 
		
		// Formats in the device's default time zone, to whole seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");       
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
		return formatter.format(curDate);
	}
	
	
	/*返回系统当前的时间毫秒*/
	public static long longCurrentTime(){
		
		return System.currentTimeMillis();
	}	
	
	/*返回时间长度*/
	public static long TimeInterval(long currentTime, long oldTime)	{		
		return currentTime - oldTime;
	}
	
	/*返回距离应用程序第一次安装到现在的时间间隔*/
	public static String getTimeInterval(Context c)	{
				
		// If the install time could not be read it is 0, so the age is counted from the epoch.
		long ltime = longCurrentTime() - firstInstallTime(c);		
		return periodToString(ltime);
	}
	
	public static boolean booleanOpenedCount(Context c){
		
		int count = PreferenceUtils.getPrefInt(c, "OpenedCount", 0);
		boolean check;
		// A missing key reads as 0, so this stays false until addOpenedCount has run three times
		// under its conditions.
		if (count >= 3) {
			check = true;
		} else {
			check = false;
		}		
		return check;
	}
	
	
	/* 每次启动就加1，不过3小时不加 */
	public static void addOpenedCount(Context c){
		
		int intCount = PreferenceUtils.getPrefInt(c, "OpenedCount", 0);
		// Nothing is counted until longHours exceeds 3, and the count stops at 3.
		if (longHours(c)>3 && (intCount < 3)){
			PreferenceUtils.setPrefInt(c, "OpenedCount", intCount+1);
		}
	}
	
	public static boolean booleanDisplayAD(Context c){
		
		boolean check = true;
		
		String str = "2016-06-27|2016-06-28";  // 这些日期当天不展示		
		SimpleDateFormat dateFormater = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date date = new Date();
		// Uses the same pattern as the entries in str, so a plain substring match finds today's
		// date.
		String strToday = dateFormater.format(date);
		if (containsAny(str, strToday)) {
			check = false;
			} else {
				check = true;
				}
		
		return check;
	}
	
	public static boolean containsAny(String str, String searchChars) { 
	    // Checks whether the whole of searchChars occurs in str as a substring, by removing every
	    // occurrence and comparing lengths.
	    return str.length() != str.replace(searchChars, "").length(); 
	}	
	
	/* 当间隔时间长度 > 3小时 */
	public static boolean booleanTimeInterval(Context c){
		
		boolean check = false;		
		
		if(longHours(c) > 3){
			
			check = true;
		}		
        return check;
	}
	
	/* 返回距离应用程序第一次安装到现在的时间小时 */
	public static long longHours(Context c){
		
		// Integer division truncates, so an age of 3 h 59 min gives 3, and the callers that test
		// for more than 3 need at least four full hours.
		return (longCurrentTime() - firstInstallTime(c))/(1000*60*60);
	}
	
	
	/*转换为str格式的时间长度*/
	public static String periodToString(long millisecond)
    {   
        String str="";   
        // Example: 90061000 ms gives 1 day, leaving 3661000 ms, which is 1 hour, leaving 61000 ms,
        // which is 1 minute, so the result is "1天1小时1分钟".
        long dayc= millisecond/1000/60/60/24;   
        long hourc = (millisecond - dayc*24*60*60*1000) /1000/60/60; 
        long minutec = (millisecond - dayc*24*60*60*1000 - hourc*60*60*1000)/1000/60; 
        
        // Units that are zero are skipped and leftover seconds are dropped, so any period under
        // one minute returns an empty string.
        if(dayc > 0){   
            str = String.valueOf(dayc)+"天";
        }
        if(hourc >0){
            str = str+String.valueOf(hourc)+"小时";   
        }
        if(minutec >0){   
            str = str+String.valueOf(minutec)+"分钟";   
        }
        return str; 
    }   
    
    /*转换为str格式的时间，注意long是基于1970-01-01的毫秒的*/
    public static String GetStringFromLong(long millis) {
   	    	
   	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
   	 
   	    Date dt = new Date(millis);
   	    return sdf.format(dt);
   	}
    
    public static void fuckaa(Context c){
    	
    	// Writes a fixed value under the preference key "key".
    	PreferenceUtils.setPrefString(c,"key", "value");
    }
    
    public static String strFirstInstallTime(Context c) {
    	
    	return GetStringFromLong(firstInstallTime(c));
		
	}
 
    public static long firstInstallTime(Context c) {
    	
    	// Stays 0 if the package lookup throws.
    	long firstInstallTime = 0;
    	
        PackageManager packageManager=c.getPackageManager();
        try {
          PackageInfo packageInfo=packageManager.getPackageInfo(c.getPackageName(),0);
          firstInstallTime= packageInfo.firstInstallTime;
        } catch (Exception e) {
          e.printStackTrace();
        }    
		return firstInstallTime;		
	}	
    
    public static void check(Context c){
    	
    	PackageManager packageManager=c.getPackageManager();
        try {
          PackageInfo packageInfo=packageManager.getPackageInfo(c.getPackageName(),0);
          long firstInstallTime= packageInfo.firstInstallTime;
          int versionCode= packageInfo.versionCode;
          String versionName=packageInfo.versionName;
          // Only prints the package details to standard output; nothing is returned or stored.
          System.out.println("firstInstallTime="+firstInstallTime+",versionCode="+versionCode+",versionName="+versionName);         
          ApplicationInfo ai=packageInfo.applicationInfo;
          String name=ai.name;
          String packageName=ai.packageName;
          @SuppressWarnings("unused")
		String permission=ai.permission;
          
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    
    public static void msgShow(final Context c, final String str) {
		EditText etMsg = new EditText(c);
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		// Back presses and outside taps cannot close the dialog, so the user must choose a button.
		builder.setCancelable(false);
		builder.setTitle("温馨提示");
		// 设置对话框的图标
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// The message sits in an editable EditText, but any edits are never read back.
		etMsg.setText(str);// 设置显示的内容

		// 以下设置格式
		final TextView tvContact = new TextView(c);
		tvContact.setTextColor(Color.WHITE);
		tvContact.setTextSize(17);
		LinearLayout llayout = new LinearLayout(c);
		llayout.setOrientation(LinearLayout.VERTICAL);
		llayout.setPadding(15, 10, 15, 10);
		llayout.addView(etMsg);
		llayout.addView(tvContact);

		builder.setView(llayout);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("结束程序",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// Ends the whole process rather than only closing the dialog.
								System.exit(0);
							}
						});
		builder.create().show();
	}
}
