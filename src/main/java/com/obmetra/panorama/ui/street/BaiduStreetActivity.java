/*
 * Opens a street panorama in an AgentWeb-hosted WebView, either from a ready URL or from a
 * latitude/longitude pair. For coordinates, loadByLocation converts them to Mercator x/y and
 * requests the qsdata service through HttpClient, passing a BaiduLocationMessageEvent.
 * processBaiduLocationData is subscribed on the main thread for that event type; it takes the
 * first panorama ID from the JSON and builds the viewer URL. The activity registers with EventBus
 * before the request can be sent and unregisters in onDestroy, which also destroys the WebView and
 * the ad control.
 */
package com.obmetra.panorama.ui.street;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.event.StreetMessageEvent;
import com.obmetra.panorama.map.BaiduMercatorConverter;
import com.obmetra.panorama.map.HttpClient;
import com.yingyongduoduo.ad.AdControl;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduStreetActivity extends Activity implements View.OnClickListener {
    private AdControl adManager;
    private AgentWeb agentWeb;

    /**
     * Takes latitude before longitude, the reverse of the order BaiduMercatorConverter.convert
     * uses. Both values travel as double extras under their own keys.
     */
    public static void startWithLocation(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    /**
     * With a non-empty url, initFromIntent skips the coordinate lookup and loads this page
     * directly.
     */
    public static void startWithUrl(Context context, String url, String title, boolean hideTitleBar) {
        Intent intent = new Intent(context, BaiduStreetActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("hideTitleBar", hideTitleBar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);
        // Registers before initFromIntent starts the coordinate request, so the reply event has a
        // subscriber waiting. The guard avoids the error EventBus raises on registering the same
        // object twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adManager = new AdControl();
        initFromIntent();
    }

    protected void initFromIntent() {
        Intent intent = getIntent();
        // Missing coordinates default to 0, so a start without extras looks up x/y for 0,0.
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        String url = intent.getStringExtra("url");
        boolean hideTitleBar = intent.getBooleanExtra("hideTitleBar", false);
        String title = intent.getStringExtra("title");

        ImageView mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        TextView mTvTitle = findViewById(R.id.tv_title);
        View llTitleContainer = findViewById(R.id.llTitleContainer);
        // The title bar is not hidden. hideTitleBar only picks a black background, and false gives
        // a transparent one.
        llTitleContainer.setBackgroundColor(
                hideTitleBar ? getResources().getColor(R.color.black) : getResources().getColor(R.color.transparent)
        );
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        // A non-empty URL wins even when coordinates were also passed.
        if (!TextUtils.isEmpty(url)) {
            loadStreetUrl(url);
        } else {
            loadByLocation(latitude, longitude);
        }
    }

    private void loadByLocation(double latitude, double longitude) {
        // Returns a map keyed "x" and "y". intValue drops the fraction toward zero, so 12958412.7
        // becomes 12958412 in the query.
        Map<String, Double> map = BaiduMercatorConverter.convert(longitude, latitude);
        int x = map.get("x").intValue();
        int y = map.get("y").intValue();
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        // The event instance goes with the request. The response comes back to
        // processBaiduLocationData below.
        HttpClient.getInstance().requestUrl(url, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent event) {
        // A failed request and an empty body both end in the same error toast, and nothing is
        // loaded.
        if (event.success) {
            String result = event.result;
            if (TextUtils.isEmpty(result)) {
                ToastUtils.showShort("加载街景出错");
                return;
            }
            // parsePanoId gives "" when no ID is found, in which case the URL ends in "pid=" with
            // no value.
            String id = parsePanoId(result);
            String url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=" + id;
            loadStreetUrl(url);
        } else {
            ToastUtils.showShort("加载街景出错");
        }
    }

    /**
     * Builds an AgentWeb filling web_layout and opens url. The same url is kept by the client
     * below for the one-time reload.
     */
    private void loadStreetUrl(String url) {
        System.out.println("-----" + url);
        LinearLayout mWebLayout = findViewById(R.id.web_layout);
        agentWeb = AgentWeb
                .with(this)
                .setAgentWebParent(mWebLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String tempUrl = request.getUrl().toString();
                        // Links with the baidumap scheme are never loaded in the WebView, because
                        // true is returned. The first such link ever seen also reloads the street
                        // page. The flag lives in shared preferences, so this happens once across
                        // app launches; later such links are simply dropped.
                        if (!TextUtils.isEmpty(tempUrl) && tempUrl.startsWith("baidumap")) {
                            //判断是否是第一次加载，第一次遇到跳转到app的链接时重新加载街景页面
                            if ((boolean) SharePreferenceUtils.get("isFirstLoad", true)) {
                                agentWeb.getUrlLoader().loadUrl(url);
                                SharePreferenceUtils.put("isFirstLoad", false);
                            }
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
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
                        webSettings.setUseWideViewPort(true);
                        webSettings.setLoadWithOverviewMode(true);
                        // Caching is off here, so each street page is fetched from the network
                        // again.
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Expects JSON like {"content":[{"ID":"..."}]} and returns the first entry's ID. A missing
     * array, an empty array, a non-object entry or malformed JSON all give "". optString also
     * returns "" when ID is absent.
     */
    private String parsePanoId(String json) {
        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("content");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject first = jsonArray.optJSONObject(0);
                if (first != null) {
                    return first.optString("ID");
                }
            }
        } catch (JSONException e) {
        }
        return "";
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
        // Shows the banner again on every resume, including the first one after onCreate.
        adManager.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // agentWeb stays null while the coordinate lookup has not yet answered, or when it failed,
        // so the null check matters here.
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adManager != null) {
            adManager.destroy();
        }
    }
}
