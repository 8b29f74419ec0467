/*
 * Drives a recognition from the main screen's photo picker to the result screen, against the plant
 * service AppTest starts on this machine, and checks what is shown, saved in flows.db, opened as
 * an encyclopedia page and shared. Each test first writes an 8 by 8 image of one colour, which
 * that service names by its average colour. recognise answers the picker with the photo's path,
 * then waits for the progress dialog to close before any assertion.
 */
package com.ralrebex.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrebex.tools.AdmobTools;
import com.ralrebex.tools.AuthService;
import com.ralrebex.tools.FlowsDB;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

public class RecognitionTest extends AppTest {

    /**
     * One path for every test; paint or Files.write replaces its content before recognise sends
     * it.
     */
    private final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");

    /**
     * The application's own token fetch runs in the background; this one is ready before a photo is
     * sent.
     */
    @Before
    public void fetchToken() {
        // getAuths blocks on its HTTP post, so the token is already in the preferences when this
        // returns.
        AuthService.getAuths(RuntimeEnvironment.getApplication());
    }

    private void paint(Color color) throws Exception {
        // One colour over 8 by 8 pixels: pure red makes red dominance 255 × 64, equal to the whole
        // range, so share is 1.0 and the screen shows 100.0%.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 8, 8);
        // PNG is lossless, so every pixel keeps exactly this colour for the service's averages.
        ImageIO.write(image, "png", photo);
    }

    /**
     * Picks the photo on the main screen and waits until FlowsActivity's spinner closes.
     */
    private FlowsActivity recognise() throws Exception {
        MainActivity main = main();
        // The album button asks for a result from a picker; the test answers that request itself
        // below.
        click(main, "相册识别");
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Cleared so that next, below, finds the FlowsActivity intent started from the result and
        // not the picker's intent.
        shadow.clearNextStartedActivities();
        // The photo's path goes under image_Path; ScreensTest checks that this starts
        // FlowsActivity with it as path.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_Path", photo.getPath()));
        FlowsActivity flows = next(main, FlowsActivity.class);
        // Taken to be FlowsActivity's spinner, as the latest dialog shown once that screen is set
        // up.
        Dialog hud = ShadowDialog.getLatestDialog();
        // Up to 500 rounds of 20 ms, about 10 s: sleeping lets the background request finish, and
        // idling the main looper runs what it posted there, which closes the dialog.
        for (int i = 0; i < 500 && hud.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here when the wait ran out, instead of asserting on a screen still waiting for its
        // answer.
        assertFalse(hud.isShowing());
        return flows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<FlowsDB> saved() throws Exception {
        // Reads the history through the same DaoConfig, database flows.db, that the app saves
        // with.
        return x.getDb(AdmobTools.daoConfig).findAll(FlowsDB.class);
    }

    @Test
    public void redPhotoIsNamedShownAndSaved() throws Exception {
        paint(Color.RED);
        // Red gives 月季 with score 1.0; the saved baike is the baike_url of the service's answer.
        FlowsActivity flows = recognise();
        assertEquals("植物名称:月季", text(flows, R.id.flows_name));
        assertEquals("可信度:100.0%", text(flows, R.id.flows_score));
        assertTrue(text(flows, R.id.flows_jiesao).startsWith("植物介绍:月季是"));
        // The first row is taken to be this recognition's.
        FlowsDB row = saved().get(0);
        assertEquals("月季", row.getName());
        assertEquals("https://baike.baidu.com/item/月季", row.getBaike());
        assertTrue(row.getData().length > 0);
    }

    @Test
    public void photoOfNoPlantIsSavedWithItsNameAsBaike() throws Exception {
        // Blue makes all three dominances negative, so share is 0, under 0.25, and the answer has
        // no baike_info; the name is then expected as the saved baike.
        paint(Color.BLUE);
        FlowsActivity flows = recognise();
        assertEquals("植物名称:非植物", text(flows, R.id.flows_name));
        assertEquals("植物介绍:暂无", text(flows, R.id.flows_jiesao));
        assertEquals("非植物", saved().get(0).getBaike());
    }

    @Test
    public void fileThatIsNoImageSavesNothing() throws Exception {
        // Bytes that are no image make the service answer an error with no result, so no row may
        // appear.
        Files.write(photo.toPath(), "no image".getBytes("UTF-8"));
        // The encyclopedia button is pressed as well, so the check also covers that button after a
        // failed recognition.
        click(recognise(), "百科");
        assertTrue(saved().isEmpty());
    }

    @Test
    public void encyclopediaOpensTheResultsPageOrTheNamesItem() throws Exception {
        paint(Color.RED);
        FlowsActivity flows = recognise();
        click(flows, "百科");
        BaiKeActivity page = next(flows, BaiKeActivity.class);
        WebView web = page.findViewById(R.id.baike_webview);
        assertEquals("https://baike.baidu.com/item/月季", shadowOf(web).getLastLoadedUrl());

        // Started with only a name extra, the page must build the item URL from that name.
        BaiKeActivity byName = Robolectric.buildActivity(BaiKeActivity.class,
                new Intent().putExtra("name", "绿萝")).setup().get();
        web = byName.findViewById(R.id.baike_webview);
        assertEquals("https://baike.baidu.com/item/绿萝", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareWritesTheScreenshotAndOffersIt() throws Exception {
        paint(Color.GREEN);
        FlowsActivity flows = recognise();
        // Expects the screenshot at renji/img.jpg in external storage, then a chooser wrapping an
        // ACTION_SEND of that file as an image.
        click(flows, "分享");
        File shot = new File(Environment.getExternalStorageDirectory(), "renji/img.jpg");
        assertTrue(shot.length() > 0);
        Intent chooser = shadowOf(flows).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(shot), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
