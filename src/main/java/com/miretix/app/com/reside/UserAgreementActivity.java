/*
 * Displays the terms or the privacy policy in a WebView, chosen by an integer flag passed through
 * start. onCreate styles the status bar, picks the URL and title from the flag, shows a progress
 * indicator until loading reaches 100, and loads the page. The WebView is destroyed when the
 * window detaches.
 */
package com.miretix.app.com.reside;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StatusBarUtil;

import com.miretix.android.ui.widget.Topbar;
import com.miretix.shrinker.R;

public class UserAgreementActivity extends AppCompatActivity {
    /**
     * Extra key under which start stores the flag that onCreate reads back.
     */
    public static final String USER_AGREEN_PRIVACY = "user_agreen_privacy";
    public static final int USER_PROTOCOL_FLAG     = 2;//用戶協議
    public static final int PRIVACY_FLAG           = 1;//私密協議
    private Topbar topbar;

    private WebView webView;

    private View progressBar;

    public static void start(Activity activity, int flag){
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        intent.putExtra(USER_AGREEN_PRIVACY, flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_useragreement);
        StatusBarUtil.setStatusBarColor(this, R.color.colorPrimaryDark);
        // On API 23 and later, the light-status-bar flag turns the status bar icons dark for a
        // light top bar. Older versions get their existing flags set back unchanged.
        if (getResources().getBoolean(R.bool.top_bar_light_theme)) {
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }else {
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }

        String privacyUrl="";
        String userTocUrl="";
        privacyUrl = getString(R.string.url_privacy);
        userTocUrl = getString(R.string.url_toc);
        topbar=(Topbar)findViewById(R.id.tb_topbar);
        progressBar = findViewById(R.id.progress_bar_loading_user_agreement);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.wv_webview);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        Intent intent = getIntent();
        if (null!=intent){
            // A missing extra gives -1. Flag 1 picks the privacy page. Flag 3 gives an empty URL
            // with the ad-protocol title. Every other value, including 2 and -1, picks the terms
            // page.
            int userAgrentPrivacy = intent.getIntExtra(USER_AGREEN_PRIVACY, -1);
            if(userAgrentPrivacy==PRIVACY_FLAG){
                url=privacyUrl;
                topbar.setTitle(R.string.about_privacy);
            }else if(userAgrentPrivacy!=3){
                url=userTocUrl;
                topbar.setTitle(R.string.about_tos);
            }else{
                url="";
                topbar.setTitle(R.string.about_protocol_ad);
            }

        }else{
            // With no launch intent, the terms page is the default.
            url=userTocUrl;
            topbar.setTitle(R.string.about_tos);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the indicator once progress reports 100, the final value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
            webView.loadUrl(url);


    }

    /**
     * Set in onCreate before loadUrl uses it; it is package-private.
     */
    String url;


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null check and the reset make a repeated detach skip a second destroy.
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }
}
