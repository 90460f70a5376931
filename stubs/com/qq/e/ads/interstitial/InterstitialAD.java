/*
 * Stand-in for the ad SDK's interstitial ad, which is not rebuilt here: there is no ad service, so
 * loadAD answers at once through onNoAD, and nothing is ever shown or closed.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
    /** The error code onNoAD gets: there is no ad service. */
    public static final int NO_AD_SERVICE = 1;
    private AbstractInterstitialADListener listener;

    /**
     * All three arguments are ignored in this stub, while the SDK uses the app and position ids to
     * request an ad.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(NO_AD_SERVICE);
        }
    }

    public void show() {
    }

    public void showAsPopupWindow() {
    }

    public void closePopupWindow() {
    }
}
