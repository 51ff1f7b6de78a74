/*
 * Hosts a tabbed screen of H5 web fragments, with the tabs and the base URL chosen by a page type
 * taken from the launching intent. getExtraData stores the page type, the title and the header
 * type. initViews binds the views and then calls initTabData. initTabData fills tabTitles and
 * mUrlPath, and createFragments builds one fragment per tab, giving each its own URL. A command
 * passed to showRightBtnView can reveal a right title button. For click type 2, tapping it checks
 * login and sends a NaviMutexRequest, then shows either a renewal overlay or the exchange VIP
 * dialog depending on the response status. A back key press first removes a showing renewal
 * overlay before the activity is allowed to close.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.adapter.TabHadesH5PagerAdapter;
import com.baidu.wenku.h5module.hades.view.fragment.HadesH5ItemFragment;
import com.baidu.wenku.h5module.model.request.NaviMutexRequest;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.h5module.view.widget.RenewalView.RenewalType;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for both the back button and the right title button, telling them
 * apart by view id in onClick.
 */
public class TabHadesH5Activity extends BaseFragmentActivity implements View.OnClickListener {
    public RelativeLayout mRootView;

    /**
     * 页面的类型
     */
    public String pageType;

    public WKTextView rightTitleView;

    /**
     * 右侧按钮的操作Type
     */
    public int titleRightClickType = 0;

    /**
     * Copied from the command's rightType; a value of 1 sends onVipChoice into its
     * stay-and-refresh branch, and it is reset to 0 after that one use.
     */
    public int titleRightPageType = 0;

    /**
     * TAB标签集合
     */
    public SparseArray<String> tabTitles;

    /**
     * TAB适配器
     */
    public TabHadesH5PagerAdapter pagerAdapter;

    /**
     * Concatenated directly with "voucherType=" or "incomeType=" in createFragments; no separator
     * is added here.
     */
    public String mUrlPath;

    /**
     * 标题
     */
    public String titleText;

    public PagerSlidingTabStrip tabStrip;
    /**
     * 返回按钮
     */
    public View backButton;
    /**
     * 标题文本
     */
    public WKTextView titleView;

    /**
     * ViewPager
     */
    public ViewPager mViewPager;
    public RenewalView renewalView;

    /**
     * 页面头部
     */
    public int headerType = 112;

