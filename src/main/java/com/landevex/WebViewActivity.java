/*
 * Shows one web page whose title and address come from intent extras, and lets back step through
 * the page history before leaving.
 */
package com.landevex;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landevex.framework.BaseActivity;

/** Shows a web page: the title and the address come in the intent. */
public class WebViewActivity extends BaseActivity
{
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_web_view);
	}

	@Override
	public void initViewProperty()
	{
		setTitle(getIntent().getStringExtra("web_title"));
		hideActionButton();
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initData()
	{
		webView.loadUrl(getIntent().getStringExtra("request_web_url"));
	}

	@Override
	public void onBackPressed()
	{
		// Both the back key and BaseActivity's swipe gesture land here, so either one walks back
		// through the page history first.
		if (webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}
}
