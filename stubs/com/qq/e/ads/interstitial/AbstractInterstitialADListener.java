/*
 * Stand-in for the ad SDK's interstitial ad listener, which is not rebuilt here: what
 * InterstitialAD calls back.
 */
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(int errorCode);
}
