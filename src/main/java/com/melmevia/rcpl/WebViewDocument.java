package com.melmevia.rcpl;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the document at the address handed in as the extra "URL".
 */
public class WebViewDocument extends AppCompatActivity {

    private WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_document);
        webView1 = findViewById(R.id.webView1);
        // JavaScript is left at the WebView default, which is off.
        webView1.loadUrl(getIntent().getStringExtra("URL"));
    }
}
