/*
 * Shows a street panorama page, from a URL extra, in an AgentWeb WebView, with a back button, an
 * optional title and an ad banner. Its WebViewClient fetches matching resources itself and returns
 * them with permissive cross-origin headers. The first page start also begins a Handler loop that
 * injects JavaScript every 50 ms to hide page elements by class name. The loop runs until
 * onDestroy removes the handler's messages, which is done before the WebView is destroyed.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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
import com.yingyongduoduo.ad.config.AdSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 谷歌街景
 */
public class GoogleStreetActivity extends Activity implements View.OnClickListener {
    private AdControl adManager;
    private AgentWeb agentWeb;

    /**
     * Only the URL is passed, so the title view keeps whatever the layout sets.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, GoogleStreetActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithUrlAndTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, GoogleStreetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);
        adManager = new AdControl();
        loadStreetView();
    }

    /**
     * Reads the extras, wires the back button and optional title, then builds the WebView and
     * opens url. A missing url extra reaches go as null.
     */
    protected void loadStreetView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        TextView mTvTitle = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        LinearLayout mWebLayout = findViewById(R.id.web_layout);
        // webViewClient and handler are field initializers, so they already exist when onCreate
        // gets here.
        agentWeb = AgentWeb
                .with(this)
                .setAgentWebParent(mWebLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        IAgentWebSettings iAgentWebSettings = super.toSetting(agentWeb.getWebCreator().getWebView());
                        WebSettings webSettings = iAgentWebSettings.getWebSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        webSettings.setBlockNetworkImage(false);
                        // Unlike the other street screen, this turns the wide viewport off and
                        // uses the normal cache mode.
                        webSettings.setUseWideViewPort(false);
                        webSettings.setLoadWithOverviewMode(true);
                        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Overrides two callbacks. Page starts drive the hiding loop, and resource requests may be
     * fetched by the app.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Pages can start more than once (redirects, reloads). The hasMessages check stops
            // each start from adding another parallel loop.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 50);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String path = uri.toString();
            //匹配的请求自行获取，并加上跨域响应头
            Log.i("shouldInterceptRequest", path);
            // Requests to localhost always load normally. Other requests are fetched here when the
            // URL contains streetpano.example or AdSettings.shouldProxy accepts it. Everything
            // else goes to the default handling at the end.
            if (!path.startsWith("http://localhost") && (path.contains("streetpano.example") || AdSettings.shouldProxy(path))) {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(path);
                    connection = (HttpURLConnection) url.openConnection();
                    // Only the connect timeout is set, at 5000 ms. The request is a plain GET with
                    // no extra headers.
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    // Only a 200 answer is handed back. Any other code, or an exception, closes the
                    // connection and ends in return null, which leaves the WebView to load the
                    // resource itself.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        // The type is guessed from the first bytes; when they match no known type
                        // (or the stream cannot be re-read), the server's type is taken.
                        String mimeType = URLConnection.guessContentTypeFromStream(is);
                        if (mimeType == null && connection.getContentType() != null) {
                            // Keeps only the part before any parameters, so "text/html;
                            // charset=utf-8" becomes "text/html".
                            mimeType = connection.getContentType().split(";")[0].trim();
                        }
                        // These headers let page scripts read the response across origins, which
                        // the page could not do for a normal cross-site fetch.
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        headers.put("Access-Control-Allow-Headers", "X-Requested-With");
                        headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                        headers.put("Access-Control-Allow-Credentials", "true");
                        // The open stream is handed to the WebView, which reads the body from it.
                        // The charset is always reported as UTF-8 whatever the server sent.
                        return new WebResourceResponse(mimeType, "UTF-8", 200, "ok", headers, is);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return null;
            }
            return super.shouldInterceptRequest(view, request);
        }
    };

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * its messages run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //每 50 毫秒隐藏一次页面元素
            hideMapElements();
            // Re-posts itself, so once started the loop never stops on its own. Only
            // removeCallbacksAndMessages in onDestroy ends it.
            sendEmptyMessageDelayed(1, 50);
        }
    };

    /**
     * Each pair first defines a function through a javascript: URL, then calls it. The bottom
     * helper hides every gm-style-cc element. The other two touch only the first gm-iv-address or
     * searchAround element.
     */
    private void hideMapElements() {
        agentWeb.getUrlLoader().loadUrl("javascript:function hideGoogleBottom() {var btnRight = document.getElementsByClassName('gm-style-cc');for(var i = 0; i < btnRight.length; i++) {btnRight[i].style.display='none'}}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideGoogleBottom()");

        agentWeb.getUrlLoader().loadUrl("javascript:function hideGoogleTop() {var btnRight = document.getElementsByClassName('gm-iv-address');btnRight[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideGoogleTop()");

        agentWeb.getUrlLoader().loadUrl("javascript:function hideQQSearch() {var btnRight = document.getElementsByClassName('searchAround');btnRight[0].style.display='none'}");
        agentWeb.getUrlLoader().loadUrl("javascript:hideQQSearch()");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            //返回
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        // The handler is cleared first so no queued tick calls hideMapElements on an AgentWeb that
        // has already been destroyed.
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
