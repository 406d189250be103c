// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network, loads at once and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private String adUnitId;
    private AdListener listener;
    private boolean shown;

    public h(Context context) {
    }

    public void a(String unitId) {
        adUnitId = unitId;
    }

    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void a(AdListener adListener) {
        listener = adListener;
    }

    public void a() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
