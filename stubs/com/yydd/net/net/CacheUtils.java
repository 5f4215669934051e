// Stand-in for the maker's client library (com.yydd.net): the local account and config store,
// kept in SharedPreferences on this device.
package com.yydd.net.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.common.vo.UserFeatureVO;
import com.yydd.net.net.common.vo.UserPassword;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.util.GsonUtil;

public class CacheUtils {
    private static final String USER_NAME = "userName";
    private static final String PASSWORD = "password";
    private static final String LOGIN_DATA = "loginData";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        if (preferences == null) init(NetApplication.getContext());
        return preferences;
    }

    /** The stored credentials; an empty user name means logged out. Never null. */
    public static UserPassword getUserPassword() {
        SharedPreferences sp = preferences();
        return new UserPassword(sp.getString(USER_NAME, ""), sp.getString(PASSWORD, ""));
    }

    public static void setUserNamePassword(String userName, String password) {
        preferences().edit()
                .putString(USER_NAME, userName == null ? "" : userName)
                .putString(PASSWORD, password == null ? "" : password)
                .apply();
    }

    /** The cached login data (config map and user features); an empty one when none is stored. */
    public static LoginVO getLoginData() {
        LoginVO loginVO = GsonUtil.fromJson(preferences().getString(LOGIN_DATA, null), LoginVO.class);
        return loginVO == null ? new LoginVO() : loginVO;
    }

    public static void setLoginData(LoginVO loginVO) {
        preferences().edit()
                .putString(LOGIN_DATA, new Gson().toJson(loginVO == null ? new LoginVO() : loginVO))
                .apply();
    }

    public static String getConfig(String key, String def) {
        return getLoginData().getConfig(key, def);
    }

    /** This build charges for the VIP features. */
    public static boolean isNeedPay() {
        return true;
    }

    /** True only when the cached login data holds the feature, unexpired and not used up. */
    public static boolean canUse(FeatureEnum feature) {
        long now = System.currentTimeMillis();
        for (UserFeatureVO userFeature : getLoginData().getUserFeatures()) {
            if (userFeature != null && userFeature.getFeature() == feature
                    && (userFeature.getExpireTime() == null || userFeature.getExpireTime() > now)
                    && (userFeature.getAmount() == null || userFeature.getAmount() > 0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCanRequestPermission() {
        return true;
    }
}
