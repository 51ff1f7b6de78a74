/*
 * Opens the trimmed query through the load-URL listener when the keyboard's search key is pressed.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchEditorActionHandler implements TextView.OnEditorActionListener {

    public final FindAnswerSearchView searchView;

    public SearchEditorActionHandler(FindAnswerSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Because of the trim, "  abc " is sent as "abc", and input made only of spaces is
            // dropped.
            String searchKey = SearchEditorActionHandler.this.searchView.mSearchEditeText.getText().toString().trim();
            if (searchView.loadUrlListener != null && !TextUtils.isEmpty(searchKey)) {
                searchView.loadUrlListener.loadUrl(searchKey);
            }
            // The search action is consumed even when nothing is sent; any other action returns
            // false so default handling runs.
            return true;
        }
        return false;
    }

}
