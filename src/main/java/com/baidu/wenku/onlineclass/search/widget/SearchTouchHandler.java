/*
 * Hides the keyboard and the edit cursor when the suggestion list is touched.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.findanswer.R;

public class SearchTouchHandler implements View.OnTouchListener {

    public final FindAnswerSearchView searchView;

    public SearchTouchHandler(FindAnswerSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.suggest_recycler_view) {
            SearchTouchHandler.this.searchView.hideInputMethod();
            SearchTouchHandler.this.searchView.mSearchEditeText.setCursorVisible(false);
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls and its rows
        // still get clicks.
        return false;
    }

}
