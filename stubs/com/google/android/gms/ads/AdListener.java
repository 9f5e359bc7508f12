// Stand-in for the ad service (Google's ads SDK is not served here): only the members the app calls.
package com.google.android.gms.ads;

/** Told of an ad's events; both do nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
