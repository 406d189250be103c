// Stand-in for the Google Mobile Ads SDK's MobileAds: initialization does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public static void a(Context ctx, String appId) {
    }
}
