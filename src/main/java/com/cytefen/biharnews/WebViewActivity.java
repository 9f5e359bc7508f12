/*
 * Builds its screen from activity_web_view and hands the WebView the address carried by the
 * launching intent; the address is read and loaded once, in onCreate.
 */
package com.cytefen.biharnews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the paper whose address MainActivity passes in the extra "url".
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.webView);
        // Links the paper opens stay inside this WebView instead of going to a browser.
        webView.setWebViewClient(new WebViewClient());
        // MainActivityTest.open reads this load back as the WebView's last loaded URL to check
        // which paper each row opened.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
