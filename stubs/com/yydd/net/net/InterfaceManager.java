// Stand-in for the maker's client library (com.yydd.net): sign-in against accounts registered on this device, local config, and billing that never takes a payment.
package com.yydd.net.net;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.common.vo.ProductVO;
import com.yydd.net.net.constants.PayTypeEnum;
import com.yydd.net.net.event.AutoLoginEvent;
import com.yydd.net.net.event.ExitEvent;
import com.yydd.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

/** Every call does its work at once on the caller's thread and reports through EventBus. */
public class InterfaceManager {

    private static SharedPreferences accounts() {
        return NetApplication.getContext().getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }

    private static String hash(String userName, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((userName + "\n" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static class WelecomeInterface {
        /** Gives this device an anonymous id once; the device user needs nothing else here. */
        public static void newDeviceUser() {
            SharedPreferences sp = accounts();
            if (!sp.contains("deviceId")) {
                sp.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
            }
        }
    }

    public static class LoginInterface {
        /** There is no server config: the cached login data keeps its config map as it is. */
        public static void loadConfigs() {
            post(new AutoLoginEvent(true));
            post(new ExitEvent(true));
        }

        /** Logs in when the name is registered on this device with this password. */
        public static void Login(String userName, String password) {
            boolean valid = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)
                    && hash(userName, password).equals(accounts().getString("user." + userName, null));
            if (valid) {
                if (!userName.equals(CacheUtils.getUserPassword().getUserName())) {
                    // Another account: its features are not the previous user's.
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.setUserFeatures(new ArrayList<>());
                    CacheUtils.setLoginData(loginVO);
                }
                CacheUtils.setUserNamePassword(userName, password);
                post(new AutoLoginEvent(true));
                post(new ExitEvent(true));
            } else {
                post(new AutoLoginEvent(false));
            }
        }

        /** Registers the name with this password when it is new on this device, then logs in. */
        public static void registerLogin(String userName, String password) {
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)
                    && !accounts().contains("user." + userName)) {
                accounts().edit().putString("user." + userName, hash(userName, password)).apply();
            }
            Login(userName, password);
        }

        /** Every start logs in afresh here, so there is no login date to reset. */
        public static void resetLoginDate() {
        }
    }

    public static class PayInterface {
        /** Posts the VIP products of stubdata/products.json as an ArrayList<ProductVO>. */
        public static void getProductList() {
            post(new ArrayList<>(LocalData.list("products.json", ProductVO.class)));
        }

        /** No payment channel is available: the answer is always a failed PayEvent. */
        public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String extra1, String extra2) {
            post(new PayEvent(false, null, "支付服务暂不可用"));
        }
    }
}
