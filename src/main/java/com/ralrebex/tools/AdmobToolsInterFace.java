package com.ralrebex.tools;

/**
 * Called once an interstitial shown by AdmobTools has closed, to carry out the action it delayed.
 */
public interface AdmobToolsInterFace {
    void onClose();
}
