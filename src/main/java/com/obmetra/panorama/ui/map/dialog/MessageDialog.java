/*
 * Offers two helpers on a themed Dialog: showConfirm builds and shows a new CommonDialog on each
 * call, while showProgress and dismissProgress drive one ProgressDialog that is created on first
 * use and kept in a field.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sddqjj.trynumfirst.R;

public class MessageDialog extends Dialog {

    private Context context;

    private ProgressDialog progressDialog;

    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
    }

    public void showConfirm(String title, String msg, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        CommonDialog dialog = new CommonDialog(context)
                .setMessage(msg);
        ((TextView) dialog.findViewById(R.id.tips)).setText(title);
        // Button labels are set only when the matching listener is given; without a cancel
        // listener the cancel button keeps the state the layout gives it.
        if (okListener != null) {
            dialog.setOkButtonText("确定");
        }
        if (cancelListener != null) {
            dialog.setCancelText("取消");
        }

        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                if (okListener != null) {
                    // The listener receives a null view, because the click arrives through
                    // CommonDialog's callback and not as a view event; CommonDialog dismisses
                    // itself afterwards.
                    okListener.onClick(null);
                }
            }

            @Override
            public void onCancel() {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            }
        });
        dialog.show();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }

        // A progress dialog already showing is dismissed and shown again, so repeated calls keep a
        // single instance on screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
