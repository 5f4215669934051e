/*
 * Sets its message, buttons and click handler in the constructor. Confirming checks the cached
 * user name and either opens PayActivity directly or first shows LoginPromptDialog and opens it
 * from the login callback.
 */
package com.obmetra.panorama.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.obmetra.panorama.ui.me.PayActivity;
import com.yydd.net.net.CacheUtils;

/**
 * Tells that the content needs VIP and leads to the pay screen, through the login prompt when no
 * user is logged in.
 */
public class VipDialog extends CommonDialog {

    public VipDialog(@NonNull Context context) {
        super(context);
        // Subclasses may call setMessage afterwards to replace this text while keeping the buttons
        // and handler.
        setMessage("该内容为VIP会员专享，开通会员后即可查看");
        setOkButtonText("开通会员");
        setCancelText("取消");
        setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // TextUtils.isEmpty treats both null and empty names as logged out.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
                    // Payment opens only after a successful login; cancelling the prompt just
                    // dismisses it.
                    loginPromptDialog.setOnLoginListener(() -> openPayActivity(context));
                    loginPromptDialog.show();
                } else {
                    openPayActivity(context);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private static void openPayActivity(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }
}
