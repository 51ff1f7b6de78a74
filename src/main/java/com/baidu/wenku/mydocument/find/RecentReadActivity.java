/*
 * Shows a titled page of four tabs (document, course, audio, corpus) for one of five lists:
 * browsed, collected, bought, uploaded or downloaded. start packs a bundle into the intent,
 * getExtraData reads the title and per-tab counts from it, and initViews builds the matching
 * fragments, hands them to the pager adapter and wires the tab strip's listeners. initFragments
 * depends on pageTitle and the counts, so getExtraData has to run before initViews. Page
 * selections from both the swipe and the tab-click listeners meet in selectPage.
 */
package com.baidu.wenku.mydocument.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.fragment.buy.MyBuyDccaFragment;
import com.baidu.wenku.mydocument.find.fragment.collec.EmptyFragment;
import com.baidu.wenku.mydocument.find.fragment.collec.MyCollectCourseFragment;
import com.baidu.wenku.mydocument.find.fragment.collec.MyCollectDocFragment;
import com.baidu.wenku.mydocument.find.fragment.recent.AudioFragment;
import com.baidu.wenku.mydocument.find.fragment.recent.CorpusFragment;
import com.baidu.wenku.mydocument.find.fragment.recent.CourseFragment;
import com.baidu.wenku.mydocument.find.fragment.recent.DocFragment;
import com.baidu.wenku.mydocument.find.fragment.upload.MyUploadFragment;
import com.baidu.wenku.mydocument.online.presenter.MyImportPresenter;
import com.baidu.wenku.mydocument.online.presenter.MyPcDownloadPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.MyCollectPagerAdapter;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的浏览、收藏、购买、上传、下载的分类列表页
 */
public class RecentReadActivity extends BaseFragmentActivity implements View.OnClickListener {
    public WKImageView backButton;
    public WKTextView titleView;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public MyCollectPagerAdapter pagerAdapter;
    /**
     * One fragment per tab, in tab order; each add method clears the list before refilling it.
     */
    public List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    public String pageTitle;
    /**
     * Counts come from intent extras, default to 0 and reach the tabs through setNum.
     */
    public int mDocNum; // 文档数量
    public int courseNum;
    public int docpackNum;
    public int audioNum;

    /**
     * Static entry point that lets the separate listener classes reach the private onPageChosen.
     */
    public static void selectPage(RecentReadActivity activity, int position) {
        activity.onPageChosen(position);
    }

