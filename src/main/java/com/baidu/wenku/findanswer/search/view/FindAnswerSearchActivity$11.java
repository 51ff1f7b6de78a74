/*
 * Global layout listener on the search field that estimates whether the soft keyboard is open.
 * When it is, the listener closes any open filter panel by calling the filter click listener's
 * onUnselect.
 */
package com.baidu.wenku.findanswer.search.view;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class FindAnswerSearchActivity$11 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$11(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Any failure while measuring is printed and swallowed, so a layout pass never throws out
        // of this listener.
        try {
            Rect r = new Rect();
            FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.getWindowVisibleDisplayFrame(r);
            // Root height minus the bottom of the visible frame. For example, a 2000 px root with
            // the visible frame ending at 1200 gives 800, which passes the threshold. With no
            // keyboard the difference stays near 0.
            int heightDiff = FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.getRootView().getHeight() - r.bottom;
            // A large gap below the visible frame means the soft keyboard is showing
            if (heightDiff > 200) {
                FindAnswerSearchActivity.getFilterClickListener(this.this$0).onUnselect(-1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
