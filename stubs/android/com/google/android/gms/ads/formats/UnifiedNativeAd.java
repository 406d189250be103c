// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: every asset is null, and destroy() has nothing to release.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public String a() {
        return null;
    }

    public String c() {
        return null;
    }

    public NativeAd.Image d() {
        return null;
    }

    public String e() {
        return null;
    }

    public String f() {
        return null;
    }

    public Double g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void a(UnifiedNativeAd ad);
    }

    public void destroy() {
    }
}
