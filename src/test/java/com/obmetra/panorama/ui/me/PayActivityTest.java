/*
 * Checks four things about payment. It covers the pay screen's product list and its unavailable
 * payment path, plus the warning a VIP sees. It also follows a WeChat payment answer from
 * WXPayEntryActivity to the open pay screen. weChatPayAnswer builds the intent the entry activity
 * receives, so that activity parses it as if WeChat had sent it.
 */
package com.obmetra.panorama.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obmetra.panorama.ui.street.Screens;
import com.sddqjj.trynumfirst.R;
import com.sddqjj.trynumfirst.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.FeatureEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void listsTheProductsAndAPaymentStaysUnpaid() {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals(3, pay.viewBinding.recycler.getAdapter().getItemCount());
        assertTrue(pay.viewBinding.tvPriceAverage.getText().toString().startsWith("*平均每天最多"));

        pay.viewBinding.btAliyPay.performClick();
        assertEquals("支付服务暂不可用", ShadowToast.getTextOfLatestToast());
        // The failed payment must leave MAP_VR unpaid.
        assertTrue(!CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void aVipIsWarnedBeforeBuyingAgain() {
        Screens.storePaidFeature();

        // The warning dialog appears during setup, with no tap needed.
        Robolectric.buildActivity(PayActivity.class).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text1);
        assertEquals("当前已是VIP，请谨慎购买。", message.getText().toString());
    }

    /** The intent WeChat sends back after a payment, with the SDK's own checksum. */
    private static Intent weChatPayAnswer(int errCode, String orderNo, String errStr) {
        PayResp resp = new PayResp();
        // In the WeChat SDK's response codes 0 means success and -2 a user cancel, the two cases
        // used below.
        resp.errCode = errCode;
        // extData carries the order number through the round trip.
        resp.extData = orderNo;
        resp.errStr = errStr;
        Bundle extras = new Bundle();
        // toBundle writes the response fields under the SDK's keys, which the entry activity reads
        // back from its intent.
        resp.toBundle(extras);
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
    }

    @Test
    public void weChatsPayAnswerReachesThePayScreen() {
        // The pay screen is opened first so the answer has a screen to reach.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class).setup();

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(0, "NO42", null)).setup().get();
        assertTrue(entry.isFinishing());
        // This toast arrives asynchronously after the entry activity has already finished, so it
        // is awaited rather than read at once.
        Screens.await(() -> "交易已关闭".equals(ShadowToast.getTextOfLatestToast()));

        Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(-2, null, "用户取消")).setup();
        // A cancel shows errStr as the toast directly, with nothing to wait for.
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());

        // An intent with no payment extras still makes the entry activity finish.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
        pay.pause().stop().destroy();
    }
}
