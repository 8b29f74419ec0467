/* Stand-in for Umeng's analytics SDK (not rebuilt here): nothing is reported. */
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode { MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
