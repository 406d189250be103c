// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network, loads at once and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private AdListener listener;

    public h(Context context) {
    }

    public void a(String unitId) {
    }

    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    public void a(AdListener adListener) {
        listener = adListener;
    }

    public void a() {
    }
}
