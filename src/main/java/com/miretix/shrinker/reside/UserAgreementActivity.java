/*
 * Shows a terms, privacy or third agreement page in a WebView, chosen by an int extra set through
 * start. onCreate reads that extra to set the title and url and shows a progress view until the
 * page reports full progress. It then loads the url. The WebView is destroyed when the window
 * detaches.
 */
package com.miretix.shrinker.reside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c_2;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miretix.android.tools.StatusBarUtils;
import com.miretix.android.ui.widget.Topbar;
import com.miretix.shrinker.R;

public class UserAgreementActivity extends c_2 {

    private Topbar topbar;

    private WebView webView;

    private View progressBar;

    /**
     * Set once in onCreate from the extra, before loadUrl reads it.
     */
    String url;

    public static void start(Activity context, int tosOrPrivacy) {
        Intent startIntent = new Intent(context, UserAgreementActivity.class);
        // This key must match the one read in onCreate.
        startIntent.putExtra("user_agreen_privacy", tosOrPrivacy);
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
        StatusBarUtils.setColor(this, R.color.app_color);
        topbar = (Topbar) findViewById(R.id.tb_topbar);
        progressBar = findViewById(R.id.progress_bar_loading_user_agreement);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.wv_webview);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing extra; only 1 and 3 are special, so 2 from AboutActivity, -1 and
            // any other value show the terms.
            int intExtra = intent.getIntExtra("user_agreen_privacy", -1);
            if (intExtra == 1) {
                topbar.setTitle(R.string.about_privacy);
                url = "https://docs.example/privacy.html";
            } else if (intExtra == 3) {
                // Titled from about_protocol_ad, with an empty url.
                topbar.setTitle(R.string.about_protocol_ad);
                url = "";
            } else {
                topbar.setTitle(R.string.about_tos);
                url = "https://docs.example/tos.html";
            }
        } else {
            topbar.setTitle(R.string.about_tos);
            url = "https://docs.example/tos.html";
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress view hides only at exactly 100; lower values leave it shown.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(url);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset make any later call skip destroy.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
