/*
 * Runs a words-list screen: once lazy init binds its views from mContainer, it sizes a status-bar
 * spacer and links a ViewPager2 to a TabLayout through a TabLayoutMediator whose tabs use custom
 * views from WordsListPagerAdapter.TabHelper. The back button finishes the host activity. The
 * share button dims the window, opens a share popup, and restores full opacity when the popup is
 * dismissed. onResume and onPause record timestamps whose difference is reported as a visible
 * duration, and the mediator built during setup is detached in onDestroyView.
 */
package com.baidu.wenku.rememberword.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.WordsListPagerAdapter;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import component.toolkit.utils.CommonFunctionUtils;

public class WordsListMainFragment extends BaseFragment {
    public TextView mTvTitle;
    public TabLayout tabLayout;
    public ViewPager2 mViewPager;
    public ConstraintLayout rootLayout;
    public ImageView backButton;
    public ImageView shareButton;
    /**
     * Set on every onResume, so each pause measures only the most recent visible span rather than
     * the total since creation.
     */
    public long resumeTime;
    public long pauseTime;
    /**
     * Kept as a field so onDestroyView can detach the same mediator that
     * setupTabLayoutAndViewPager attached.
     */
    public TabLayoutMediator tabLayoutMediator;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_words_list_main;
    }

    @Override
    public void initViews() {
        super.initViews();
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        rootLayout = mContainer.findViewById(R.id.wordslist_root);
        mTvTitle = mContainer.findViewById(R.id.tv_wordslist_title);
        mViewPager = mContainer.findViewById(R.id.vp_fragment_wordslist);
        tabLayout = mContainer.findViewById(R.id.tl_title_bar);
        backButton = mContainer.findViewById(R.id.iv_back_wordslist);
        shareButton = mContainer.findViewById(R.id.iv_share_wordslist);
        // Order matters: both calls below dereference fields assigned just above, so moving them
        // earlier would throw a NullPointerException.
        initStatusBar();
        setupTabLayoutAndViewPager();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached, so the click is
                // ignored instead of crashing.
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    // Dims the window to half opacity while the popup is open; the dismiss
                    // listener below sets it back to 1.0.
                    CommonFunctionUtils.setBackgroundAlpha(getActivity(), 0.5f);
                    WenkuBook wenkuBook = new WenkuBook();
                    // The share link is built on the configured H5 host, so it follows whatever
                    // environment tanbiHost points at.
                    wenkuBook.shareUrl = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/wordsharepage";
                    // The title and description strings are passed to the share popup as they
                    // stand.
                    wenkuBook.mTitle = "\u6211\u53d1\u73b0\u300e\u4e0d\u6302\u79d1 \u4e2a\u6027\u80cc\u5355\u8bcd\u8ba1\u5212\u300f\u5f88\u597d\u7528\uff0c\u5feb\u6765\u8bd5\u8bd5\u5427\uff01";
                    wenkuBook.shareDes = "\u5927\u5b66\u751f\u90fd\u5728\u7528\u7684\u5b66\u4e60\u795e\u5668";
                    // The value 17 is passed through unchanged, and the dismiss listener is the
                    // only place the dimming is undone.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().showBookSharePopup(getActivity(), wenkuBook, 17
                            , new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    CommonFunctionUtils.setBackgroundAlpha(getActivity(), 1.0f);
                                }
                            });
                    // Logs the share click right after the popup is requested, whether or not the
                    // user goes on to share.
                    EventTracker.instance.createEvent("myPlan", "clk", "share").onEvent("6165");
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Example: resume at 1000 and pause at 4500 gives a duration of 3500 ms. If pauseTime is
        // not later than resumeTime, for example because the clock moved backwards, nothing is
        // reported.
        if (pauseTime > resumeTime) {
            long duration = pauseTime - resumeTime;
            if (duration > 0) {
                CtjManager.getInstance().addAct("50477", "act_id", "50477", "duration", duration);
            }
        }
    }

    private void initStatusBar() {
        // The spacer is made visible and given exactly the status bar height, so the content below
        // starts under the system bar.
        ViewGroup viewGroup = mContainer.findViewById(R.id.status_bar_wordslist);
        viewGroup.setVisibility(View.VISIBLE);
        int statusBarH = SystemUtil.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.height = statusBarH;
        viewGroup.setLayoutParams(layoutParams);
    }

    private void setupTabLayoutAndViewPager () {
        // Swiping is off, so pages change only when a tab is selected and the mediator moves the
        // pager.
        mViewPager.setUserInputEnabled(false);
        WordsListPagerAdapter mViewPagerAdapter = new WordsListPagerAdapter(this);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        // TabLayoutMediator.attach requires the ViewPager2 to have an adapter already, so
        // setAdapter must come first. onConfigureTab runs once for each page position and replaces
        // the default tab view with the custom one.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        View customTabView = WordsListPagerAdapter.TabHelper.createTabView(getContext(), position);
                        tab.setCustomView(customTabView);
                    }
                });
        tabLayoutMediator.attach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before onLazyInitView created the
        // mediator. Detaching unregisters the listeners that tie the tabs to the pager.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
    }

}
