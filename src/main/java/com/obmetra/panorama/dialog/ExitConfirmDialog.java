/*
 * Confirms a logout with a message and two buttons. Only once the caller registers a listener does
 * confirming clear the stored credentials and login data and then call it.
 */
package com.obmetra.panorama.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.common.vo.LoginVO;

/**
 * Asks before logging out; on confirm the stored name and password and the cached login data are
 * cleared and the listener is told.
 */
public class ExitConfirmDialog extends CommonDialog {

    public ExitConfirmDialog(@NonNull Context context) {
        super(context);
        setMessage("确定退出账号吗？");
        setOkButtonText("退出");
        setCancelText("取消");
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Credentials are cleared before the listener runs, so it already sees the
                // logged-out state; listener is used without a null check and must be non-null.
                CacheUtils.setUserNamePassword("", "");
                CacheUtils.setLoginData(new LoginVO());
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
