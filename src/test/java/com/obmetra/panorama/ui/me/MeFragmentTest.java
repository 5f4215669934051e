/*
 * Hosts MeFragment in a bare AppCompatActivity and drives it through its dialogs: login, logout
 * confirmation, the VIP rows and the pay screen. Login and paid-feature state live outside the
 * fragment. Because of this, a name that logged in once can log in again after logout. A stored
 * paid feature also changes the labels once onResume runs again. The last test goes across screens
 * to check that logging out takes the VIP rights away from the street-view list.
 */
package com.obmetra.panorama.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.panorama.dialog.LoginPromptDialog;
import com.obmetra.panorama.dialog.VipDialog;
import com.obmetra.panorama.ui.street.StreetViewListActivity;
import com.obmetra.panorama.ui.street.Screens;
import com.sddqjj.trynumfirst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private AppCompatActivity host;
    private MeFragment me;

    @Before
    public void showMeTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        me = new MeFragment();
        // commitNow attaches the fragment synchronously, so its binding is ready when each test
        // body starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
    }

    private String header() {
        return me.binding.userNameText.getText().toString();
    }

    private void login(String name, String password) {
        // Fills whichever dialog was shown last, so the caller must have opened the login dialog
        // first; pressing OK submits it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etUserName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
        dialog.findViewById(R.id.bt_ok).performClick();
    }

    @Test
    public void loggedOutTheVipRowAsksToLogInFirst() {
        assertEquals("去登录", header());
        me.binding.vip1Layout.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
    }

    @Test
    public void aRegisteredNameLogsInAndEachLogoutClearsIt() {
        me.binding.userNameText.performClick();
        // A first login with an unseen name succeeds and ties the name to this password, which is
        // why the later attempt with another password is refused.
        login("alice", "secret");
        assertEquals("alice", header());

        // Both exit2Layout and exitLayout ask for confirmation in a dialog, and each path is
        // checked to clear the header.
        me.binding.exit2Layout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals("去登录", header());

        me.binding.userNameText.performClick();
        login("alice", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("去登录", header());

        // The refused attempt left the login dialog as the latest one, so this submit reuses it
        // without tapping the header again.
        login("alice", "secret");
        me.binding.exitLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals("去登录", header());
    }

    @Test
    public void loggedInTheVipRowOpensPay() {
        me.binding.userNameText.performClick();
        login("bob", "pw");
        me.binding.vip2Layout.performClick();
        assertEquals(PayActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredPaidFeatureShowsAVipUser() {
        assertEquals("普通用户", me.binding.userTypeText.getText().toString());
        assertEquals("开通会员，解锁全部功能", me.binding.vipDesText.getText().toString());
        Screens.storePaidFeature();
        // Calls onResume directly so the fragment rereads the stored feature before the labels are
        // checked.
        me.onResume();
        assertEquals("VIP用户", me.binding.userTypeText.getText().toString());
        assertEquals("已是解锁会员", me.binding.vipDesText.getText().toString());
    }

    @Test
    public void leavingTheAccountClosesTheVipRights() {
        // Points poster images at a closed local port before the street list below can request
        // any.
        Screens.localPosters();
        me.binding.userNameText.performClick();
        login("carol", "pw");
        // The feature is stored while logged in; the VIP dialog on the paid row afterwards shows
        // that logging out dropped it.
        Screens.storePaidFeature();
        me.binding.exitLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals("去登录", header());

        ActivityController<StreetViewListActivity> list = Robolectric.buildActivity(StreetViewListActivity.class,
                new Intent().putExtra("type", 1)).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerview);
        // The list fills from an asynchronous reply, so the row can only be looked up after
        // waiting.
        Screens.await(() -> rows.getAdapter().getItemCount() > 0);
        Screens.row(rows, "故宫博物院").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        // Runs the lifecycle down so the list activity ends inside this test.
        list.pause().stop().destroy();
    }
}
