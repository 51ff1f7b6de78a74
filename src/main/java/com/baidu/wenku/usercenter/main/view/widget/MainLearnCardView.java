/*
 * Renders a learning card made of a title, a three-column grid of HomeLearnCardEntity items, a
 * control that links to more content, and an empty-state view. Every constructor runs initView,
 * which inflates the layout into this frame and connects a LearnCardYoungAdapter and its
 * MarginDecoration to the RecyclerView. setData switches between the grid and the empty view, and
 * setTitle skips empty titles so the layout's text stays.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.main.adapter.LearnCardYoungAdapter;

import java.util.List;

public class MainLearnCardView extends FrameLayout implements View.OnClickListener {

    public RecyclerView learnList;
    public LearnCardYoungAdapter learnCardAdapter;
    public View closeView;
    public WKTextView titleView;
    public LinearLayout emptyView;

    public MainLearnCardView(Context context) {
        super(context);
        initView(context);
    }

    public MainLearnCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainLearnCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout is added directly under this FrameLayout and the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.item_learn_card, this, true);
        learnList = findViewById(R.id.recycler_learn_list_young);
        closeView = findViewById(R.id.constraint_learn_close);
        titleView = findViewById(R.id.tv_title_learn_card);
        emptyView = findViewById(R.id.recycler_learn_list_empty);
        closeView.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        learnList.setLayoutManager(layoutManager);
        learnCardAdapter = new LearnCardYoungAdapter(getContext());
        learnList.setAdapter(learnCardAdapter);
        // MarginDecoration is an inner class of the adapter, so it has to be created through this
        // adapter instance.
        learnList.addItemDecoration(learnCardAdapter.new MarginDecoration());
    }

    @Override
    public void onClick(View v) {
        // A click on this view does not hide the card. It passes a fixed bdwkst route to
        // checkDocPermission, then records CTJ act 50515 and a tracker event.
        if (v.getId() == R.id.constraint_learn_close) {
            // The cast requires this view's context to be an Activity; any other context type
            // throws ClassCastException here.
            BusinessServiceHub
                    .getInstance()
                    .getWenkuBusinessManager()
                    .checkDocPermission((Activity) getContext(), "bdwkst://student/operation?type=136&tab=learn&index=0&pos=1&smooth=1");
            CtjManager.getInstance().addAct("50515");
            EventTracker.instance
                    .createEvent("personalCenter", "clk", "learningFindmore")
                    .onEvent("6310");
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setData(List<HomeLearnCardEntity> list) {
        // Null and empty lists both show the empty view. refreshData runs only for a non-empty
        // list, so the adapter keeps its previous items while the list is hidden.
        if (list != null && list.size() > 0) {
            closeView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            learnList.setVisibility(VISIBLE);
            if (learnCardAdapter != null) {
                learnCardAdapter.refreshData(list);
            }
        } else {
            learnList.setVisibility(GONE);
            closeView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
    }
}
