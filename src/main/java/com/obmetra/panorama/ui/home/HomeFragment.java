/*
 * Hosts a local 3D map page in a WebView, feeds it the device position from the AMap location
 * client, and turns the page's JavaScript callbacks into street-view screens. The page calls
 * JsBridge, which posts codes to the handler: code 1 leads to code 2 for Google panoramas, and
 * code 3 leads to code 4 for Baidu ones. Each first step shows a progress dialog and re-posts
 * after 1500 ms, and the second step hides it. Zoom reports from the page are kept in zoomLevel,
 * which gates fly-to moves and a pay dialog. Location fixes go into MyApplication.poi and
 * MapPreferences, and onPageFinished pushes the stored fix to the page again. onDestroyView drops
 * pending messages and releases the WebView and the location client.
 */
package com.obmetra.panorama.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.WebViewClient;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.MyApplication;
import com.obmetra.panorama.base.BaseFragment;
import com.obmetra.panorama.databinding.FragmentHomeBinding;
import com.obmetra.panorama.dialog.LoadingDialog;
import com.obmetra.panorama.dialog.VipDialog;
import com.obmetra.panorama.map.GpsUtils;
import com.obmetra.panorama.ui.map.SearchActivity;
import com.obmetra.panorama.ui.map.data.MapPreferences;
import com.obmetra.panorama.ui.street.BaiduStreetActivity;
import com.obmetra.panorama.ui.street.GoogleStreetActivity;
import com.obmetra.panorama.ui.street.StreetViewListActivity;
import com.obmetra.panorama.ui.vr.VRListActivity;
import com.yingyongduoduo.ad.util.UrlUtils;
import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.FeatureEnum;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the five views registered in initView; onClick tells them apart
 * by id.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> implements View.OnClickListener {
    /**
     * Last zoom level reported by the page through currentLevel. It stays 0 until the first
     * report, so the "<= 11" fly-to checks pass before any report.
     */
    private int zoomLevel;
    /**
     * Created on first need by showZoomPayDialog and reused after that; the same holds for
     * streetPayDialog.
     */
    private LoadingDialog zoomPayDialog;
    private VipDialog streetPayDialog;
    /**
     * Assigned in initView, so a code 4 message must not run before initView has run.
     */
    private PanoramaRequest panoramaRequest;
    private View searchCardView;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption = null;
    /**
     * Codes 1 and 3 carry a panorama URL or a LatLng, show progress and re-post their payload as 2
     * or 4 after 1500 ms; codes 2 and 4 do the actual work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4: {
                    // The payload built by queuePanoLookup.
                    LatLng latLng = (LatLng) msg.obj;
                    // Arguments go longitude first, latitude second. The lookup runs on the
                    // network pool and its answer is handled back on this handler's thread.
                    AppExecutors.runNetworkIO(() -> {
                        BaiduPanoData panoData = panoramaRequest.getPanoramaInfoByLatLon(latLng.longitude, latLng.latitude);
                        handler.post(() -> {
                            System.out.println("---------hasStreetPano:" + panoData.hasStreetPano());
                            // A street panorama exists here, but opening it is gated: when payment
                            // is needed and MAP_VR is not allowed, the VIP dialog is shown instead
                            // of the street screen.
                            if (panoData.hasStreetPano()) {
                                if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                                    showStreetPayDialog();
                                } else {
                                    BaiduStreetActivity.startWithLocation(getActivity(), latLng.latitude, latLng.longitude);
                                }
                            } else {
                                // With no panorama, the map only flies to the point at coarse
                                // zoom. For example, level 10 moves the camera, while level 12
                                // shows a toast instead.
                                if (zoomLevel <= 11) {
                                    runJavascript("javascript:flyToPositionNotOpenPano('{\"latitude\":" + latLng.latitude + ",\"longitude\":" + latLng.longitude + ", \"altitude\": 1000}')");
                                } else {
                                    ToastUtils.showShort("此位置街景正在开发中，敬请期待。");
                                }
                            }
                            // Runs on both branches, which closes the dialog that code 3 opened.
                            hideProgress();
                        });
                    });
                    break;
                }
                case 3:
                    // 显示弹窗
                    showProgress("提示", "街景加载中..", false);
                    // A fresh Message is built because the incoming one is recycled by the looper
                    // once handleMessage returns, so its fields cannot be reused in a delayed
                    // send.
                    Message message = new Message();
                    message.what = 4;
                    message.obj = msg.obj;
                    handler.sendMessageDelayed(message, 1500);
                    break;
                case 2:
                    hideProgress();
                    // This is the same pay gate as for Baidu panoramas, applied to the Google page
                    // URL.
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        showStreetPayDialog();
                    } else {
                        GoogleStreetActivity.startWithUrl(getActivity(), (String) msg.obj);
                    }
                    break;
                case 1:
                    showProgress("提示", "街景加载中..", false);
                    Message urlMessage = new Message();
                    urlMessage.what = 2;
                    urlMessage.obj = msg.obj;
                    handler.sendMessageDelayed(urlMessage, 1500);
                    break;
            }
        }
    };

    public HomeFragment() {
        new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                searchCardView.setVisibility(View.VISIBLE);

                if (MyApplication.poi.getLatitude() != 0 && MyApplication.poi.getLongitude() != 0) {
                    updateMyLocation(MyApplication.poi.getLatitude(), MyApplication.poi.getLongitude());
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The panorama SDK manager is set up before super.onCreate, and only when
        // isIllegalPanoSDKUser returns false. The permission state it reports is ignored.
        if (!BMapManager.isIllegalPanoSDKUser()) {
            BMapManager mBmapManager = new BMapManager(getContext().getApplicationContext());
            mBmapManager.init(new MKGeneralListener() {
                @Override
                public void onGetPermissionState(int i) {
                }
            });
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        LogUtils.d("initView");
        // Needed by the code 4 lookup.
        panoramaRequest = PanoramaRequest.getInstance(getContext());
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // A cached copy of a resource is used when present; otherwise the network is used.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Two ACTION_DOWN events less than 300 ms apart count as a double tap, and the second one
        // is consumed so the page never sees it. For example, downs at 1000 and 1250 ms give an
        // interval of 250 and are blocked. lastTouchTime is updated even on a consumed touch, so
        // each tap is compared with the one before it.
        binding.webView.setOnTouchListener(new View.OnTouchListener() {
            private long lastTouchTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();
                    long interval = currentTime - lastTouchTime;
                    lastTouchTime = currentTime;

                    if (interval < 300) {
                        System.out.println("------ontouch intercept");
                        // 拦截双击事件
                        return true;
                    }
                }

                return false;
            }
        });

        // Page scripts reach JsBridge under the name "nativeinject".
        binding.webView.addJavascriptInterface(new JsBridge(), "nativeinject");
        binding.webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("--------onPageFinished:" + url);
                // The search card stays hidden until the page has loaded.
                searchCardView.setVisibility(View.VISIBLE);

                // The stored fix is pushed only when both coordinates are non-zero, meaning a
                // location has arrived before the page finished loading.
                if (MyApplication.poi.getLatitude() != 0 && MyApplication.poi.getLongitude() != 0) {
                    updateMyLocation(MyApplication.poi.getLatitude(), MyApplication.poi.getLongitude());
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String url = uri.toString();

                Log.i("shouldInterceptRequest", url);

                if (!url.startsWith("http://localhost") && (url.contains("map-tiles.example") || UrlUtils.shouldProxy(url))) {

                    HttpURLConnection conn = null;
                    try {
                        URL mUrl = new URL(url);
                        conn = (HttpURLConnection) mUrl.openConnection();
                        // Only the connect timeout is set; reading uses the connection's default
                        // timeout.
                        conn.setConnectTimeout(5 * 1000);
                        conn.setRequestMethod("GET");
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream is = conn.getInputStream();
                            // The type is guessed from the first bytes; when they match no known
                            // type (or the stream cannot be re-read), the server's type is taken.
                            String mimeType = URLConnection.guessContentTypeFromStream(is);
                            if (mimeType == null && conn.getContentType() != null) {
                                // Keeps the bare media type. For example, "image/png; charset=x"
                                // becomes "image/png".
                                mimeType = conn.getContentType().split(";")[0].trim();
                            }

                            Map<String, String> header = new HashMap<String, String>();
                            header.put("Access-Control-Allow-Origin", "*");// 处理跨域请求问题
                            header.put("Access-Control-Allow-Headers", "X-Requested-With");
                            header.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                            header.put("Access-Control-Allow-Credentials", "true");

                            // The WebView reads the body from this stream, so on this path the
                            // connection is left open rather than disconnected.
                            return new WebResourceResponse(mimeType, "UTF-8", 200, "ok", header, is);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A non-200 status or any exception closes the connection and returns null,
                    // which lets the WebView load the URL itself.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    return null;
                }

                return super.shouldInterceptRequest(view, request);
            }
        });
        // The page is served locally, which is why localhost URLs are excluded from proxying
        // above.
        binding.webView.loadUrl("http://localhost:9997/web/mars3d/example/main.html");

        View domesticStreetLayout = rootView.findViewById(R.id.domestic_street_layout);
        domesticStreetLayout.setOnClickListener(this);
        View VRLayout = rootView.findViewById(R.id.vr_layout);
        VRLayout.setOnClickListener(this);
        View globalStreetLayout = rootView.findViewById(R.id.global_street_layout);
        globalStreetLayout.setOnClickListener(this);

        searchCardView = rootView.findViewById(R.id.searchCard);
        searchCardView.setOnClickListener(this);

        binding.tvStreetView.setOnClickListener(this);

        // Location updates start only after the views they update exist.
        startLocation();
    }

    /**
     * Hands the point to code 3, which shows progress and then runs the Baidu panorama lookup as
     * code 4.
     */
    private void queuePanoLookup(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        handler.obtainMessage(3, latLng).sendToTarget();
    }

    /**
     * zoomLevel is an int compared with 14.0f. For example, level 15 triggers the page's
     * zoomRestore and the pay dialog when payment gating applies, while level 14 does nothing.
     */
    private void restoreZoomLevel() {
        if (zoomLevel > 14.0f) {
            LogUtils.d("还原大小至14.0");
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                runJavascript("javascript:zoomRestore()");
                showZoomPayDialog();
            }
        }
    }

    /**
     * JsBridge methods run on a WebView background thread, and WebView calls must be made on the
     * UI thread, so scripts are posted there.
     */
    private void runJavascript(String js) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.webView.loadUrl(js);
            }
        });
    }

    /**
     * Unlike runJavascript, this calls the WebView directly, so its callers must already be on the
     * UI thread.
     */
    private void updateMyLocation(double latitude, double longitude) {
        binding.webView.loadUrl("javascript:setMyLocation('{\"latitude\":"+latitude+",\"longitude\":"+longitude+", \"altitude\": 1000}')");
    }

    private class JsBridge {
        /**
         * Drops a second gotoStreetView call while one is being parsed. It is cleared on every
         * exit path as soon as the message has been handled or queued, not when a street view
         * opens.
         */
        private boolean busy;

        @JavascriptInterface
        public final void gotoStreetView(String message) {
            System.out.println("-------gotoStreetView:" + message);

            if (TextUtils.isEmpty(message)) return;

            if (busy) return;
            busy = true;

            try {
                // optDouble yields NaN when a coordinate key is missing.
                JSONObject object = new JSONObject(message);
                double latitude = object.optDouble("latitude");
                double longitude = object.optDouble("longitude");
                boolean hasPano = object.optBoolean("hasPano");
                String panoType = object.optString("panoType");
                // No panorama here: the page only flies to the point when zoomed out to level 11
                // or coarser.
                if (!hasPano) {
                    busy = false;
                    System.out.println("--------zoomAnima:" + latitude + ", " + longitude);
                    if (zoomLevel <= 11) {
                        runJavascript("javascript:flyToPositionNotOpenPano('{\"latitude\":" + latitude + ",\"longitude\":" + longitude + ", \"altitude\": 1000}')");
                    }
                    return;
                }
                String panoId = object.optString("panoId");

                // Baidu points go through the native lookup (codes 3 and 4), and Google points
                // open a local page URL (codes 1 and 2). Any other panoType queues nothing.
                if ("baidu".equals(panoType)) {
                    System.out.println("------" + latitude + ", " + longitude);
                    queuePanoLookup(latitude, longitude);
                } else if ("qq".equals(panoType)) {
                    String url = "https://jiejing.qq.com/#pano=" + panoId + "&heading=180&pitch=-7&zoom=1&isappinstalled=-1&poi=0";
                } else if ("google".equals(panoType)) {
                    String url = "http://localhost:9997/web/panorama/google.html?longitude=" + longitude + "&latitude=" + latitude;
                    handler.obtainMessage(1, url).sendToTarget();
                }
                busy = false;
            } catch (JSONException e) {
                busy = false;
                return;
            }

        }

        /**
         * Opens the system location settings screen under request code 2002.
         */
        private void openLocationSettings(DialogInterface dialogInterface, int i) {
            startActivityForResult(new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2002);
        }

        @JavascriptInterface
        public void clickCurrent() {
            // Only checks GPS. When GPS is off, the positive button opens settings and the
            // negative button just closes the dialog.
            if (!GpsUtils.isGpsEnabled(rootView.getContext())) {
                showAlertDialog("提示", "您的GPS未打开，不能进行定位，请打开GPS", (dialog, which) -> {
                    openLocationSettings(dialog, which);
                }, (dialogInterface, i) -> {

                });
            }

            System.out.println("-----clickCurrent");
        }

        @JavascriptInterface
        public void currentLevel(int level) {
            System.out.println("------level:" + level);
            // Stores the level first, because restoreZoomLevel reads the field.
            zoomLevel = level;
            restoreZoomLevel();
        }
    }

    private void startLocation() {
        initLocation();
    }

    /**
     * Uses high-accuracy mode with a fix every 10 s and sensors enabled. Updates keep coming until
     * onDestroyView calls onDestroy on the client.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(rootView.getContext());
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(locationListener);
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(10 * 1000);
        locationOption.setSensorEnable(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 每隔固定时间发起一次定位请求，在onDestroyView中调用onDestroy()
        locationClient.startLocation();
    }

    /**
     * Initialized with the fragment, so it exists before initLocation registers it.
     */
    private AMapLocationListener locationListener = location -> onLocationChanged(location);

    private void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored, and a non-zero error code is only logged.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //解析定位结果，
                LogUtils.d("Compass定位成功");
                String address = amapLocation.getAddress();
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                double altitude = amapLocation.getAltitude();
                // The city code is the first four characters of adcode, e.g. "123456" gives
                // "1234". A missing adcode, or one shorter than four characters, is kept as it is.
                String adcode = amapLocation.getExtras().getString("adcode");
                String cityCode = adcode == null || adcode.length() < 4 ? adcode : adcode.substring(0, 4);
                MyApplication.poi.setLatitude(latitude);
                MyApplication.poi.setLongitude(longitude);
                MyApplication.poi.setAddress(address);
                MyApplication.poi.setAltitude(altitude);
                MyApplication.poi.setCity(amapLocation.getCity());
                MyApplication.poi.setName("我的位置");
                MapPreferences.setCity(amapLocation.getCity());
                MapPreferences.setCityCode(cityCode);

                // Moves the page's own-location marker to the new fix.
                updateMyLocation(latitude, longitude);
            } else {
                LogUtils.d("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.domestic_street_layout: {
                // The list screen is started with 1 for domestic_street_layout and with 2 for
                // global_street_layout.
                StreetViewListActivity.start(getActivity(), 1);
                break;
            }
            case R.id.global_street_layout: {
                StreetViewListActivity.start(getActivity(), 2);
                break;
            }
            case R.id.vr_layout: {
                VRListActivity.start(getActivity());
                break;
            }
            case R.id.searchCard: {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            }
            case R.id.tvStreetView: {
                // Asks the page to switch on its street layer.
                runJavascript("javascript:setStreetLayer()");
                break;
            }
        }
    }

    private void showZoomPayDialog() {
        if (zoomPayDialog == null) {
            zoomPayDialog = new LoadingDialog(getActivity());
        }

        // Returns early when the dialog is already visible, so repeated zoom reports never stack
        // dialogs.
        if (zoomPayDialog.isShowing()) return;
        zoomPayDialog.show();
    }

    private void showStreetPayDialog() {
        if (streetPayDialog == null) {
            streetPayDialog = new VipDialog(getActivity());
        }

        // As with the zoom dialog, a visible dialog is not shown again.
        if (streetPayDialog.isShowing()) return;
        streetPayDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes delayed code 2 and 4 messages so they cannot open screens or touch the WebView
        // after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (binding.webView != null) {
            binding.webView.destroy();
        }

        if (locationClient != null) {
            // Stops the periodic fixes started in initLocation.
            locationClient.onDestroy();
        }
    }
}
