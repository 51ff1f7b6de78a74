/*
 * Watches the search box and drives a local search on every edit. Non-empty text shows the clear
 * button, turns the label to the highlighted "搜索" and queues a search through TaskExecutor2;
 * emptied text restores the idle state with a grey "取消" label, a hidden clear button and results
 * cleared through refreshSearchResult(null).
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class OfflineWenkuSearchActivity$5 implements TextWatcher {
    public final OfflineWenkuSearchActivity this$0;

    public OfflineWenkuSearchActivity$5(OfflineWenkuSearchActivity offlineWenkuSearchActivity) {
        this.this$0 = offlineWenkuSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The emptiness test uses the untrimmed text, so input of only spaces counts as non-empty
        // and queues a search whose keyword is "" after trimming.
        if (!TextUtils.isEmpty(editable.toString())) {
            String keyword = editable.toString().trim();
            this.this$0.clearButton.setVisibility(View.VISIBLE);
            this.this$0.h5SearchOperateText.setText("搜索");
            this.this$0.h5SearchOperateText.setTextColor(this.this$0.getResources().getColor(R.color.main_theme_color));
            if (OfflineWenkuSearchActivity.accessPresenter(this.this$0) != null) {
                TaskExecutor2.executeTask(new OfflineWenkuSearchActivity$5$1(this, keyword));
            }
        } else {
            this.this$0.emptyView.setVisibility(View.GONE);
            this.this$0.h5SearchOperateText.setText("取消");
            this.this$0.h5SearchOperateText.setTextColor(this.this$0.getResources().getColor(R.color.color_777777));
            this.this$0.clearButton.setVisibility(View.GONE);
            // Passing null rather than an empty list keeps the empty view hidden, so a cleared box
            // shows no "no results" message.
            this.this$0.refreshSearchResult(null);
        }
    }
}
