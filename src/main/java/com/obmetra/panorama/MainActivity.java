/*
 * Main screen that hosts four tab fragments in one container, switched by a bottom navigation
 * view, and runs an AssetHttpServer for the activity's lifetime. initView sets the title, starts
 * the server on port 30000, wires the navigation listeners and shows tab 0. It then checks by
 * reflection that a .wxapi.WXPayEntryActivity class exists, showing a dialog when it does not.
 * Every tab change goes through setCurrentIndex, which hides all created fragments and then adds
 * or reshows the chosen one, so each fragment is created at most once and kept. The back key needs
 * two presses within 1500 ms to leave, and onDestroy stops the server.
 */
package com.obmetra.panorama;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sddqjj.trynumfirst.R;
import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityMainBinding;
import com.obmetra.panorama.server.AssetHttpServer;
import com.obmetra.panorama.ui.compass.CompassFragment;
import com.obmetra.panorama.ui.home.HomeFragment;
import com.obmetra.panorama.ui.map.MapFragment;
import com.obmetra.panorama.ui.me.MeFragment;
import com.yydd.net.net.util.PublicUtil;

import java.io.IOException;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Each fragment field stays null until its tab is first selected; null is how setCurrentIndex
     * and hideFragment know it has not been added yet.
     */
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private MapFragment mapFragment;
    private MeFragment meFragment;
    private CompassFragment compassFragment;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    long time;

    private AssetHttpServer mLocalWebServer;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setTitle(PublicUtil.getAppName(this));
        // The server is started before the navigation is wired. A start failure only produces a
        // toast, so the screen still loads.
        startWebServer();

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // These listeners return true, which consumes the long press on each tab so that no other
        // long-click handling runs.
        navView.findViewById(R.id.navigation_home).setOnLongClickListener(disableLongClick);
        navView.findViewById(R.id.navigation_map).setOnLongClickListener(disableLongClick);
        navView.findViewById(R.id.navigation_compass).setOnLongClickListener(disableLongClick);
        navView.findViewById(R.id.navigation_me).setOnLongClickListener(disableLongClick);
        // fragmentManager must be assigned before setCurrentIndex, which opens a transaction on
        // it.
        fragmentManager = getSupportFragmentManager();
        setCurrentIndex(0);
        try {
            // The loaded class is not used; only a ClassNotFoundException matters. That exception
            // shows a dialog that cannot be dismissed by touching outside it.
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("还未添加微信支付WXPayEntryActivity").create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Index 0 is home, 1 is map, 2 is compass and 3 is me. Any other index only hides every added
     * fragment.
     */
    private void setCurrentIndex(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding everything first and then adding or showing one fragment in the same transaction
        // leaves exactly the chosen tab visible.
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.frameContent, homeFragment, HomeFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    fragmentTransaction.add(R.id.frameContent, mapFragment, MapFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(mapFragment);
                }
                break;
            case 2:
                if (compassFragment == null) {
                    compassFragment = new CompassFragment();
                    fragmentTransaction.add(R.id.frameContent, compassFragment, CompassFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(compassFragment);
                }
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    fragmentTransaction.add(R.id.frameContent, meFragment, MeFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(meFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets a tab switch commit even after the activity's state has
        // been saved, where a plain commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) fragmentTransaction.hide(homeFragment);
        if (mapFragment != null) fragmentTransaction.hide(mapFragment);
        if (compassFragment != null) fragmentTransaction.hide(compassFragment);
        if (meFragment != null) fragmentTransaction.hide(meFragment);
    }

    private View.OnLongClickListener disableLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            return handleNavigationItem(item);
        }
    };

    /**
     * Maps menu item ids to tab indices. Returning true lets the navigation view mark the item as
     * selected, and an unknown id returns false.
     */
    private boolean handleNavigationItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                setCurrentIndex(0);
                return true;
            case R.id.navigation_map:
                setCurrentIndex(1);
                return true;
            case R.id.navigation_compass:
                setCurrentIndex(2);
                return true;
            case R.id.navigation_me:
                setCurrentIndex(3);
                return true;
        }
        return false;
    }


    private void startWebServer() {
        mLocalWebServer = new AssetHttpServer();
        try {
            // An IOException here is shown as a toast and swallowed, and the activity continues
            // without the server.
            mLocalWebServer.start(30000);
        } catch (IOException e1) {
            ToastUtils.showShort("街景服务启动失败，请重启App");
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.resume(this);
    }

    //物理返回按钮
    @Override
    public void onBackPressed() {
        // For example, a first press at t shows the toast and records t. A second press at t+1000
        // gives 1000, which is not above 1500, so the activity exits. A press at t+2000 instead
        // shows the toast again and resets time.
        if (System.currentTimeMillis() - time > 1500) {
            ToastUtils.showShort("再按一次退出应用");
            time = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocalWebServer is null only if initView never ran, since startWebServer assigns it
        // before calling start.
        if (mLocalWebServer != null) mLocalWebServer.stop();
    }
}
