/*
 * Drives the tools area of the answer page. It fills a paged tools grid and a top tools strip from
 * server data, and draws one dot per page. bindViews must run first, because it finds the views,
 * attaches the adapter and the page listener, and creates the guide manager that the other methods
 * use. updateToolsBannerData groups the tool list into pages, shows or hides the container, and
 * rebuilds the dots. Page swipes and item clicks come back through pageChangeListener and
 * onItemClick. Those callbacks share hasToolsData, mCurrentPosition and the indicator array with
 * the update path.
 */
package com.baidu.wenku.findanswer.main.fragment.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.shadowguideview.HighLightTarget;
import com.baidu.wenku.base.view.widget.shadowguideview.ShadowGuideHintView;
import com.baidu.wenku.base.view.widget.shadowguideview.ShadowGuideManager;
import com.baidu.wenku.base.view.widget.shadowguideview.ViewHighLight;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.entity.AnswerHotNewAnswerData;
import com.baidu.wenku.findanswer.hotnewanswer.HotNewAnswerActivity;
import com.baidu.wenku.findanswer.main.adapter.AnswerToolsPAdapter;
import com.baidu.wenku.findanswer.main.data.AnswerMainPresenter;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.AnswerTolsViewPager;
import com.baidu.wenku.findanswer.main.widget.TopToolsView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面的工具数据的容器代理
 *
 */
public class AnswerToolsView implements OnItemClickListener {
    /**
     * Set only by updateToolsBannerData. onPageSelected checks it before moving the dot highlight.
     */
    public boolean hasToolsData = false;
    public LinearLayout indicatorLayout;
    /**
     * Rebuilt by showIndicators only when there are two or more pages. With one page or none, it
     * keeps whatever array it held before.
     */
    public RoundImageView[] indicatorViews;
    public View toolsContainer;
    public TopToolsView topToolsView;
    public AnswerTolsViewPager toolsViewPager;

    public AnswerToolsPAdapter toolsAdapter;
    public AnswerMainPresenter toolsPresenter;
    public String category;
    public ShadowGuideManager guideHelper;

    /**
     * Kept across data reloads. After a reload with fewer pages, an old index at or beyond the new
     * page count leaves every dot in the unselected colour.
     */
    public int mCurrentPosition;
    public int selectedIndicatorWidth = 0; // 选中指示器的宽度
    public int normalIndicatorWidth = 0; // 未选中指示器的宽度
    public int indicatorHeight = 0; // 指示器高度
    public int indicatorMargin; // 指示器的间距
    public Activity mActivity;
    public ArrayList<AnswerClasifyData.ToolsItem> mToolsList = new ArrayList<>();
    /**
     * Replaced by reference from mTopTools when present. Otherwise the previous list stays and is
     * passed to topToolsView again.
     */
    public ArrayList<AnswerClasifyData.ToolsItem> mBannerList = new ArrayList<>();

    public AnswerToolsView(Activity activity) {
        mActivity = activity;
    }

    public void setCategory(String category){
        this.category = category;
    }

