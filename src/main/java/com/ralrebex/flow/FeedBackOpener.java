/*
 * Ad-close callback that opens FeedBackActivity from the given SettingActivity. SettingActivity
 * also calls onClose directly when no interstitial is shown, so the form opens in both cases.
 */
package com.ralrebex.flow;

import android.content.Intent;

import com.ralrebex.tools.AdmobToolsInterFace;

class FeedBackOpener implements AdmobToolsInterFace {

    final SettingActivity settingActivity;

    FeedBackOpener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClose() {
        Intent intent = new Intent(this.settingActivity,FeedBackActivity.class);
        settingActivity.startActivity(intent);
    }
}
