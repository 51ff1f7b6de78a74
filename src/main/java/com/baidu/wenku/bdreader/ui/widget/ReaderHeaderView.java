/*
 * Inflates a fixed header layout into itself and fills it from a WenkuBook with the title, view
 * count, an optional score and the page count. The styling comes from static flags read at bind
 * time rather than from the method's booleans. ReaderController2.isVerticalMode shows or hides the
 * tag. ReaderController2.isAnimating switches between compact and large text sizes and swaps the
 * description for a divider. ReaderFlags.isNightMode picks the text and divider colours. Every
 * constructor calls initView, so the view fields are set before bindViewData can run.
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class ReaderHeaderView extends BDReaderNormalViewBase {
    /**
     * View references looked up once in initView and never reassigned afterwards.
     */
    public TextView mTitleView;
    public TextView readCountView;
    public TextView bookScoreView;
    public TextView pageNumView;
    public View mDivider;
    public View secondDivider;
    public TextView tagView;
    public View descriptionView;
    public View headerDividerView;

    public ReaderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReaderHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ReaderHeaderView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children here, so findViewById can find
     * them. Each cast throws ClassCastException if a layout id is changed to an incompatible view
     * type.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_bdreader_header, this);
        mTitleView = (TextView) findViewById(R.id.header_title);
        readCountView = (TextView) findViewById(R.id.read_count);
        bookScoreView = (TextView) findViewById(R.id.book_score);
        pageNumView = (TextView) findViewById(R.id.page_num);
        mDivider = (View) findViewById(R.id.top_divider);
        secondDivider = (View) findViewById(R.id.top_divider1);
        tagView = (TextView) findViewById(R.id.header_tag);
        descriptionView = (View) findViewById(R.id.header_des);
        headerDividerView = (View) findViewById(R.id.header_divider);
    }

    /**
     * book must not be null because its fields are read without a check. Calling this again fully
     * restyles the header from the current flags.
     */
    public void bindViewData(boolean fullScreen, boolean bVertical, WenkuBook book) {
        LogUtils2.d("-----------绑定数据-------展示知识店铺");
        tagView.setVisibility(ReaderController2.isVerticalMode ? View.VISIBLE : View.GONE);
        // The description and the header divider use opposite conditions, so for either
        // isAnimating value exactly one of them is visible.
        descriptionView.setVisibility(ReaderController2.isAnimating ? View.GONE : View.VISIBLE);
        headerDividerView.setVisibility(ReaderController2.isAnimating ? View.VISIBLE : View.GONE);
        if (ReaderController2.isAnimating) {
            // Sizes are given in dip, so they scale with screen density but not with the user's
            // font scale.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        mTitleView.setText(book.mTitle);
        int readCount = book.mViewCount;
        // The view count is passed as an int, so the format resource's placeholder must accept an
        // integer argument.
        String readText = String.format(getContext().getString(R.string.bdreader_title_read_count),
                readCount);
        readCountView.setText(readText);

        // A score of exactly 0.0 counts as having no score. Both the score text and the divider
        // beside it are then hidden, which avoids a separator with nothing after it. A score of
        // 4.5 shows "4.5" plus the unit suffix.
        if (book.mScore != 0.0) {
            bookScoreView.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            bookScoreView.setText(book.mScore + "分");
        } else {
            mDivider.setVisibility(View.GONE);
            bookScoreView.setVisibility(View.GONE);
        }

        pageNumView.setText(String.format(getContext().getString(R.string.bdreader_title_page_num),
                book.mPageNum));

        // In night mode all four texts share one grey. In day mode the title is darker than the
        // three meta texts. Only the colours of the two dividers change here; their visibility is
        // left as it was.
        if (ReaderFlags.isNightMode) {
            mTitleView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.ads_color_83868a));
            readCountView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.ads_color_83868a));
            bookScoreView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.ads_color_83868a));
            pageNumView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.ads_color_83868a));
            mDivider.setBackgroundColor(getContext().getResources().getColor(R.color.color_2c2c2c));
            secondDivider.setBackgroundColor(getContext().getResources().getColor(R.color.color_2c2c2c));
        } else {
            mTitleView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.color_222222));
            readCountView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.color_999999));
            bookScoreView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.color_999999));
            pageNumView.setTextColor(getContext().getResources().getColor(com.baidu.wenku.adscomponent.R.color.color_999999));
            mDivider.setBackgroundColor(getContext().getResources().getColor(R.color.color_e7e7e7));
            secondDivider.setBackgroundColor(getContext().getResources().getColor(R.color.color_e7e7e7));
        }
    }
}
