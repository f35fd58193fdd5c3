// Stand-in for play-services-ads' AdRequest (Google Mobile Ads SDK; an ad service, never rebuilt):
// a request for an ad, with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The SDK's error code for a load that failed for want of a network connection. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
