/*
 * Collects a name and password, runs a login call, then checks the cached user to choose between a
 * toast and dismissing with a callback. Subclasses change the outcome through hooks: login picks
 * the call, isDone judges success from the cache, failMessage words the toast, and setTexts
 * relabels the title and button.
 */
package com.obmetra.panorama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.InterfaceManager.LoginInterface;

/**
 * Logs in with a name and password; a name new on this device is registered with that password.
 * The listener is told once the user is logged in.
 */
public class LoginPromptDialog extends Dialog {
    private final EditText userNameEdit;
    private final EditText passwordEdit;
    private OnLoginListener listener;

    public LoginPromptDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_login_prompt);
        userNameEdit = findViewById(R.id.etUserName);
        passwordEdit = findViewById(R.id.etPassword);
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_ok).setOnClickListener(v -> submit());
    }

    protected void setTexts(String title, String okText) {
        ((TextView) findViewById(R.id.tips)).setText(title);
        ((TextView) findViewById(R.id.bt_ok)).setText(okText);
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    private void submit() {
        // Only the name is trimmed; spaces in a password are kept, so " bob " logs in as "bob"
        // while " ab" and "ab" are different passwords.
        String userName = userNameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        login(userName, password);
        // Success is judged by reading the cache right after login returns, so login must have
        // updated the cached user by then; a matching name left over from an earlier login also
        // counts.
        if (!isDone(userName)) {
            Toast.makeText(getContext(), failMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        // The listener is optional; without one a successful login only closes the dialog.
        if (listener != null) {
            listener.onLogin();
        }
    }

    protected void login(String userName, String password) {
        LoginInterface.registerLogin(userName, password);
    }

    protected boolean isDone(String userName) {
        return userName.equals(CacheUtils.getUserPassword().getUserName());
    }

    protected String failMessage() {
        return "用户名或密码错误";
    }

    public interface OnLoginListener {
        void onLogin();
    }
}
