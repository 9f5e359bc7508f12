// Stand-in for the ad service (Google's ads SDK is not served here): only the members the app calls.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in needs nothing in it. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
