/*
 * Home screen whose handlers open the history, the settings or the picture selector. Each handler
 * shows an interstitial first when one is available and acts at once otherwise. The selector is
 * started with request code 21. onActivityResult takes the returned "image_Path" and starts
 * FlowsActivity in recognition mode (type 1).
 */
package com.ralrebex.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrebex.tools.AdmobTools;
import com.ralrebex.tools.AdmobToolsInterFace;
import com.wildma.pictureselector.PictureSelector;

public class MainActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void ClickHistory(View v){
        // If showInsterstitialAd returns false, no ad is shown and the else-branch navigates now.
        // Otherwise navigation happens in onClose.
        if(!AdmobTools.shareInstance(MainActivity.this).showInsterstitialAd(new AdmobToolsInterFace() {
            @Override
            public void onClose() {
                Intent intent = new Intent(MainActivity.this,HistoryActivity.class);
                startActivity(intent);
            }
        })){
            Intent intent = new Intent(this,HistoryActivity.class);
            startActivity(intent);
        }
    }

    public void ClickCamare(View v){
        if(!AdmobTools.shareInstance(MainActivity.this).showInsterstitialAd(new AdmobToolsInterFace() {
            @Override
            public void onClose() {
                // Request code 21 is the value onActivityResult checks to recognise this result.
                PictureSelector.create(MainActivity.this, 21).selectPicture(true, 600, 300, 2, 1);
            }
        })){
            PictureSelector.create(this, 21).selectPicture(true, 600, 300, 2, 1);
        }
    }


    /**
     * Makes the same selector call as ClickCamare.
     */
    public void ClickPhotoLib(View v){
        if(!AdmobTools.shareInstance(MainActivity.this).showInsterstitialAd(new AdmobToolsInterFace() {
            @Override
            public void onClose() {
                PictureSelector.create(MainActivity.this, 21).selectPicture(true, 600, 300, 2, 1);
            }
        })){
            PictureSelector.create(this, 21).selectPicture(true, 600, 300, 2, 1);
        }
    }

    public void ClickSeting(View v){
        if(!AdmobTools.shareInstance(MainActivity.this).showInsterstitialAd(new AdmobToolsInterFace() {
            @Override
            public void onClose() {
                Intent intent = new Intent(MainActivity.this,SettingActivity.class);
                startActivity(intent);
            }
        })){
            Intent intent = new Intent(this,SettingActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked. Any non-null result intent for code 21 proceeds with its
        // "image_Path".
        if (requestCode == 21) {
            if (data != null) {
                String picturePath = data.getStringExtra("image_Path");
                Intent intent = new Intent(MainActivity.this,FlowsActivity.class);
                intent.putExtra("path",picturePath);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        }

    }
}
