/*
 * Shows three check-in images and switches each between a finished and an unfinished drawable,
 * based on a single day count. The constructor chain ends in the three-argument constructor, which
 * inflates the layout, finds the images and applies the current count. setSignDay stores a new
 * count and redraws at once.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.book.R;

/**
 * [书城]  签到天数
 */
public class BookShopSignDayView extends RelativeLayout {

    public Context mContext;

    // 1 2 3 表示签几天 0 表示未签
    public int signDay = -1;

    public ImageView signOneImage;
    public ImageView signTwoImage;
    public ImageView signThreeImage;

    public BookShopSignDayView(Context context) {
        this(context, null);
    }

    public BookShopSignDayView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BookShopSignDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        updateSignImages();
    }

    /**
     * initView
     */
    private void initView() {
        inflate(mContext, R.layout.layout_book_shop_sign_day, this);
        signOneImage = findViewById(R.id.iv_book_shop_sign_one);
        signTwoImage = findViewById(R.id.iv_book_shop_sign_two);
        signThreeImage = findViewById(R.id.iv_book_shop_sign_three);
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
        updateSignImages();
    }

    /**
     * updateSignImages
     */
    private void updateSignImages() {

        // Returns early if the layout lacks any of the three images.
        if (signOneImage == null || signTwoImage == null || signThreeImage == null) {
            return;
        }

        // Values outside 0 to 3, such as -1 or 4, change nothing and keep whatever images were
        // last set.
        if (signDay == -1) {
            return;
        } else if (signDay == 0) {
            signOneImage.setImageResource(R.drawable.ic_book_shop_sign_one_no_finish);
            signTwoImage.setImageResource(R.drawable.ic_book_shop_sign_two_no_finish);
            signThreeImage.setImageResource(R.drawable.ic_book_shop_sign_three_no_finish);
        } else if (signDay == 1) {
            signOneImage.setImageResource(R.drawable.ic_book_shop_sign_one_finish);
            signTwoImage.setImageResource(R.drawable.ic_book_shop_sign_two_no_finish);
            signThreeImage.setImageResource(R.drawable.ic_book_shop_sign_three_no_finish);
        } else if (signDay == 2) {
            signOneImage.setImageResource(R.drawable.ic_book_shop_sign_one_finish);
            signTwoImage.setImageResource(R.drawable.ic_book_shop_sign_two_finish);
            signThreeImage.setImageResource(R.drawable.ic_book_shop_sign_three_no_finish);
        } else if (signDay == 3) {
            signOneImage.setImageResource(R.drawable.ic_book_shop_sign_one_finish);
            signTwoImage.setImageResource(R.drawable.ic_book_shop_sign_two_finish);
            signThreeImage.setImageResource(R.drawable.ic_book_shop_sign_three_finish);
        }
    }
}
