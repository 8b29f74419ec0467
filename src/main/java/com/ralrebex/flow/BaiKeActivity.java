/*
 * Shows a web page in a WebView for the "name" extra. A value starting with "http" is loaded as it
 * is, and any other value is appended to the Baidu Baike item URL. The WebViewClient shows the
 * spinner HUD when a page starts loading and dismisses it when the page finishes. The chrome
 * client confirms JavaScript alerts without a dialog and logs each page title.
 */
package com.ralrebex.flow;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kaopiz.kprogresshud.KProgressHUD;

public class BaiKeActivity extends BaseActivity {

    private WebView webView;
    private KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_ke);
        // The HUD must exist before loadUrl, because the client callbacks below call show and
        // dismiss on it.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中...");

        webView = findViewById(R.id.baike_webview);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Every load goes to the network instead of using the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // The caller must supply this extra, because a null value would throw on startsWith.
        // FlowsActivity passes either a Baike URL or a plain plant name.
        String path = getIntent().getStringExtra("name");
        if (path.startsWith("http")){
            webView.loadUrl(path);
        }else{
            String baikeUrl = "https://baike.baidu.com/item/"+path;
            webView.loadUrl(baikeUrl);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default, so links open inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hud.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            hud.show();
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming the result lets the page script continue, and returning true suppresses
            // the system alert dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen","网页标题:"+title);
        }
    };

}
