/*
 * Settings screen. ClickDownPro opens the bundled yinsizc.html page in WebgoActivity, and
 * ClickFeedBack opens yonghuxy.html. ClickFeedBackForm opens the actual feedback form through
 * FeedBackOpener.
 */
package com.ralrebex.flow;

import android.os.Bundle;
import android.view.View;

import com.ralrebex.tools.AdmobTools;

import metaiyang.example.webtygo.WebgoActivity;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);



    }

    public void ClickDownPro(View v){
        WebgoActivity.launch(this,"file:///android_asset/yinsizc.html");
    }

    public void ClickFeedBack(View v){
        WebgoActivity.launch(this,"file:///android_asset/yonghuxy.html");

    }

    /**
     * Opens the feedback form, after an interstitial when one is loaded.
     */
    public void ClickFeedBackForm(View v){
        FeedBackOpener opener = new FeedBackOpener(this);
        // When no interstitial is shown, onClose is called directly so the form still opens.
        if(!AdmobTools.shareInstance(SettingActivity.this).showInsterstitialAd(opener)){
            opener.onClose();
        }
    }
}