    /**
     * 页面切换回调，目前不做处理
     *
     * @param position 选中的页
     */
    private void onPageChosen(int position) {
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    /**
     * The bundle must carry "page_title" equal to one of the five list titles, or the pager gets
     * no tabs; counts go under "doc", "course", "audio" and "docpack".
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, RecentReadActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void getExtraData(Intent intent) {
        // Without extras, pageTitle stays null and every count stays 0.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            pageTitle = bundle.getString("page_title");
            // 文档数量
            mDocNum = intent.getExtras().getInt("doc", 0);
            courseNum = intent.getExtras().getInt("course", 0);
            audioNum = intent.getExtras().getInt("audio", 0);
            docpackNum = intent.getExtras().getInt("docpack", 0);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.my_doc_content_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = (WKImageView) findViewById(R.id.back_btn);
        titleView = (WKTextView) findViewById(R.id.title);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.page_slide_tab_strip);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The list is filled before the adapter is built, because the adapter receives it at
        // construction.
        initFragments();
        pagerAdapter = new MyCollectPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The strip is attached only after the adapter is set, so it can build its titles from the
        // pages.
        tabStrip.setViewPager(viewPager);
        // With four tabs and a limit of 2, page 0 keeps pages 1 and 2 alive; page 3 is created
        // once page 1 or later is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);

        backButton.setOnClickListener(this);
        titleView.setText(pageTitle);
        tabStrip.setOnPageChangeListener(new RecentReadActivity$1(this));

        tabStrip.setOnPagerTitleItemClickListener(new RecentReadActivity$2(this));

        tabStrip.setScrollViewListener(new RecentReadActivity$3(this));
    }

    private void initFragments() {
        // Calling equals on the literal avoids a null pageTitle failing; an unmatched title adds
        // no fragments.
        if ("我的浏览".equals(pageTitle)) {
            addBrowseFragments();
        } else if ("我的收藏".equals(pageTitle)) {
            addCollectFragments();
        } else if ("我的购买".equals(pageTitle)) {
            addBuyFragments();
        } else if ("我的上传".equals(pageTitle)) {
            addImportFragments();
        } else if ("我的下载".equals(pageTitle)) {
            addDownloadFragments();
        }
    }

    /**
     * 下载fragment
     */
    private void addDownloadFragments() {
        // Download and upload share MyUploadFragment and differ only in presenter; the other three
        // tabs are placeholders.
        fragments.clear();
        // 文档
        MyUploadFragment fragment1 = new MyUploadFragment();
        // The presenter is built around the fragment it will drive.
        fragment1.setPresenter(new MyPcDownloadPresenter(fragment1));
        fragment1.setTitle("文档");
        fragment1.setNum(mDocNum);
        fragments.add(fragment1);
        // 课程
        addEmptyFragment("课程");
        // 音频
        addEmptyFragment("音频");
        // 文集
        addEmptyFragment("文集");
    }

    /**
     * 我的上传
     */
    private void addImportFragments() {
        fragments.clear();
        // 文档
        MyUploadFragment fragment1 = new MyUploadFragment();
        fragment1.setPresenter(new MyImportPresenter(fragment1));
        fragment1.setTitle("文档");
        fragment1.setNum(mDocNum);
        fragments.add(fragment1);
        // 课程
        addEmptyFragment("课程");
        // 音频
        addEmptyFragment("音频");
        // 文集
        addEmptyFragment("文集");
    }

    /**
     * 我的购买
     */
    private void addBuyFragments() {
        // All four bought tabs use the same fragment class, told apart by title and count.
        fragments.clear();
        // 文档
        fragments.add(createBuyFragment(mDocNum, "文档"));
        // 课程
        fragments.add(createBuyFragment(courseNum, "课程"));
        // 音频
        fragments.add(createBuyFragment(audioNum, "音频"));
        // 文集
        fragments.add(createBuyFragment(docpackNum, "文集"));
    }

    private BaseFragment createBuyFragment(int num, String title) {
        MyBuyDccaFragment fragment = new MyBuyDccaFragment();
        fragment.setNum(num);
        fragment.setTitle(title);
        return fragment;
    }

    private void addCollectFragments() {
        // Only the document and course tabs are real here; neither is given a title in this
        // method.
        fragments.clear();
        // 文档
        MyCollectDocFragment fragment1 = new MyCollectDocFragment();
        fragment1.setNum(mDocNum);
        fragments.add(fragment1);
        // 课程
        MyCollectCourseFragment fragment2 = new MyCollectCourseFragment();
        fragment2.setNum(courseNum);
        fragments.add(fragment2);
        // 音频
        addEmptyFragment("音频");
        // 文集
        addEmptyFragment("文集");
    }

    private void addEmptyFragment(String title) {
        EmptyFragment emptyFragment = new EmptyFragment();
        // Placeholder tabs always report a count of 0.
        emptyFragment.setNum(0);
        emptyFragment.setTitle(title);
        fragments.add(emptyFragment);
    }

    private void addBrowseFragments() {
        // Each browse tab has its own fragment type and count, and none is given a title here.
        fragments.clear();
        // 文档
        DocFragment fragment1 = new DocFragment();
        fragment1.setNum(mDocNum);
        fragments.add(fragment1);
        // 课程
        CourseFragment fragment2 = new CourseFragment();
        fragment2.setNum(courseNum);
        fragments.add(fragment2);
        // 音频
        AudioFragment fragment3 = new AudioFragment();
        fragment3.setNum(audioNum);
        fragments.add(fragment3);
        // 文集
        CorpusFragment fragment4 = new CorpusFragment();
        fragment4.setNum(docpackNum);
        fragments.add(fragment4);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that registers this activity as click listener.
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public boolean isExecuteDispatch() {
        // Dispatch is allowed only when the strip does not claim it and the first tab is showing;
        // for example, on tab 2 this returns false.
        if (tabStrip != null && tabStrip.isExecuteDispatch()) {
            return false;
        }
        if (viewPager == null) {
            return false;
        }
        return viewPager.getCurrentItem() == 0;
    }
}
