/*
 * Keeps the search bar in step with the text. Non-empty text fetches suggestions and shows the
 * clear icon, while empty text hides the icon and reloads history.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.wenku.findanswer.R;

public class SearchTextWatcher implements TextWatcher {

    public final FindAnswerSearchView searchView;

    public SearchTextWatcher(FindAnswerSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptiness is tested before trimming, so text made only of spaces takes this branch and
        // requests suggestions with an empty key.
        if (!TextUtils.isEmpty(s.toString())) {
            String key = s.toString().trim();
            searchView.presenter.requestSuggestions(key);
            searchView.mClearView.setVisibility(View.VISIBLE);
            // Only the label text differs between the two branches; the color is the same in both.
            searchView.mSearchOperateText.setText("搜索");
            searchView.mSearchOperateText.setTextColor(
                searchView.getResources().getColor(R.color.color_1f1f1f));
        } else {
            searchView.mSearchOperateText.setText("取消");
            searchView.mSearchOperateText.setTextColor(
                searchView.getResources().getColor(R.color.color_1f1f1f));
            searchView.mClearView.setVisibility(View.GONE);
            // Clearing the adapter here lets history replace any suggestions left from the earlier
            // text.
            searchView.getHistorySearchData();
        }
    }

}
