// Stand-in for the Google Mobile Ads SDK: hears an ad's events; each method does nothing unless
// overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
