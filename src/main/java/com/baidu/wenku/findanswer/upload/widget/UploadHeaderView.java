package com.baidu.wenku.findanswer.upload.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * Header with a book name field and an upload count line. When the field gains focus it is pinned
 * to the bottom with a 6dp margin and the title icon is shown. When it loses focus while empty,
 * the icon is hidden and the margin goes back to 15dp. refreshTopNumber and getEditString are the
 * outside entry points for the count and the typed name.
 */
public class UploadHeaderView extends LinearLayout {
    public EditText bookNameEdit;
    public View titleIcon;
    public TextView topNumberView;
    public UploadHeaderView(Context context) {
        this(context,null);
    }

    public UploadHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UploadHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated views directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.upload_header_layout,this);
        titleIcon = findViewById(R.id.iv_book_title);
        bookNameEdit = findViewById(R.id.et_book_name);
        topNumberView = findViewById(R.id.tv_upload_num);
        titleIcon.setVisibility(GONE);
        bookNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The cast assumes the field's parent in upload_header_layout is a
                    // RelativeLayout, and any other parent would throw ClassCastException.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bookNameEdit.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = DeviceInfoUtils.dp2px(context, 6);
                    bookNameEdit.setLayoutParams(layoutParams);
                    titleIcon.setVisibility(VISIBLE);
                } else {
                    if(TextUtils.isEmpty(bookNameEdit.getText().toString())){
                        titleIcon.setVisibility(GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bookNameEdit.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.bottomMargin = DeviceInfoUtils.dp2px(context, 15);
                        bookNameEdit.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        bookNameEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void refreshTopNumber(int number){
        if(topNumberView != null){
            // Skipped when the view is missing; otherwise String.format puts number into the
            // top_upload_num string using the default locale.
            topNumberView.setText(String.format(getContext().getString(R.string.top_upload_num),number));
        }
    }

    public String getEditString(){
        if(bookNameEdit != null){
          return  bookNameEdit.getText().toString();
        }
        // Returns an empty string instead of null, so callers can use the result without a null
        // check.
        return "";
    }
}
