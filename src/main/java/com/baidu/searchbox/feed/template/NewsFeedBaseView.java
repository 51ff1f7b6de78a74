package com.baidu.searchbox.feed.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.model.FeedItemData;
import com.baidu.searchbox.feed.util.FeedViewUtils;
import com.baidu.searchbox.feed.util.text.FeedTitleUtils;
import com.baidu.searchbox.ui.span.BdSpanTouchFixTextView;

import java.util.Map;

/**
 * 标准feed view基类
 */
public abstract class NewsFeedBaseView extends FeedRelativeLayout implements View.OnClickListener {

    /**
     * 标题
     */
    public BdSpanTouchFixTextView mTitle;

    public NewsFeedBaseView(Context context) {
        this(context, null);
    }

    public NewsFeedBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsFeedBaseView(Context context, AttributeSet attrs, int defStyle) {
        // This runs inside the constructor, so the overridden initInflate, needInitLayoutOnCreate
        // and initLayout run before any subclass field initializers.
        super(context, attrs, defStyle);
        // Clicks on the whole item go to this view's onClick, which forwards only the listed child
        // ids.
        setOnClickListener(this);
        final LayoutInflater inflater = LayoutInflater.from(context);
        initInflate(inflater);
        // If this returns false, mTitle stays null until doInitLayout is called. The title setters
        // check for null for this reason.
        if (needInitLayoutOnCreate()) {
            doInitLayout(getContext());
        }
    }

    public abstract View initInflate(final LayoutInflater inflater);

    /**
     * 返回是否需要在初始化时即调用 initLayout 进行实例化初始
     * 默认需要, 子类可以重写
     * @return boolean
     */
    public boolean needInitLayoutOnCreate() {
        return true;
    }

    public final void doInitLayout(Context context) {
        // This is null if the inflated layout has no view with this id.
        mTitle = (BdSpanTouchFixTextView) findViewById(R.id.feed_template_base_title_id);
        mFeedTemplateImplBase.initBaseViews(this, this);
        initLayout(context);
    }

    /**
     * 初始化子View对象
     * @param context 传入Context
     */
    public abstract void initLayout(final Context context);

    /**
     * 更新
     * 该函数是对更新数据的处理.
     * @param model 资源
     */
    @Override
    public void update(final FeedItem model, final Map<String, Object> extraData) {
        super.update(model, extraData);
        // Sub-view data is rebuilt only when the wrapped base has not already marked it prepared.
        if (!mFeedTemplateImplBase.mDataPrepared) {
            prepareSubViewData(model);
        }
        updateViewUi(model);
    }

    private void prepareSubViewData(FeedItem model) {
        FeedItemData title = model.data;
        updateSubViewData(model);
    }

    /**
     * 更新标题栏外的控件的数据
     * @param model 资源
     */
    public abstract void updateSubViewData(final FeedItem model);

    public void updateViewUi(FeedItem model) {
        if (model == null) {
            return;
        }

        FeedTitleUtils.bindTitle(mFeedTemplateImplBase.mContext, mTitle, model, false);

        int dividerResid = R.color.feed_divider_color_cu;
        int feedRes = R.drawable.feed_item_bg_cu;
        if (mFeedTemplateImplBase.mBottomDivider != null) {
            // Divider color and background are reset on every update, so a recycled view drops
            // earlier styling.
            mFeedTemplateImplBase.mBottomDivider.setBackgroundColor(getResources().getColor(dividerResid));
        }

        FeedViewUtils.setBackground(this, getResources().getDrawable(feedRes));
        updateSubViewUi(model);

    }

    /**
     * 标题栏更新标题
     * @param title 标题数据
     * @return CharSequence
     */
    public CharSequence updateTitle(final FeedItemData title) {
        // A null or empty title gives ""; otherwise surrounding whitespace is removed, so "  news
        // " becomes "news".
        return TextUtils.isEmpty(title.title) ? "" : title.title.trim();
    }

    /**
     * 更新标题栏外的控件的ui
     * @param model 资源
     */
    public abstract void updateSubViewUi(final FeedItem model);

    /**
     * 子View点击时转发给子View点击监听
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these three ids are forwarded, and only when a listener is set. Clicks on the item
        // itself go to the base class onClick.
        if ((id == R.id.feed_id_radio_icon_tag || id == R.id.feed_id_enter || id == R.id.feed_recommend_view)
                && mFeedTemplateImplBase.mChildViewClickListener != null) {
            // This overwrites any tag the child already held.
            v.setTag(mFeedTemplateImplBase.mClickTag);
            // Part 1 is the TTS radio icon; the other ids open the item (part 0).
            mFeedTemplateImplBase.mChildViewClickListener.onChildViewClick(v, id == R.id.feed_id_radio_icon_tag ? 1 : 0);
        } else if (v == this) {
            super.onClick(v);
        }

    }

    /**
     * 是否需要在TTS播报时响应缩放动画
     * @return flag
     */
    public boolean shouldHandleTtsAnimate() {
        return true;
    }

    /**
     * 夜间模式监听
     * @param isNightMode true or false
     */
    @Override
    public void onFeedNightModeChanged(final boolean isNightMode) {
        // 子类重写
    }

    /**
     * 设置标题最大行数
     * @param lineNumber 行数
     */
    public void setMaxTitleLine(int lineNumber) {
        if (mTitle != null) {
            mTitle.setMaxLines(lineNumber);
        }
    }

    /**
     * 修改font size.
     * @param fontPixelSize px
     */
    @Override
    public void onFontSizeChanged(final int fontPixelSize) {
        if (mTitle != null) {
            // This override does not call super, so the wrapped base's font handling is not
            // reached through it.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontPixelSize);
        }
    }
}
