package com.ralrebex.tools;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.xutils.DbManager;

/**
 * Shows an interstitial before an action where one is loaded; also holds the history database's
 * config.
 */
public class AdmobTools {

    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("flows.db");

    /**
     * A placeholder, like MyApplication's Bmob app id.
     */
    private static final String INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

    private static AdmobTools instance;

    private final Context context;
    private final InterstitialAd interstitialAd;
    private AdmobToolsInterFace callback;

    /**
     * One instance per application, made anew when the application is another one.
     */
    public static synchronized AdmobTools shareInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AdmobTools(application);
        }
        return instance;
    }

    private AdmobTools(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                callback.onClose();
                loadInterstitialAd();
            }
        });
    }

    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns true when an ad is shown, and cb runs once it closes; false when none is loaded yet,
     * and the caller acts at once while the next ad loads.
     */
    public boolean showInsterstitialAd(AdmobToolsInterFace cb) {
        if (interstitialAd.isLoaded()) {
            callback = cb;
            interstitialAd.show();
            return true;
        }
        loadInterstitialAd();
        return false;
    }
}
