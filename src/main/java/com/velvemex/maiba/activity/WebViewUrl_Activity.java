/*
 * Shows a web page whose address arrives in the webviewUrl intent extra, decoded through
 * URLScheme.getStrDecoder before loading. The page title reported to WebChromeClient becomes the
 * header text. Home_WebViewClient intercepts every tapped link: links with the same root as the
 * starting address load in this WebView, and others go to URLScheme.goTargetActivityByURL. The
 * canClickUrl flag, shared between the client and the activity lifecycle, opens after a page
 * finishes loading or the user returns to the screen, and closes again on the first handled tap.
 * The progress view shown in onCreate is hidden when a page finishes or reports an error.
 */
package com.velvemex.maiba.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.uility.StringUtil;
import com.velvemex.maiba.urlhelper.URLScheme;

public class WebViewUrl_Activity extends BaseMainActivity {

    // VIEW
    private ImageView topBackImageView, topRightImageView;
    private TextView topTitleTextView;
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Starting address. It stays empty if the extra is absent, and it is the root that tapped
     * links are compared against.
     */
    private String urlString = "";

    // 当前页面是否可以点击
    private boolean canClickUrl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewurl_activity);

        // 设置进度条
        showProgressView();

        if (getIntent().getExtras().containsKey("webviewUrl")) {
            urlString = getIntent().getExtras().getString("webviewUrl");
        }
        // 链接地址解码
        urlString = URLScheme.getStrDecoder(urlString);

        topBackImageView = (ImageView) findViewById(R.id.color_top_back_view);
        topTitleTextView = (TextView) findViewById(R.id.color_top_title_view);
        topRightImageView = (ImageView) findViewById(R.id.color_top_right_image_view);
        topRightImageView.setVisibility(View.VISIBLE);

        topBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(WebViewUrl_Activity.this, "分享效果暂时没有做", Toast.LENGTH_SHORT).show();
            }
        });


        webView = (WebView) findViewById(R.id.url_webview);
        // onCreate already runs on the UI thread, so this runnable executes at once rather than
        // being queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webView.loadUrl(urlString);
                webView.setWebChromeClient(wvcc);
                webView.setWebViewClient(new Home_WebViewClient());
                // Returning true consumes every long press, so the WebView's own long-press
                // handling never starts.
                webView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reopens link handling, because a tap that opened another
        // screen left the flag closed.
        canClickUrl = true;
    }

    WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // A null or empty title, as judged by StringUtil.isStringNotEmpty, falls back to the
            // app name.
            String displayTitle = !StringUtil.isStringNotEmpty(title) ? getResources().getString(R.string.app_name) : title;
            topTitleTextView.setText(displayTitle);

        }
    };

    private class Home_WebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // A server redirect belongs to the page being loaded, not to a tap: the WebView
            // follows it.
            return !request.isRedirect() && shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only the first tap after a page finishes is acted on; later taps are dropped until
            // the next onPageFinished, or a return to this screen, sets the flag again.
            if (canClickUrl) {
                canClickUrl = false;
                Log.e("MAINGET======", url);
                Toast.makeText(WebViewUrl_Activity.this, url, Toast.LENGTH_SHORT).show();
                // With the same root, the link replaces the page here, and its onPageFinished
                // reopens taps. With a different root, another screen opens and the flag stays
                // closed until onRestart.
                if (URLScheme.isSameRootUrl(urlString, url)) {
                    view.loadUrl(url);
                } else {
                    URLScheme.goTargetActivityByURL(WebViewUrl_Activity.this, url);
                }
            }
            // Always true, so the WebView never follows a tapped link on its own; every tap goes
            // through this method.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, including pages loaded by same-root taps, so each one
            // hides the progress view and reopens taps.
            hideProgressView();
            canClickUrl = true;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The progress view is hidden on an error as well, so a failed load does not leave it
            // showing.
            hideProgressView();
        }
    }

}
