package com.ralrebex.flow;

import android.app.Activity;

/**
 * Base of every screen of the app.
 */
public class BaseActivity extends Activity {
}
