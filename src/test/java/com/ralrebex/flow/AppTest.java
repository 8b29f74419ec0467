package com.ralrebex.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import aipserver.PlantServer;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in Robolectric with the plant-service stand-in on this machine, before any
 * application starts, so no test reaches another host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startPlantService() throws Exception {
        if (System.getProperty("aip.host") == null) {
            System.setProperty("aip.host", "http://127.0.0.1:" + PlantServer.start(0));
        }
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static View find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Clicks the view showing that text, through the layout's onClick.
     */
    static void click(Activity activity, String text) {
        find(activity, text).performClick();
    }

    /**
     * Starts the screen that from asked for last, which must be of that class.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
