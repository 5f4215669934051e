/*
 * Shows a centered confirm dialog from a fixed layout, with a message, an OK button, an optional
 * cancel button and a close icon. The constructor builds and sizes the window, the chained setters
 * fill in texts and return the dialog itself, and onClick routes each button to the listener
 * before dismissing. Views are bound in initViews, so the setters work right after construction.
 */
package com.obmetra.panorama.ui.map.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sddqjj.trynumfirst.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView okButton;

    private TextView cancelButton;

    private TextView messageView;

    private OnDialogClickListener listener;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_common);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = null;
        // Touching outside does not close the dialog, so it ends through its buttons or close
        // icon.
        setCanceledOnTouchOutside(false);

        if (win != null) {
            win.setGravity(Gravity.CENTER);
            lp = win.getAttributes();
        }

        if (lp != null) {
            // Width is 0.9 times the screen width, truncated: a value of 1080 gives 972.
            lp.width = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.9D);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }

        TextView tipsView = this.findViewById(R.id.tips);

        this.okButton = this.findViewById(R.id.bt_ok);

        this.cancelButton = this.findViewById(R.id.tvCancel);

        this.messageView = this.findViewById(R.id.text1);

        this.cancelButton.setOnClickListener(this);

        this.okButton.setOnClickListener(this);

        this.findViewById(R.id.ivClose).setOnClickListener(this);
    }

    public CommonDialog setOkButtonText(String okButtonText) {
        // Empty or null text keeps the label the layout already has; setMessage follows the same
        // rule.
        if (!TextUtils.isEmpty(okButtonText)) {
            okButton.setText(okButtonText);
        }
        return this;
    }

    public CommonDialog setMessage(String desMessage) {
        if (!TextUtils.isEmpty(desMessage)) {
            messageView.setText(desMessage);
        }
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        // Unlike the other setters, empty or null text hides the cancel button instead of keeping
        // it as it is.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * OK and cancel call the listener first and then dismiss, so the callback runs while the
     * dialog is still open; the close icon dismisses without calling either method, and a missing
     * listener skips the callback.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_ok) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.tvCancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (id == R.id.ivClose) {
            dismiss();
        }
    }

    public interface OnDialogClickListener {

        void onConfirm();

        void onCancel();

    }

}
