/*
 * Keeps VipDialog's buttons and its login-then-pay flow and only swaps the message.
 */
package com.obmetra.panorama.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The prompt shown when the map is zoomed past the free limit: closer zoom levels need VIP.
 */
public class LoadingDialog extends VipDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        setMessage("查看更清晰的地图需要开通VIP会员");
    }
}
