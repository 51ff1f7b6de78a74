/*
 * Base class for the tab fragments that show a titled count, such as "文档 • 12". getExtraData reads
 * the count and the title from the argument bundle. getPageTitle joins the title, the " • "
 * separator and a count capped at 99.
 */
package com.baidu.wenku.mydocument.find.fragment;

import android.os.Bundle;

import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

/**
 * Title: BaseDocFragment
 * @ClassName: BaseDocFragment
 * @Package com.baidu.wenku.mydocument.find.fragment
 */
public abstract class BaseDocFragment extends BaseFragment {

    public static final String TITLE_NAME_DOC = "文档";
    public static final String TITLE_NAME_CORPUS = "文集";
    public static final String TITLE_NAME_AUDIO = "音频";
    public static final String TITLE_NAME_COURSE = "课程";
    public static final String DOC_COUNT = "doc_count";
    public static final String CENTER_CHAR = " • ";
    public static final String ITEM_TITLE = "title";
    public String mTitle;
    public int mCount;

    @Override
    public void getExtraData(Bundle bundle) {
        if (bundle != null) {
            // A missing key gives a count of 0 and a null title.
            mCount = bundle.getInt(DOC_COUNT);
            mTitle = bundle.getString(ITEM_TITLE);
        }
    }

    @Override
    public String getPageTitle() {
        // Example: title "课程" and count 150 give "课程 • 99". A null title shows as "null".
        return mTitle + getTotal();
    }

    public String getTotal() {
        // The displayed count is capped at 99
        if (mCount >= 99) {
            // The cap is written back into mCount, so the stored count stays at 99 after this
            // call.
            mCount = 99;
        }
        return CENTER_CHAR + mCount;
    }

    /**
     * The title text is built each time it is asked for, so the next getPageTitle call shows this
     * count.
     */
    public void setNum(int num) {
        this.mCount = num;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Does nothing by default; subclasses may override.
     */
    public void act(String api, String type, String act) {
    }
}
