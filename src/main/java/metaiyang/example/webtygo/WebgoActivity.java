/*
 * Gives a screen whose whole content is one WebView. launch puts the url in the extra that
 * onCreate reads.
 */
package metaiyang.example.webtygo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the url it is launched with.
 */
public class WebgoActivity extends Activity {

    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, WebgoActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
