package com.baidu.wenku.ppt.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.importmodule.ai.pic.view.widget.ScaleListContainerView;
import com.baidu.wenku.ppt.presenter.PPTPresenter;
import com.baidu.wenku.ppt.view.adapter.PPTListAdapter;
import com.baidu.wenku.ppt.view.contract.PptContract;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.ScaleRecyclerView;

/**
 * PPT 阅读页：幻灯片图片按列表竖排展示，可双指缩放；页面数据、进度和菜单由 PPTPresenter 驱动
 */
public class PPTReaderActivity extends BaseActivity implements PptContract.PptActivityView {
    public FrameLayout rootView;
    public ScaleListContainerView listContainer;
    public ScaleRecyclerView listView;
    public LinearLayoutManager layoutManager;
    public PPTPresenter presenter;
    public WenkuBook book;

    /**
     * 打开 PPT 阅读页。书籍放入当前书籍队列，阅读服务的 getCurrentBook 读到的就是它
     */
    public static void startPptActivity(Context context, WenkuBook book) {
        if (context == null || book == null) {
            return;
        }
        WenkuBookQueue.getInstance().replaceBook(book);
        Intent intent = new Intent(context, PPTReaderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ppt_reader;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        book = WenkuBookQueue.getInstance().getCurrentBook();
    }

    @Override
    public void initViews() {
        super.initViews();
        if (book == null) {
            finish();
            return;
        }
        rootView = (FrameLayout) findViewById(R.id.ppt_reader_root);
        listContainer = (ScaleListContainerView) findViewById(R.id.ppt_reader_list_container);
        listView = (ScaleRecyclerView) findViewById(R.id.ppt_reader_list);
        // 幻灯片从阅读页顶部标题栏下方开始（标题栏高度加状态栏高度），同文档阅读页
        int headHeight = (int) getResources().getDimension(R.dimen.bdreader_header_view_height);
        ((FrameLayout.LayoutParams) listContainer.getLayoutParams()).topMargin =
                headHeight + ScreenUtils2.getStatusBarHeight(getApplicationContext());
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // 双指缩放列表，放大后单指拖动
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getApplicationContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        listView.listViewOnScaleBegin(detector);
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        listView.listViewOnScale(detector);
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        listView.listViewOnScaleEnd(detector);
                    }
                });
        GestureDetector gestureDetector = new GestureDetector(getApplicationContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (e2.getPointerCount() == 1) {
                            listView.moveLeftRight((int) distanceX, (int) distanceY, e1);
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
        listContainer.setDetector(gestureDetector, scaleDetector);
        // The presenter hands its adapter back through setListViewAdapter.
        presenter = new PPTPresenter(book, this);
        presenter.start();
        presenter.fetchRenewInfo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter != null) {
            presenter.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void finish() {
        if (presenter != null) {
            presenter.onFinish();
            presenter.clearResource();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestory();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void autoCtrMenuState() {
        // 点击页面：显示或收起阅读菜单
        BusinessServiceHub.getInstance().getReaderBookService().showMenu();
    }

    @Override
    public void gotoPage(int idx) {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(idx, 0);
        }
    }

    @Override
    public int getCurrentIndex() {
        return presenter == null ? 0 : presenter.getSpanCount(layoutManager);
    }

    @Override
    public void addViewToRoot(ViewGroup viewGroup) {
        if (rootView != null && viewGroup != null && viewGroup.getParent() == null) {
            rootView.addView(viewGroup);
        }
    }

    @Override
    public void setListViewAdapter(PPTListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public boolean getInterceptEvent() {
        return listView != null && listView.getInterceptEvent();
    }

    @Override
    public void refreshNightMode(boolean isNight) {
        BusinessServiceHub.getInstance().getReaderBookService().setNightModeState(isNight);
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void toChangeBackground(int bgSkinId) {
        if (rootView != null) {
            rootView.setBackgroundColor(getResources().getColor(bgSkinId));
        }
    }

    @Override
    public void onFixViewAdd() {
        // 浮层由 presenter 按页面数据显示或隐藏页脚，本页无需再处理
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
