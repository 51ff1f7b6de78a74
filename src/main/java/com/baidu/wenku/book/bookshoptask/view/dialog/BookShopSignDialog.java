/*
 * Shows the in-progress sign-in dialog for day one or day two. The caller must set signDay with
 * setSignDay before the dialog is first shown, because onCreate is the only place refreshContent
 * runs. onCreate first looks up the layout's views, and refreshContent then fills them in.
 * refreshContent picks a ticket tip and an image from the day and styles the day text.
 */
package com.baidu.wenku.book.bookshoptask.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.highlight.HighlightUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class BookShopSignDialog extends Dialog {
    public Context mContext;
    public WKTextView dayText;
    public WKTextView tipText;
    public ImageView signImage;
    public ImageView closeButton;

    /**
     * -1 means no day has been set.
     */
    public int signDay = -1;

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public BookShopSignDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_book_shop_doing_sign);
        Window window = getWindow();
        if (window != null) {
            // Color 0 is fully transparent, so only the layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dayText = (WKTextView) findViewById(R.id.tv_book_shop_sign_doing_day);
        tipText = (WKTextView) findViewById(R.id.tv_book_shop_sign_doing_tip);

        signImage = (ImageView) findViewById(R.id.iv_book_shop_doing_sign);
        closeButton = (ImageView) findViewById(R.id.iv_book_shop_do_sign_close);
        refreshContent();
    }

    private void refreshContent() {
        // Returning here also skips the close-button listener at the end of this method, so the
        // close button does nothing.
        if (signDay == -1) {
            return;
        }
        try {

            String text = mContext.getString(R.string.book_shop_sign_some_day, signDay);

            Resources resources = mContext.getResources();
            int color = resources.getColor(R.color.color_FE7302);

            // Day 1 passes "2" into the tip string and day 2 passes "1"; any other day leaves the
            // tip and the image as the layout defines them.
            if (signDay == 1) {
                String day = "2";
                String source = mContext.getString(R.string.book_shop_sign_still_read_some_day_ticket, day);

                SpannableString spannableString = HighlightUtils.highlightKeywords(source, color, "", "");
                tipText.setText(spannableString);

                signImage.setImageResource(R.drawable.ic_book_sign_one_day);
            } else if (signDay == 2) {
                String day = "1";
                String source = mContext.getString(R.string.book_shop_sign_still_read_some_day_ticket, day);

                SpannableString spannableString = HighlightUtils.highlightKeywords(source, color, "", "");
                tipText.setText(spannableString);

                signImage.setImageResource(R.drawable.ic_book_sign_two_day);
            }

            // Only the first character of the formatted day text (index 0 to 1) gets the color and
            // a 50dp size converted to pixels by dp2px.
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new AbsoluteSizeSpan(DeviceInfoUtils.dp2px(mContext, 50f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dayText.setText(spannableString);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The listener is attached after the try, so the close button still works when a resource
        // lookup throws NotFoundException.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
