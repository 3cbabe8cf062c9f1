/*
 * Keeps typed names short: a text watcher added by every constructor cuts the content once it
 * grows past ten characters, and getNameText reads the text back, falling back to the hint when
 * the field is empty.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MaterialNameEditText  extends EditText {
    private static final String LOG_TAG = "MaterialNameEditText";

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Names longer than 10 characters are cut to 10 and end with "..."
            Editable editable = getText();
            // Only insertions trigger this, because before is zero when no characters were
            // replaced, so deleting never truncates. Typing an eleventh character into
            // "abcdefghij" gives "abcdefghij..." of length 13. Any further typed character makes
            // the length 14, and truncation produces the same 13-character string again.
            if (editable.length() > 10 && before == 0) {
                String editableString = editable.toString();
                String str = editableString.substring(0, 10) + "...";
                int len = str.length();
                // The watcher is detached around setText so the replacement does not re-enter
                // onTextChanged.
                removeTextChangedListener(this);
                setText(str);
                addTextChangedListener(this);
                // Puts the cursor after the ellipsis, at position 13 for a truncated name.
                setSelection(len);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public MaterialNameEditText(Context context) {
        super(context);
        setupListener();
    }

    public MaterialNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListener();
    }

    public MaterialNameEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupListener();
    }

    private void setupListener() {
        addTextChangedListener(textWatcher);
    }

    public String getNameText() {
        String result = getText().toString();
        if (TextUtils.isEmpty(result)) {
            result = getHint().toString();
        }
        return result;
    }
}
