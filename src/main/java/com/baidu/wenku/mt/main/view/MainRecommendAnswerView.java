/*
 * A home-page card that shows recommended answers under a title and a "more" link. initView
 * chooses one layout from WKConfig.answerLineStyle: a vertical list with dividers, or a
 * non-scrolling three-column grid. setRecommendAnswerData reads the same flag again to cast the
 * adapter back. The flag must therefore hold the same value from construction to data binding, or
 * the cast throws. Tapping "more" runs gotoAnswerMore, which logs an action, opens a deep link
 * through the document-permission check and records a click event.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.FindAnswerHotAdapter;
import com.baidu.wenku.mt.main.adapter.FindAnswerHotLineAdapter;
import com.baidu.wenku.mt.main.adapter.SpecBottomDecoration;
import com.baidu.wenku.mt.main.adapter.SpecTopDecoration;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

public class MainRecommendAnswerView extends ConstraintLayout implements View.OnClickListener {

    private WKTextView titleView;
    private WKTextView moreView;
    private RecyclerView recyclerView;
    /**
     * Holds a FindAnswerHotLineAdapter or a FindAnswerHotAdapter, whichever initView created.
     * Callers must downcast it according to answerLineStyle.
     */
    private RecyclerView.Adapter adapter;

    public MainRecommendAnswerView(Context context) {
        super(context);
        initView(context);
    }

    public MainRecommendAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainRecommendAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this after super. The child views and the adapter therefore exist
     * before any public setter can run.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_recommed_answer, this, true);
        titleView = findViewById(R.id.tv_find_answer_title);
        moreView = findViewById(R.id.tv_find_answer_more);
        recyclerView = findViewById(R.id.recycler_recomment_find_answer);
        moreView.setOnClickListener(this);
        if (WKConfig.getInstance().answerLineStyle) {
            adapter = new FindAnswerHotLineAdapter(getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            // A negative top padding of 4dp pulls the first list row up, so it sits closer to the
            // title.
            recyclerView.setPadding(0, DeviceInfoUtils.dp2px(-4), 0, 0);
            // A divider is drawn between rows, and a further 16dp spacing decoration is added
            // after it.
            MainAnswerLineItemDecoration decoration = new MainAnswerLineItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_item_divider_line));
            recyclerView.addItemDecoration(decoration);
            recyclerView.addItemDecoration(new SpecBottomDecoration(DeviceInfoUtils.dp2px(16)));
        } else {
            adapter = new FindAnswerHotAdapter(getContext());
            // Three spans. This manager reports no vertical scrolling, so the grid does not scroll
            // by itself.
            MainRecommendAnswerView$1 layoutManager = new MainRecommendAnswerView$1(this, getContext(), 3);
            recyclerView.setPadding(0, 0, DeviceInfoUtils.dp2px(10), 0);
            recyclerView.addItemDecoration(new SpecTopDecoration(DeviceInfoUtils.dp2px(13)));
            recyclerView.setLayoutManager(layoutManager);
        }
        // The adapter is attached only after the layout manager and decorations have been set in
        // either branch.
        recyclerView.setAdapter(adapter);
    }

    /**
     * When isTop is true, the title and the "more" link are hidden. Padding ends up zero in both
     * cases.
     */
    public void setTopTitle(boolean isTop) {
        titleView.setVisibility(isTop ? GONE : VISIBLE);
        moreView.setVisibility(isTop ? GONE : VISIBLE);
        if (isTop) {
            setPadding(0, 0, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    public void setRecommendAnswerData(HomeRecommentEntity homeRecommentEntity) {
        // A missing entity, data, answer or list, or an empty list, hides the whole card.
        if (homeRecommentEntity == null || homeRecommentEntity.data == null
                || homeRecommentEntity.data.answer == null
                || homeRecommentEntity.data.answer.list == null
                || homeRecommentEntity.data.answer.list.size() <= 0) {
            this.setVisibility(GONE);
        } else {
            // An empty title leaves the text that the layout or an earlier call already put in the
            // title view.
            if (!TextUtils.isEmpty(homeRecommentEntity.data.answer.title)) {
                titleView.setText(homeRecommentEntity.data.answer.title);
            }
            if (WKConfig.getInstance().answerLineStyle) {
                List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> answerBeanList = homeRecommentEntity.data.answer.list;
                // Line style shows at most three answers. For example, a five-item list becomes
                // items 0 to 2 through subList, which is a view backed by the entity's own list.
                if (answerBeanList != null && answerBeanList.size() > 3) {
                    List<HomeRecommentEntity.DataBean.AnswerBean.ListBean> answerList = answerBeanList.subList(0, 3);
                    ((FindAnswerHotLineAdapter) adapter).setData(answerList);
                } else {
                    ((FindAnswerHotLineAdapter) adapter).setData(homeRecommentEntity.data.answer.list);
                }
            } else {
                ((FindAnswerHotAdapter) adapter).setData(homeRecommentEntity.data.answer.list);
            }
            // The card is made visible again here, because an earlier empty payload may have
            // hidden it.
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the "more" link is registered with this listener. The id check keeps other views
        // from triggering navigation.
        if (v.getId() == R.id.tv_find_answer_more) {
            gotoAnswerMore();
        }
    }

    public void gotoAnswerMore() {
        CtjManager.getInstance().addAct("50420");
        String params = "bdwkst://student/operation?type=156";
        // The cast requires the view to have an Activity as its context; any other context throws
        // ClassCastException here.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(), params);

        // Records a click event under the given page, action and value keys.
        EventTracker.INSTANCE.createEvent("recommendBook", "clk", "more").onEvent("6156");
    }
}
