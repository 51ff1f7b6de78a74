/*
 * Shows a feed card with a title, a tag/author row and one cover image beside the text. initView
 * finds the views and sizes the cover from the screen width once. onUpdateView binds a
 * SmallImgEntity from a SmallImgWrapper, then defers placing and filling the tag/author row until
 * the title has been laid out and its line count is known. The entity field is read both by that
 * deferred step and by the click handler, which opens its newUrl as a topic.
 */
package com.baidu.wenku.feed.template.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.template.wrapper.SmallImgWrapper;
import com.baidu.wenku.feed.template.entity.SmallImgEntity;
import com.baidu.wenku.feed.view.PreTagTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * 小图模板：按屏幕宽度调整图片大小，并根据标题行数调整标签和作者的位置
 */
public class SmallImgTemplate extends BaseTemplate {

    public PreTagTextView titleView;
    public TextView authorView;
    public TextView mTvTag;
    public ImageView coverImage;
    public RelativeLayout tagAuthorLayout;

    public SmallImgEntity entity;

    public SmallImgTemplate(Context context) {
        super(context);
    }

    public SmallImgTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallImgTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.template_feed_small_img;
    }

    @Override
    public void initView() {
        super.initView();
        titleView = (PreTagTextView) findViewById(R.id.tv_title_template_small_img);
        authorView = (TextView) findViewById(R.id.tv_author_template_small_img);
        mTvTag = (TextView) findViewById(R.id.tv_tag_template_small_img);
        coverImage = (ImageView) findViewById(R.id.iv_template_small_img);
        tagAuthorLayout = (RelativeLayout) findViewById(R.id.relative_tag_author_template_small_img);
        // 调整图片大小
        resizeImage();
    }

    @Override
    public void onUpdateView(FeedItem item) {
        if (item.data instanceof SmallImgWrapper) {
            entity = (SmallImgEntity) ((SmallImgWrapper) item.data).entity;
            handleTitleShow(titleView, item, entity.title);
            // Tag and author text are set inside updateTitleLayout, after the row has been
            // repositioned, not here.
            updateTitleLayout();
            // Only the first URL is used; an empty list makes no load call, so coverImage keeps
            // whatever it showed before.
            if (entity.imgList.size() > 0) {
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, entity.imgList.get(0).url, R.drawable.course_default_bg, coverImage);
            }
        }
    }

    @Override
    public void onItemClickCallBack() {
        if (entity != null && mContext instanceof Activity) {
            BusinessServiceHub.getInstance().getWenkuRouter().openTopic(mContext, entity.newUrl);
        }
    }

    /**
     * 更新文字部分排版
     */
    private void updateTitleLayout() {
        // Posting runs the work after titleView has been laid out; before that getLineCount does
        // not reflect the wrapped title. The runnable reads the entity field when it runs, so it
        // uses whichever item was bound last.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                int line = titleView.getLineCount();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 如果一行显示，则将tag 放在图片同行的左侧
                if (line == 1) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_template_small_img);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.rightMargin = DeviceInfoUtils.dp2px(6);
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_template_small_img);
                } else if (line == 2) {
                    // With two lines the row sits 12dp under the title but still stops 6dp left of
                    // the image.
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title_template_small_img);
                    layoutParams.topMargin = DeviceInfoUtils.dp2px(12);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_template_small_img);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.rightMargin = DeviceInfoUtils.dp2px(6);
                } else {
                    // With three or more lines, or a count of 0, the row goes under the title with
                    // no rule keeping it left of the image.
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title_template_small_img);
                    layoutParams.topMargin = DeviceInfoUtils.dp2px(12);
                }
                // A new params object replaces the old one on each bind, so rules from a
                // previously bound item do not carry over.
                tagAuthorLayout.setLayoutParams(layoutParams);
                handleTagShow(mTvTag, entity.tag);
                authorView.setText(entity.author);
            }
        });
    }

    private void resizeImage() {
        // The width is a third of the screen minus 68dp. For example, a 1080px screen where
        // dp2px(68) gives 204 yields (1080-204)/3 = 292px and a height of (int)(0.6632653*292) =
        // 193px.
        int width = (DeviceInfoUtils.getScreenWidth(mContext) - DeviceInfoUtils.dp2px(68)) / 3;
        // The cast requires the image's parent in the layout to be a RelativeLayout. The params
        // object is edited in place, so the new size takes effect when the view is next measured.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.
                getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (0.6632653f * width);
    }
}
