/*
 * Wraps an EditText and a clear ImageButton, inflated from clear_edittext into this
 * RelativeLayout. Tapping the button empties the input. The text watcher and the focus listener
 * together keep the button visible only while the input has focus and holds text. Optional XML
 * attributes set the margins, text size and color, input type, hint and hint color, and an id for
 * the inner EditText. Callers reach the text through getText and setText, or use the EditText
 * directly through getInputView.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.R;
import com.meitu.library.util.display.DensityUtils;

public class ClearEditText extends RelativeLayout{


    /**
     * Fallback for text_size, in pixels. It is converted to dip before being applied.
     */
    private final int defaultTextSize = 30;      // pixel size
    private final int defaultLeftMargin = 0;  // 输入框左边距 dp
    private final int defaultRightMargin = 15; // 清空按钮的右边距 dp
    private View rootView;

    private EditText inputView;
    private ImageButton clearButton;

    public EditText getInputView() {
        return inputView;
    }

    /**
     * Values of the input_type attribute. A missing attribute reads as -1, and it and any other
     * value fall through to the default branch, which keeps the layout's own input type.
     */
    private final int inputTypeNumber = 0;
    private final int inputTypeEmail = 1;
    private final int inputTypePassword = 2;
    private final int inputTypeText = 3;

    public ClearEditText(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // With this view as the root, inflation attaches the layout's children to this view, so
        // the lookups below search this view.
        rootView = View.inflate(context, R.layout.clear_edittext, this);

        if (rootView == null) return;
        inputView = (EditText) rootView.findViewById(R.id.edit_input);
        clearButton = (ImageButton) rootView.findViewById(R.id.imgBtn_clear_input);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the button.
                inputView.setText("");
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty text always hides the button. A non-empty text shows it only while the
                // input is focused, so setText on an unfocused field leaves the button hidden.
                if (TextUtils.isEmpty(editable.toString())) {
                    clearButton.setVisibility(INVISIBLE);
                } else {
                    if (inputView.hasFocus()) {
                        clearButton.setVisibility(VISIBLE);
                    }
                }
            }
        });

        inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the button only when there is text. Losing focus always
                // hides it.
                if(hasFocus) {
                    if (TextUtils.isEmpty(inputView.getText().toString())) {
                        return;
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // With no attribute set, none of the margin, size, color, type or hint settings below are
        // applied, and the layout's own values stay.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ClearEditText);

            // The clear button's right margin comes from right_clear_margin, or 15dp by default.
            int rightMargin = typedArray.getDimensionPixelSize(R.styleable.ClearEditText_right_clear_margin
                    ,DensityUtils.dipToPx(context, defaultRightMargin));
            RelativeLayout.LayoutParams clearLayoutParam= (LayoutParams) clearButton.getLayoutParams();
            clearLayoutParam.rightMargin = rightMargin;
            clearButton.setLayoutParams(clearLayoutParam);


            // The input's left margin comes from left_input_margin, or 0dp by default.
            int leftMargin = typedArray.getDimensionPixelSize(R.styleable.ClearEditText_left_input_margin,
                    DensityUtils.dipToPx(context, defaultLeftMargin));

            LayoutParams inputLayoutParams = (LayoutParams) inputView.getLayoutParams();
            inputLayoutParams.leftMargin = leftMargin;
            inputView.setLayoutParams(inputLayoutParams);

            //inputView字体
            float inputTextSize = DensityUtils.pxToDip(context, typedArray.getDimensionPixelSize(R.styleable.ClearEditText_text_size, defaultTextSize));
            // The pixel size is turned into dip and then applied as dip, so the physical size
            // stays the same. For example, 30 px at density 2 becomes 15 dip, which is drawn at 30
            // px.
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, inputTextSize);
            // Text color falls back to the app's white color resource.
            inputView.setTextColor(typedArray.getColor(R.styleable.ClearEditText_text_color, context.getResources().getColor(R.color.white)));

            //inputView类型
            int inputType = typedArray.getInt(R.styleable.ClearEditText_input_type, -1);
            switch (inputType) {
                case inputTypeNumber:
                    // Phone keyboard, with a key listener that accepts only the digits 0–9, so
                    // phone symbols are rejected.
                    inputView.setInputType(InputType.TYPE_CLASS_PHONE);
                    inputView.setKeyListener(new NumberKeyListener() {
                        @Override
                        protected char[] getAcceptedChars() {
                            return new char[] {'1', '2', '3','4','5','6','7','8','9','0'};
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_PHONE;
                        }
                    });
                    break;

                case inputTypeEmail:
                    inputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                    break;

                case inputTypePassword:
                    inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;

                case inputTypeText:
                    inputView.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;

                default:
                    break;
            }

            // inputView 提示文字
            String hint = typedArray.getString(R.styleable.ClearEditText_hint);
            // The hint is set first and then read back and wrapped in a size span: 11 dip when
            // DensityUtils reports a screen width under 720, and 15 dip otherwise.
            if (!TextUtils.isEmpty(hint)) {
                inputView.setHint(hint);

                SpannableString ss = new SpannableString(inputView.getHint());
                AbsoluteSizeSpan ass;
                if (DensityUtils.getScreenWidth() < 720) {
                    ass = new AbsoluteSizeSpan(11, true);
                } else {
                    ass = new AbsoluteSizeSpan(15, true);
                }
                ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputView.setHint(new SpannedString(ss));
            }
            // The hint color is applied even when no hint attribute is given, and falls back to
            // darker_gray.
            inputView.setHintTextColor(typedArray.getColor(R.styleable.ClearEditText_hint_text_color, context.getResources().getColor(android.R.color.darker_gray)));

            // input_id gives the inner EditText a known resource id, so that it can be found by
            // that id in the view hierarchy.
            int id = typedArray.getResourceId(R.styleable.ClearEditText_input_id, -1);
            if (id != -1) {
                inputView.setId(id);
            }


            // Recycled only after every attribute has been read.
            typedArray.recycle();
        }

    }

    public String getText() {
        return inputView.getText().toString();
    }


    /**
     * Sets the button's visibility directly. The next text or focus change applies its own rule
     * again and can override this.
     */
    public void setClearButtonVisiable(int visiable) {
        if (clearButton != null) {
            clearButton.setVisibility(visiable);
        }
    }
    /**
     * Applies the same screen-width size rule as the constructor, and replaces any hint set
     * earlier.
     */
    public void setHintText(String hintText) {
        if (inputView != null) {
            SpannableString ss = new SpannableString(hintText);
            AbsoluteSizeSpan ass;
            if (DensityUtils.getScreenWidth() < 720) {
                ass = new AbsoluteSizeSpan(11, true);
            } else {
                ass = new AbsoluteSizeSpan(15, true);
            }
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputView.setHint(new SpannedString(ss));
        }

    }

    /**
     * Triggers the text watcher, so the button appears only if the input is focused and the new
     * text is non-empty.
     */
    public void setText(String text) {
        inputView.setText(text);
    }
}
