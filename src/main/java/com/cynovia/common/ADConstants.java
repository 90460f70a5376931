/*
 * Holds the string identifiers for the app and for its interstitial and splash ad positions as
 * shared constants.
 */
package com.cynovia.common;

public class ADConstants {
	// AD ID
	
	public static final String APPID = "YOUR_APP_ID";
	public static final String InterstitialPosID = "YOUR_INTERSTITIAL_POS_ID";
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
}
