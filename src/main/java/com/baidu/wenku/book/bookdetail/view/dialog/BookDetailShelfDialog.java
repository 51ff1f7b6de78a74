/*
 * Tip dialog shown over a transparent window background with two controls: one asks the business
 * manager to check document permission for a fixed operation route, and the other closes the
 * dialog. Views are looked up and wired in onCreate, so clicks work only after the dialog has been
 * shown.
 */
package com.baidu.wenku.book.bookdetail.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class BookDetailShelfDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the click handler can cast it to Activity; the dialog must therefore be built with
     * an Activity context, or the cast in onClick throws ClassCastException.
     */
    private Context mContext;
    private WKTextView toShopText;
    private ImageView closeImage;

    public BookDetailShelfDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public BookDetailShelfDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_book_detail_shelf_tip);

        Window window = getWindow();
        if (window != null) {
            // Clears the default dialog frame so only the layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        toShopText = (WKTextView) findViewById(R.id.tv_book_detail_shelf_tip_to_shop);
        closeImage = (ImageView) findViewById(R.id.iv_book_detail_shlef_tip_close);

        initListener();
    }

    private void initListener() {
        toShopText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.tv_book_detail_shelf_tip_to_shop == id) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, "bdwkst://student/operation?type=" + "153");
        } else if (R.id.iv_book_detail_shlef_tip_close == id) {
            dismiss();
        }
    }
}