    /**
     * Parallel to tabTitles by index, so index 0 is both the first tab and the page that
     * onVipChoice refreshes.
     */
    public List<HadesH5ItemFragment> fragments;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_tab_hades_h5;
    }

    @Override
    public void getExtraData(Intent intent) {
        if (intent != null) {
            // A null intent leaves all three fields at their defaults; a missing or unknown page
            // type later yields no tabs at all.
            pageType = intent.getStringExtra("tab_page_type");
            titleText = intent.getStringExtra("title");
            // Passes the current field value as the fallback, so a missing extra keeps 112.
            headerType = intent.getIntExtra(
                    "headerType", headerType);
            LogUtils2.d("HADUS:" + "----------------------mPageType:" + pageType + "------title:" + titleText);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title);
        tabStrip = findViewById(R.id.page_slide_tab_strip);
        mViewPager = findViewById(R.id.view_pager);
        mRootView = findViewById(R.id.online_h5_root);

        rightTitleView = findViewById(R.id.tab_h5_right_title);
        ViewClickUtils.setPressedAlpha(rightTitleView);

        backButton.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);

        // All three colours are resolved from the application context instead of this activity.
        int titleColor = ContextCompat.getColor(ServiceLocator.getInstance().getAppService().getAppContext(), R.color.color_222222);
        int textSelectColor = ContextCompat.getColor(ServiceLocator.getInstance().getAppService().getAppContext(), R.color.color_fdd000);
        int indicatorColor = ContextCompat.getColor(ServiceLocator.getInstance().getAppService().getAppContext(), R.color.color_fdd000);
        // The arguments go in this order: selected text colour, indicator colour, then normal
        // title colour.
        tabStrip.setTabColor(textSelectColor, indicatorColor, titleColor);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabStrip.setOnPagerTitleItemClickListener(new PagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onTitleItemClick(int position) {
                if (tabTitles != null && position < tabTitles.size() && tabTitles.get(position) != null) {
                    int tabType = tabTitles.keyAt(position);
                    String tabTitle = tabTitles.get(tabType);
                }
            }
        });

        tabStrip.setScrollViewListener(new PagerSlidingTabStrip.ScrollViewListener() {

            @Override
            public void onScrolled(HorizontalScrollView scrollView, int x, int y, int oldx,
                                   int oldy) {
            }
        });

        // Must run after the finds above, because initTabData writes to titleView, tabStrip and
        // mViewPager; it also reads the fields that getExtraData set.
        initTabData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示右侧按钮
     */
    public void showRightBtnView(H5RequestCommand commond) {
        // An empty or null rightStr changes nothing, so the button and both stored types keep
        // their previous state.
        if (!TextUtils.isEmpty(commond.rightStr)) {
            rightTitleView.setVisibility(View.VISIBLE);
            rightTitleView.setText(commond.rightStr);
            titleRightClickType = commond.type;
            titleRightPageType = commond.rightType;
        }
    }

    /**
     * 点击事件的控制
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_btn) {
            finish();

        } else if (i == R.id.tab_h5_right_title) {
            // With no network the tap shows a toast and stops before any login check or request.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                        R.string.network_not_available);
                return;
            }
            onRightTitleClick();
        }
    }

    private void onRightTitleClick() {
        if (titleRightClickType == 2) {
            if (!(ServiceLocator.getInstance().getAccountService().isLogin())) {
                // Opens login with a request code and returns without sending the request, so the
                // user has to tap again once logged in.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 0x12);
                return;
            }

            NaviMutexRequest naviMutexRequest = new NaviMutexRequest();
            // The request is asynchronous: onRightTitleFinished on the line after it runs right
            // away, before either callback fires.
            HttpRequestManager.getInstance().getAsync(naviMutexRequest.buildRequestUrl(), naviMutexRequest.buildFullParamsMap(), new CodedCallback() {
                @Override
                public void onSuccess(int i, String s) {
                    LogUtils2.d(s);
                    JSONObject jsonObject = null;
                    try {
                        // A missing "data" object or an unparsable body throws, and the catch
                        // below then shows the exchange dialog. fastjson's getIntValue gives 0 for
                        // an absent "status", which also leads to the dialog. Status values
                        // outside the listed sets do nothing.
                        jsonObject = JSON.parseObject(s).getJSONObject("data");
                        int status = jsonObject.getIntValue("status");
                        // 根据状态码展示续费提示或兑换会员弹窗
                        if (status == 2001 || status == 2002 || status == 2003) {
                            addRenewalView(RenewalType.RENEWAL_TYPE_SERVICE);
                        } else if (status == 2004 || status == 2005  || status == 2006 || status == 2007) {
                            addRenewalView(RenewalType.RENEWAL_TYPE_MOBILE);
                        } else if (status == 2009 || status == 2008 || status == 20010 || status == 0) {
                            showExchangeVipDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showExchangeVipDialog();
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    // A failed request falls back to the same exchange dialog as a parse error.
                    showExchangeVipDialog();
                }
            });
            onRightTitleFinished();

        }
    }

    private void showExchangeVipDialog() {
        // The network callback can arrive after the activity has started finishing, and showing a
        // dialog then is skipped.
        if (isFinishing()) {
            return;
        }
        ExchangeVipDialog exchangeVipDialog = new ExchangeVipDialog(this);
        exchangeVipDialog.setListener(new ExchangeVipDialog.ExchangeResultListener() {
            @Override
            public void onResult(int vipChoice) {
                onVipChoice(vipChoice);
            }
        });
        exchangeVipDialog.show();
    }

    /**
     * Worked through: with page type 1 and choice 1, the activity jumps to the first tab, reloads
     * it and stays open. With page type 1 and another choice, it opens the alternate cashier and
     * finishes. Otherwise, choice 1 opens the cashier with vipPaySource=0, any other choice opens
     * the alternate cashier, and both finish.
     */
    private void onVipChoice(int vipChoice) {
        if (titleRightPageType == 1) {
            titleRightPageType = 0;
            if (vipChoice == 1) {
                if (fragments != null && fragments.size() > 0) {
                    mViewPager.setCurrentItem(0);
                    fragments.get(0).refreshWebView();
                }
            } else {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
                finish();
            }
        } else {
            if (vipChoice == 1) {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
            } else {
                H5Navigator.openCommonHadesWithDark(this, "不挂科会员", false, ApiUrls.Urls.vipCashierAltUrl, true);
            }
            finish();
        }
    }

    /**
     * Each branch builds an overlay of the given type, adds it on top of the root layout and keeps
     * it in renewalView so the back key can remove it. The overlay removes itself when its
     * listener reports success. A type outside the three checked adds nothing.
     */
    private void addRenewalView(RenewalType type) {
        if (type == RenewalType.RENEWAL_TYPE_SERVICE) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalType.RENEWAL_TYPE_SERVICE);
            mRootView.addView(renewalView);
            final RenewalView serviceView = renewalView;
            renewalView.setListener(new ParamsBaseListener() {
                @Override
                public void onError(int i, Object data) {
                }

                @Override
                public void onSuccess(int i, Object data) {
                    mRootView.removeView(serviceView);
                    // The captured reference ensures a later overlay that has replaced this one in
                    // the field is not cleared by mistake.
                    if (renewalView == serviceView) {
                        renewalView = null;
                    }
                }
            });
        } else if (type == RenewalType.RENEWAL_TYPE_VIP) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalType.RENEWAL_TYPE_VIP);
            mRootView.addView(renewalView);
            final RenewalView vipView = renewalView;
            renewalView.setListener(new ParamsBaseListener() {
                @Override
                public void onError(int i, Object data) {
                }

                @Override
                public void onSuccess(int i, Object data) {
                    mRootView.removeView(vipView);
                    if (renewalView == vipView) {
                        renewalView = null;
                    }
                }
            });
        } else if (type == RenewalType.RENEWAL_TYPE_MOBILE) {
            renewalView = new RenewalView(this);
            renewalView.setRenewalType(RenewalType.RENEWAL_TYPE_MOBILE);
            mRootView.addView(renewalView);
            final RenewalView mobileView = renewalView;
            renewalView.setListener(new ParamsBaseListener() {
                @Override
                public void onError(int i, Object data) {
                }

                @Override
                public void onSuccess(int i, Object data) {
                    mRootView.removeView(mobileView);
                    if (renewalView == mobileView) {
                        renewalView = null;
                    }
                }
            });
        }
    }

    private void onRightTitleFinished() {
    }


    @Override
    public void finish() {
        // Clears the share executor before the activity finishes; the slide-out transition is
        // applied after super.finish so it governs the exit animation.
        ShareManager.getInstance().clearExecutor();
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        try {
            // Any Throwable raised by the default back handling is caught and ignored, so it
            // cannot propagate out of this method.
            super.onBackPressed();
        } catch (Throwable t) {

        }
    }

    /**
     * 初始化标签选项
     */
    public void initTabData() {
        // A fresh array on each call; for an unknown page type it stays empty, mUrlPath stays
        // unset and the adapter gets zero fragments.
        tabTitles = new SparseArray<>();
        if ("my_load_ticket_page".equals(pageType)) {
            tabTitles.put(1, "可使用");
            tabTitles.put(3, "已过期");
            mUrlPath = ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.downloadVoucherPath;

        } else if ("my_card_page".equals(pageType)) {
            tabTitles.put(2, "可使用");
            tabTitles.put(3, "已使用");
            tabTitles.put(4, "已过期");
            mUrlPath = ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.cardVoucherPath;

        } else if ("my_income_page".equals(pageType)) {
            tabTitles.put(0, "收入分析");
            tabTitles.put(1, "内容分析");
            mUrlPath = ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.myIncomePath;
        }
        titleView.setText(titleText);

        tabStrip.setVisibility(View.VISIBLE);
        pagerAdapter = new TabHadesH5PagerAdapter(getSupportFragmentManager(),
                this.createFragments());
        // Keeps two pages alive on each side of the current one; since the page types here define
        // at most three tabs, all their web pages stay loaded.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        // The strip is attached after the adapter is set, so it reads the final page count and
        // titles.
        tabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private List<HadesH5ItemFragment> createFragments() {
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            int tabType = tabTitles.keyAt(i);
            Bundle bundle = new Bundle();
            bundle.putInt("header_type", headerType);
            if ("my_income_page".equals(pageType)) {
                // Example: on the card page, tab key 2 gives mUrlPath + "voucherType=2"; on the
                // income page, key 1 gives mUrlPath + "incomeType=1".
                bundle.putString("url", mUrlPath + "incomeType=" + tabType);
            } else {
                bundle.putString("url", mUrlPath + "voucherType=" + tabType);
            }
            // Looked up by key, not by index, so each fragment gets the title that matches the tab
            // type in its URL.
            bundle.putString("child_title", tabTitles.get(tabType));
            fragments.add(HadesH5ItemFragment.newInstance(bundle));
        }
        return fragments;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // A back press first removes a showing renewal view and consumes the event, so the
        // activity closes only on a later press when no renewal view is attached. The matching
        // up event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            if (null != renewalView) {
                mRootView.removeView(renewalView);
                renewalView = null;
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isExecuteDispatch() {
        // Returns true only while the pager exists and shows the first tab; on any other tab, or
        // before the pager is bound, it returns false.
        if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
            return true;
        }
        return false;
    }


}
