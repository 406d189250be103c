// Stand-in for the Google Mobile Ads SDK's AdRequest: no network, carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder b(String testDeviceId) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
