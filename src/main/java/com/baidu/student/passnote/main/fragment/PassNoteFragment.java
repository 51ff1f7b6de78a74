/*
 * Shows three question lists as tabs in a ViewPager driven by a sliding tab strip, puts numeric
 * badges over the second and third tabs, and opens a full-screen search overlay from a search
 * icon. initViews pads the root container for the status bar unless the "from" flag is set, then
 * calls lazyInit, and onLazyInitView builds the tab fragments, pager and strip. Each child list
 * fragment reports its counts back through setRedPoint, which places badges in containerLayout
 * from the tab views' screen positions. While searchFloatView is non-null, the back key shrinks
 * the overlay instead of leaving. Tab switches and search actions are logged as CtjManager event
 * codes.
 */
package com.baidu.student.passnote.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.adapter.PassNotePagerAdapter;
import com.baidu.student.passnote.main.entity.PassNoteListEntity;
import com.baidu.student.passnote.main.view.PassNoteSearchExpandView;
import com.baidu.student.passnote.main.view.PassNoteSearchFloatView;
import com.baidu.wenku.base.listener.OnBackEventListener;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class PassNoteFragment extends BaseFragment implements View.OnClickListener, PassNoteListFragment.RefreshRedPointListener, OnBackEventListener {
    /**
     * Page type constants are passed to the child fragments; each equals its pager position plus
     * one.
     */
    public static final int PAGE_TYPE_EVERYONE_ASK = 1; // 大家都在问
    public static final int PAGE_TYPE_MY_ASK = 2; // 我的提问
    public static final int PAGE_TYPE_MY_REPLY = 3; // 我的回答

    private PagerSlidingTabStrip tabStrip;
    private ViewPager mViewPager;
    private PassNotePagerAdapter pagerAdapter;
    private PassNoteListFragment everyoneAskFragment;// 大家都在问
    private PassNoteListFragment myAskFragment;// 我的提问
    private PassNoteListFragment myReplyFragment;// 我的回答
    private RelativeLayout containerLayout;
    private ImageView searchIcon;
    /**
     * Holds the pager position (0 to 2), not a PAGE_TYPE constant, so 1 means my-ask and 2 means
     * my-reply.
     */
    private int currentPageType;//当前页面Tab
    /**
     * When true, the status-bar top padding in initViews is skipped.
     */
    private boolean isFromAc;

    //tab红点
    private View askRedDotView;//提问红点
    /**
     * Badge views are created on first use and then reused; null means no badge has been added
     * yet.
     */
    private TextView askRedDotText;
    private View replyRedDotView;//回答红点
    private TextView replyRedDotText;

    //搜索框悬浮窗
    private PassNoteSearchFloatView searchFloatView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_pass_note;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        if (bundle != null) {
            // Defaults to false when the bundle has no "from" key.
            isFromAc = bundle.getBoolean("from");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        containerLayout = (RelativeLayout) mContainer.findViewById(R.id.rl_container);
        if (!isFromAc) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(getContext());
            containerLayout.setPadding(0, statusBarHeight, 0, 0);//给最高层容器设置paddingTop
        }
        // The tab strip and pager are set up in onLazyInitView, triggered from here.
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();

        tabStrip = (PagerSlidingTabStrip) mContainer.findViewById(R.id.page_slide_tab_strip);
        mViewPager = (ViewPager) mContainer.findViewById(R.id.view_pager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a my-ask or my-reply tab also hides its badge, because a count of 0
                // sets it to GONE.
                currentPageType = position;
                // 根据点选的tab，判断是否需要显示
                if (position == 0) {
                    searchIcon.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    updateRedDot(PAGE_TYPE_MY_ASK, 0);
                    searchIcon.setVisibility(View.GONE);
                } else if (position == 2) {
                    updateRedDot(PAGE_TYPE_MY_REPLY, 0);
                    searchIcon.setVisibility(View.GONE);
                }
                trackTabStat(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerAdapter = new PassNotePagerAdapter(getChildFragmentManager(), createTabFragments());
        // With three pages, a limit of 2 keeps every tab fragment alive whichever one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        // The page-change listener was set on the strip, not the pager, so selections reach it
        // once the strip is bound here.
        tabStrip.setViewPager(mViewPager);

        searchIcon = (ImageView) mContainer.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(this);
    }

    /**
     * 创建Tab对应的Fragment页面
     *
     * @return List
     */
    private List<PassNoteListFragment> createTabFragments() {
        // List order fixes each fragment's pager position, which updateRedDot, refreshData and
        // trackTabStat all rely on.
        List<PassNoteListFragment> list = new ArrayList<>();
        everyoneAskFragment = PassNoteListFragment.newInstance(PAGE_TYPE_EVERYONE_ASK);
        myAskFragment = PassNoteListFragment.newInstance(PAGE_TYPE_MY_ASK);
        myReplyFragment = PassNoteListFragment.newInstance(PAGE_TYPE_MY_REPLY);

        // Each child reports its red-point counts back through setRedPoint.
        everyoneAskFragment.setRefreshRedPointListener(this);
        myAskFragment.setRefreshRedPointListener(this);
        myReplyFragment.setRefreshRedPointListener(this);

        list.add(everyoneAskFragment);
        list.add(myAskFragment);
        list.add(myReplyFragment);
        return list;
    }


    @Override
    public void setRedPoint(final PassNoteListEntity.RedPoint redPoint) {
        // A null payload leaves the existing badges unchanged.
        if (redPoint == null) {
            return;
        }

        // 延迟500ms设置tab红点
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                //我的提问tab红点
                updateRedDot(PAGE_TYPE_MY_ASK, redPoint.askNum);
                //我的回答tab红点
                updateRedDot(PAGE_TYPE_MY_REPLY, redPoint.replyNum);
            }
        }, 500);
    }

    /**
     * tab上添加提示红点
     *
     * @param num 红点显示的数字
     */
    private void updateRedDot(int type, int num) {
        View target = null;//目标tab
        if (type == PAGE_TYPE_MY_ASK) { // 我的提问
            // Tab item 1 is my-ask and item 2 is my-reply, matching the list built in
            // createTabFragments.
            target = tabStrip.getTabItemView(1);
        } else if (type == PAGE_TYPE_MY_REPLY) {// 我的回答
            target = tabStrip.getTabItemView(2);
        }

        // Any type other than my-ask or my-reply has no tab badge and returns here.
        if (target == null) {
            return;
        }

        int[] location = new int[2];
        // Screen coordinates are used directly as margins inside containerLayout, whose top is
        // aligned to the parent top.
        target.getLocationOnScreen(location);
        int parentWidth = target.getWidth();
        int parentHeight = target.getHeight();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Example: a tab at screen x=300, y=100, sized 200x50, gives leftMargin 300+176=476 and
        // topMargin 100-30=70, placing the badge near its top-right corner.
        layoutParams.leftMargin = location[0] + (int) (parentWidth * 0.88);
        layoutParams.topMargin = location[1] - (int) (parentHeight * 0.6);
        try {
            if (getContext() == null) {
                return;
            }

            // These layout params only take effect when a badge is first added; later calls only
            // change its text and visibility.
            if (type == PAGE_TYPE_MY_ASK) {
                // 我的提问
                if (askRedDotView == null) {
                    askRedDotView = View.inflate(getContext(), R.layout.layout_pass_note_tab_red_dot, null);
                    askRedDotText = (TextView) askRedDotView.findViewById(R.id.tv_num);
                    containerLayout.addView(askRedDotView, layoutParams);
                }

                askRedDotText.setText(String.valueOf(num));
                // A count of zero hides the badge instead of showing "0".
                if (num == 0) {
                    askRedDotView.setVisibility(View.GONE);
                } else {
                    askRedDotView.setVisibility(View.VISIBLE);
                }

            } else if (type == PAGE_TYPE_MY_REPLY) {
                // 我的回答
                if (replyRedDotView == null) {
                    replyRedDotView = View.inflate(getContext(), R.layout.layout_pass_note_tab_red_dot, null);
                    replyRedDotText = (TextView) replyRedDotView.findViewById(R.id.tv_num);
                    containerLayout.addView(replyRedDotView, layoutParams);
                }

                replyRedDotText.setText(String.valueOf(num));
                if (num == 0) {
                    replyRedDotView.setVisibility(View.GONE);
                } else {
                    replyRedDotView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // 忽略添加红点时的异常
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search) {//打开搜索框
            showSearchFloat();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts again, only the visible personal list is reloaded.
        refreshData();
    }

    /**
     * 刷新我的提问或者我的回答列表
     */
    private void refreshData() {
        // The "everyone asks" tab (position 0) is never refreshed here, and the null checks cover
        // a start before lazy init.
        if (currentPageType == 1 && myAskFragment != null) {
            myAskFragment.refreshData();
        }

        if (currentPageType == 2 && myReplyFragment != null) {
            myReplyFragment.refreshData();
        }
    }

    //搜索悬浮窗
    private void showSearchFloat() {
        CtjManager.getInstance().addAct("50174");
        // A new overlay is built on every tap, positioned just below the search icon's bottom
        // edge.
        searchFloatView = new PassNoteSearchFloatView(getContext());
        searchFloatView.setBottomMargin(searchIcon.getBottom());
        searchFloatView.setSearchFloatListener(new PassNoteSearchFloatView.SearchFloatListener() {
            @Override
            public void onShow() {
                // The icon is hidden while the overlay is visible and restored on dismiss.
                searchIcon.setVisibility(View.GONE);
            }

            @Override
            public void onDismiss() {
                searchIcon.setVisibility(View.VISIBLE);
                // Clearing the field stops onBackPressEvent from consuming back presses once the
                // overlay is gone.
                searchFloatView = null;
                CtjManager.getInstance().addAct("50177");
            }
        });
        searchFloatView.setOnButtonListener(new PassNoteSearchExpandView.OnButtonListener() {
            @Override
            public void onClick(int index) {
                // Taps are ignored if they come too soon after the previous one.
                if (!ViewClickUtils.isFastDoubleClick()) { // 防误触
                    // Button 1 and button 2 each open a different operation route through a
                    // permission check and log their own event code.
                    if (index == 1) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager()
                                .checkDocPermission(mContext, "bdwkst://student/operation?type=158");
                        CtjManager.getInstance().addAct("50176");
                    } else if (index == 2) {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager()
                                .checkDocPermission(mContext, "bdwkst://student/operation?type=176&style=new");
                        CtjManager.getInstance().addAct("50175");
                    }
                }
            }
        });
        attachFloatView(searchFloatView);
        searchFloatView.expand();
    }

    /**
     * Adds the view over the whole activity window by putting it into the decor view, which is
     * cast to FrameLayout.
     */
    private void attachFloatView(final View view) {
        final Activity activity = getActivity();
        // Does nothing if the fragment is detached or its activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // A View can only have one parent, so it is detached from any earlier parent
                    // before being added.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                    if (decorView != null) {
                        decorView.addView(view, getLayoutParamsInContentView());
                    }
                }
            });
        }

    }

    public FrameLayout.LayoutParams getLayoutParamsInContentView() {
        // Fills the decor view in both directions, so the overlay covers the whole window.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onBackPressEvent() {
        // Returning true consumes the back press, and the shrink leads to onDismiss, which clears
        // searchFloatView.
        if (searchFloatView != null) {// 搜索悬浮窗
            searchFloatView.shrink();
            return true;
        }
        return false;
    }


    public void onTabChange(int index) {
        // mViewPager stays null until onLazyInitView runs, so tab requests made earlier are
        // dropped.
        if (mViewPager == null) {
            return;
        }
        // The index is a pager position (0 to 2), and the switch is animated.
        mViewPager.setCurrentItem(index, true);
    }


    /**
     * 统计tab切换次数
     *
     * @param position
     */
    private void trackTabStat(int position) {
        if (position == 0) {
            CtjManager.getInstance().addAct("50169");              // 大家都在问
        } else if (position == 1) {
            // The my-ask and my-reply tabs log different event codes depending on whether the user
            // is logged in.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                CtjManager.getInstance().addAct("50170");          // 我的提问-已登录
            } else {
                CtjManager.getInstance().addAct("50171");          // 我的提问-未登录
            }
        } else if (position == 2) {
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                CtjManager.getInstance().addAct("50172");          // 我的回答-已登录
            } else {
                CtjManager.getInstance().addAct("50173");          // 我的回答-未登录
            }
        }
    }

    @Override
    public boolean notNeedRefrush() {
        // Always answers the base class's notNeedRefrush query with false.
        return false;
    }
}
