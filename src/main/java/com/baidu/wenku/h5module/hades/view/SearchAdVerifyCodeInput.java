/*
 * Builds a row of single-digit numeric EditTexts, one per code digit, from styled attributes in
 * the constructor. The same instance is the text watcher, key listener and focus listener for
 * every box. Typing a digit moves focus to the first empty box, delete clears the last filled box,
 * and while the last box holds a digit each text change reports the joined code to the finish
 * listener. Box margins are recomputed on every measure from the measured width, unless a spacing
 * attribute was given.
 */
package com.baidu.wenku.h5module.hades.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.h5module.R;

import java.lang.reflect.Field;

/**
 * 验证码输入框
 */
public class SearchAdVerifyCodeInput extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * context
     */
    public Context mContext;
    /**
     * 验证码长度
     */
    public int codeLength;
    /**
     * 输入框宽度
     */
    public int boxWidth;
    /**
     * 字体颜色
     */
    public int textColor;
    /**
     * 字体大小
     */
    public float textSize;
    /**
     * 输入框背景
     */
    public int boxBackgroundRes;
    /**
     * 游标背景
     */
    public int cursorDrawableRes;
    /**
     * 输入框间隔
     */
    public int boxGap;
    /**
     * 验证码输入完成监听
     */
    public OnCodeFinishListener codeFinishListener;
    /**
     * 是否显示光标
     */
    public boolean cursorVisible;
    /**
     * 输入框间隔
     */
    public int spacing;
    /**
     * 是否设置了输入框间隔
     */
    public boolean hasSpacing;
    /**
     * 组件宽度
     */
    public int measuredWidth;

    /**
     * Attributes must be read before initView, which sizes and styles the boxes from them.
     * Defaults are 4 boxes, 120 px squares, black text and 16sp converted to pixels. Spacing is
     * read only when the attribute is present; otherwise margins are derived from the measured
     * width.
     */
    public SearchAdVerifyCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeView);
        codeLength = a.getInteger(R.styleable.vericationCodeView_vcv_et_number, 4);
        boxWidth = a.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_width, 120);
        textColor = a.getColor(R.styleable.vericationCodeView_vcv_et_text_color, Color.BLACK);
        textSize = a.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_text_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        boxBackgroundRes = a.getResourceId(R.styleable.vericationCodeView_vcv_et_bg, R.drawable.shape_dialog_search_ad_verify_edit);
        cursorDrawableRes = a.getResourceId(R.styleable.vericationCodeView_vcv_et_cursor, R.drawable.shape_dialog_search_ad_edit_cursor);
        cursorVisible = a.getBoolean(R.styleable.vericationCodeView_vcv_et_cursor_visible, true);
        hasSpacing = a.hasValue(R.styleable.vericationCodeView_vcv_et_spacing);
        if (hasSpacing) {
            spacing = a.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_et_spacing, 0);
        }
        initView();
        a.recycle();
    }

    private void initView() {
        // Children are added in index order, so getChildAt(i) is box i everywhere else.
        // measuredWidth is still 0 here, so these first margins stand only until onMeasure
        // recomputes them.
        for (int i = 0; i < codeLength; i++) {
            EditText et = new EditText(mContext);
            setupEditText(et, i);
            this.addView(et);
            if (i == 0) {
                et.setFocusable(true);
            }
        }
    }

    private void setupEditText(EditText et, int i) {
        et.setLayoutParams(getETLayoutParams(i));
        et.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        et.setGravity(Gravity.CENTER);
        // Box ids run from 0 to codeLength - 1.
        et.setId(i);
        et.setCursorVisible(false);
        et.setMaxEms(1);
        et.setTextColor(textColor);
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        et.setCursorVisible(cursorVisible);
        et.setMaxLines(1);
        // The one-character filter means a non-empty box holds exactly one digit, which focus,
        // deleteLastDigit and getResult rely on.
        InputFilter[] filters = {new InputFilter.LengthFilter(1)};
        et.setFilters(filters);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setPadding(0, 0, 0, 0);
        et.setOnKeyListener(this);
        et.setBackgroundResource(boxBackgroundRes);
        setEditTextCursorDrawable(et);
        et.addTextChangedListener(this);
        et.setOnKeyListener(this);
        et.setOnFocusChangeListener(this);
    }

    /**
     * Each box is a boxWidth square. Without spacing, the free width is cut into codeLength + 1
     * equal gaps, with integer division. The outer boxes take a full gap on their outer side, and
     * adjacent half gaps sum to one gap. Example: width 680, box 120, 4 boxes gives (680 - 480) /
     * 5 = 40, so the margins are 40|20, 20|20, 20|20, 20|40. These total 200 and fill the 680
     * exactly. With a single box, the i == 0 branch wins.
     */
    public android.widget.LinearLayout.LayoutParams getETLayoutParams(int i) {
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(boxWidth, boxWidth);
        if (!hasSpacing) {
            boxGap = (measuredWidth - (boxWidth * codeLength)) / (codeLength + 1);
            if (i == 0) {
                layoutParams.leftMargin = boxGap;
                layoutParams.rightMargin = boxGap / 2;
            } else if (i == codeLength - 1) {
                layoutParams.leftMargin = boxGap / 2;
                layoutParams.rightMargin = boxGap;
            } else {
                layoutParams.leftMargin = boxGap / 2;
                layoutParams.rightMargin = boxGap / 2;
            }
        } else {
            // Half the spacing on each side makes neighbouring boxes exactly spacing apart.
            layoutParams.leftMargin = spacing / 2;
            layoutParams.rightMargin = spacing / 2;
        }
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Sets TextView's private cursor-drawable field. Any exception is swallowed, leaving the
     * default cursor, and nothing is done when the cursor is hidden.
     */
    public void setEditTextCursorDrawable(EditText mEditText) {
        if (cursorVisible) {
            // 通过反射设置光标样式
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(mEditText, cursorDrawableRes);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so getMeasuredWidth is valid before the margins are rebuilt from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        refreshChildLayoutParams();
    }

    private void refreshChildLayoutParams() {
        // Assumes exactly codeLength children, all EditTexts, at indexes 0 to codeLength - 1.
        for (int i = 0; i < codeLength; i++) {
            EditText et = (EditText) this.getChildAt(i);
            et.setLayoutParams(getETLayoutParams(i));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // s is the text of whichever box changed. Only a newly entered digit moves focus. Clearing
        // a box leaves focus to deleteLastDigit or setEmpty.
        if (s.length() != 0) {
            // 保证焦点一直在最新的未输入的输入框上
            focus();
        }
        // 若完成所有验证码的输入则回调监听
        if (null != codeFinishListener) {
            // Only the last box is checked, so the listener fires on every change made while the
            // last box is filled, not just once. For boxes holding 1, 2, 3, 4 it receives "1234".
            if (((EditText) this.getChildAt(codeLength - 1)).getText().length() > 0) {
                codeFinishListener.onVerifyCodeEnterComplete(this, getResult());
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Clears the last filled box no matter which box got the key. Returning false leaves the
        // event unconsumed, so the EditText still handles it.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            deleteLastDigit();
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 保证焦点一直在最新的未输入的输入框上
        if (hasFocus) {
            // A tap on any box is redirected to the first empty box, so digits are always entered
            // left to right.
            focus();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Applies the enabled state to each digit box.
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            this.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Scans left to right. Filled boxes hide their cursor, and the first empty box gets focus. If
     * all boxes are filled, the last one is focused instead. Example: with boxes 1, 2, empty,
     * empty, box index 2 is focused.
     */
    public void focus() {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final EditText et = (EditText) this.getChildAt(i);
            if (et.getText().length() < 1) {
                if (cursorVisible) {
                    et.setCursorVisible(true);
                } else {
                    et.setCursorVisible(false);
                }
                // A zero-delay post defers the focus request until the current watcher or focus
                // callback has returned.
                et.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        et.requestFocus();
                    }
                }, 0);
                break;
            } else {
                et.setCursorVisible(false);
                if (i == count - 1) {
                    // 表示已经到所有输入框的最后一个
                    et.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            et.requestFocus();
                        }
                    }, 0);
                }
            }
        }
    }

    /**
     * Searches back to front and empties the first filled box found. setText("") fires
     * afterTextChanged with empty text, which skips focus(), so focus is requested here. Example:
     * boxes 1, 2, 3, empty clears index 2 and focuses it.
     */
    private void deleteLastDigit() {
        // clear the last filled EditText, searching from back to front
        for (int i = codeLength - 1; i >= 0; i--) {
            EditText et = (EditText) this.getChildAt(i);
            if (et.getText().length() >= 1) {
                et.setText("");
                if (cursorVisible) {
                    et.setCursorVisible(true);
                } else {
                    et.setCursorVisible(false);
                }
                et.requestFocus();
                break;
            }
        }
    }

    /**
     * Joins the boxes in order. Empty boxes add nothing, so the result can be shorter than
     * codeLength.
     */
    private String getResult() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            result.append(((EditText) this.getChildAt(i)).getText());
        }
        return result.toString();
    }

    public void setEmpty() {
        // Clear all EditTexts and focus on the first one
        for (int i = codeLength - 1; i >= 0; i--) {
            final EditText et = (EditText) this.getChildAt(i);
            et.setText("");
            if (i == 0) {
                if (cursorVisible) {
                    et.setCursorVisible(true);
                } else {
                    et.setCursorVisible(false);
                }
                et.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        et.requestFocus();
                    }
                }, 0);
            }
        }
    }

    public OnCodeFinishListener getOnCodeFinishListener() {
        return codeFinishListener;
    }

    public void setOnCodeFinishListener(OnCodeFinishListener codeFinishListener) {
        this.codeFinishListener = codeFinishListener;
    }

    public interface OnCodeFinishListener {
        void onVerifyCodeEnterComplete(View view, String content);
    }
}
