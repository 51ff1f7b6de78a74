/*
 * Builds the fixed search tab list, pairing each name with the URL path at the same index. The
 * third and fourth tabs also get an od value of "8" and "9".
 */
package com.baidu.wenku.h5module.search;

import com.baidu.wenku.h5module.model.bean.OnlineTabBean;

import java.util.ArrayList;

public class SearchTabProvider {
    public String[] tabNames = new String[]{"文档", "课程", "解析", "图书"};
    /**
     * This array must be at least as long as tabNames, because createTabItems indexes it by
     * tabNames positions.
     */
    public static String[] urlPaths = new String[]{"search_list?", "search_course?", "search_answer?", "search_novel?"};

    public ArrayList createTabItems() {
        ArrayList<OnlineTabBean.ItemData> mListItem = new ArrayList<>();
        OnlineTabBean.ItemData mItem;
        for (int i = 0; i < tabNames.length; i++) {
            mItem = new OnlineTabBean.ItemData();
            mItem.mName = tabNames[i];
            mItem.mUrlPath = urlPaths[i];
            if (i == 2) {
                mItem.mOd = "8";
            } else if (i == 3) {
                mItem.mOd = "9";
            }
            mListItem.add(mItem);
        }
        return mListItem;
    }
}
