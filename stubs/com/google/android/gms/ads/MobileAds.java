/*
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): initialization has
 * nothing to set up, so it reports completion at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    // initialize
    public static void a(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
