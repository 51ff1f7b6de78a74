/*
 * Shows a pager of web-page tabs whose list comes from a server request. getExtraData reads the
 * title and the preferred tab name from the launching intent, and initViews later uses them when
 * it finds the views, sets the title and calls requestTabs. A successful response with tabs goes
 * to bindTabs. bindTabs refills mTabList, builds one fragment per tab through createFragments, and
 * attaches the adapter to the pager and the tab strip. Every failure path shows the empty card
 * instead, and tapping the error view calls requestTabs again, reusing the same mTabList and
 * fragments lists.
 */
package com.baidu.wenku.h5module.view.activity.homerecommend;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.activity.homerecommend.adapter.HomeRecommendTabH5PagerAdapter;
import com.baidu.wenku.h5module.view.activity.homerecommend.bean.HomeRecommendBean;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendHadesH5Activity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key for the name of the tab to open first. bindTabs compares it with each tab's
     * mName.
     */
    public static final String DEFAULT_TAB_NAME = "default_tab_name";

    public RelativeLayout rootLayout;
    public ImageView backButton, shareButton;
    public WKTextView mTitle;
    public RelativeLayout inputContainer;
    public String title;
    public String defaultTabName;

    public PagerSlidingTabStrip tabStrip;
    public ViewPager mViewPager;
    /**
     * Tabs from the latest bound response, in the same order as the pager positions and the
     * fragments list, so a position indexes both.
     */
    public List<HomeRecommendBean.TabEntity> mTabList;
    /**
     * Cleared and refilled on each bind, so a retry replaces fragments instead of adding to the
     * old ones.
     */
    public List<HomeRecommendH5Fragment> fragments;
    public HomeRecommendTabH5PagerAdapter tabPagerAdapter;

    public CardView emptyCardView;
    public NetworkErrorView networkErrorView;
    /**
     * Created on the first requestTabs call and reused by each retry.
     */
    public HomeRecommendRequest recommendRequest;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_home_recommend_h5;
    }

    @Override
    public void getExtraData(Intent intent) {
        if (intent != null) {
            title = intent.getStringExtra("title");
            defaultTabName = intent.getStringExtra(DEFAULT_TAB_NAME);
        }
    }

    /**
     * Returning false opts out of the base status bar. initViews instead pushes the root layout
     * below the status bar with applyStatusBarMargin.
     */
    @Override
    public boolean hasBaseStatusBar() {
        return false;
    }

    /**
     * Sets the view's top margin to the status-bar height, only on KitKat or later. The cast
     * requires the view's layout params to be RelativeLayout.LayoutParams, or it throws.
     */
    private void applyStatusBarMargin(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setVisibility(View.VISIBLE);
            int statusBarHeight = SystemUtil.getStatusBarHeight(this);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
            param.topMargin = statusBarHeight;
            view.setLayoutParams(param);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        CtjManager.getInstance().addAct("50521");

        rootLayout = (RelativeLayout) findViewById(R.id.online_h5_root);
        applyStatusBarMargin(rootLayout);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.share_btn_home_recommend);
        shareButton.setOnClickListener(this);

        mTitle = (WKTextView) findViewById(R.id.title);
        mTitle.setText(title);

        inputContainer = (RelativeLayout) this.findViewById(R.id.container_input_home_recommend);
        inputContainer.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.page_slide_tab_strip);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        emptyCardView = (CardView) findViewById(R.id.empty_CardView);
        networkErrorView = (NetworkErrorView) findViewById(R.id.empty_foot_view);
        networkErrorView.setOnClickListener(this);

        // Called last because the response callback uses emptyCardView, networkErrorView,
        // mViewPager and tabStrip, which must already be found.
        requestTabs();
    }

    /**
     * The caller passes a non-null tab list. The list is copied into mTabList rather than kept, so
     * each retry rebuilds from a fresh list.
     */
    private void bindTabs(List<HomeRecommendBean.TabEntity> dataList) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (fragments.size() > 0) {
            fragments.clear();
        }
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        }
        if (mTabList.size() > 0) {
            mTabList.clear();
        }
        mTabList.addAll(dataList);
        // Stays 0 when no name was given or nothing matches. The first match wins: with tabs [A,
        // B, C] and defaultTabName "B", the index becomes 1.
        int defaultTabIdx = 0;
        if (!TextUtils.isEmpty(defaultTabName)) {
            int idx = 0;
            for (HomeRecommendBean.TabEntity entity : mTabList) {
                if (TextUtils.equals(entity.mName, defaultTabName)) {
                    defaultTabIdx = idx;
                    break;
                }
                idx++;
            }
        }
        tabPagerAdapter = new HomeRecommendTabH5PagerAdapter(getSupportFragmentManager(),
                createFragments());
        // Setting the limit to the tab count keeps every tab's fragment alive once created, so
        // switching tabs does not rebuild its page.
        mViewPager.setOffscreenPageLimit(mTabList.size());
        mViewPager.setAdapter(tabPagerAdapter);
        tabStrip.setViewPager(mViewPager);
        // The default tab is selected only after the adapter and the strip are attached to the
        // pager.
        mViewPager.setCurrentItem(defaultTabIdx);

        // Reports the tab shown first. onPageSelected below reports later switches, each with that
        // tab's mId.
        CtjManager.getInstance().addAct("50512", "act_id", "50512", "tabId", mTabList.get(defaultTabIdx).mId);

        // The listener is registered after setCurrentItem, so the initial selection is reported
        // only by the explicit call above and not twice.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                CtjManager.getInstance().addAct("50512", "act_id", "50512", "tabId", mTabList.get(position).mId);
            }
        });
    }

    /**
     * Sends an asynchronous GET with the URL and parameters from HomeRecommendRequest. It is
     * called at startup and when the error view is tapped.
     */
    private void requestTabs() {
        if (recommendRequest == null) {
            recommendRequest = new HomeRecommendRequest();
        }
        HttpRequestManager.getInstance().getAsync(recommendRequest.buildUrl(),
                recommendRequest.getRequestParams(), (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int code, String content) {
                        // With status code 0 and a tab list, the empty card is hidden and the tabs
                        // are bound. With code 0 but no data or no tabs, or an empty body, the
                        // empty card shows and the error text becomes "no data". With a nonzero
                        // code, the server message is toasted. When the parsed bean or its status
                        // is null, nothing changes on screen.
                        try {
                            if (!TextUtils.isEmpty(content)) {
                                HomeRecommendBean recommendBean = JSON.parseObject(content, HomeRecommendBean.class);
                                if (recommendBean != null && recommendBean.mStatus != null) {
                                    if (recommendBean.mStatus.mCode == 0) {
                                        if (recommendBean.mData == null || recommendBean.mData.mTabs == null) {
                                            if (emptyCardView != null) {
                                                emptyCardView.setVisibility(View.VISIBLE);
                                            }
                                            if (networkErrorView != null) {
                                                networkErrorView.getmTvNetworkError().setText(R.string.no_data);
                                            }
                                        } else {
                                            if (emptyCardView != null) {
                                                emptyCardView.setVisibility(View.GONE);
                                            }
                                            bindTabs(recommendBean.mData.mTabs);
                                        }
                                    } else {
                                        ToastUtils.showToast(HomeRecommendHadesH5Activity.this, recommendBean.mStatus.mMsg);
                                        if (emptyCardView != null) {
                                            emptyCardView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                if (emptyCardView != null) {
                                    emptyCardView.setVisibility(View.VISIBLE);
                                }
                                if (networkErrorView != null) {
                                    networkErrorView.getmTvNetworkError().setText(R.string.no_data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (emptyCardView != null) {
                                emptyCardView.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showToast(HomeRecommendHadesH5Activity.this, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        // A transport failure shows the empty card and toasts the failure reason,
                        // leaving any tabs bound earlier in place.
                        super.onFailure(code, reason);
                        if (emptyCardView != null) {
                            emptyCardView.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.showToast(HomeRecommendHadesH5Activity.this, reason);
                    }
                });
    }

    /**
     * Appends to fragments, so it relies on bindTabs having created and cleared that list first.
     * Each fragment gets its tab's mUrl as "url" and mName as "child_title".
     */
    private List<HomeRecommendH5Fragment> createFragments() {
        for (int index = 0; index < mTabList.size(); index++) {
            HomeRecommendH5Fragment fragment = HomeRecommendH5Fragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("url", mTabList.get(index).mUrl);
            bundle.putString("child_title", mTabList.get(index).mName);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The back button, the search box, the error view and
        // the share button are the only handled ids.
        if (v.getId() == R.id.back_btn) {
            this.finish();
        } else if (v.getId() == R.id.container_input_home_recommend) {
            CtjManager.getInstance().addAct("50503");
            // Opens search with an empty query string and "1" as the last argument.
            BusinessServiceHub.getInstance().getWenkuRouter().openSearch(this, "", String.valueOf(1));
        } else if (v.getId() == R.id.empty_foot_view) {
            // Retries loading the tabs with the same request object.
            requestTabs();
        } else if (v.getId() == R.id.share_btn_home_recommend) {
            // Dims the window to half alpha while the share popup is open. The popup's dismiss
            // listener sets it back to 1.
            CommonFunctionUtils.setBackgroundAlpha(this, 0.5f);
            WenkuBook wenkuBook = new WenkuBook();
            // The shared link is ApiUrls.Urls.tanbiHost followed by a fixed path. The title and
            // description are fixed text.
            wenkuBook.shareUrl = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/recommendsharepage";
            wenkuBook.mTitle = "我发现『不挂科』有很多不错的学习资料，快来看看吧！";
            wenkuBook.shareDes = "大学生都在用的学习神器";
            BusinessServiceHub.getInstance().getWenkuBusinessManager().showBookSharePopup(this, wenkuBook, 18, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    CommonFunctionUtils.setBackgroundAlpha(HomeRecommendHadesH5Activity.this, 1f);
                }
            });
        }
    }

    /**
     * True when the pager exists and shows position 0. That includes the time before any adapter
     * is set, since an empty pager reports item 0.
     */
    @Override
    public boolean isExecuteDispatch() {
        return mViewPager != null && mViewPager.getCurrentItem() == 0;
    }
}
