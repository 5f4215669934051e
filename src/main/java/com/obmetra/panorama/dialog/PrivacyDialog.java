/*
 * Builds the consent text once in the constructor and turns each bracketed title in it into a
 * clickable span that opens the matching document screen. The two buttons map to agree and
 * disagree callbacks. The close icon is hidden and cancelling is off, so only the buttons answer
 * it.
 */
package com.obmetra.panorama.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obmetra.panorama.ui.map.dialog.CommonDialog;
import com.obmetra.panorama.ui.me.UserAgreementActivity;
import com.sddqjj.trynumfirst.R;

/**
 * The first-run privacy consent. It cannot be cancelled: the user agrees or disagrees. The two
 * titles in the text open the user agreement and the privacy policy.
 */
public class PrivacyDialog extends CommonDialog {
    private static final String USER_AGREEMENT = "《用户协议》";
    private static final String PRIVACY = "《隐私政策》";

    public PrivacyDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        findViewById(R.id.ivClose).setVisibility(View.GONE);
        setOkButtonText("同意");
        setCancelText("不同意");
        // Both titles are concatenated into the text, which is what guarantees that indexOf in
        // link finds them.
        String text = "欢迎使用本应用！请您仔细阅读" + USER_AGREEMENT + "和" + PRIVACY
                + "，我们将按照其中的约定收集和使用您的信息，例如用于定位的位置信息。点击“同意”即表示您已阅读并同意上述内容。";
        SpannableString message = new SpannableString(text);
        link(message, text, USER_AGREEMENT, UserAgreementActivity.USER_AGREEMENT);
        link(message, text, PRIVACY, UserAgreementActivity.PRIVACY_POLICY);
        TextView messageView = findViewById(R.id.text1);
        messageView.setText(message);
        // Without LinkMovementMethod the TextView would draw the spans but ignore taps on them.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableString message, String text, String title, int type) {
        // indexOf finds the first occurrence; 14 characters precede USER_AGREEMENT, giving it the
        // span 14 to 20, and PRIVACY follows the single joining character at 20, giving 21 to 27.
        int start = text.indexOf(title);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UserAgreementActivity.startIntent(getContext(), type);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnPrivacyClickListener(OnPrivacyClickListener listener) {
        setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                listener.onAgree();
            }

            @Override
            public void onCancel() {
                listener.onDisagree();
            }
        });
    }

    public interface OnPrivacyClickListener {
        void onAgree();

        void onDisagree();
    }
}
