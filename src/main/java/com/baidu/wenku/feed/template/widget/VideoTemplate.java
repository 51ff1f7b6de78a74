/*
 * Shows one feed item as a video card with a title, an author line and a cover image, and opens
 * the video detail screen when the card is clicked. initView finds the child views and then sizes
 * the video frame and cover to the screen width. onUpdateView takes the video entity from the
 * item's template data and stores it in a field. onItemClickCallBack later reads that field to get
 * the id it passes to the detail screen.
 */
package com.baidu.wenku.feed.template.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.template.model.TemplateData;
import com.baidu.wenku.feed.template.entity.VideoEntity;
import com.baidu.wenku.feed.video.FeedVideoDetailActivity;
import com.baidu.wenku.feed.view.PreTagTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.ui.widget.OvalImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * The view fields are filled in initView. The entity field stays null until onUpdateView binds an
 * item that carries template data.
 */
public class VideoTemplate extends BaseTemplate {
    public PreTagTextView titleView;
    public WKTextView userView;
    public FrameLayout videoContainer;
    public OvalImageView coverImage;
    public VideoEntity entity;

    public VideoTemplate(Context context) {
        super(context);
    }

    public VideoTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTemplate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.template_feed_video;
    }

    @Override
    public void initView() {
        super.initView();

        titleView = (PreTagTextView) findViewById(R.id.tv_video_title);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        coverImage = (OvalImageView) findViewById(R.id.iv_image_template_video);
        userView = (WKTextView) findViewById(R.id.tv_video_user);

        // resizeViews reads the layout params of the views found just above, so it must run after
        // them.
        resizeViews();
    }

    private void resizeViews() {
        // The 26dp margin is doubled, one for each side of the card.
        int margin = DeviceInfoUtils.dp2px(26) * 2;
        int width = DeviceInfoUtils.getScreenWidth(mContext) - margin;
        // The height is the width times a fixed ratio, truncated by the cast. For example, a
        // 1080px screen with dp2px(26) = 78 gives a margin of 156, a width of 924 and a height of
        // 518.
        int height = (int) (width * 0.5616883F);

        // The casts assume the video frame sits in a LinearLayout and the cover sits in a
        // FrameLayout. The frame and the cover get the same size, so the cover fills it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        videoContainer.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
        imageParams.width = width;
        imageParams.height = height;
        coverImage.setLayoutParams(imageParams);
    }

    @Override
    public void onUpdateView(FeedItem feedItem) {
        if (feedItem.data instanceof TemplateData) {
            VideoEntity videoEntity = (VideoEntity) ((TemplateData) feedItem.data).videoEntity;
            this.entity = videoEntity;
            if (entity != null) {
                handleTitleShow(titleView, feedItem, entity, entity.title);

                userView.setText(entity.author);

                // Only the first image is used as the cover, and mContext must be non-null for
                // Glide. When the list is empty, the view keeps whatever it showed before.
                if (entity.imgList.size() > 0 && mContext != null) {
                    GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, entity.imgList.get(0).url, R.drawable.course_default_bg, coverImage);
                }
            }
        }
    }

    @Override
    public void onItemClickCallBack() {
        // Nothing happens if no entity is bound or if the context is not an Activity.
        if (entity != null && mContext instanceof Activity) {
            mContext.startActivity(FeedVideoDetailActivity.newInstance(mContext, entity.id));
        }
    }
}
