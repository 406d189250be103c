// Stand-in for the Google Mobile Ads SDK's NativeAd: only the Image asset type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable a();
    }
}
