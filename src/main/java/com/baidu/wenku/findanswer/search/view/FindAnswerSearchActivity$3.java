/*
 * Touch listener for the search field. On a press-down on that field, it puts the bar back into
 * typing state with the last keyword, shows the keyboard and clears the stored keyword.
 */
package com.baidu.wenku.findanswer.search.view;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.findanswer.R;

public class FindAnswerSearchActivity$3 implements View.OnTouchListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$3(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.fs_search_edit_text && event.getAction() == MotionEvent.ACTION_DOWN) {
            FindAnswerSearchActivity.showSearchInput(this.this$0, FindAnswerSearchActivity.getKeyWord(this.this$0));
            FindAnswerSearchActivity.getSearchView(this.this$0).showInputMethod();
            // With mKeyWord cleared, the network retry handler does nothing until a new search
            // stores a keyword.
            FindAnswerSearchActivity.setKeyWord(this.this$0, "");
            // Returning false leaves the touch unconsumed, so the field still handles it for focus
            // and cursor placement.
            return false;
        }
        return false;
    }
}
