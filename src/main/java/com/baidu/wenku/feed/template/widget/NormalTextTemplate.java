/*
 * Shows a text-only feed card. initView looks up the title, tag and author views in
 * template_feed_normal. onUpdateView fills them from the NormalTextEntity carried by a
 * NormalTextWrapper, and a click opens that entity's newUrl as a topic. The entity field links
 * binding to clicking, so a click before any successful bind does nothing, and onUpdateView uses
 * the views unguarded, so initView must have run first.
 */
package com.baidu.wenku.feed.template.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.template.wrapper.NormalTextWrapper;
import com.baidu.wenku.feed.template.entity.NormalTextEntity;
import com.baidu.wenku.feed.view.PreTagTextView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class NormalTextTemplate extends BaseTemplate {

    public PreTagTextView titleView;
    public TextView mTvTag;
    public TextView authorView;

    public NormalTextEntity entity;

    public NormalTextTemplate(Context context) {
        super(context);
    }

    public NormalTextTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalTextTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceLayoutId() {
        return R.layout.template_feed_normal;
    }

    @Override
    public void initView() {
        super.initView();
        titleView = (PreTagTextView) findViewById(R.id.tv_title_template_normal);
        mTvTag = (TextView) findViewById(R.id.tv_tag_template_normal);
        authorView = (TextView) findViewById(R.id.tv_author_template_normal);
    }

    @Override
    public void onUpdateView(FeedItem item) {
        // Items whose data is not a NormalTextWrapper are skipped, leaving entity and the three
        // views as the last successful bind left them.
        if (item.data instanceof NormalTextWrapper) {
            entity = (NormalTextEntity) ((NormalTextWrapper) item.data).entity;
            handleTitleShow(titleView, item, entity.title);
            handleTagShow(mTvTag, entity.tag);
            authorView.setText(entity.author);
        }
    }

    @Override
    public void onItemClickCallBack() {
        // Routing needs an Activity context and a bound entity; with either missing the click is
        // ignored.
        if (entity != null && mContext instanceof Activity) {
            BusinessServiceHub.getInstance().getWenkuRouter().openTopic(mContext, entity.newUrl);
        }
    }
}
