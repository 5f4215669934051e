package com.obmetra.panorama.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obmetra.panorama.ui.street.Screens;
import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.constants.FeatureEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        assertTrue(!CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void aVipIsWarnedBeforeBuyingAgain() {
        Screens.storePaidFeature();

        Robolectric.buildActivity(PayActivity.class).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text1);
        assertEquals("当前已是VIP，请谨慎购买。", message.getText().toString());
    }
}
