/*
 * Opens a web page inside the app. The toolbar title and the address both come from string extras
 * on the starting intent, "paper" and "url", and the up arrow finishes the activity.
 */
package com.daldatix.livestockmarket.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.daldatix.livestockmarket.R;

/**
 * Shows the page at extra "url" under a toolbar titled by extra "paper".
 */
public class NewsDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // getStringExtra gives null when "paper" is absent, and the title is then set to null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("paper"));
        WebView webView = findViewById(R.id.news_webview);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loading runs asynchronously, so onCreate returns before the page is shown.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
