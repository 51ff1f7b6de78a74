/*
 * Click handler for result rows. An item click opens the answer by its id and logs two analytics
 * events. An add request stores the item on the fragment as pending and asks the presenter to
 * collect it.
 */
package com.baidu.wenku.findanswer.search.fragment;

import android.view.View;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import kotlin.Pair;

public class AnswerSearchFragment$3 implements OnItemClickListener {
    public final AnswerSearchFragment fragment;

    public AnswerSearchFragment$3(AnswerSearchFragment answerSearchFragment) {
        this.fragment = answerSearchFragment;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Clicks with a null payload, or a payload that is not a search item, are ignored.
        if (data != null && (data instanceof AnswerSearchItemEntity)) {
            BusinessServiceHub.getInstance().getPageNavigator().showTab(this.fragment.getActivity(), ((AnswerSearchItemEntity) data).answerId, 3);
            ServiceLocator.getInstance().getStatisticsService().addAct("answer_search_result_click", "act_id", Integer.valueOf(50005), "type", Integer.valueOf(position));
            try {
                // Tracker errors are caught and printed, so a logging failure does not escape
                // after navigation has already been requested.
                EventTracker.instance.createEvent("book", "clk", null).addExtras(new Pair("bookId", ((AnswerSearchItemEntity) data).answerId)).onEvent("6162");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addOrRemove(int type, Object data) {
        // Only type 0 leads to a collect; every other type is ignored.
        if (type == 0 && data != null && (data instanceof AnswerSearchItemEntity)) {
            // The item is stored before collecting so that onLoginSuccess can resend it after a
            // matching login; addAnswerToMyList clears it only on success.
            AnswerSearchFragment.setPendingCollectEntity(this.fragment, (AnswerSearchItemEntity) data);
            if (AnswerSearchFragment.getPresenter(this.fragment) != null) {
                AnswerSearchFragment.getPresenter(this.fragment).collect(this.fragment.getActivity(), AnswerSearchFragment.getPendingCollectEntity(this.fragment));
            }
        }
    }
}
