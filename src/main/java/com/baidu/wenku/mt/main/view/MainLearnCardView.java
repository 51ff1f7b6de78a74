/*
 * Shows a card with a three-column grid of learning entries, or an empty panel when no entries are
 * given. The layout is inflated once into this frame and its parts are looked up by id. setData
 * switches which parts are visible. It creates the adapter on the first non-empty list and reuses
 * it on later calls. Clicking the close view opens a student learning route through a permission
 * check and records two tracking events.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.usercenter.main.adapter.LearnCardYoungAdapter;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

import java.util.List;

public class MainLearnCardView extends FrameLayout implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LearnCardYoungAdapter adapter;
    public View closeView;
    public WKTextView titleView;
    public LinearLayout emptyView;

    public MainLearnCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MainLearnCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainLearnCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this FrameLayout makes the inflated views its children, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.item_learn_card, this, true);
        recyclerView = findViewById(R.id.recycler_learn_list_young);
        closeView = findViewById(R.id.constraint_learn_close);
        titleView = findViewById(R.id.tv_title_learn_card);
        emptyView = findViewById(R.id.recycler_learn_list_empty);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.constraint_learn_close) {
            // The cast requires the view to be hosted in an Activity context; any other Context
            // causes a ClassCastException here.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(),"bdwkst://student/operation?type=136&tab=learn&index=0&pos=1&smooth=1");
            CtjManager.getInstance().addAct("50515");
            EventTracker.INSTANCE.createEvent("personalCenter","clk","learningFindmore").onEvent("6310");
        }
    }

    public void setData(List<HomeLearnCardEntity> learnCardList, String title) {
        // A null list and an empty list both lead to the empty state.
        if (learnCardList != null && learnCardList.size() > 0) {
            closeView.setVisibility(VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // An empty or null title leaves the previous text in place, so the card keeps its last
            // non-empty title.
            if (!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }

            // The grid layout manager, adapter and margin decoration are set up only once.
            // Repeated calls therefore do not add a second item decoration.
            if (adapter == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new LearnCardYoungAdapter(getContext(), learnCardList);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(adapter.new MarginDecoration());
            }else{
                // Later lists are handed to the existing adapter instead of building a new one.
                adapter.refreshData(learnCardList);
            }
        }else{
            // The adapter is kept while the list is hidden, so the next non-empty list goes
            // through refreshData.
            recyclerView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
