/*
 * Shows a feed card with a title, a tag, an author and a row of three equally sized images.
 * initView finds the views and sizes all three images from the screen width once. onUpdateView
 * binds a ThreeImgEntity from a ThreeImgWrapper, filling the text views and loading the images. A
 * click opens that entity's newUrl as a topic, so the entity field carries state from binding to
 * clicking.
 */
package com.baidu.wenku.feed.template.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.template.wrapper.ThreeImgWrapper;
import com.baidu.wenku.feed.template.entity.ThreeImgEntity;
import com.baidu.wenku.feed.view.PreTagTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class ThreeImgTemplate extends BaseTemplate {

    public PreTagTextView titleView;
    public TextView mTvTag;
    public TextView authorView;
    public ImageView image0;
    public ImageView image1;
    public ImageView image2;
    public ThreeImgEntity entity;

    public ThreeImgTemplate(Context context) {
        super(context);
    }

    public ThreeImgTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeImgTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {

        return R.layout.template_feed_three_img;
    }

    @Override
    public void initView() {
        super.initView();
        titleView = (PreTagTextView) findViewById(R.id.tv_title_template_three_img);
        mTvTag = (TextView) findViewById(R.id.tv_tag_template_three_img);
        authorView = (TextView) findViewById(R.id.tv_author_template_three_img);
        image0 = (ImageView) findViewById(R.id.iv_image0_template_three_img);
        image1 = (ImageView) findViewById(R.id.iv_image1_template_three_img);
        image2 = (ImageView) findViewById(R.id.iv_image2_template_three_img);

        resizeImages();
    }

    @Override
    public void onUpdateView(FeedItem item) {
        // Other data types are skipped, so entity still refers to the previous item for clicks.
        if (item.data instanceof ThreeImgWrapper) {
            entity = (ThreeImgEntity) ((ThreeImgWrapper) item.data).entity;
            handleTitleShow(titleView, item, entity.title);
            handleTagShow(mTvTag, entity.tag);
            authorView.setText(entity.author);
            // Images are loaded only when at least three URLs exist. With fewer, none of the three
            // views gets a load call and each keeps its earlier image. URLs past index 2 are
            // ignored.
            if (entity.imgList.size() > 2) {
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, entity.imgList.get(0).url, R.drawable.course_default_bg, image0);
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, entity.imgList.get(1).url, R.drawable.course_default_bg, image1);
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(mContext, entity.imgList.get(2).url, R.drawable.course_default_bg, image2);
            }
        }
    }

    @Override
    public void onItemClickCallBack() {
        // Nothing happens until an item has been bound, or when the context is not an Activity.
        if (entity != null && mContext instanceof Activity) {
            BusinessServiceHub.getInstance().getWenkuRouter().openTopic(mContext, entity.newUrl);
        }
    }


    private void resizeImages() {
        // Uses the same sizing as the small-image card, a third of (screen width - 68dp). For
        // example, (1080-204)/3 = 292px when dp2px(68) is 204, with a height of
        // (int)(0.6632653*292) = 193px.
        int width = (DeviceInfoUtils.getScreenWidth(mContext) - DeviceInfoUtils.dp2px(68)) / 3;
        int height = (int) (0.6632653f * width);
        // 重置宽高
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image0.getLayoutParams();
        // Each cast needs the image's parent to be a LinearLayout. The params objects are changed
        // in place, so the new sizes apply at the next measure pass.
        layoutParams1.width = width;
        layoutParams1.height = height;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) image1.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) image2.getLayoutParams();
        layoutParams3.width = width;
        layoutParams3.height = height;
    }
}
