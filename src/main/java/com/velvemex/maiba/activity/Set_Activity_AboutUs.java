/*
 * Shows a web page with a given title in a WebView. The address and title come from the launching
 * intent's extras URL_String and Top_Name, which Set_Activity supplies. The back icon closes the
 * page, and the right icon only shows a toast.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;

/**
 * 关于我们
 */
public class Set_Activity_AboutUs extends BaseMainActivity {
	private ImageView topImageView, topRightImageView;
	private TextView topTitleTextView;
	private String TOP_title="";
	private String URL_string ="";
	private WebView  webView ;
	private WebSettings  webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity_aboutus);

		Bundle bundle = getIntent().getExtras();
		// With no extras, or without either key, the matching field keeps its initial value.
		if (null!=bundle) {
			if (bundle.containsKey("URL_String")) {
				URL_string = bundle.getString("URL_String");
			}
			if (bundle.containsKey("Top_Name")) {
				TOP_title = bundle.getString("Top_Name");
			}
		}

		topImageView = (ImageView) findViewById(R.id.top_back_view);
		topTitleTextView = (TextView) findViewById(R.id.top_title_view);
		topRightImageView = (ImageView) findViewById(R.id.top_right_image_view);
		webView = (WebView) findViewById(R.id.set_aboutus_webview);

		// The title is set once, at creation, from the extra read above.
		topTitleTextView.setText(TOP_title);

		topImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		topRightImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareViewSet();
			}
		});

		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 启用JavaScript
		webView.loadUrl(URL_string);// 加载的地址
		webView.setWebViewClient(new WebViewClient() {// 链接在WebView内打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); // 让WebView自己处理这个URL
				return true;// 返回true说明已经处理完成,不需要再次调用其他方法
			}
		});
	}

	private void shareViewSet() {
		// The share icon has no other action in this class; it only shows this toast.
		Toast.makeText(this, "分享暂时没有弄", Toast.LENGTH_SHORT).show();
	}

}
