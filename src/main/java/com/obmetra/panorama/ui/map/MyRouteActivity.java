/*
 * Extends the navigation SDK's route screen so that it asks for location permissions, keeps the
 * screen on and overlays a small text logo showing the app name. In onCreate the activity
 * registers with EventBus, finds the SDK's top route-select layout in the view tree and places the
 * logo there. Later EventBus events can move the logo between that relative layout and the
 * activity's root frame layout. Configuration changes re-place the logo with margins for the
 * current orientation. addLogoView is the only place the logo is built, and each call detaches the
 * previous logo and adds a new one, so at most one logo is attached at a time.
 */
package com.obmetra.panorama.ui.map;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;
import com.obmetra.panorama.ui.map.event.AddSelfLogoEvent;
import com.yingyongduoduo.ad.config.AppConfig;
import com.yydd.net.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRouteActivity extends AmapRouteActivity implements View.OnClickListener {
    /**
     * Margins are in dp and converted to pixels in addLogoView; this pair is used whenever the
     * logo sits in the SDK's top relative layout.
     */
    private int relativeLeftMargin = 50;
    private int relativeBottomMargin = 8;

    private int portraitLeftMargin = 10;
    private int portraitBottomMargin = 62;
    /**
     * Landscape root-layout margins: the left margin is larger (195dp instead of 10dp), and the
     * bottom margin is the same 62dp as in portrait.
     */
    private int landscapeLeftMargin = 195;
    private int landscapeBottomMargin = 62;

    private TextView logoView = null;
    /**
     * Records which parent the last logo event chose, so onConfigurationChanged re-adds the logo
     * to the same parent; it is false until a type 2 event arrives.
     */
    private boolean useFrameLayout = false;

    private FrameLayout contentLayout = null;
    private RelativeLayout topLayout = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Replaces the inherited permission lists after super.onCreate has run; the list used on
        // Android Q and later also includes background location.
        needPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        needPermissionsForQ = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // Registration is paired with unregister in onDestroy; without that the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
        contentLayout = findViewById(android.R.id.content);
        // Is null when no descendant has that id, and addLogoView then returns without adding
        // anything.
        topLayout = (RelativeLayout) findViewByIdRecursive(contentLayout, com.amap.api.navi.R.id.navi_sdk_route_select_top);
        addLogoView(topLayout, relativeLeftMargin, relativeBottomMargin);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Depth-first, pre-order search: each child's id is checked before its subtree, so the first
     * match in layout order wins. The group passed in is not itself compared, and the method
     * returns null for a null group or when nothing matches.
     */
    private View findViewByIdRecursive(ViewGroup viewGroup, int id) {
        View view = null;
        if (viewGroup == null) {
            return view;
        }
        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            View child = viewGroup.getChildAt(index);
            if (child.getId() == id) {
                return child;
            }
            if (child instanceof ViewGroup) {
                view = findViewByIdRecursive((ViewGroup) child, id);
                if (view != null) {
                    return view;
                }
            }
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSelfLogoEvent(AddSelfLogoEvent addSelfLogoEvent) {
        // Type 1 puts the logo back in the top relative layout, and type 2 moves it to the root
        // frame layout with portrait margins whatever the current orientation. Any other type
        // changes nothing.
        if (addSelfLogoEvent.getType() == 1) {
            useFrameLayout = false;
            addLogoView(topLayout, relativeLeftMargin, relativeBottomMargin);
        } else if (addSelfLogoEvent.getType() == 2) {
            useFrameLayout = true;
            addLogoView(contentLayout, portraitLeftMargin, portraitBottomMargin);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Any orientation other than portrait takes the landscape branch. For the root layout in
        // landscape the logo gets a 195dp left margin and a 62dp bottom margin. The relative
        // layout uses 50dp and 8dp in both orientations.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (useFrameLayout) {
                addLogoView(contentLayout, portraitLeftMargin, portraitBottomMargin);
            } else {
                addLogoView(topLayout, relativeLeftMargin, relativeBottomMargin);
            }
        } else {
            //横屏
            if (useFrameLayout) {
                addLogoView(contentLayout, landscapeLeftMargin, landscapeBottomMargin);
            } else {
                addLogoView(topLayout, relativeLeftMargin, relativeBottomMargin);
            }
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Returns early when the parent is null or the self-logo feature is off; in that case an
     * earlier logo stays where it is.
     */
    private void addLogoView(ViewGroup viewGroup, int leftMargin, int bottomMargin) {
        //父布局为空则不添加
        if (viewGroup == null) {
            return;
        }
        //判断是否开启当前功能
        if (!AppConfig.isShowSelfLogo()) {
            return;
        }
        // A view can have only one parent, and a fresh logo is created below, so the old one is
        // detached first so that no stale copy stays on screen.
        if (logoView != null) {
            ViewGroup parent = (ViewGroup) logoView.getParent();
            if (parent != null) {
                parent.removeView(logoView);
            }
        }
        //logo view初始化
        logoView = new TextView(this);
        logoView.setBackgroundResource(com.sddqjj.trynumfirst.R.drawable.logo_bg);
        logoView.setText(PublicUtil.getAppName(this));
        logoView.setTextColor(getResources().getColor(com.sddqjj.trynumfirst.R.color.logo_text));
        // The logo is 28dp high and at least 70dp wide, with its text centred.
        logoView.setHeight(PublicUtil.dip2Px(this, 28));
        logoView.setMinWidth(PublicUtil.dip2Px(this, 70));
        logoView.setGravity(Gravity.CENTER);

        // A relative layout is pinned to the bottom with ALIGN_PARENT_BOTTOM. Any other parent,
        // such as the root content frame, gets FrameLayout params with bottom gravity. Both
        // branches convert the dp margins the same way.
        if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = PublicUtil.dip2Px(this, leftMargin);
            layoutParams.bottomMargin = PublicUtil.dip2Px(this, bottomMargin);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            viewGroup.addView(logoView, layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = PublicUtil.dip2Px(this, leftMargin);
            layoutParams.bottomMargin = PublicUtil.dip2Px(this, bottomMargin);
            layoutParams.gravity = Gravity.BOTTOM;
            logoView.setLayoutParams(layoutParams);
            viewGroup.addView(logoView);
        }
    }
}
