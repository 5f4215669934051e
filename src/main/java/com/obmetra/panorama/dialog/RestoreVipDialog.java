/*
 * Reuses the login prompt's form and flow but calls LoginInterface.Login instead of registerLogin,
 * and counts success only when the cached user matches and MAP_VR is usable.
 */
package com.obmetra.panorama.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;
import com.yydd.net.net.constants.FeatureEnum;

/**
 * Restores the VIP rights of an existing account by logging in to it; it succeeds only when that
 * account holds them.
 */
public class RestoreVipDialog extends LoginPromptDialog {

    public RestoreVipDialog(@NonNull Context context) {
        super(context);
        setTexts("恢复会员", "恢复");
    }

    public void setOnRestoreSuccessListener(OnLoginListener listener) {
        setOnLoginListener(listener);
    }

    @Override
    protected void login(String userName, String password) {
        LoginInterface.Login(userName, password);
    }

    @Override
    protected boolean isDone(String userName) {
        // A correct password on an account without MAP_VR still fails and shows the no-membership
        // toast, though that account is now the cached user.
        return super.isDone(userName) && CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    @Override
    protected String failMessage() {
        return "该账号没有可恢复的会员";
    }
}
