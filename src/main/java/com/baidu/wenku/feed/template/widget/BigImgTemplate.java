/*
 * Feed card that shows one large cover image with a title, an author and an optional tag.
 * BaseTemplate's constructor calls the overridden initView, which inflates template_feed_big_img,
 * finds the child views and sizes the cover. update later calls onUpdateView, which stores the
 * BigImgEntity and fills the views. The click hook then reads that stored entity to open its
 * newUrl. Every method first offers the call to the Titan interceptor.
 */
package com.baidu.wenku.feed.template.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.template.data.BigImgTemplateData;
import com.baidu.wenku.feed.template.entity.BigImgEntity;
import com.baidu.wenku.feed.view.PreTagTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class BigImgTemplate extends BaseTemplate {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public TextView authorView;
    public ImageView coverImage;
    /**
     * Stays null until onUpdateView binds BigImgTemplateData; onItemClickCallBack does nothing
     * while it is null.
     */
    public BigImgEntity entity;
    public TextView mTvTag;
    public PreTagTextView titleView;

    public BigImgTemplate(Context context) {
        // BaseTemplate's constructor has already run initView here, so the view lookups and the
        // cover sizing are complete before this body runs.
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, initContext);
            if ((initContext.flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }

    public BigImgTemplate(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context, attributeSet};
            interceptable.invokeUnInit(65537, initContext);
            if ((initContext.flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
            }
        }
    }

    public BigImgTemplate(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context, attributeSet, i};
            interceptable.invokeUnInit(65538, initContext);
            if ((initContext.flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65538, initContext);
            }
        }
    }

    @Override
    public int getResourceLayoutId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Returns the patched value when the interceptor produces a result; otherwise it returns
        // the big-image layout.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? R.layout.template_feed_big_img : invokeV.intValue;
    }

    @Override
    public void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The layout must be inflated before the findViewById calls, or they would return
            // null.
            super.initView();
            this.titleView = (PreTagTextView) findViewById(R.id.tv_title_template_big_img);
            this.authorView = (TextView) findViewById(R.id.tv_author_template_big_img);
            this.mTvTag = (TextView) findViewById(R.id.tv_tag_template_big_img);
            this.coverImage = (ImageView) findViewById(R.id.iv_template_big_img);
            // Must run after coverImage is found. It casts the cover's layout params to
            // RelativeLayout.LayoutParams, so the cover's parent in the layout has to be a
            // RelativeLayout.
            adjustCoverSize();
        }
    }

    @Override
    public void onUpdateView(FeedItem feedItem) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, feedItem) == null) {
            // Any other template data is ignored, so the view and the stored entity keep what the
            // previous bind set.
            if (feedItem.templateData instanceof BigImgTemplateData) {
                // The cast assumes the payload is a BigImgEntity; any other entity type throws
                // ClassCastException.
                this.entity = (BigImgEntity) ((BigImgTemplateData) feedItem.templateData).entity;
                handleTitleShow(this.titleView, feedItem, this.entity.title);
                handleTagShow(this.mTvTag, this.entity.tag);
                this.authorView.setText(this.entity.author);
                // Only the first image is shown, and imgList must be non-null. An empty list loads
                // nothing, so the cover keeps its previous image.
                if (this.entity.imgList.size() > 0) {
                    GlideImageLoader.getInstance().loadCachedImage(this.mContext, this.entity.imgList.get(0).url, R.drawable.course_default_bg, this.coverImage);
                }
            }
        }
    }

    @Override
    public void onItemClickCallBack() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            BigImgEntity bigImgEntity = this.entity;
            // Routing needs both a bound entity and an Activity context; otherwise a click does
            // nothing here, although BaseTemplate still logs it.
            if (bigImgEntity != null && (this.mContext instanceof Activity)) {
                BusinessServiceHub.getInstance().getWenkuRouter().openTopic(this.mContext, this.entity.newUrl);
            }
        }
    }

    // cover spans the screen width minus margins, with a fixed aspect ratio
    private void adjustCoverSize() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            int screenWidth = DeviceInfoUtils.getScreenWidth(this.mContext) - DeviceInfoUtils.dp2px(52);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.coverImage.getLayoutParams();
            layoutParams.width = screenWidth;
            // The height is the width times a fixed ratio of about 0.5617, truncated to int.
            // Example: a width of 1000 px gives 561.6883, which becomes a height of 561 px.
            layoutParams.height = (int) (screenWidth * 0.5616883f);
        }
    }
}
