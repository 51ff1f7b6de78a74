/*
 * Item listener for the search result list. addOrRemove handles the collect action: for type 0 on
 * a result entity, it records the entity as pending and asks the presenter to collect it.
 * onItemClick opens the tapped answer by its id and logs a click statistic carrying the item type.
 */
package com.baidu.wenku.findanswer.search.view;

import android.view.View;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class FindAnswerSearchActivity$9 implements OnItemClickListener {
    public final FindAnswerSearchActivity this$0;

    public FindAnswerSearchActivity$9(FindAnswerSearchActivity findAnswerSearchActivity) {
        this.this$0 = findAnswerSearchActivity;
    }

    @Override // com.baidu.wenku.findanswer.main.protocol.OnItemClickListener
    public void addOrRemove(int type, Object object) {
        if (type == 0 && object != null && (object instanceof AnswerSearchItemEntity)) {
            // The item stays pending so onLoginSuccess can retry the collect after a login;
            // addAnswerToMyList clears it only on success.
            FindAnswerSearchActivity.setPendingItem(this.this$0, (AnswerSearchItemEntity) object);
            if (FindAnswerSearchActivity.getPresenter(this.this$0) != null) {
                FindAnswerSearchActivity.getPresenter(this.this$0).collect(this.this$0, FindAnswerSearchActivity.getPendingItem(this.this$0));
            }
        }
    }

    @Override // com.baidu.wenku.findanswer.main.protocol.OnItemClickListener
    public void onItemClick(View v, int type, Object object) {
        if (object != null && (object instanceof AnswerSearchItemEntity)) {
            AnswerSearchItemEntity item = (AnswerSearchItemEntity) object;
            BusinessServiceHub.getInstance().getPageNavigator().showTab(this.this$0, item.answerId, 3);
            // The statistic carries act id 50005 and the type passed in by the adapter.
            ServiceLocator.getInstance().getStatisticsService().addAct("answer_search_result_click", "act_id", 50005, "type", Integer.valueOf(type));
        }
    }
}
