/* Stand-in for Google's ads SDK (an ad service, not rebuilt here): an interstitial's events. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
