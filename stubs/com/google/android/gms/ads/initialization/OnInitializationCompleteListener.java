/*
 * Stand-in for the ad SDK's initialization callback type (see MobileAds).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
