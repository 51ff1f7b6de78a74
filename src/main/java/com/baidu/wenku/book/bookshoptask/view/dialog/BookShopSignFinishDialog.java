/*
 * Shows the dialog for a finished sign-in and lets the user claim a ticket. onCreate looks up the
 * three text views and calls refreshContent. refreshContent formats a fixed day count of 3 into
 * the day text, highlights the ticket number in the ticket text and wires the receive button. The
 * click reads the listener set by setReceiveTicketClickListener at click time, so it may be set
 * before or after the dialog is shown. The click dismisses the dialog whether or not a listener is
 * present.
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

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.highlight.HighlightUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class BookShopSignFinishDialog extends Dialog {
    public Context mContext;
    public WKTextView dayText;
    public WKTextView ticketText;
    public WKTextView receiveButton;
    public ReceiveTicketClickListener receiveTicketListener;

    public void setReceiveTicketClickListener(ReceiveTicketClickListener listener) {
        this.receiveTicketListener = listener;
    }

    public BookShopSignFinishDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_book_shop_activity_sign_finish);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dayText = (WKTextView) findViewById(R.id.tv_book_shop_sign_finish_read_day);
        ticketText = (WKTextView) findViewById(R.id.tv_book_shop_sign_finish_ticket);
        receiveButton = (WKTextView) findViewById(R.id.tv_book_shop_sign_finish_receive);
        refreshContent();
    }

    private void refreshContent() {

        // Declared outside the try so the spannable reaches setText at the end; it stays null if a
        // lookup throws before it is built.
        SpannableString ticketSpr = null;
        try {
            String text = mContext.getString(R.string.book_shop_sign_have_read_some_day, 3);

            String ticketNum = "1";

            // This local String hides the ticketText view field inside the try block.
            String ticketText = mContext.getString(R.string.book_shop_sign_get_one_ticket);

            Resources r = mContext.getResources();
            int color = r.getColor(R.color.color_FE7302);
            SpannableString spannableString = HighlightUtils.highlightKeywords(text, color, "");
            dayText.setText(spannableString);

            // The span covers the first occurrence of "1" in the ticket string; for example, a
            // match at index 2 styles characters 2 to 3.
            int indexStart = ticketText.indexOf(ticketNum);
            ticketSpr = new SpannableString(ticketText);
            //前景色（字体）
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(""));
            ticketSpr.setSpan(foregroundColorSpan, indexStart, indexStart + ticketNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The number is drawn at 50dp, converted to pixels by dp2px.
            ticketSpr.setSpan(new AbsoluteSizeSpan(DeviceInfoUtils.dp2px(mContext, 50f)), indexStart, indexStart + ticketNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getReceiveTicketClickListener(BookShopSignFinishDialog.this) != null) {
                    getReceiveTicketClickListener(BookShopSignFinishDialog.this).onReceiveTicket();
                }
                dismiss();
            }
        });
        // Here ticketText is the view field again, because the local String went out of scope with
        // the try block.
        ticketText.setText(ticketSpr);
    }

    public static ReceiveTicketClickListener getReceiveTicketClickListener(BookShopSignFinishDialog dialog) {
        return dialog.receiveTicketListener;
    }

    public interface ReceiveTicketClickListener {
        void onReceiveTicket();
    }
}
