/*
 * Shows the page from the url extra in an AgentWeb view under a title bar set from the title
 * extra, with JavaScript and DOM storage on and caching off. When a page starts loading,
 * pageClient runs hideElements and starts a Handler loop that runs it again every 50 ms, so
 * matching page elements that appear later are hidden too. Each hide step defines a small
 * JavaScript function in the page and then calls it, both by loading javascript: URLs. onDestroy
 * stops the loop before destroying the web view.
 */
package com.obmetra.panorama.ui.vr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.sddqjj.trynumfirst.R;
import com.yingyongduoduo.ad.AdControl;

/**
 * VR全景网页展示
 */
public class VRWebActivity extends Activity implements View.OnClickListener {

    private AgentWeb agentWeb;
    private AdControl adManager;

    /**
     * hasMessages(1) keeps a later onPageStarted, such as one for a redirect, from starting a
     * second loop while one is queued.
     */
    private WebViewClient pageClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!handler.hasMessages(1)) {
                hideElements();
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };

    /**
     * Each message runs hideElements and queues the next one 50 ms later, so the loop runs until
     * onDestroy clears the queue. The no-argument Handler binds to the main thread's looper,
     * because the field is set while the activity is constructed there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideElements();
            sendEmptyMessageDelayed(1, 50);
        }
    };

    /**
     * Both extras are read back by these same names in initAgentWeb.
     */
    public static void start(Context context, String url, String title) {
        final Intent intent = new Intent(context, VRWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        adManager = new AdControl();
        initAgentWeb();
    }

    private void initAgentWeb() {
        final Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        final String title = intent.getStringExtra("title");
        final ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        final TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(title);
        LinearLayout mWebLayout = findViewById(R.id.web_layout);
        // The web view fills web_layout; loading starts at go(url), after the settings below are
        // applied.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(pageClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        final IAgentWebSettings iAgentWebSettings = super.toSetting(agentWeb.getWebCreator().getWebView());
                        WebSettings webSettings = iAgentWebSettings.getWebSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        // LOAD_NO_CACHE fetches every resource from the network on each load.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Each step loads its own scripts, so an error in one page script does not keep the later
     * steps from being sent.
     */
    private void hideElements() {
        hideAdBanner();
        hideBottomBar();
        hideTitle();
        hideAuthorInfo();
    }

    /**
     * Defines hideAd in the page, which hides the first element of one class and the first element
     * of a second class; the second loadUrl then calls it.
     */
    private void hideAdBanner() {
        String js = "javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "if(adDiv != null) {" +
                "adDiv[0].style.display='none';} else { alert('addiv is null')}" +
                "document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'}";
        // The definition is loaded before the call so the function exists when the call runs.
        agentWeb.getUrlLoader().loadUrl(js);
        agentWeb.getUrlLoader().loadUrl("javascript:hideAd();");
    }

    private void hideBottomBar() {
        String js = "javascript:function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');" +
                "btnRight[0].style.display='none'}";
        agentWeb.getUrlLoader().loadUrl(js);
        agentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");
    }

    private void hideTitle() {
        String js = "javascript:function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');" +
                "btnRight[0].style.display='none'}";
        agentWeb.getUrlLoader().loadUrl(js);
        agentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    /**
     * Unlike the other steps, this one hides every matching element, not only the first.
     */
    private void hideAuthorInfo() {
        String js = "javascript:function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {" +
                    "btnRight[index].style.display = 'none';" +
                "}" +
                "}";
        agentWeb.getUrlLoader().loadUrl(js);
        agentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        // Queued hide messages are removed before the web view is destroyed, so no script is sent
        // to a destroyed view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }
}
