/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt here): loading a request shows
 * a plain empty banner; pause, resume and destroy have nothing to stop or free.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import a2.h_2;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // load
    public void b(h_2 request) {
        setBackgroundColor(Color.LTGRAY);
    }

    // pause
    public void c() {
    }

    // resume
    public void d() {
    }

    // destroy
    public void a() {
    }
}
