/*
 * Hosts the app's bottom-tab screen, swapping the map, compass and user fragments inside one
 * content frame. Tab clicks go through checkInitData, which treats a non-null mapFragment as the
 * sign that data is initialized. If it is not, the user is asked first; on confirmation the SDKs
 * are initialized, the content layout is revealed and the map tab opens before the requested
 * action runs. setCurrentIndex hides every fragment created so far, then creates the chosen one on
 * first use or shows it again, and updates the tab highlighting. A local web server is started in
 * initView and stopped in onDestroy.
 */
package com.dravito.jjdt.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sddqjj.trynumfirst.R;
import com.dravito.gdtad.sdk.AdSdk;
import com.dravito.jjdt.dialog.DialogHelper;
import com.dravito.jjdt.base.BaseActivity;
import com.dravito.jjdt.base.MyApplication;
import com.dravito.jjdt.databinding.ActivityMainBinding;
import com.dravito.jjdt.server.LocalWebServer;
import com.dravito.jjdt.utils.PermissionUtil;
import com.dravito.jjdt.utils.toast.ToastUtils;
import com.dravito.jjdt.fragment.CompassFragment;
import com.dravito.jjdt.fragment.HomeFragment;
import com.dravito.jjdt.fragment.MapFragment;
import com.dravito.jjdt.fragment.MeFragment;
import com.dravito.network.AppExecutors;
import com.dravito.network.util.PublicUtil;
import com.dravito.network.util.SharePreferenceUtils;

