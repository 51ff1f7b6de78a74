/*
 * A labelled form row that inflates its own layout, reads its title, hint, required-star, scan and
 * length settings from XML attributes, and limits what the user can type. Scan rows get a
 * 13-character limit from the inner filter. That filter also switches between a scan button and a
 * length counter, and the scan button opens a page through the business service hub. Other rows
 * use a plain length filter. Callers prefill the row with setText, read the trimmed text, and
 * check required rows with the validation methods, which raise the keyboard when the field is
 * empty.
 */
package com.baidu.wenku.findanswer.pubhelp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.ToastCompat;

public class UserPubItemView extends RelativeLayout {
    private Activity mActivity;
    private TextView titleView;
    private View starView;
    private WKEditText editText;
    private View lineView;
    private View scanView;
    private TextView fontLengthView;
    private String itemName;
    private String itemHint;
    private boolean showStar;
    private boolean showScan;
    /**
     * Default limit of 60, used when the attribute is absent; for scan rows the filter constructor
     * overwrites it with 13, and the filter reads this field live.
     */
    private int maxLength = 60;

    public UserPubItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity or this cast throws ClassCastException; the activity is
        // later used to open pages and to reach the input method service.
        mActivity = (Activity) context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.userFeedBack);
        itemName = a.getString(R.styleable.userFeedBack_item_name);
        itemHint = a.getString(R.styleable.userFeedBack_item_hint);
        showStar = a.getBoolean(R.styleable.userFeedBack_item_is_show_star, false);
        showScan = a.getBoolean(R.styleable.userFeedBack_item_is_show_scan, false);
        maxLength = a.getInt(R.styleable.userFeedBack_item_max_length, maxLength);
        // Attributes are read before initView because initView applies them to the freshly
        // inflated children.
        a.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.user_pub_item_view, this);
        titleView = (TextView) findViewById(R.id.title_tv);
        starView = findViewById(R.id.pub_title_tv_star);
        editText = (WKEditText) findViewById(R.id.pub_et_view);
        lineView = findViewById(R.id.pub_item_v_line);
        scanView = findViewById(R.id.pub_scan_view);
        fontLengthView = (TextView) findViewById(R.id.pub_font_length_tv);
        titleView.setText(itemName);
        // INVISIBLE rather than GONE keeps the star's space, so titles line up whether or not the
        // row is required.
        starView.setVisibility(showStar ? View.VISIBLE : View.INVISIBLE);
        editText.setHint(itemHint);
        if (showScan) {
            lineView.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.VISIBLE);
            // The counter starts hidden and only appears once the filter sees typing.
            fontLengthView.setVisibility(View.GONE);
            bindScanClick();
            // Passing 14 gives a limit of 13, since the filter constructor subtracts one.
            editText.setFilters(new InputFilter[]{new InputLimitFilter(14)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            lineView.setVisibility(View.GONE);
            scanView.setVisibility(View.GONE);
            fontLengthView.setVisibility(View.GONE);
        }
    }

    private void bindScanClick() {
        scanView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    Bundle bundle = new Bundle();
                    // Tags the navigation request with the page it came from under the "from_page"
                    // key.
                    bundle.putString("from_page", "发布求助页面");
                    BusinessServiceHub.getInstance().getPageNavigator().openWithBundle(mActivity, bundle);
                }
            }
        });
    }

    public void setinputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Null or empty input is ignored, so this cannot be used to clear the field.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text))
            return;
        editText.setText(text);
        // Moves the cursor to the end of the prefilled text.
        editText.setSelection(text.length());
        // This runs after setText, whose filters may have switched to the counter, so on a scan
        // field the scan button and divider end up visible.
        if (showScan)
            updateScanVisibility(true);
    }

    public String getEditContentStr() {
        // Trimmed, so input made only of whitespace counts as empty for the validation methods.
        return editText.getText().toString().trim();
    }

    public boolean isMastBeEnter() {
        return showStar;
    }

    /**
     * Empty input focuses the field and shows the keyboard; otherwise the result is true only for
     * required rows holding exactly 13 characters.
     */
    public boolean isEnterValidISBN() {
        CharSequence editStr = getEditContentStr();
        if (TextUtils.isEmpty(editStr)) {
            showSoftInputFromWindow();
            return false;
        }
        return showStar && editStr.length() == 13;
    }

    public boolean isEnterValidBookName() {
        CharSequence editStr = getEditContentStr();
        if (TextUtils.isEmpty(editStr)) {
            showSoftInputFromWindow();
            return false;
        }
        // The length check is always true at this point, so the result is just whether the row is
        // required.
        return showStar && editStr.length() > 0;
    }

    private void updateScanVisibility(boolean isShowScan) {
        lineView.setVisibility(isShowScan ? View.VISIBLE : View.GONE);
        scanView.setVisibility(isShowScan ? View.VISIBLE : View.GONE);
        // The counter is shown exactly when the scan button and divider are hidden.
        fontLengthView.setVisibility(isShowScan ? View.GONE : View.VISIBLE);
    }

    /**
     * Limits the input length, toasts when exceeded and toggles between the scan button
     * and the character counter depending on how much has been typed.
     */
    private class InputLimitFilter implements InputFilter {
        private String hintText;

        InputLimitFilter(int maxLength) {
            // Writes the outer field, so after construction the row and this filter share a limit
            // of maxLength - 1, for example 14 gives 13.
            UserPubItemView.this.maxLength = maxLength - 1;
            hintText = "亲," + itemName + "的输入字符不能超过" + UserPubItemView.this.maxLength + "个呢~";
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed: with a limit of 13, 10 characters
            // present and nothing selected, keep is 3, so pasting 5 characters shows the toast and
            // keeps only the first 3.
            int keep = maxLength - (dest.length() - (dend - dstart));
            LogUtils2.d("---------------------keep:" + keep + "----end - start:" + (end - start));
            if (end - start > keep) {
                ToastCompat.makeText(getContext(), hintText, Toast.LENGTH_LONG).show();
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                // An empty source with keep equal to the limit means the field has just been
                // emptied, for example by deleting its only character, so the scan button returns.
                if (keep == maxLength && (end - start) == 0) {
                    if (showScan)
                        updateScanVisibility(true);
                } else {
                    if (showScan) {
                        // Typing the character that fills the last free slot (keep 1) hides the
                        // counter and brings the scan button back.
                        if ((keep == 1 || keep == 0) && (end - start) == 1) {
                            updateScanVisibility(true);
                        } else {
                            updateScanVisibility(false);
                            // The number shown is the resulting length: from an empty field with
                            // limit 13, typing one character shows 1/13.
                            fontLengthView.setText((maxLength - keep + (end - start))
                                    + "/" + maxLength);
                        }
                    }
                }
                // Returning null accepts the source unchanged.
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

    public void showSoftInputFromWindow() {
        // The field is made focusable and focused first, because showSoftInput generally has no
        // effect on a view without focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