    /**
     * Every dot size is the same 5dp, so selected and unselected dots differ only in colour. The
     * guide manager is created here, so highLightToolView must not run before this method.
     */
    public void bindViews(View view, AnswerMainPresenter presenter) {
        indicatorMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0f); // 指示器之间的间距
        indicatorHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0f); // 指示器高度
        selectedIndicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0f); // 选中指示器宽度
        normalIndicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0f); // 未选中指示器宽度
        this.toolsPresenter = presenter;
        this.topToolsView = (TopToolsView) view.findViewById(R.id.top_tools_lin);
        this.toolsContainer = view.findViewById(R.id.my_answer_tools_viewpager_rel);
        this.toolsViewPager = (AnswerTolsViewPager) view.findViewById(R.id.my_answer_tools_viewpager);
        this.indicatorLayout = (LinearLayout) view.findViewById(R.id.my_answer_tools_layout);
        this.toolsAdapter = new AnswerToolsPAdapter(this.mActivity, this);
        this.toolsViewPager.setAdapter(this.toolsAdapter);
        // pageChangeListener is a field initializer, so it already exists here even though it is
        // declared below.
        this.toolsViewPager.addOnPageChangeListener(this.pageChangeListener);
        guideHelper = new ShadowGuideManager(mActivity);
    }

    /**
     * The 500 ms post lets the pager lay out its pages before the tool view is looked up. show
     * runs whenever the adapter exists. The highlight and hint are added only if a view with that
     * name is found.
     */
    public void highLightToolView(final String toolName) {
        topToolsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolsAdapter != null) {
                    View view = toolsAdapter.getToolViewByName(toolName);
                    if (view != null) {
                        guideHelper.setHighLight(new ViewHighLight(view, new HighLightTarget.Padding(0, 0, 20, 20)));
                        ShadowGuideHintView hintView = new ShadowGuideHintView(mActivity);
                        hintView.setHintText(translateCategory(toolName));
                        guideHelper.addHintView(hintView);
                    }
                    guideHelper.show();
                }
            }
        }, 500);
    }

    /**
     * Maps two tool names to hint texts. Any other name, null included, gets the same text as the
     * first name.
     */
    private String translateCategory(String toolName) {
        if (TextUtils.equals(toolName, "常用文档")) {
            return "大学生必看文档";
        } else if (TextUtils.equals(toolName, "精选书城")) {
            return "快来阅读海量电子书";
        }
        return "大学生必看文档";
    }

    /**
     * Passes the title and section as extras under the two keys that HotNewAnswerActivity reads.
     * reason_param is not put into the intent.
     */
    public static void startHotNewAnswerActivity(Activity activity, String title, String section, String reason_param) {
        Intent intent = new Intent(activity, HotNewAnswerActivity.class);
        intent.putExtra("hot_answer_title_params", title);
        intent.putExtra("answer_section", section);
        activity.startActivity(intent);
    }

    /**
     * A null data or a null mTools hides the container and returns early, so the top tools strip
     * is not updated in that case.
     */
    public void updateToolsBannerData(AnswerClasifyData.FromData data) {
        if (data == null || data.mTools == null) {
            hasToolsData = false;
            this.toolsContainer.setVisibility(View.GONE);
            return;
        }
        if (data.mTools.mToolsList != null) {
            // The list is copied into mToolsList rather than kept by reference, so later changes
            // to the server object do not reach the adapter.
            mToolsList.clear();
            mToolsList.addAll(data.mTools.mToolsList);
            // The presenter decides how many items go on each page. An empty result hides the
            // container just like a missing list does.
            List<List<AnswerClasifyData.ToolsItem>> pages = this.toolsPresenter.groupToolsItems(mToolsList);
            this.toolsAdapter.setAllData(pages);
            // Example: 10 tools grouped 8 per page give 2 pages, so the container shows with two
            // dots. 5 tools give 1 page, so the container shows and the dots are hidden.
            if (pages.size() >= 1) {
                hasToolsData = true;
                this.toolsContainer.setVisibility(View.VISIBLE);
                showIndicators(pages.size());
            } else {
                hasToolsData = false;
                this.toolsContainer.setVisibility(View.GONE);
            }
        } else {
            hasToolsData = false;
            this.toolsContainer.setVisibility(View.GONE);
        }
        if (data.mTopTools != null) {
            mBannerList = data.mTopTools.mToolsList;
        }
        // Runs on both branches above, so the top strip refreshes even when the paged tools are
        // hidden.
        topToolsView.setData(mBannerList);
    }

    // 显示所有指示器
    private void showIndicators(int pageCount) {
        // A single page gets no dots. The old indicatorViews array is left as it was.
        if (pageCount <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }

        // Old dots are cleared before new ones are added, so repeated calls do not stack up dots.
        indicatorLayout.removeAllViews();
        indicatorViews = new RoundImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            RoundImageView indicator = new RoundImageView(mActivity);
            indicatorViews[i] = indicator;

            // The dot at mCurrentPosition starts in the theme colour, so the selection survives a
            // rebuild.
            int width = (i == mCurrentPosition) ? selectedIndicatorWidth : normalIndicatorWidth;
            if (i == mCurrentPosition) {
                indicatorViews[i].setBackgroundColor(mActivity.getResources().getColor(R.color.main_theme_color));
            } else {
                indicatorViews[i].setBackgroundColor(mActivity.getResources().getColor(R.color.color_f1f1f1));
            }

            // 设置布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (width), indicatorHeight);
            // Half the gap goes on each side, so neighbouring dots are one full gap apart.
            // Example: 5dp at density 3 is 15px, which halves to 7px per side (integer division),
            // making a 14px gap and a 7px outer edge.
            params.leftMargin = indicatorMargin / 2;
            params.rightMargin = indicatorMargin / 2;
            indicator.setLayoutParams(params);

            indicatorLayout.addView(indicatorViews[i]);
        }
    }

    // 更新指示器选中状态
    private void updateIndicatorSelection(int position) {
        // Walks every dot and sets colour and width, so the previously selected dot is reset
        // without remembering which one it was.
        for (int i = 0; i < indicatorViews.length; i++) {
            RoundImageView indicator = indicatorViews[i];

            if (i == position) {
                // 选中状态
                int width = selectedIndicatorWidth;
                indicator.setBackgroundColor(mActivity.getResources().getColor(R.color.main_theme_color));
                // The cast holds because showIndicators gave each dot LinearLayout params.
                ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).width = width;
                indicator.setLayoutParams(layoutParams);
            } else {
                int width = normalIndicatorWidth;
                indicator.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f1f1f1));
                ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).width = width;
                indicator.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onItemClick(View v, int itemPosition, Object toolsItem) {
        // toolsItem is cast without a check, so the adapter must pass a ToolsItem.
        Activity activity = null;
        AnswerClasifyData.ToolsItem item = (AnswerClasifyData.ToolsItem) toolsItem;
        activity = this.mActivity;
        // Items with an empty or null router still get logged and counted below, but they open
        // nothing.
        if (!TextUtils.isEmpty(item.router)) {
            ServiceLocator.getInstance().getAppService().route(activity, item.router);
        }
        LogUtils2.d("mymyanswer", "tools_name:" + item.title);
        // Only items typed "tools" are reported to the stats manager, with the fixed act id and
        // the clicked position.
        if ("tools".equals(item.mAnswerItemType)) {
            LogUtils2.d("mymyanswer", "tools_name: 工具点击");
            CtjManager.getInstance().addAct("find_answer_tools_item_click",
                    "act_id", 50011,
                    "index", itemPosition);
        }
    }

    @Override
    public void addOrRemove(int itemType, Object target) {

    }

    public void setOnItemClickListener(OnItemClickListener jxOnItemClickListener) {

    }

    public void updateHotNewAnswerData(AnswerHotNewAnswerData.AnswerHotNewAnswerEntity model) {

    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Without data, swipes do not change mCurrentPosition or touch the dots.
            if (hasToolsData) {
                mCurrentPosition = position;
                updateIndicatorSelection(position);
            }
        }
    };
}
