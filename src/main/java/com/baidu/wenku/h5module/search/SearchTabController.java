/*
 * Coordinates the search page's tab strip, its document and course filter bars, and the nested
 * scroll layout that wraps the search web view. The constructor looks up every view from the
 * activity, so it can only run once the activity's layout is in place. initTabData fills the tabs
 * from SearchTabProvider and selects one. Each selection goes through itemClick, which stores the
 * tab's name and URL path, shows the matching filter bar and asks SearchHelper to reload the page.
 * Getters then expose the selected URL path and the filter state, mostly read from the filter
 * bars.
 */
package com.baidu.wenku.h5module.search;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.baidu.wenku.findanswer.main.widget.NestedScrollLayout;
import com.baidu.wenku.findanswer.main.widget.ViewPagerLayout;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.bean.OnlineTabBean;
import com.baidu.wenku.h5module.view.widget.HorizontalSlidingTab;
import com.baidu.wenku.h5module.view.widget.slidingtab.BaseHorizontalSlidingTab;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class SearchTabController implements View.OnClickListener,
        NestedScrollLayout.OnScrollListener, BaseHorizontalSlidingTab.OnHorizontalItemSelectListener {

    /**
     * These defaults apply until itemClick first runs. After that they hold the selected tab's
     * name and URL path.
     */
    public String mTitle = "全部";
    public String mUrlPath = ApiUrls.Urls.searchListPath;
    public ViewPagerLayout courseViewLayout;
    public WebView mWebView;
    public HorizontalSlidingTab horizontalSlidingTab;

    public DocConditionView docConditionView;
    public CourseConditionView courseConditionView;
    public DocFilterBody docFilterBody;
    public CourseFilterBody courseFilterBody;
    public NestedScrollLayout scrollLayout;

    public SearchTabProvider tabProvider;
    /**
     * initTabData replaces this list. itemClick indexes into it, so any selected position must be
     * below its size.
     */
    public List<OnlineTabBean.ItemData> items = new ArrayList<>();
    public int mPosition = 0;
    public SearchHelper searchHelper;

    public SearchTabController(Activity mActivity, HadesWebview searchWebView, SearchHelper searchHelper) {
        this.searchHelper = searchHelper;
        mWebView = searchWebView;
        tabProvider = new SearchTabProvider();
        initView(mActivity);
    }

    /**
     * Each findViewById result is cast and used at once, so every id must exist in the activity's
     * layout or construction fails. The shadow view is shared by both filter bars.
     */
    private void initView(Activity mActivity) {
        scrollLayout = (NestedScrollLayout) mActivity.findViewById(R.id.scrollableLayout);
        scrollLayout.setOnScrollListener(this);
        scrollLayout.setReduceHeight(0);
        // The scroll helper asks this provider for the scrollable view, which resolves to
        // mWebView.
        scrollLayout.getHelper().setViewProvider(new ScrollTargetProvider(this));

        courseViewLayout = (ViewPagerLayout) mActivity.findViewById(R.id.course_view_layout);
        courseViewLayout.setAllowDispatch(true);
        horizontalSlidingTab = (HorizontalSlidingTab) mActivity.findViewById(R.id.horizontal_sliding_tab);
        horizontalSlidingTab.setCheckedFontStyle(false);
        horizontalSlidingTab.isShowSplitLine(true);
        horizontalSlidingTab.addOnHorizontalItemSelectListener(this);
        horizontalSlidingTab.setmScrollViewListener(new HorizontalScrollListener(this));

        docFilterBody = (DocFilterBody) mActivity.findViewById(R.id.doc_filter_body);
        View shadow = mActivity.findViewById(R.id.view_shadow_bg);

        docConditionView = (DocConditionView) mActivity.findViewById(R.id.doc_condition_view);
        docConditionView.registerListener(this, docFilterBody, shadow);

        courseFilterBody = (CourseFilterBody) mActivity.findViewById(R.id.course_filter_body);
        courseConditionView = (CourseConditionView) mActivity.findViewById(R.id.course_condition_view);
        courseConditionView.registerListener(this, courseFilterBody, shadow);
    }

    public void reloadWebPage() {
        if (searchHelper != null) {
            searchHelper.loadWebUrl();
        }
    }

    /**
     * A null or empty tab list leaves the strip untouched. For pos 1, a runnable runs about 20 ms
     * later, selecting the course tab and calling itemClick(1). A negative pos only selects the
     * first tab here and makes no direct itemClick call.
     */
    public void initTabData(int pos) {
        items = tabProvider.createTabItems();
        if (items != null && items.size() > 0) {
            horizontalSlidingTab.addSlidTabData(items);
            if (pos < 0) {
                horizontalSlidingTab.setCurrentItem(0);
            } else {
                horizontalSlidingTab.postDelayed(new TabSelectRunnable(this, pos), 20);
            }
        }
    }

    /**
     * This method and the two after it differ only in sticky scrolling and in which filter bar is
     * visible. Each one closes both bars' popups, so no popup stays open across a tab change.
     */
    private void hideAllConditions() {
        // 关闭粘连效果
        scrollLayout.setMoveStick(false);
        docConditionView.setVisibility(View.GONE);
        courseConditionView.setVisibility(View.GONE);
        docConditionView.hidePop();
        courseConditionView.hidePop();
    }

    private void showDocConditions() {
        // 设置粘连效果
        scrollLayout.setMoveStick(true);
        docConditionView.setVisibility(View.VISIBLE);
        courseConditionView.setVisibility(View.GONE);
        docConditionView.hidePop();
        courseConditionView.hidePop();
    }

    private void showCourseConditions() {
        // 设置粘连效果
        scrollLayout.setMoveStick(true);
        docConditionView.setVisibility(View.GONE);
        courseConditionView.setVisibility(View.VISIBLE);
        docConditionView.hidePop();
        courseConditionView.hidePop();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onScroll(int currentY, int maxY) {
    }

    @Override
    public void itemClick(int position) {
        mPosition = position;
        mTitle = items.get(position).mName;
        mUrlPath = items.get(position).mUrlPath;
        String tag = "";
        // Position 0 shows document filters, 1 shows course filters, and 2 and 3 hide both bars.
        // Any other index leaves the bars unchanged but still updates the fields and reloads. The
        // tag is only logged.
        if (0 == position) {
            showDocConditions();
            tag = "文档";
        } else if (1 == position) {
            showCourseConditions();
            tag = "课程";
        } else if (2 == position) {
            hideAllConditions();
            tag = "解析";
        } else if (3 == position) {
            hideAllConditions();
            tag = "图书";
        }
        LogUtils2.d("----------------------------------tabname:" + tag);

        // The reload runs after the fields are updated, so it sees the new URL path. Nothing
        // happens when searchHelper is null.
        reloadWebPage();
    }

    public String getUrlPath() {
        return mUrlPath;
    }

    /**
     * This reads the document bar whichever tab is selected.
     */
    public boolean isVipFilter() {
        return docConditionView.getVipFilter();
    }

    public int getmOdIndex() {
        return docConditionView.getOd();
    }

    /**
     * The document bar is checked first. If neither bar is visible, as on tabs 2 and 3, nothing is
     * reset.
     */
    public void resetFilterBody() {
        if (docConditionView.getVisibility() == View.VISIBLE) {
            docConditionView.resetFilterBody();
        } else if (courseConditionView.getVisibility() == View.VISIBLE) {
            courseConditionView.resetFilterBody();
        }
    }

    public String getSearchWord() {
        return searchHelper.getKeyWord();
    }

    public CharSequence getFromPage() {
        return searchHelper.getFromPage();
    }

    public String getUrl() {
        if (docConditionView.getVisibility() == View.VISIBLE) {
            return docConditionView.getUrl();
        } else if (courseConditionView.getVisibility() == View.VISIBLE) {
            return courseConditionView.getUrl();
        }
        // When neither bar is visible, for example on tabs 2 or 3, the document bar's URL is still
        // returned.
        return docConditionView.getUrl();
    }

}
