/*
 * Shows one home-page recommendation card with a title image, a count of recommended updates, and
 * the first feed item's title, author and optional thumbnail. setRecommendInfoTitle decides
 * whether the whole card is visible, and setRecommendInfoContent fills it from a feed list and
 * attaches click handlers to the content views. A tap on the card posts events 136 and 139 through
 * EventDispatcher and hides the red dot. A tap on a content view opens the item, records a
 * CtjManager action and, 500 ms later, posts event 136 alone.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.CommonFeedEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.OvalImageView;

import java.util.List;

public class MainRecommendInfoView extends ConstraintLayout {

    public TextView content;
    public TextView source;
    public ImageView image;
    public Group contentGroup;
    public WKTextView countText;
    public WKImageView titleImage;
    public WKImageView redDot;
    public FrameLayout rightImageContainer;
    public OvalImageView playIcon;

    public MainRecommendInfoView(Context context) {
        super(context);
        initView(context);
    }

    public MainRecommendInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MainRecommendInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become children of this ConstraintLayout,
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_recommed_info, this, true);
        countText = (WKTextView) findViewById(R.id.tv_info_num);
        titleImage = (WKImageView) findViewById(R.id.iv_title);
        redDot = (WKImageView)findViewById(R.id.iv_red_dot);
        content = (TextView) findViewById(R.id.tv_info_content);
        source = (TextView) findViewById(R.id.tv_info_from);
        image = (ImageView) findViewById(R.id.iv_info_img);
        contentGroup = (Group) findViewById(R.id.info_content_group);
        rightImageContainer = (FrameLayout) findViewById(R.id.fl_right_img);
        playIcon = (OvalImageView) findViewById(R.id.iv_info_play);
        // This listener handles taps on the card background; the content views get their own
        // listeners in setRecommendInfoContent, and those take taps that land on them.
        setOnClickListener(this::onRecommendClicked);
    }

    private void onRecommendClicked(View view) {
        postRecommendEvent(true);
        // The dot is hidden only on this view instance; nothing here saves that state.
        redDot.setVisibility(GONE);
    }

    public void setRecommendInfoTitle(HomeRecommentEntity recommentEntity) {
        // Every link in the chain must be non-null and the title non-empty, otherwise the whole
        // card is set to GONE.
        if (recommentEntity != null && recommentEntity.data != null && recommentEntity.data.information != null && !TextUtils.isEmpty(recommentEntity.data.information.title)) {
            setVisibility(VISIBLE);
            titleImage.show(recommentEntity.data.information.title);
        } else {
            setVisibility(GONE);
        }
    }

    public void setRecommendInfoContent(List<CommonFeedEntity> data) {
        // A null or empty list returns early and leaves the previous text, image and listeners
        // unchanged.
        if (data == null || data.size() <= 0) {
            return;
        }

        // The header counts the whole list, so three entities give a count of 3, but only the
        // first entity is shown below.
        String postfix = String.format("为您推荐%s条更新", data.size());
        countText.setText(postfix);

        CommonFeedEntity entity = data.get(0);
        String typeDesc;
        // A null first entity returns after the count text has already been updated, so the click
        // listeners are not attached.
        if (entity == null) {
            return;
        }

        // Title and author are written only when non-empty, so an empty value keeps whatever text
        // was there before.
        if (!TextUtils.isEmpty(entity.title)) {
            content.setText(entity.title);
        }
        if (!TextUtils.isEmpty(entity.author)) {
            source.setText(entity.author);
        }
        // The thumbnail needs a non-null first image entry with a non-empty url; otherwise the
        // container is hidden and the text-mode label is chosen.
        if (entity.imgList != null && entity.imgList.size() > 0 && entity.imgList.get(0) != null
                && !TextUtils.isEmpty(entity.imgList.get(0).url)) {
            rightImageContainer.setVisibility(VISIBLE);
            GlideImageLoader.getInstance().loadCachedImage(getContext(), entity.imgList.get(0).url, R.drawable.find_ol_img_default, image);
            // The play overlay appears only for the "wkst_video" layout, matching the video branch
            // in onRecommendItemClicked.
            playIcon.setVisibility(TextUtils.equals(entity.layout, "wkst_video") ? VISIBLE : GONE);
            typeDesc = "图片模式";
        } else {
            typeDesc = "文字模式";
            rightImageContainer.setVisibility(GONE);
        }

        // every view referenced by the group opens the first feed item
        int[] ids = contentGroup.getReferencedIds();
        for (int id : ids) {
            View itemView = findViewById(id);
            if (itemView != null) {
                // Each call replaces the listeners, so the lambda captures the latest entity and
                // label.
                itemView.setOnClickListener(v -> onRecommendItemClicked(entity, typeDesc, v));
            }
        }
    }

    private void onRecommendItemClicked(CommonFeedEntity entity, String typeDesc, View view) {
        // Video items go through checkDocPermission, which needs an Activity; with any other
        // context nothing opens, but the delayed event and the logging below still run.
        if (TextUtils.equals(entity.layout, "wkst_video")) {
            if (getContext() instanceof Activity) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(), entity.newUrl);
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuRouter().openTopic(getContext(), entity.newUrl);
        }
        // The delay is posted on contentGroup, and only event 136 is sent, without 139.
        contentGroup.postDelayed(() -> notifyRecommendDismissed(), 500);

        // The label from setRecommendInfoContent records whether the item was shown in image or
        // text mode, along with the item's nid.
        CtjManager.getInstance().addAct("50385", "act_id", "50385", "infoId", entity.nid, "type", typeDesc);
    }

    private void notifyRecommendDismissed() {
        postRecommendEvent(false);
    }

    /**
     * Event 136 is always sent first; event 139 follows only for a tap on the card itself.
     */
    private void postRecommendEvent(boolean isClicked) {
        Event event = new Event(136, null);
        EventDispatcher.getInstance().sendEvent(event);
        if (isClicked) {
            EventDispatcher.getInstance().sendEvent(new Event(139, null));
        }
    }
}
