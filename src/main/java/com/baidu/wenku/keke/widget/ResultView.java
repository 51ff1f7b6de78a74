/*
 * Shows a chat result as a single card: a news card when the entity has at least one news item,
 * otherwise a text card. Given null, it empties and hides itself. Each card is inflated once on
 * first need and kept in a field. Every showResult call rebinds it and swaps it in after clearing
 * all children. Both cards' close icons only broadcast event 142 through EventDispatcher rather
 * than hiding anything locally. getResultType reports which case the last call took.
 */
package com.baidu.wenku.keke.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.keke.R;
import com.baidu.wenku.keke.model.entity.KeKeChatEntity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.Locale;

public class ResultView extends LinearLayout {
    private Context mContext;
    /**
     * Lazily inflated cards kept for reuse; both may exist at once, but showContent keeps at most
     * one attached.
     */
    private View textResultView, newsResultView;
    // 1 = text result, 2 = news result, 3 = no result
    private int resultType;

    public ResultView(Context context) {
        super(context);
        initView(context);
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    public void showResult(KeKeChatEntity result) {
        // The cached cards stay in their fields here, so a later non-null result reattaches and
        // rebinds them instead of inflating again.
        if(result ==null){
            removeAllViews();
            resultType = 3;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Example: extra present but newsList empty gives type 1, so the text card is used even
        // when say is empty.
        if (result.extra != null && result.extra.newsList != null && result.extra.newsList.size() > 0) {
            resultType = 2;
        } else {
            resultType = 1;
        }
        if (resultType == 1) {
            if (textResultView == null) {
                textResultView = View.inflate(mContext, R.layout.item_result_text, null);
            }
            bindTextResult(result);
            showContent(textResultView);
        } else {
            if (newsResultView == null) {
                newsResultView = View.inflate(mContext, R.layout.item_result_news, null);
            }
            bindNewsResult(result);
            showContent(newsResultView);

        }
    }

    private void bindTextResult(KeKeChatEntity result) {
        // An empty say returns before binding, so the card keeps the text and close listener from
        // its last bind (none on first use) while still being attached.
        if (result == null || TextUtils.isEmpty(result.say))
            return;
        ImageView closeIv = textResultView.findViewById(R.id.iv_close_result_text);
        TextView contentTv = textResultView.findViewById(R.id.iv_content_result_text);
        contentTv.setText(result.say);
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view does not remove itself; it only sends event 142 with no payload, and
                // whichever component handles that event decides what closing means.
                Event event = new Event(142, null);
                EventDispatcher.getInstance().sendEvent(event);
            }
        });

    }

    private void bindNewsResult(KeKeChatEntity result) {
        if (result == null || result.extra == null || result.extra.newsList == null || result.extra.newsList.size() <= 0)
            return;
        // Only the first news item is bound; any further items in the list are not shown.
        final KeKeChatEntity.ExtraBean.NewsListBean newsBean = result.extra.newsList.get(0);
        ImageView closeIv = newsResultView.findViewById(R.id.iv_close_result_news);
        TextView titleTv = newsResultView.findViewById(R.id.tv_title_result_news);
        TextView hotTv = newsResultView.findViewById(R.id.tv_hot_result_news);
        TextView dateTv = newsResultView.findViewById(R.id.tv_date_result_news);
        TextView contentTv = newsResultView.findViewById(R.id.tv_content_result_news);
        FrameLayout goFl = newsResultView.findViewById(R.id.framelayout_go_result_link);

        titleTv.setText(newsBean.title);
        // Formats hotness as a decimal number under the default locale, e.g. hotness 1234 shows as
        // "热度 1234".
        hotTv.setText(String.format(Locale.getDefault(),"热度 %d",newsBean.hotness));
        contentTv.setText(newsBean.summary);
        dateTv.setText(newsBean.publishTime);

        // These are the content text's constraint params, despite the variable name; the branches
        // below edit them in place.
        ConstraintLayout.LayoutParams hotParams = (ConstraintLayout.LayoutParams) contentTv.getLayoutParams();
        // clickable 1 shows the link row with a 26dp bottom margin and releases the content's
        // bottom constraint. Any other value pins the content to the parent bottom with 26dp and
        // removes the row from layout. Both branches set bottomToBottom, so a reused card does not
        // keep the previous item's constraint.
        if (newsBean.clickable == 1) {
            ConstraintLayout.LayoutParams goParams = (ConstraintLayout.LayoutParams) goFl.getLayoutParams();
            goParams.bottomMargin = DeviceInfoUtils.dp2px(26.0F);
            hotParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            goFl.setVisibility(VISIBLE);
        } else {
            hotParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            hotParams.bottomMargin = DeviceInfoUtils.dp2px(26.0F);
            goFl.setVisibility(GONE);
        }

        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event(142, null);
                EventDispatcher.getInstance().sendEvent(event);
            }
        });
        goFl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check needs an Activity; when this view was built with another
                // kind of context, tapping the link does nothing.
                if (mContext instanceof Activity) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, newsBean.url);
                }
            }
        });
    }

    private void showContent(View contentView) {
        // Clears whichever card was attached before, so the view never holds both cards.
        removeAllViews();
        // Margins are assigned only the first time a card is attached; later calls keep the params
        // it already carries.
        if (contentView.getLayoutParams() == null) {
            LayoutParams layoutParams = buildLayoutParams();
            contentView.setLayoutParams(layoutParams);
        }
        addView(contentView);
    }

    /**
     * Full width, wrap height, 15dp side margins and 37dp bottom margin, converted to pixels by
     * DeviceInfoUtils.
     */
    private LayoutParams buildLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DeviceInfoUtils.dp2px(15.0F);
        layoutParams.rightMargin = DeviceInfoUtils.dp2px(15.0F);
        layoutParams.bottomMargin = DeviceInfoUtils.dp2px(37.0F);
        return layoutParams;
    }

    public int getResultType() {
        return resultType;
    }
}
