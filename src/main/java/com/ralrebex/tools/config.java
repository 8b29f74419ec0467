package com.ralrebex.tools;

import cn.bmob.v3.BmobObject;

/**
 * The back end's config table; its row e7J1QQQa holds the app's download URL.
 */
public class config extends BmobObject {

    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
