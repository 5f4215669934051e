/*
 * Runs the splash screen that controls app startup. On first launch it shows a privacy dialog, and
 * the stored "isReadPrivacy" flag skips that dialog later. It then may ask for location
 * permission, and initAll starts the map SDK, crash reporting, auto-login and ad setup. Ad
 * settings load on a background thread; then a splash ad is shown or the screen moves straight on.
 * The ad callbacks, onResume and jumpDelay decide when MainActivity starts after a one-second
 * delay. Login results arrive as EventBus AutoLoginEvents, and the activity stays registered for
 * them between onCreate and onDestroy.
 */
package com.obmetra.panorama;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.sddqjj.trynumfirst.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityWelcomeBinding;
import com.obmetra.panorama.dialog.PrivacyDialog;
import com.yingyongduoduo.ad.AdControl;
import com.yingyongduoduo.ad.config.AdSettings;
import com.yingyongduoduo.ad.interfaceimpl.AdCallback;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.InterfaceManager.WelecomeInterface;
import com.yydd.net.net.event.AutoLoginEvent;
import com.yydd.net.net.util.PublicUtil;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding, MainViewModel> implements
        View.OnClickListener {
    /**
     * Guards initAds so that a second call returns early while the background thread is running.
     * It is reset at the end of that thread, right after the UI work is posted, not after that
     * work runs.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Set when the user taps the splash ad, so onAdDismissed does not navigate. onResume navigates
     * instead when the user comes back from the ad.
     */
    private boolean isClickAd = false;
    private PrivacyDialog privacyDialog;
    private SharedPreferences mSettings;
    /**
     * Counts splash ad failures. Trace: failures 1 to 3 each retry the ad, and the fourth failure
     * (4 > 3) gives up and navigates. This field is separate from BaseActivity's package-private
     * failCount.
     */
    private int failCount;
    /**
     * Posts to the main looper, so the delayed navigation runs on the UI thread. onDestroy clears
     * its callbacks, so a pending jump cannot start MainActivity after this activity is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * These ad callbacks are the normal route out of the splash screen once a splash ad is
     * requested.
     */
    AdCallback listener = new AdCallback() {
        @Override
        public void onAdClicked() {
            Log.i("RSplashActivity", "");
            isClickAd = true;
        }

        @Override
        public void onAdTick(long l) {
            //倒计时
        }

        @Override
        public void onAdDismissed() {
            // A dismissal after a click is handled by onResume instead, so this path does not
            // navigate.
            if (!isClickAd) jumpWhenCanClick();
        }

        @Override
        public void onAdFailed(String s) {
            failCount++;
            // The retry reuses this same listener, so failCount keeps growing across attempts.
            if (failCount > 3) jumpDelay();
            else AdControl.showSplashAd(WelcomeActivity.this, viewBinding.adsRelativeLayout, null, listener);
        }

        @Override
        public void onAdPresent() {
        }
    };

    private void autoLogin() {
        // Registers the device user first. It then loads configs when no user name is stored, or
        // logs in with the stored credentials.
        WelecomeInterface.newDeviceUser();
        String userName = CacheUtils.getUserPassword().getUserName();
        if (TextUtils.isEmpty(userName)) {
            LoginInterface.loadConfigs();
        } else {
            LoginInterface.Login(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        }
    }

    private void jumpWhenCanClick() {
        jumpDelay();
    }

    private void showPrivacyDialog() {
        // The dialog and its listener are built once and reused. The isShowing check stops a
        // second show call from stacking another window.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnPrivacyClickListener(new PrivacyDialog.OnPrivacyClickListener() {
                @Override
                public void onAgree() {
                    // The flag is stored before the permission request, so later launches skip the
                    // dialog even if the user denies permission.
                    SharePreferenceUtils.put("isReadPrivacy", true);
                    if (CacheUtils.isCanRequestPermission()) {
                        RxPermissions rxPermissions = new RxPermissions(WelcomeActivity.this);
                        CompositeDisposable compositeDisposable = getCompositeDisposable();
                        // The subscription joins the base class's CompositeDisposable, which is
                        // disposed in onDestroy. initAll runs whether or not the permission was
                        // granted.
                        compositeDisposable.add(rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe((Boolean granted) -> {
                                    initAll();
                                }));
                    } else {
                        //初始化所有
                        initAll();
                    }
                }

                @Override
                public void onDisagree() {
                    // Refusing closes the splash screen, and nothing in initAll has run yet.
                    finish();
                }
            });
        }
        if (!privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    private void jumpDelay() {
        // Copies the stored rating flag into AdControl.hasGivenRating before the app leaves the
        // splash screen.
        mSettings = getSharedPreferences("userinfo", MODE_PRIVATE);
        AdControl.hasGivenRating = mSettings.getBoolean("ISGiveHaoping", false);
        // Makes sure postDelayed is called on the UI thread, whichever thread called jumpDelay.
        runOnUiThread(() -> {
            jumpToMain();
        });

    }

    private void jumpToMain() {
        // Waits 1000 ms before starting MainActivity. finish() takes the splash screen off the
        // back stack.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user tapped the ad and has now returned, so startup carries on.
        if (isClickAd) jumpDelay();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        /** 设置全屏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window features must be requested before super.onCreate, because BaseActivity sets
        // the content view there, and window features cannot be requested after content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Registers before any path that can start a login, so an AutoLoginEvent is not missed.
        EventBus.getDefault().register(this);
        boolean isReadPrivacy = (boolean) SharePreferenceUtils.get("isReadPrivacy", false);
        if (!isReadPrivacy) {
            showPrivacyDialog();
        } else {
            if (CacheUtils.isCanRequestPermission()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //没有授权
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    // Request code 123 is matched in onRequestPermissionsResult. That handler
                    // calls initAll whatever the user chose.
                    ActivityCompat.requestPermissions(this, permissions, 123);
                } else {
                    //已经授权
                    initAll();
                }
            } else {
                initAll();
            }
        }

    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        viewBinding.txtAppNameView.setText(PublicUtil.getAppName(this));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // On failure the app only shows a message and does not retry. Navigation still goes ahead
        // through the ad or jumpDelay path.
        if (event != null) {
            if (!event.isSuccess()) {
                Snackbar.make(viewBinding.adsRelativeLayout, "初始化失败，请退出应用重新进入！", Snackbar.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Can be reached from onCreate, from a permission result or from onAgree. Map and crash setup
     * come before login and ads.
     */
    private void initAll() {
        MyApplication.getInstance().initMapSdk();
        CrashReport.initCrashReport(getApplicationContext(), "", false);
        autoLogin();
        initAds();
    }

    private void initAds() {
        if (isLoading.get()) {
            return;
        }
        isLoading.set(true);
        // The analytics setup and AdSettings.initConfig run off the UI thread. The choice between
        // a splash ad and going straight on is then made on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(WelcomeActivity.this, PublicUtil.metadata(WelcomeActivity.this, "UMENG_APPKEY"),
                        PublicUtil.metadata(WelcomeActivity.this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                AdSettings.initConfig(WelcomeActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When splash ads are off, control goes straight to jumpDelay, and the ad
                        // callbacks never fire.
                        if (AdSettings.isShowSplashAd()) {
                            //开启广告就去加载开屏广告
                            AdControl.showSplashAd(WelcomeActivity.this, viewBinding.adsRelativeLayout, null, listener);
                        } else {
                            jumpDelay();
                        }
                    }
                });
                isLoading.set(false);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        //不允许返回应用
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            initAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending jumpToMain runnable before the activity goes away.
        mHandler.removeCallbacksAndMessages(null);
        //注销
        EventBus.getDefault().unregister(this);
    }
}