import java.io.IOException;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private MapFragment mapFragment;
    private CompassFragment compassFragment;
    private MeFragment meFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long time;
    private LocalWebServer mLocalWebServer;

    private void onMapTabClick(View view) {
       checkInitData(() -> showMapTab());
    }

    /**
     * 数据未初始化时先弹窗询问，初始化后再执行 action
     */
    private void checkInitData(InitAction action){
        // mapFragment is only created by setCurrentIndex(0), which showContent always calls, so it
        // serves as the "data initialized" flag.
        if (mapFragment!=null){
            if (action!=null){
                action.run();
            }
            return;
        }
        // Only the positive button gets a callback and the dialog is not cancelable, so the action
        // runs only after the user confirms.
        DialogHelper.Builder builder = new DialogHelper.Builder(context, "温馨提示", "功能需数据初始化，是否初始化数据并请求权限", "是");
        builder.setNegativeText("否");
        builder.setPositiveCallback(new DialogHelper.OnConfirmListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // initializeData ends in showContent, which creates mapFragment; a tab action that
                // runs afterwards then switches from the map to its own tab.
                initializeData();
                if (action!=null){
                    action.run();
                }
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void onCompassTabClick(View view) {
        checkInitData(() -> showCompassTab());
    }

    private void onMeTabClick(View view) {
        checkInitData(() -> showMeTab());
    }

    interface InitAction {
        void run();
    }

    /**
     * Fragments not yet created are null and skipped; hiding the rest leaves only the one shown in
     * the same transaction visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (compassFragment != null) {
            transaction.hide(compassFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        
    }

    /**
     * The first tab only runs the init check; once data is initialized nothing happens, because
     * the action is null.
     */
    private void onInitDataClick(View view) {
        checkInitData(null);
    }

    private void initializeData() {
        MyApplication.initSdk(getApplicationContext());
        // The ad SDK is initialized on the network executor, while showContent runs at once
        // without waiting for it.
        AppExecutors.runNetworkIO(() -> {
            initAdSdk();
        });
        showContent();
    }

    private void initAdSdk() {
        AdSdk.init(getApplicationContext());
    }

    /**
     * 显示地图页
     */
    private void showMapTab() {
        // Tab indexes are offset from the menu views: index 0 is the map in llMenu2, 1 the compass
        // in llMenu3, and 2 the user page in llMenu4.
        setCurrentIndex(0);
    }

    private void menuImageViewDetails() {
        // Resets all four tabs to the unselected icon and text color so that
        // setImageViewAndTextChoice only has to highlight one.
        viewBinding.ivMenu1.setImageResource(R.drawable.menu1);
        viewBinding.tvMenu1.setTextColor(getResources().getColor(R.color.text));
        viewBinding.ivMenu2.setImageResource(R.drawable.menu2);
        viewBinding.tvMenu2.setTextColor(getResources().getColor(R.color.text));
        viewBinding.ivMenu3.setImageResource(R.drawable.menu3);
        viewBinding.tvMenu3.setTextColor(getResources().getColor(R.color.text));
        viewBinding.ivMenu4.setImageResource(R.drawable.menu4);
        viewBinding.tvMenu4.setTextColor(getResources().getColor(R.color.text));
    }  

    /**
     * 显示<指南针页>
     */
    private void showCompassTab() {
        setCurrentIndex(1);
    }

    /**
     * 显示<用户页>
     */
    private void showMeTab() {
        setCurrentIndex(2);
    }

    /**
     * 显示相应的Fragment
     */
    private void setCurrentIndex(int index) {  
        setImageViewAndTextChoice(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                // The first visit adds the fragment under a tag. Later visits show the instance
                // that hideFragment hid, so its state is kept.
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    transaction.add(R.id.frameContent, mapFragment, "VistaFragment1");
                } else {
                    transaction.show(mapFragment);
                }
                break;
             
            case 1:
                if (compassFragment == null) {
                    compassFragment = new CompassFragment();
                    transaction.add(R.id.frameContent, compassFragment, "VistaFragment2");
                } else {
                    transaction.show(compassFragment);
                }
                break; 
            case 2:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.frameContent, meFragment, MeFragment.class.getSimpleName());
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重置菜单样式后高亮选中的选项卡
     */
    private void setImageViewAndTextChoice(int index) {
        menuImageViewDetails();
        switch (index) {
            case 0:
                viewBinding.ivMenu2.setImageResource(R.drawable.menu21);
                viewBinding.tvMenu2.setTextColor(getResources().getColor(com.amap.api.navi.R.color.f_c_4));
                break;
              
            case 1:
                viewBinding.ivMenu3.setImageResource(R.drawable.menu31);
                viewBinding.tvMenu3.setTextColor(getResources().getColor(com.amap.api.navi.R.color.f_c_4));
                break;
            case 2:
                viewBinding.ivMenu4.setImageResource(R.drawable.menu41);
                viewBinding.tvMenu4.setTextColor(getResources().getColor(com.amap.api.navi.R.color.f_c_4));
                break;
        }
    }

    /**
     * 初始化化后，显示内容，隐藏缺省页
     */
    private void showContent() {
        viewBinding.layoutContent.setVisibility(View.VISIBLE);
        viewBinding.layoutDefault.setVisibility(View.GONE);
        setCurrentIndex(0);
    }

    private void startWebServer() {
        // On IOException the user only gets a toast; mLocalWebServer is still assigned, so
        // onDestroy still calls stop on it.
        mLocalWebServer = new LocalWebServer();
        try {
            mLocalWebServer.start(30 * 1000);
        } catch (IOException e) {
              ToastUtils.show("街景服务启动失败，请重启App");
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setTitle(PublicUtil.getAppName(this));
        startWebServer();
        fragmentManager = getSupportFragmentManager();
        viewBinding.llMenu2.setOnClickListener(view -> {
            onMapTabClick(view);
        });  
        viewBinding.llMenu3.setOnClickListener(view -> {
            onCompassTabClick(view);
        }); 
        viewBinding.llMenu4.setOnClickListener(view -> {
            onMeTabClick(view);
        });

        viewBinding.llMenu1.setOnClickListener(view -> {
            onInitDataClick(view);
        });

        // The user is asked to initialize when location permission is granted and the stored
        // IS_GET_LOCATION_PERMISSION flag is false (the default when it is absent); otherwise the
        // content is shown at once.
        if (PermissionUtil.hasLocationPermission() && !((Boolean) SharePreferenceUtils.get("IS_GET_LOCATION_PERMISSION", false))) {
            checkInitData(null);
        } else {
            showContent();
        }

        try {
            // Reflection checks that a WXPayEntryActivity class exists in the app package. If it
            // does not, a dialog reports this, and touching outside does not dismiss it.
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("还未添加微信支付WXPayEntryActivity")
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1500 ms exit. For example, a press at 10000 shows the hint and stores
        // 10000; a press at 11000 (gap 1000) calls super, while one at 12000 (gap 2000) shows the
        // hint again.
        if (System.currentTimeMillis() - time > 1500) {
            ToastUtils.show("再按一次退出应用");
            time = System.currentTimeMillis();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocalWebServer != null) {
            mLocalWebServer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adControl is inherited from BaseActivity, and an ad is requested on every resume.
        adControl.showAd(this);
    }
}
