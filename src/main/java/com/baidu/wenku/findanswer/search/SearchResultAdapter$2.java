/*
 * Handles a click on the top card by opening a tab for the card's id with tab argument 3, then
 * recording an event through CtjManager with the card's title.
 */
package com.baidu.wenku.findanswer.search;

import android.app.Activity;
import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class SearchResultAdapter$2 implements View.OnClickListener {
    public final SearchResultAdapter adapter;

    public SearchResultAdapter$2(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The card is read from the adapter at click time, and the adapter's context must be an
        // Activity for the cast to succeed.
        BusinessServiceHub.getInstance().getPageNavigator().showTab((Activity) SearchResultAdapter.getContext(this.adapter), SearchResultAdapter.getTopCard(adapter).id, 3);
        CtjManager.getInstance().addAct("50277", "act_id", "50277", "type", SearchResultAdapter.getTopCard(adapter).title);
    }
}
