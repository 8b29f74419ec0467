/*
 * Checks the app's start: the launcher opens the main screen and the application fetches a token
 * in the background; then loadProData copies the config row's download URL into the URL
 * preferences, and keeps the old one when the row is missing.
 */
package com.ralrebex.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;

import com.ralrebex.tools.AuthService;
import com.ralrebex.tools.config;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    /**
     * The start: the host creates MyApplication, then the launcher's screen.
     */
    @Test
    public void launcherShowsMainScreenAndTokenIsFetched() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest instead of naming MainActivity, so the test
        // checks what the launcher starts.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(MainActivity.class, screen.getClass());
        assertTrue(find(screen, "拍照识别").isShown());

        // Polls up to 250 times 20 ms, about 5 s, for the token fetched in the background.
        for (int i = 0; i < 250 && AuthService.getToken(app).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertFalse(AuthService.getToken(app).isEmpty());
    }

    @Test
    public void downloadUrlComesFromTheConfigRowAndStaysWithoutIt() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferences preferences = app.getSharedPreferences("URL", 0);
        Bmob.tables.clear();
        // An old URL is stored first and no config row exists, so the lookup fails and the old
        // value must stay.
        preferences.edit().putString("download", "https://old.example/flow.apk").commit();
        app.loadProData();
        assertEquals("https://old.example/flow.apk", preferences.getString("download", null));

        config row = new config();
        row.setDownloadUrl("https://new.example/flow.apk");
        // e7J1QQQa is the row that loadProData reads; once it is present its URL replaces the old
        // one.
        Bmob.tables.put(config.class, Map.<String, BmobObject>of("e7J1QQQa", row));
        app.loadProData();
        assertEquals("https://new.example/flow.apk", preferences.getString("download", null));
    }
}
