/*
 * Builds a horizontal row of tappable tool entries from a list of tool items. setData stores the
 * list and rebuilds the row. Each entry is inflated from one layout, sized to an equal share of
 * the screen width, and given a position-based default icon that a remote image may replace. A
 * click passes the item's router to the business manager's permission check and logs an action
 * whose id depends on the value given to registerSection.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wallet.base.iddetect.utils.Utils;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import component.toolkit.utils.ScreenUtils;

import java.util.List;

public class TopToolsView extends LinearLayout {
    private Context mContext;
    private List<AnswerClasifyData.ToolsItem> toolsItems;

    private String section;

    public TopToolsView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TopToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setData(List<AnswerClasifyData.ToolsItem> toolsItems) {
        this.toolsItems = toolsItems;
        refresh();
    }

    public void registerSection(String sectionStr) {
        this.section = sectionStr;
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
    }


    private void refresh() {
        // A null or empty list returns before removeAllViews, so the previous entries stay on
        // screen.
        if (toolsItems != null && toolsItems.size() > 0) {
            removeAllViews();

            // The screen width minus the two 6dp outer margins is split evenly and truncated. For
            // example, a 1080px screen where 12dp is 36px gives 1044 / 3 = 348px per item for
            // three items.
            int itemWidth = (ScreenUtils.getScreenWidth() - Utils.dip2px(mContext, 12)) / toolsItems.size();
            // Keeps a 272:260 width-to-height ratio, so 348px wide gives 348 * 260 / 272 = 332px
            // high after integer division.
            int itemHeight = itemWidth * 260 / 272;
            for (int i = 0; i < toolsItems.size(); i++) {
                ViewGroup.LayoutParams mParams = new LayoutParams(itemWidth, itemHeight);
                int layoutId = R.layout.top_two_item_tools_view;
                View itemView = LayoutInflater.from(mContext).inflate(layoutId, null);
                ((LayoutParams) mParams).weight = 1;
                // The first entry takes the left outer margin and the last takes the right one.
                // With a single entry only the left margin is applied, because the first branch
                // wins.
                if (i == 0) {
                    ((LayoutParams) mParams).leftMargin = Utils.dip2px(mContext, 6);
                } else if (i == toolsItems.size() - 1) {
                    ((LayoutParams) mParams).rightMargin = Utils.dip2px(mContext, 6);
                }

                itemView.setLayoutParams(mParams);

                ImageView imgView = (ImageView) itemView.findViewById(R.id.answer_item_img);

                bindItem(itemView, toolsItems.get(i).title, toolsItems.get(i).router);
                setIconImage(i, imgView, toolsItems.get(i).img_url);

                addView(itemView);
            }
        }
    }

    /**
     * Falls back to a drawable chosen by position and reuses the first one for any index past 2.
     * That fallback is shown at once and is also the loader's placeholder when a URL exists.
     */
    private void setIconImage(int index, ImageView imgView, String imgUrl) {
        int defaultIconId;
        switch (index) {
            case 0:
                defaultIconId = R.drawable.answer_top_tools_tf;
                break;
            case 1:
                defaultIconId = R.drawable.top_tools_text_scan;
                break;
            case 2:
                defaultIconId = R.drawable.answer_top_tools_scan;
                break;
            default:
                defaultIconId = R.drawable.answer_top_tools_tf;
                break;
        }

        imgView.setImageResource(defaultIconId);
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideImageLoader.getInstance().loadCachedImage(mContext, imgUrl, defaultIconId, imgView);
        }
    }

    private void bindItem(View view, final String title, final String router) {
        view.setVisibility(View.VISIBLE);

        ViewClickUtils.setPressedAlpha(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps and items without a router. mContext is cast to
                // Activity, so the view must be built with an Activity context.
                if (!ViewClickUtils.isFastDoubleClick() && !TextUtils.isEmpty(router)) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, router);
                    // Any section other than "wangke", including null, logs act 50051.
                    if ("wangke".equals(section)) {
                        CtjManager.getInstance().addAct("50048", "act_id", "50048", "title", title);
                    } else {
                        CtjManager.getInstance().addAct("50051", "act_id", "50051", "title", title);
                    }
                }
            }
        });
    }

}
