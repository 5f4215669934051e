/*
 * An EditText with a clear icon. It installs its own TextWatcher and focus listener, and each one
 * first calls updateClearIcon and then passes the event on to the caller's listener, if one is
 * set. The icon lives in the end slot of the relative compound drawables. onTouchEvent treats an
 * ACTION_UP inside the icon's width at the end edge as a tap on the icon. Clearing goes through
 * setText, so the watcher hides the icon and tells the listener, as for any other edit.
 */
package com.obmetra.panorama.wiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.sddqjj.trynumfirst.R;

/**
 * An EditText with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties it. It listens to its own text and focus, so callers register through
 * setOnXTextChangeListener and setOnXTextFocusChangeListener.
 */
public class XEditText extends AppCompatEditText {

    /**
     * Mirrors TextWatcher. beforeTextChanged and onTextChanged are passed on unchanged;
     * afterTextChanged arrives only after the icon has been updated.
     */
    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public interface OnXTextFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    /**
     * Can be null if the resource does not resolve. The icon is then never shown, and taps are
     * never intercepted.
     */
    private final Drawable clearDrawable;
    private OnXTextChangeListener textChangeListener;
    private OnXTextFocusChangeListener focusChangeListener;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        if (clearDrawable != null) {
            // setCompoundDrawablesRelative draws a drawable at the bounds it already has, so
            // without these bounds the icon would be zero-sized.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) textChangeListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) textChangeListener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is refreshed before the caller's listener runs, so the listener sees
                // the icon state that matches the new text.
                updateClearIcon();
                if (textChangeListener != null) textChangeListener.afterTextChanged(s);
            }
        });
        super.setOnFocusChangeListener((view, hasFocus) -> {
            updateClearIcon();
            if (focusChangeListener != null) focusChangeListener.onFocusChange(view, hasFocus);
        });
        // Text that the super constructor set from attributes arrived before the watcher was
        // added, so this call syncs the icon once. Without focus it stays hidden.
        updateClearIcon();
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnXTextFocusChangeListener(OnXTextFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    private void updateClearIcon() {
        // The relative array is ordered start, top, end, bottom, so index 2 is the end slot. The
        // other three are kept as they are.
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable end = show ? clearDrawable : null;
        // The end slot is compared by reference, so the setter is only called when the icon
        // actually appears or disappears.
        if (drawables[2] != end) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only acts when the icon is shown and only on release, so a press that starts on the icon
        // and slides away still counts if it ends there.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null
                && getCompoundDrawablesRelative()[2] == clearDrawable) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // In LTR the icon sits at the right edge. With width 600, paddingRight 20 and an icon
            // 48 wide, a tap at x ≥ 532 counts. In RTL it sits at the left, so x ≤ paddingLeft +
            // 48 counts.
            int iconStart = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            int iconEnd = getPaddingLeft() + clearDrawable.getBounds().width();
            boolean onIcon = rtl ? event.getX() <= iconEnd : event.getX() >= iconStart;
            if (onIcon) {
                // Returning true consumes the release, so super does not also move the cursor or
                // open the keyboard for that tap.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
