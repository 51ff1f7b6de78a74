/*
 * Hosts a skin tab and a font-style tab in a ViewPager with a tab strip. initViews looks up the
 * views and builds the pager on tab 0. recreateViewPager puts a fresh ViewPager in the same slot
 * of contentLayout and builds it again on tab 1. Each setup creates new fragment instances and a
 * new adapter, and sets the indicator colour from the skin switch.
 */
package com.baidu.wenku.usercenter.skin.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.skin.adapter.SkinPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MySkinActivityA extends BaseFragmentActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public SkinPagerAdapter pagerAdapter;
    public List<BaseFragment> fragments;
    public WKTextView mTvTitle;
    public LinearLayout contentLayout;

    /**
     * Requires viewPager to be a direct child of contentLayout; the new pager goes back in at the
     * same index, so its order relative to the tab strip is unchanged.
     */
    public void recreateViewPager() {
        int index = contentLayout.indexOfChild(viewPager);
        contentLayout.removeViewAt(index);
        viewPager = new ViewPager(this);
        // Gets an id different from the inflated R.id.viewpager.
        viewPager.setId(R.id.viewpager_skin);
        // A zero size with weight 1 makes the pager take the space left over along the layout's
        // main axis.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        viewPager.setLayoutParams(params);
        contentLayout.addView(viewPager, index);
        setupViewPager(1);
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_skin_a;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        setStatusBarColor(this, R.color.color_f5f5f5);
        mTvTitle = (WKTextView) findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) findViewById(R.id.common_recycler);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.page_strip);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.iv_back).setOnClickListener(this);

        setupViewPager(0);
    }

    public final void setupViewPager(int position) {
        // The tab indicator colour depends on whether the skin switch is currently on.
        if (WKConfig.getInstance().isSkinSwitchOn()) {
            tabStrip.setIndicatorColor(getResources().getColor(R.color.color_fdd000));
        } else {
            tabStrip.setIndicatorColor(getResources().getColor(R.color.color_2867FF));
        }

        // New fragment instances on every call, which pairs with the hashCode-based item ids in
        // SkinPagerAdapter.
        fragments = new ArrayList<>();
        fragments.add(new SkinFragment());
        fragments.add(new FontStyleFragment());

        pagerAdapter = new SkinPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextSize(14);
        // initViews opens tab 0 and recreateViewPager opens tab 1.
        viewPager.setCurrentItem(position);
        mTvTitle.setNormalText();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the screen returning underneath, and a long fade-out for this
        // one.
        overridePendingTransition(0, R.anim.fade_out_l_long);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
