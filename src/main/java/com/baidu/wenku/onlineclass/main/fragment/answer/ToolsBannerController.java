/*
 * Drives a tools area on an answer page: a paged grid of tools with dot indicators, a top tools
 * strip, and a delayed spotlight guide on one tool. setCategory must run before initViews, which
 * registers the top strip with that category. initViews must run before the other public methods,
 * since they use the views, presenter, adapter and guide it sets up. updateToolsBannerData has the
 * presenter group tools into pages, feeds the adapter and builds dots, and PageListener then keeps
 * mCurrentPosition and dot colors in step with swipes. Taps on tools come back from the adapter
 * through onItemClick.
 */
package com.baidu.wenku.onlineclass.main.fragment.answer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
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
import com.baidu.wenku.findanswer.main.adapter.AnswerToolsPAdapter;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.AnswerTolsViewPager;
import com.baidu.wenku.findanswer.main.widget.TopToolsView;
import com.baidu.wenku.onlineclass.main.answer.AnswerPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ToolsBannerController implements OnItemClickListener {
    /**
     * Becomes true only when updateToolsBannerData yields at least one page; while false,
     * PageListener ignores page changes.
     */
    public boolean hasTools;
    public String category;
    public AnswerToolsPAdapter toolsAdapter;
    public LinearLayout indicatorLayout;
    public RoundImageView[] indicators;
    public int indicatorMargin;
    public TopToolsView topToolsView;
    public ShadowGuideManager shadowGuide;
    public Activity mActivity;
    public View viewPagerContainer;
    public AnswerTolsViewPager toolsViewPager;
    public AnswerPresenter presenter;
    /**
     * Read by createIndicators to pick the highlighted dot, and written by PageListener on each
     * selected page, so rebuilt dots keep the current page marked.
     */
    public int mCurrentPosition;
    public int selectedDotWidth = 0;
    public int dotWidth = 0;
    public int dotHeight = 0;
    /**
     * Cleared and refilled on each update, so it holds only the latest tools, not an accumulation.
     */
    public ArrayList<AnswerClasifyData.ToolsItem> mToolsList = new ArrayList<>();
    /**
     * Replaced by reference with the incoming top tools list rather than copied.
     */
    public ArrayList<AnswerClasifyData.ToolsItem> mBannerList = new ArrayList<>();

    public ToolsBannerController(Activity activity) {
        this.hasTools = false;
        // Built here so that initViews has a listener to attach to the pager.
        this.pageChangeListener = new PageListener(this);

        this.mActivity = activity;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void initViews(View parent, AnswerPresenter presenter) {
        // All four sizes come from the same 5 dp conversion, so selected and unselected dots have
        // the same size and differ only by color.
        indicatorMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);
        dotHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);
        selectedDotWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);
        dotWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);

        this.presenter = presenter;

        topToolsView = parent.findViewById(R.id.top_tools_lin);
        // Reads category, which stays null unless setCategory was called first.
        topToolsView.registerSection(category);
        viewPagerContainer = parent.findViewById(R.id.my_answer_tools_viewpager_rel);
        toolsViewPager = (AnswerTolsViewPager) parent.findViewById(R.id.my_answer_tools_viewpager);
        indicatorLayout = (LinearLayout) parent.findViewById(R.id.my_answer_tools_layout);

        // Passing this as the listener routes tool taps from the adapter into onItemClick.
        toolsAdapter = new AnswerToolsPAdapter(mActivity, this);

        toolsViewPager.setAdapter(toolsAdapter);
        toolsViewPager.addOnPageChangeListener(pageChangeListener);

        shadowGuide = new ShadowGuideManager(mActivity);
    }

    public void highLightToolView(String toolName) {
        // Runs 500 ms later on the top strip's queue; by then the adapter is asked for the tool's
        // view, and nothing is shown if it has none.
        topToolsView.postDelayed(new HighlightRunnable(this, toolName), 500);
    }

    /**
     * The first name and any unknown name share one hint text; only the second name gets its own.
     */
    private String getTitleText(String toolName) {
        if (TextUtils.equals(toolName, "常用文档")) {
            return "大学生必看文档";
        } else if (TextUtils.equals(toolName, "精选书城")) {
            return "快来阅读海量电子书";
        } else {
            return "大学生必看文档";
        }
    }

    public void updateToolsBannerData(AnswerClasifyData.FromData dataEntity) {
        if (dataEntity != null) {
            // Reads dataEntity.mTools without a null check, so a non-null entity must carry it.
            if (dataEntity.mTools.mToolsList != null) {
                mToolsList.clear();
                mToolsList.addAll(dataEntity.mTools.mToolsList);
                // Each inner list is one pager page and gets one dot, so three groups give three
                // pages and three dots.
                List<List<AnswerClasifyData.ToolsItem>> lists = presenter.groupToolsInRows(mToolsList);
                toolsAdapter.setAllData(lists);
                if (lists.size() >= 1) {
                    hasTools = true;
                    viewPagerContainer.setVisibility(View.GONE);
                    createIndicators(lists.size());
                } else {
                    hasTools = false;
                    viewPagerContainer.setVisibility(View.GONE);

                }
            } else {
                hasTools = false;
                viewPagerContainer.setVisibility(View.GONE);

            }

            if (dataEntity.mTopTools != null) {
                // When mTopTools is null the previous list is kept.
                mBannerList = dataEntity.mTopTools.mToolsList;
            }

            // Runs on every non-null update, so the strip is refreshed even when only the paged
            // tools changed.
            topToolsView.setData(mBannerList);
        } else {
            hasTools = false;
            viewPagerContainer.setVisibility(View.GONE);

        }

    }

    private void createIndicators(int nums) {
        // One page or none needs no dots, so the whole row is hidden and indicators is left as it
        // was.
        if (nums <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated updates from stacking old dots next to new ones.
        indicatorLayout.removeAllViews();
        indicators = new RoundImageView[nums];
        for (int i = 0; i < nums; i++) {
            RoundImageView imageView = new RoundImageView(mActivity);
            indicators[i] = imageView;
            int dotWidthTemp;
            if (i == mCurrentPosition) {
                indicators[i].setBackgroundColor(mActivity.getResources().getColor(R.color.main_theme_color));
                dotWidthTemp = selectedDotWidth;
            } else {
                indicators[i].setBackgroundColor(mActivity.getResources().getColor(R.color.color_f1f1f1));
                dotWidthTemp = dotWidth;

            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidthTemp, dotHeight);
            // Integer division splits the gap between neighbors; if the margin is 15 px, each side
            // gets 7, leaving 14 px between dots.
            params.leftMargin = indicatorMargin / 2;
            params.rightMargin = indicatorMargin / 2;
            imageView.setLayoutParams(params);
            indicatorLayout.addView(indicators[i]);
        }
    }

    /**
     * Reuses the layout params that createIndicators attached, so it only works after dots were
     * built and expects position to be a page index within that array.
     */
    private void updateIndicatorSelection(int position) {
        for (int i = 0; i < indicators.length; i++) {
            RoundImageView imageView = indicators[i];
            int dotWidthTemp = 0;
            if (i == position) {
                dotWidthTemp = selectedDotWidth;
                imageView.setBackgroundColor(mActivity.getResources().getColor(R.color.main_theme_color));
            } else {
                dotWidthTemp = dotWidth;
                imageView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f1f1f1));
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = dotWidthTemp;
            imageView.setLayoutParams(params);
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener;
    private static class HighlightRunnable implements Runnable {
        private final ToolsBannerController controller;
        private final String toolName;

        HighlightRunnable(ToolsBannerController controller, String toolName) {
            this.controller = controller;
            this.toolName = toolName;
        }

        @Override
        public void run() {
            // Guards a highlight posted before initViews created the adapter.
            if (controller.toolsAdapter == null) return;
            View view = controller.toolsAdapter.getToolViewByName(toolName);
            if (view != null) {
                // The padding values are passed through as given, enlarging the highlighted area
                // on two of its sides.
                controller.shadowGuide.setHighLight(
                        new ViewHighLight(view, new HighLightTarget.Padding(0, 0, 20, 20)));
                ShadowGuideHintView hintView = new ShadowGuideHintView(controller.mActivity);
                hintView.setHintText(controller.getTitleText(toolName));
                controller.shadowGuide.addHintView(hintView);
                controller.shadowGuide.show();
            }
        }
    }

    private static class PageListener implements ViewPager.OnPageChangeListener {
        private final ToolsBannerController controller;

        PageListener(ToolsBannerController controller) {
            this.controller = controller;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Page changes before any tools were loaded leave the position and dots untouched.
            if (!controller.hasTools) return;
            controller.mCurrentPosition = i;
            controller.updateIndicatorSelection(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The cast expects the adapter to pass a ToolsItem; any other object throws
        // ClassCastException here.
        final AnswerClasifyData.ToolsItem toolsItem = (AnswerClasifyData.ToolsItem) data;
        // The permission check runs only for items with a non-empty router.
        if (!TextUtils.isEmpty(toolsItem.router)) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(mActivity, toolsItem.router);
        }
        LogUtils2.d("mymyanswer", "tools_name:" + toolsItem.title);
        // Only items typed as tools are reported to CtjManager under 50052, together with their
        // index and title; the log line above runs for every item.
        if ("tools".equals(toolsItem.mAnswerItemType)) {
            LogUtils2.d("mymyanswer", "tools_name: 工具点击");
            CtjManager.getInstance().addAct("50052", "act_id", "50052"
                    , "index", position, "title", toolsItem.title);
        }
    }

    @Override
    public void addOrRemove(int id, Object bean) {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

    }

    public void updateHotNewAnswerData(AnswerHotNewAnswerData.AnswerHotNewAnswerEntity data) {
    }
}
