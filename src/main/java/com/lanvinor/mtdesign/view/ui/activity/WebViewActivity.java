/*
 * Shows a web page inside the app. onCreate wires the views, then reads the intent extras.
 * "TargetUrl" is loaded with BaseRequest.getWebParams appended, "topTitle" sets the header text,
 * and "Action" 51 shows the top-right button and makes leaving return result 999. The back key
 * walks back through web history first. Only when no history remains does onBackPressed blank and
 * clear the WebView and finish.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import app.ui.BaseActivity;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;

public class WebViewActivity extends BaseActivity {

	private WebView webView;
	private Button topRightButton;
	ProgressBar progressBar;

	private String targetUrl;

	/**
	 * This stays -1 when the intent has no extras; with extras but no "Action" key, getInt gives
	 * 0.
	 */
	private int action = -1;

	/**
	 * Created at field initialisation, before onCreate, so it is ready when initViews attaches it.
	 */
	private View.OnClickListener clickListener = new WebViewClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		initViews();
		initData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

		topRightButton = (Button) findViewById(R.id.btnTopRightBtn);
		topRightButton.setOnClickListener(clickListener);
		// INVISIBLE keeps the button's space in the header while it is hidden.
		topRightButton.setVisibility(View.INVISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.processBar);
		// A maximum of 100 matches the 0–100 scale of WebView load progress.
		progressBar.setMax(100);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setLoadsImagesAutomatically(true);
		// LOAD_NO_CACHE makes each load fetch from the network rather than the cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setWebViewClient(new WebViewPageClient(this));
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			action = bundle.getInt("Action");
			targetUrl = bundle.getString("TargetUrl");

			String topTitle = bundle.getString("topTitle");
			if (!TextUtils.isEmpty(topTitle)) {
				((TextView) findViewById(R.id.tvTopTitle)).setText(topTitle);
			}
		}

		if (!TextUtils.isEmpty(targetUrl)) {
			StringBuilder builder = new StringBuilder();
			builder.append(targetUrl);
			// This picks the separator. For example, "page" becomes "page?" plus the params, while
			// "page?a=1" becomes "page?a=1&" plus the params.
			if (-1 == targetUrl.indexOf("?")) {
				builder.append("?");
			} else {
				builder.append("&");
			}

			builder.append(BaseRequest.getWebParams());
			webView.loadUrl(builder.toString());
		} else {
			// With no URL nothing loads, so the progress bar is hidden instead of waiting.
			progressBar.setVisibility(View.GONE);
		}

		// action 51 shows the top right button
		if (action == 51) {
			topRightButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleEvent(String eventId, Object data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back presses with web history are consumed; other keys, and back with no history,
		// go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

		if (webView != null) {
			// The page is replaced with an empty document, then cache and history are cleared, so
			// nothing of the visited page stays in the WebView as the screen closes.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearCache(true);
			webView.clearHistory();
			webView.destroyDrawingCache();
		}

		if (action == 51) {
			// Set before super.onBackPressed so the result is in place when the activity finishes.
			setResult(999);
		}

		super.onBackPressed();
	}
}
