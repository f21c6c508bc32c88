/*
 * Hosts the main page as a web view below a bottom bar with page 1 selected, and routes link taps
 * either back into the web view or to native screens. Home_WebViewClient loads links that share
 * homeUrl's root in place, passes any other link to URLScheme.goTargetActivityByURL, and uses
 * canClickUrl to ignore taps while a page is loading. The back key opens an exit dialog instead of
 * closing the screen. A broadcast receiver is registered in onCreate under
 * ActionConfig.Home_Action and unregistered in onDestroy.
 */
package com.velvemex.maiba.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.controls.BottomBarView;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.receiver.Receiver_Home_Activity;
import com.velvemex.maiba.uility.AppUtil;
import com.velvemex.maiba.urlhelper.URLScheme;

public class Home_Activity extends BaseMainActivity {
    private String homeUrl = "http://h5.app.example/index";
    private WebView webView;
    private WebSettings webSettings;
    // Blocks repeated link taps until the page has finished loading or the activity is shown again
    private boolean canClickUrl = true;
    private Receiver_Home_Activity receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // The half-screen progress view is hidden again when a page finishes or fails to load.
        setShowProgressViewHalf();

        if (receiver == null) {
            receiver = new Receiver_Home_Activity();
            RegisterBroadCast(Home_Activity.this, receiver, ActionConfig.Home_Action);
        }

        initViewSetUp();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        canClickUrl = true;
    }

    public void initViewSetUp() {
        BottomBarView bottomBarView = (BottomBarView) Home_Activity.this.findViewById(R.id.home_bottombarview);
        bottomBarView.showPageView(Home_Activity.this, 1);

        webView = (WebView) Home_Activity.this.findViewById(R.id.home_webview);
        // onCreate already runs on the UI thread, so runOnUiThread runs this block at once rather
        // than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                webView.loadUrl(homeUrl);
                webView.setWebViewClient(new Home_WebViewClient());

                webView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the web view's own long-press
                        // handling does not run.
                        return true;
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means that holding back down opens the exit dialog only
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppUtil.showExitDialogView(Home_Activity.this);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnRegisterBroadCast(Home_Activity.this, receiver);
    }

    private class Home_WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView mWebView, WebResourceRequest request) {
            // A server redirect belongs to the page being loaded, not to a tap: the WebView
            // follows it.
            return !request.isRedirect() && shouldOverrideUrlLoading(mWebView, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
            // When canClickUrl is already false, the tap is dropped but true is still returned, so
            // the web view does not open the link either.
            if (canClickUrl) {
                canClickUrl = false;
                Log.e("MAINGET======", url);

                // A link with the same root as homeUrl stays in the web view, and any other link
                // is handed to URLScheme to open a native screen.
                boolean sameroot = URLScheme.isSameRootUrl(homeUrl, url);
                if (sameroot) {
                    mWebView.loadUrl(url);
                } else {
                    URLScheme.goTargetActivityByURL(Home_Activity.this, url);
                }
            }
            // Returning true always keeps the web view from loading the URL itself, so every
            // navigation goes through the branch above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clearing the flag here reopens tap handling for the newly loaded page.
            hideProgressViewHalf();
            canClickUrl = true;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The progress view is hidden on a load error, so a failed page does not leave it on
            // screen.
            hideProgressViewHalf();
        }
    }
}
