/*
 * Displays a compact pay bar: the current price, an optional tappable reduction summary with an
 * arrow, and a buy button whose text depends on the theme. setupView finds all children once at
 * construction. The owner then calls setChildOnClickListener to receive clicks, setPayPriceDesc to
 * fill in prices, and setTheme to set the button label and night-mode dimming. The only
 * constructor takes an AttributeSet, so the view is declared in a layout, which is how
 * PayPriceDescView obtains it.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class PayVoucherView extends RelativeLayout {
    public View priceDescLayout;
    public WKTextView payDownloadView;
    public TextView docPriceView;
    public TextView favourPriceView;
    public View priceDescNameView;
    public ImageView arrowView;
    public Context mContext;

    public PayVoucherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        setupView();
    }

    private void setupView() {
        LayoutInflater.from(this.mContext).inflate(R.layout.layout_doc_voucher_view, this);
        this.priceDescLayout = findViewById(R.id.voucher_pay_price_desc_layout);
        this.payDownloadView = (WKTextView) findViewById(R.id.source_doc_pay_download);
        this.docPriceView = (TextView) findViewById(R.id.doc_price);
        this.favourPriceView = (TextView) findViewById(R.id.doc_favour_price);
        this.priceDescNameView = findViewById(R.id.doc_price_desc_name);
        this.arrowView = (ImageView) findViewById(R.id.doc_voucher_arrow);
        ViewClickUtils.setPressedAlpha(this.priceDescLayout);
        ViewClickUtils.setPressedAlpha(this.payDownloadView);
    }

    /**
     * One listener serves both the summary row and the buy button, so it must tell them apart by
     * view id.
     */
    public void setChildOnClickListener(View.OnClickListener onClickListener) {
        this.priceDescLayout.setOnClickListener(onClickListener);
        this.payDownloadView.setOnClickListener(onClickListener);
    }

    public void setTheme(String theme) {
        // The theme must be non-null. "DOWNLOAD" selects the buy-and-download label; any other
        // value is inserted into the buy-and-send format string.
        if (theme.equals("DOWNLOAD")) {
            this.payDownloadView.setText(this.mContext.getString(R.string.source_doc_to_buy_and_download));
        } else {
            this.payDownloadView.setText(this.mContext.getString(R.string.source_doc_to_buy_and_send, theme));
        }
        // Night mode dims both clickable parts to 70% opacity; otherwise both are reset to full
        // opacity, so a later call after the mode changes restores them.
        if (ReaderFlags.isNightMode) {
            this.payDownloadView.setAlpha(0.7f);
            this.priceDescLayout.setAlpha(0.7f);
            return;
        }
        this.payDownloadView.setAlpha(1.0f);
        this.priceDescLayout.setAlpha(1.0f);
    }

    public void changedArrow() {
        ImageView imageView = this.arrowView;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.doc_voucher_desc_close);
        }
    }

    public void setPayPriceDesc(String price, String favourPrice) {
        this.docPriceView.setText(price);
        // A null or empty reduction hides the summary label, amount and arrow and disables the
        // summary row so it cannot be tapped. A non-empty one, such as "¥5", shows "已减¥5" and
        // re-enables the row.
        if (!TextUtils.isEmpty(favourPrice)) {
            this.favourPriceView.setText(String.format("已减%s", favourPrice));
            this.priceDescLayout.setEnabled(true);
            this.favourPriceView.setVisibility(View.VISIBLE);
            this.priceDescNameView.setVisibility(View.VISIBLE);
            this.arrowView.setVisibility(View.VISIBLE);
            return;
        }
        this.priceDescLayout.setEnabled(false);
        this.favourPriceView.setVisibility(View.GONE);
        this.priceDescNameView.setVisibility(View.GONE);
        this.arrowView.setVisibility(View.GONE);
    }
}
