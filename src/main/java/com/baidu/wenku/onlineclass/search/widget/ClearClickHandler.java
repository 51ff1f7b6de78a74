/*
 * Empties the search field when the clear icon is clicked; the empty text then makes the text
 * watcher hide the icon and reload history.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.view.View;

import com.baidu.wenku.findanswer.R;

public class ClearClickHandler implements View.OnClickListener {

    public final FindAnswerSearchView searchView;

    public ClearClickHandler(FindAnswerSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fs_search_clear_word_lv) {
            ClearClickHandler.this.searchView.mSearchEditeText.setText(null);
        }
    }

}
