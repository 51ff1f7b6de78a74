/*
 * Home-page word memorization card that inflates a fixed header (title, "more" link, new tag) and
 * fills the rest from a recite-word bean. setData picks one of two modes. A non-null plan gives a
 * vertical list of word entries whose "all words" link goes through MyPlanClickListener. Otherwise
 * a non-null myplan gives a WordPlanedView whose "view more" link goes through
 * ViewMorePlanClickListener. addContentView keeps the header and swaps only the view below the
 * title, so setData can be called again.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.rememberword.adapter.MyUnPlanAdapter;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class MainWordPlanView extends ConstraintLayout {
    public WKTextView titleText;
    public WKTextView moreText;
    public ImageView newTagIcon;

    public MainWordPlanView(Context context) {
        super(context);
        initView(context);
    }

    public MainWordPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainWordPlanView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        initView(context);
    }

    /**
     * Every constructor runs this, and attaching to this view makes the three header views the
     * first children, which addContentView relies on.
     */
    private void initView(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.item_remember_word, this, true);
        titleText = findViewById(R.id.tv_remember_word_title);
        moreText = findViewById(R.id.tv_remember_word_all);
        newTagIcon = findViewById(R.id.iv_remember_word_new_tag);
    }

    public void setData(HomeRecommentEntity.DataBean.RecitewdBean data) {
        // A null bean hides the card. If plan and myplan are both null, the card is shown but
        // nothing is added, so earlier content and its link listener stay.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (data.plan != null) { //没有制定过计划
            newTagIcon.setVisibility(GONE);
            moreText.setText("全部词汇");
            // List mode uses 18dp bottom padding, while plan mode uses 13dp.
            setPadding(0, DeviceInfoUtils.dp2px(16f), 0, DeviceInfoUtils.dp2px(18f));
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // The view's context must be an Activity, or this cast throws ClassCastException.
            MyUnPlanAdapter unplanAdapter = new MyUnPlanAdapter((Activity) getContext(), data.plan.list);
            recyclerView.setAdapter(unplanAdapter);
            addContentView(recyclerView);
            // This replaces any listener set by an earlier setData call, so the link matches the
            // latest mode.
            moreText.setOnClickListener(new MyPlanClickListener(this));
        } else if (data.myplan != null) {
            if (data.myplan.newTag != 0) {
                newTagIcon.setVisibility(VISIBLE);
            } else {
                newTagIcon.setVisibility(GONE);
            }
            moreText.setText("查看更多");
            setPadding(0, DeviceInfoUtils.dp2px(16f), 0, DeviceInfoUtils.dp2px(13f));
            WordPlanedView wordPlanedView = new WordPlanedView(getContext());
            wordPlanedView.setData(data.myplan.list, 17);
            addContentView(wordPlanedView);
            moreText.setOnClickListener(new ViewMorePlanClickListener(this));
        }
    }

    private void addContentView(View contentView) {
        // the first three children come from the inflated layout; drop any earlier content view
        if (getChildCount() > 3) {
            // With five children, for example, this removes two views starting at index 3, leaving
            // only the header.
            removeViews(3, getChildCount() - 3);
        }
        // Only views without their own params get the default: full width, wrapped height, 13dp
        // below the title.
        if (contentView.getLayoutParams() == null) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topToBottom = R.id.tv_remember_word_title;
            layoutParams.topMargin = DeviceInfoUtils.dp2px(13f);
            contentView.setLayoutParams(layoutParams);
        }
        addView(contentView);
    }
}
