/*
 * Inflates a summary layout into this reader view and fills it from a WenkuBook. Each of the three
 * constructors runs initView, so the three view fields are set before any call to bindViewData,
 * which depends on them. bindViewData shows the abstract and keywords, then picks the background
 * and bottom margin of the summary block from whether the book has a catalog list.
 */
package com.baidu.wenku.lwreader.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class LwReaderSummaryView extends BDReaderNormalViewBase {

    public TextView summaryContent;

    public TextView keywordContent;

    public LinearLayout summaryRoot;

    public LwReaderSummaryView(Context context) {
        super(context);
        initView();
    }

    public LwReaderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LwReaderSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with this view as the parent, so the layout's children become children of this view
     * and findViewById can find them here.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.lw_bdreader_summary, this);
        summaryContent = (TextView) findViewById(R.id.tv_zy_content);
        keywordContent = (TextView) findViewById(R.id.tv_key_content);
        summaryRoot = (LinearLayout) findViewById(R.id.ll_summary_root);
    }

    /**
     * mWenkuBook must be non-null. When the keyword is null or empty, keywordContent is not
     * touched and keeps any text it already showed.
     */
    public void bindViewData(boolean orientationFlag, WenkuBook mWenkuBook) {
        summaryContent.setText(mWenkuBook.mAbstrAact);
        if(!TextUtils.isEmpty(mWenkuBook.mKeyword)) {
            if(mWenkuBook.mKeyword.contains(",")) {
                // replaceAll takes a regex, but a comma has no special meaning in one, so "a,b,c"
                // becomes "a  b  c" with two spaces per comma.
                String key = mWenkuBook.mKeyword.replaceAll(",", "  ");
                keywordContent.setText(key);
            }else {
                keywordContent.setText(mWenkuBook.mKeyword);
            }
        }
        // The cast needs summaryRoot's parent in the layout to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) summaryRoot.getLayoutParams();
        // Books with a non-empty catalog list get the summary background and no bottom gap. Null
        // or empty lists get the card background and an 8dp gap.
        if(mWenkuBook.mCatalogs != null && !mWenkuBook.mCatalogs.isEmpty()) {
            summaryRoot.setBackground(getResources().getDrawable(R.drawable.shape_lw_summary_bg));
            lp.bottomMargin = DeviceInfoUtils.dp2px(0.0f);
        }else {
            summaryRoot.setBackground(getResources().getDrawable(R.drawable.shape_lw_cardbg));
            lp.bottomMargin = DeviceInfoUtils.dp2px(8.0f);
        }
        // Sets the changed params back on summaryRoot so the new margin takes part in the next
        // layout pass.
        summaryRoot.setLayoutParams(lp);
    }
}
