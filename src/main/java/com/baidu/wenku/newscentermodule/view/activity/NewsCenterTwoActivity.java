/*
 * Runs a two-page tabbed message screen: initViews fills fragments with a PushFragment and a
 * NoticeFragment, hands them to TabPagerAdapter, links the tab strip to the pager, then lets
 * NewsCenterTabPresenter choose the starting tab through setDefaultItem. toLinkImport imports
 * links, and without a login the link waits in pendingLink until onLoginSuccess sees request code
 * 5. onDestroy releases the login listener and the presenter's view.
 */
package com.baidu.wenku.newscentermodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscentermodule.R;
import com.baidu.wenku.newscentermodule.presenter.NewsCenterTabPresenter;
import com.baidu.wenku.newscentermodule.view.callback.DefaultItemSetter;
import com.baidu.wenku.newscentermodule.view.fragment.NoticeFragment;
import com.baidu.wenku.newscentermodule.view.fragment.PushFragment;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;

public class NewsCenterTwoActivity extends BaseFragmentActivity implements View.OnClickListener, DefaultItemSetter, ImportContracts.ImportCallbacks, ILoginListener {
    /**
     * Shared with TabPagerAdapter; list order is tab order, so index 0 is PushFragment.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter defaultItemSetter;
    private NewsCenterTabPresenter presenter;
    private WKTextView titleView;
    private View titleBar;
    private View bottomLine;
    /**
     * Link held for a pending login; null or empty means nothing waits.
     */
    private String pendingLink;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_news_center_two;
    }

    @Override
    public void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleView = (WKTextView) findViewById(R.id.title);
        bottomLine = findViewById(R.id.bottom_line);
        titleView.setText("我的消息");
        viewPager = (ViewPager) findViewById(R.id.news_tab_viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.news_tab_layout);
        fragments.add(new PushFragment());
        fragments.add(new NoticeFragment());
        // With two pages the limit is 2, so neither fragment's view is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        defaultItemSetter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(defaultItemSetter);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Logs a click event with one label for position 0 and another for every other
            // position.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    EventTracker.instance.createEvent("message", "clk", "notice").onEvent("6361");
                } else {
                    EventTracker.instance.createEvent("message", "clk", "push").onEvent("6361");
                }
            }
        });
        tabStrip.setViewPager(viewPager);

        findViewById(R.id.backbutton).setOnClickListener(this);
        findViewById(R.id.title_right_view).setOnClickListener(this);

        // Needed so onLoginSuccess can finish a deferred import; removed in onDestroy.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        presenter = new NewsCenterTabPresenter(this);
        // Runs after the adapter is attached, so a setDefaultItem call made from here finds a
        // populated pager.
        presenter.setCurrentItem();
        ServiceLocator.getInstance().getStatisticsService().addAct("50598");

        applyTheme();
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    /**
     * Paints the status bar and title bar the same light color, sets the title text color and
     * hides the divider line.
     */
    private void applyTheme() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_f5f5f5));
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        titleView.setTextColor(getResources().getColor(R.color.color_a0000000));
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * Stops the login manager and the presenter from calling back into this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        if (presenter != null) {
            presenter.setView(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backbutton) {
            finish();
        }
    }

    /**
     * Binds this activity with the second entry of the activity stack through the book-folder
     * actions.
     */
    @Override
    public void goImportPage() {
        Activity activity = ActivityStack.getInstance().getSecondActivity();
        BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, activity);
    }

    /**
     * Code -1 toasts a generic try-later save failure, -2 an unsupported-link-type failure; any
     * other code shows nothing.
     */
    @Override
    public void linkImportFailed(int retCode) {
        if (retCode == -1) {
            WenkuToast.showShort(this, "保存失败，请稍后再试");
        } else if (retCode == -2) {
            WenkuToast.showShort(this, "保存失败，不支持该链接类型");
        }
    }

    /**
     * The 5 passed to openLoginForResult must match the check in onLoginSuccess; calling again
     * before login completes overwrites pendingLink, so only the latest link is imported.
     */
    @Override
    public void toLinkImport(String link) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            // remember the link and import it once login with request code 5 succeeds
            pendingLink = link;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
        } else {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, link);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ignored until initViews has created viewPager.
     */
    @Override
    public void setDefaultItem(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Logins from other sources leave the link waiting; clearing it afterwards stops a later login
     * from importing it twice.
     */
    @Override
    public void onLoginSuccess(int from) {
        if (from == 5 && !TextUtils.isEmpty(pendingLink)) {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, pendingLink);
            pendingLink = null;
        }
    }

    /**
     * A failed login keeps pendingLink, so a later successful login with code 5 still imports it.
     */
    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    /**
     * True only while the pager exists and shows its first page, PushFragment.
     */
    @Override
    public boolean isExecuteDispatch() {
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    /**
     * Reads the activity's fragments list live, so count, pages and titles follow its contents and
     * order.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (fragments == null || fragments.size() == 0) ? null : fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getPageTitle();
        }
    }
}
