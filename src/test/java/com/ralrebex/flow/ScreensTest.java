/*
 * Checks the screens other than the recognition itself by clicking the main screen's buttons and
 * starting each next screen from the intent it recorded: the picker's answer, the history list
 * read from flows.db, the bundled pages behind the settings, and the feedback form that writes to
 * Bmob's in-memory tables. History rows are saved straight into the database before the main
 * screen opens.
 */
package com.ralrebex.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;

import com.ralrebex.tools.AdmobTools;
import com.ralrebex.tools.FlowsDB;
import com.ralrebex.tools.feedback;

import java.io.InputStream;
import java.util.Map;

import metaiyang.example.webtygo.WebgoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

public class ScreensTest extends AppTest {

    @Test
    public void pickerResultOpensRecognitionOfThatPath() {
        MainActivity main = main();
        click(main, "拍照识别");
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Request code 21 belongs to the camera button; the album button in RecognitionTest goes
        // through the same result handling.
        assertEquals(21, pick.requestCode);
        shadow.clearNextStartedActivities();

        // A cancelled pick must start no screen.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("image_Path", "/sdcard/DCIM/rose.jpg"));
        Intent flows = shadow.getNextStartedActivity();
        assertEquals(FlowsActivity.class.getName(), flows.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/rose.jpg", flows.getStringExtra("path"));
        // type 1 marks a fresh photo, against type 2 for a record opened from the history below.
        assertEquals(1, flows.getIntExtra("type", 0));
    }

    @Test
    public void historyListsSavedRowsAndARowOpensItsRecord() throws Exception {
        // Rows go in through the app's own DaoConfig before the main screen opens, so the history
        // screen finds them.
        DbManager db = x.getDb(AdmobTools.daoConfig);
        for (String name : new String[]{"月季", "绿萝"}) {
            FlowsDB row = new FlowsDB();
            row.setName(name);
            row.setScore("88.0%");
            // The three bytes need not be an image, since the record screen is only checked for
            // its texts.
            row.setData(new byte[]{1, 2, 3});
            db.save(row);
        }
        MainActivity main = main();
        click(main, "识别记录");
        HistoryActivity history = next(main, HistoryActivity.class);
        ListView list = history.findViewById(R.id.history_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second row saved, 绿萝, so the test expects the list in the order the
        // rows were saved.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("植物名称:绿萝", ((TextView) row.findViewById(R.id.history_item_text)).getText().toString());
        assertEquals("可信度:88.0%", ((TextView) row.findViewById(R.id.history_item_time)).getText().toString());

        // Position and id 1 go to the list's item listener, which must open that row's record.
        list.performItemClick(row, 1, 1);
        FlowsActivity record = next(history, FlowsActivity.class);
        assertEquals(2, record.getIntent().getIntExtra("type", 0));
        assertEquals("植物名称:绿萝", ((TextView) record.findViewById(R.id.flows_name)).getText().toString());
        assertEquals("可信度:88.0%", ((TextView) record.findViewById(R.id.flows_score)).getText().toString());
    }

    @Test
    public void emptyHistorySaysSo() {
        MainActivity main = main();
        click(main, "识别记录");
        next(main, HistoryActivity.class);
        // With no rows the history screen still opens and shows this toast.
        assertEquals("您还未识别植物", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpenTheBundledPages() throws Exception {
        // Each pair is a settings entry's text and the asset it opens; the asset must contain that
        // same text.
        String[][] pages = {{"隐私政策", "yinsizc.html"}, {"用户协议", "yonghuxy.html"}};
        MainActivity main = main();
        click(main, "设置");
        SettingActivity settings = next(main, SettingActivity.class);
        for (String[] page : pages) {
            click(settings, page[0]);
            WebgoActivity web = next(settings, WebgoActivity.class);
            // WebgoActivity makes its WebView the whole content, so it is the only child of
            // android.R.id.content.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/" + page[1], shadowOf(view).getLastLoadedUrl());
            try (InputStream asset = web.getAssets().open(page[1])) {
                // Checks the asset holds the entry's own title, so each entry opens its own page
                // and not a shared one.
                assertTrue(new String(asset.readAllBytes(), "UTF-8").contains(page[0]));
            }
        }
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSavedOtherwise() {
        // Empties the in-memory back end so that only this test's rows are counted.
        Bmob.tables.clear();
        MainActivity main = main();
        click(main, "设置");
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, "意见反馈");
        FeedBackActivity form = next(settings, FeedBackActivity.class);

        click(form, "提交");
        // Empty content is refused with a toast, and no feedback table is created.
        assertEquals("请输入您的诉求", ShadowToast.getTextOfLatestToast());
        assertNull(Bmob.tables.get(feedback.class));

        ((EditText) form.findViewById(R.id.feedback_input)).setText("识别结果不对");
        ((EditText) form.findViewById(R.id.feedback_phone_input)).setText("13800000000");
        // A phone number is given too, so both fields are checked in the saved row.
        click(form, "提交");
        assertEquals("反馈成功,我们将尽快处理", ShadowToast.getTextOfLatestToast());
        // On success the form closes itself.
        assertTrue(form.isFinishing());
        Map<String, BmobObject> rows = Bmob.tables.get(feedback.class);
        assertEquals(1, rows.size());
        // BmobObject.save keeps the row in Bmob.tables under its class and objectId.
        feedback saved = (feedback) rows.values().iterator().next();
        assertEquals("识别结果不对", saved.getContent());
        assertEquals("13800000000", saved.getPhone());
    }
}
