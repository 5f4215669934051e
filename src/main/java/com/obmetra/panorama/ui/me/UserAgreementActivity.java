/*
 * Shows the bundled user agreement or privacy policy in an AgentWeb view, chosen by the type extra
 * set in startIntent. initView picks the title and asset page. initAgentWeb builds the web view
 * with JavaScript on and exposes AppInfoBridge so the page can read the app name, company and
 * support QQ. mWebViewClient lets the WebView itself load only http and https navigations.
 */
package com.obmetra.panorama.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityUserAgreementBinding;
import com.yydd.net.net.util.PublicUtil;

public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding, UserAgreementViewModel> {

    /**
     * Values for the type extra; USER_AGREEMENT is also the default.
     */
    public static final int USER_AGREEMENT = 1;
    public static final int PRIVACY_POLICY = 2;

    private int type = USER_AGREEMENT;
    private AgentWeb mAgentWeb;

    /**
     * type should be USER_AGREEMENT or PRIVACY_POLICY. Any other value leaves both the title and the
     * page unset.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // A missing extra falls back to USER_AGREEMENT.
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }
        showBack();
        if(type == USER_AGREEMENT) {
            setTitle("用户协议");
            initAgentWeb("file:///android_asset/user_agreement.html");
        } else if(type ==  PRIVACY_POLICY){
            setTitle("隐私政策");
            initAgentWeb("file:///android_asset/privacy.html");
        }
    }

    /**
     * Builds AgentWeb inside viewBinding.webView, starts loading url, then adjusts the WebSettings
     * and the JavaScript interfaces.
     */
    private void initAgentWeb(String url) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(viewBinding.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator(-1, 3)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // Company name and support QQ come from manifest metadata keys. DuanZiObject is the name
        // under which page JavaScript can reach the bridge.
        AppInfoBridge appInfoBridge = new AppInfoBridge(this, PublicUtil.getAppName(this), PublicUtil.metadata(this, "COMPANY_NAME"), PublicUtil.metadata(this, "KEFU_QQ"));
        mAgentWeb.getWebCreator().getWebView().addJavascriptInterface(appInfoBridge, "DuanZiObject");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Removes three JavaScript interfaces by name so the page cannot call objects under those
        // names.
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
        mAgentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    public static class AppInfoBridge {

        private String company;
        private String kefuQQ;
        private String appName;

        public AppInfoBridge(Context context, String appName, String company, String kefuQQ) {
            this.kefuQQ = kefuQQ;
            this.appName = appName;
            this.company = company;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompany() {
            return company;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }
    }

    /**
     * Returns false for http and https so the WebView loads them itself. Any other scheme returns
     * true, so the WebView does not load it and nothing here opens it instead. A null url also
     * lets the WebView proceed.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            if (url == null) {
                return false;
            }

            if(url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            return true;
        }
    };
}
