/*
 * Runs app-wide startup once per process. It initialises Bmob and fetches a recognition token on a
 * worker thread. It then sets up the xUtils database that the activities open with
 * AdmobTools.daoConfig. It also queries a remote config object for a download URL. Finally it
 * initialises Mobile Ads, preloads an interstitial and starts Umeng analytics with manual page
 * collection.
 */
package com.ralrebex.flow;

import android.app.Application;
import android.content.SharedPreferences;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.google.android.gms.ads.MobileAds;
import com.ralrebex.tools.AdmobTools;
import com.ralrebex.tools.AuthService;
import com.ralrebex.tools.config;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.xutils.x;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        initToken();
        initDB();
        loadProData();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.ADMOB_ID));
        // Preloading here lets the first button press in an activity show an ad.
        AdmobTools.shareInstance(this).loadInterstitialAd();

        initUM();
    }

    public void initUM(){
        UMConfigure.init(this, getString(R.string.UMAPPKEY), getString(R.string.UMCHANEL), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    public void initDB(){
        x.Ext.init(this);
        x.Ext.setDebug(true);
    }

    public void initToken(){
        // Resets the stored token to an empty string, then fetches a new one on a worker thread.
        // FlowsActivity later reads it through AuthService.getToken.
        AuthService.setToken(this,"");
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthService.getAuths(MyApplication.this);
            }
        }).start();
    }

    public void loadProData(){
        BmobQuery<config> query = new BmobQuery<>();
        // Fetches one config object by id. On error nothing is written, so "download" keeps any
        // earlier value or stays absent.
        query.getObject("e7J1QQQa", new QueryListener<config>() {
            @Override
            public void done(config configuration, BmobException e) {
                if(e==null){
                    SharedPreferences preferences = getSharedPreferences("URL", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("download",configuration.getDownloadUrl());
                    // commit writes the preference synchronously on the callback thread.
                    editor.commit();
                }
            }
        });


    }
}
