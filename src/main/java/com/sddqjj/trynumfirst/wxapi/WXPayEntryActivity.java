/*
 * Receives WeChat's payment result. It builds the SDK API with the app id from the cached login
 * config and hands each incoming intent to it. The SDK then calls onResp, which turns a pay
 * response into a PayEvent on the default EventBus. The screen always closes afterwards.
 */
package com.sddqjj.trynumfirst.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after a payment. The SDK reads the answer from the intent; it is posted on
 * as a PayEvent for the pay screen, which then asks the server for the order's state. An intent
 * that is not WeChat's closes the screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the login config key "wxappId", with an empty default.
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        // handleIntent returns false for an intent the SDK cannot handle, and the screen then
        // closes without posting anything.
        if (!api.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so a later getIntent returns this one and not the first.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The cast to PayResp runs only after the type check. A success carries the order's
            // extData, and any other errCode carries errStr.
            EventBus.getDefault().post(baseResp.errCode == BaseResp.ErrCode.ERR_OK
                    ? new PayEvent(true, ((PayResp) baseResp).extData, null)
                    : new PayEvent(false, null, baseResp.errStr));
        }
        // Finishes after every response, pay or not.
        finish();
    }
}
