/* Stand-in for Google's ads SDK (an ad service, not rebuilt here): no ad ever loads; each load
   reports failure to the listener, so isLoaded stays false. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(3); // no fill
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
