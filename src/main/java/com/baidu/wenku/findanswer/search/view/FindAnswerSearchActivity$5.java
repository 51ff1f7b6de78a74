/*
 * Click handler for the network error view. If a keyword is stored, it refills the search field,
 * reruns the search through the load-url listener and schedules a keyboard hide 300 ms later. With
 * no stored keyword the tap does nothing.
 */
package com.baidu.wenku.findanswer.search.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class FindAnswerSearchActivity$5 implements View.OnClickListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$5(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!TextUtils.isEmpty(FindAnswerSearchActivity.getKeyWord(this.this$0))) {
            FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.setText(FindAnswerSearchActivity.getKeyWord(this.this$0));
            FindAnswerSearchActivity.getLoadUrlListener(this.this$0).loadUrl(FindAnswerSearchActivity.getSearchView(this.this$0).mSearchEditeText.getText().toString().trim());
            TaskExecutor2.scheduleTaskOnUiThread(new FindAnswerSearchActivity$5$1(this), 300L);
        }
    }
}
