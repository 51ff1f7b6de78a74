/*
 * Shows the details of one knowledge entry: a baike card followed by a paged list of documents,
 * inside a panel that slides in on open and out on close. startDetailActivity packs an EntBin into
 * the intent, getExtraData reads its uuid and name, and initViews builds the views and starts the
 * slide-in animation. When that animation ends, initData asks the presenter for the baike data and
 * the first document page, and the presenter answers through the KnowledgeDataListener callbacks.
 * The close button, a touch on the header, the back key and a downward pull at the top of the list
 * all start the slide-out animation, whose end calls finish. The swipedDown and dragging flags are
 * shared between the list's touch listener and its scroll listener to detect that pull.
 */
package com.baidu.wenku.newscanmodule.knowledgedetail.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;
import com.baidu.wenku.newscanmodule.knowledgedetail.presenter.KnowledgeDetailPresenter;
import com.baidu.wenku.newscanmodule.knowledgedetail.view.adapter.KnowledgeFragmentListAdapter;
import com.baidu.wenku.newscanmodule.knowledgedetail.view.callback.KnowledgeDataListener;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class KnowledgeDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, KnowledgeDataListener {
    /**
     * Created in initViews; it loads data and reports results back through this activity's
     * KnowledgeDataListener methods.
     */
    public KnowledgeDetailPresenter presenter;
    public WKTextView titleView;
    public IRecyclerView recyclerView;
    public KnowledgeFragmentListAdapter adapter;
    /**
     * Set to false at the start of each initData and to true once a document page arrives.
     */
    public boolean docLoaded = false;
    /**
     * Written by the list's touch listener when the finger lifts: true for a mainly downward
     * swipe, false for a mainly upward one. Horizontal swipes, and moves of 8 px or less on either
     * axis, leave it unchanged. The scroll listener reads it to decide whether to close.
     */
    public boolean swipedDown = false;
    /**
     * Becomes true when the user starts dragging the list. It is cleared as soon as the list
     * actually scrolls vertically, or when the first visible item is past position 2. If it is
     * still true when scrolling goes idle, the drag moved nothing.
     */
    public boolean dragging = false;

    public LinearLayoutManager layoutManager;
    public WKImageView closeButton;
    public View headView;
    public View headLine;
    public View solidView;
    public View emptyView;
    public ListFooterView footerView;
    public View fragmentLoadingView;
    public WenkuCommonLoadingView loadingView;

    /**
     * Taken from the EntBin in getExtraData; both stay null if the bundle held no entry.
     */
    public String uuid;
    public String name;

    /**
     * Both animators target solidView. The end of the slide-in triggers initData, and the end of
     * the slide-out calls finish.
     */
    public Animator slideInAnimator;
    public Animator slideOutAnimator;

    public KnowledgeDetailsActivity() {
    }

    /**
     * The keys "bundle" and "data_list" must match the ones getExtraData reads. Android requires
     * FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not an Activity.
     */
    public static void startDetailActivity(Context context, EntBinList.EntBin entBin) {
        Intent intent = new Intent(context, KnowledgeDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_list", entBin);
        intent.putExtra("bundle", bundle);
        if (!(context  instanceof  Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_knowledge_details;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // The "bundle" extra is expected to be present. A null entry leaves uuid and name unset.
        Bundle bundle = intent.getBundleExtra("bundle");
        EntBinList.EntBin data = bundle.getParcelable("data_list");
        if (null != data) {
            this.uuid = data.entUuid;
            this.name = data.entName;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the scroll listener stops scroll callbacks from touching this activity after it
        // is destroyed.
        if (null != this.recyclerView) {
            this.recyclerView.removeOnScrollListener(mScrollListener);
        }
        if (null != loadingView) {
            loadingView.showLoadingView(false);
        }
    }

    @Override
    public void initViews() {
        // Fades the activity in; finish uses the matching fade-out.
        overridePendingTransition(R.anim.fade_in_short, R.anim.none);
        presenter = new KnowledgeDetailPresenter(this);
        this.headView = findViewById(R.id.knowledge_details_head);
        this.solidView = findViewById(R.id.knowledge_details_solid);
        this.titleView = (WKTextView) findViewById(R.id.knowledge_details_title);
        this.closeButton = (WKImageView) findViewById(R.id.knowledge_details_close_btn);
        this.headLine = findViewById(R.id.knowledge_head_line);
        this.fragmentLoadingView = findViewById(R.id.knowledge_details_fragment_loading);
        this.loadingView = (WenkuCommonLoadingView) findViewById(R.id.new_knowledge_detail_loading_img);
        closeButton.setOnClickListener(this);
        headView.setOnTouchListener(this);
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        titleView.setText(name + "");
        this.emptyView = findViewById(R.id.knowledge_details_fragment_empty);
        this.emptyView.setVisibility(View.GONE);

        // The status bar is hidden (see showStatusBar), so on notched screens the header is pushed
        // down by the status-bar height to keep it clear of the notch.
        if (ScreenUtils2.isNotchScreen(ServiceLocator.getInstance().getAppService().getAppContext())) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headView.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
        }

        this.recyclerView = (IRecyclerView) findViewById(R.id.knowledge_details_fragment_list);
        recyclerView.addOnScrollListener(mScrollListener);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new KnowledgeFragmentListAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setIAdapter(adapter);
        // Pull-to-refresh is off; only paging at the bottom is used.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);
        footerView = new ListFooterView(this);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }
                // The footer's refreshing state guards against a second loadDocs while one page
                // request is still pending. onStart sets that state, and onDocDataReturn or
                // onEmptyDocData ends it.
                if (footerView != null && !footerView.isRefreshing()) {
                    footerView.onStart();
                    presenter.loadDocs(uuid, name);
                }
            }
        });
        // Data loading is deferred until the slide-in finishes, because initData is called only
        // from this animator's end listener.
        slideInAnimator = AnimatorInflater.loadAnimator(this, R.animator.anim_knowledge_slide_in);
        slideOutAnimator = AnimatorInflater.loadAnimator(this, R.animator.anim_knowledge_slide_out);
        slideInAnimator.setTarget(solidView);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                initData();
            }
        });
        slideInAnimator.start();

        slideOutAnimator.setTarget(solidView);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
        // Always returns false so the list still scrolls normally; the listener only records the
        // swipe direction for the scroll listener.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = x - downX;
                        float upY = y - downY;
                        // Both axes must move more than 8 px. For example, a touch down at
                        // (100,100) and up at (110,300) gives deltas of 10 and 200, so the
                        // direction is 'b' and swipedDown becomes true. Lifting at (100,300)
                        // instead gives a horizontal delta of 0, and the gesture is ignored.
                        if (Math.abs(upX) > 8 && Math.abs(upY) > 8) {
                            char swipeDir = getSwipeDirection(upX, upY);
                            switch (swipeDir) {
                                case 't':
                                    swipedDown = false;
                                    break;
                                case 'b':
                                    swipedDown = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            // 'r'/'l' for horizontal, 'b'/'t' for vertical movement
            private char getSwipeDirection(float deltaX, float deltaY) {

                // When both deltas have equal size the swipe counts as vertical.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    return deltaX > 0 ? 'r' : 'l';
                } else {
                    return deltaY > 0 ? 'b' : 't';
                }
            }
        });
    }

    public RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                dragging = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    int firstPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    // Once the list is scrolled past its first few items, a drag never closes the
                    // panel.
                    if (firstPosition > 2) {
                        dragging = false;
                    }
                }
                // The panel closes only if the drag ended without scrolling the list (onScrolled
                // would have cleared dragging) and the last swipe was downward, meaning the user
                // pulled down while the list was at its top.
                if (dragging && swipedDown) {
                    ThreadHelper.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checking both animators prevents restarting the close or starting it
                            // while the panel is still sliding in.
                            if (!slideOutAnimator.isRunning() && !slideInAnimator.isRunning()) {
                                slideOutAnimator.start();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Any vertical movement shows the drag really scrolled the content, so it is not a
            // pull to close.
            if (Math.abs(dy) != 0) {
                dragging = false;
            }
            checkHeaderLine();
        }
    };


    /**
     * Shows the loading state and hides the empty view. Without a network it goes straight to the
     * empty state. Otherwise it requests the baike card and document page 0 together; their
     * callbacks may arrive in either order.
     */
    private void initData() {
        docLoaded = false;
        if (null != emptyView) {
            this.emptyView.setVisibility(View.GONE);
        }
        if (null != fragmentLoadingView) {
            this.fragmentLoadingView.setVisibility(View.VISIBLE);
        }
        if (null != loadingView) {
            this.loadingView.showLoadingView(true);
        }

        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            onEmptyLayoutShow();
            return;
        }
        presenter.loadBaike(name);
        presenter.loadDocPage(uuid, name, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.fade_out_short);
        // Removing the listeners keeps a later animator end from running initData or finish again
        // on a finishing activity.
        slideInAnimator.removeAllListeners();
        slideOutAnimator.removeAllListeners();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the header starts the slide-out. Returning false leaves the event to other
        // handlers.
        if (v.getId() == R.id.knowledge_details_head && !slideOutAnimator.isRunning() && !slideInAnimator.isRunning()) {
            slideOutAnimator.start();
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // The back key is consumed on both down and up, and only ACTION_DOWN starts the slide-out.
        // The activity therefore closes through the animation instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN && !slideOutAnimator.isRunning() && !slideInAnimator.isRunning()) {
                slideOutAnimator.start();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //监听顶部横线是否要显隐
    public void checkHeaderLine() {
        if (null == layoutManager || null == recyclerView) {
            return;
        }
        if (adapter.getItemViewType(0) == 2) {
            setHeadLineVisibility(View.VISIBLE);
        } else {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 2) {
                setHeadLineVisibility(View.VISIBLE);
            } else {
                setHeadLineVisibility(View.GONE);
            }
        }
    }

    public void setHeadLineVisibility(int visibility) {
        if (null != headLine) {
            headLine.setVisibility(visibility);
        }
    }


    @Override
    public void onEmptyLayoutShow() {
        // Stops further paging and removes the footer. The empty view appears only if the adapter
        // holds no items, so an already added baike card stays visible.
        if (null != footerView && null != recyclerView) {
            footerView.onRemoveView();
            recyclerView.setLoadMoreEnabled(false);
        }
        setHeadLineVisibility(View.GONE);
        if (null != recyclerView.getIAdapter() && recyclerView.getIAdapter().getItemCount() <= 0) {
            if (null != emptyView) {
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (null != fragmentLoadingView) {
            this.fragmentLoadingView.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            this.loadingView.showLoadingView(false);
        }
    }

    @Override
    public void onBaikeDataReturn(KnowledgeBaikeBean bean) {
        if (null != adapter) {
            adapter.addItem(bean);
            checkHeaderLine();
            if (null != emptyView && emptyView.getVisibility() == View.VISIBLE) {
                this.emptyView.setVisibility(View.GONE);
            }
            if (null != fragmentLoadingView) {
                this.fragmentLoadingView.setVisibility(View.GONE);
            }
            if (null != loadingView) {
                this.loadingView.showLoadingView(false);
            }
        }
    }

    @Override
    public void onDocDataReturn(List<KnowledgeDocBean.DataBean.DocListBean> list) {
        if (null == adapter || null == footerView) {
            return;
        }
        if (!docLoaded) {
            docLoaded = true;
        }
        // Ending the footer's refreshing state lets the next load-more request go through.
        footerView.onComplete();
        adapter.addItems(list);
        if (null != fragmentLoadingView) {
            this.fragmentLoadingView.setVisibility(View.GONE);
        }
        if (null != loadingView) {
            this.loadingView.showLoadingView(false);
        }
        checkHeaderLine();
    }

    @Override
    public void onEmptyDocData() {
        if (null != footerView && null != recyclerView) {
            // Puts the footer into its error state and disables paging, so no further page
            // requests are made.
            footerView.onError();
            recyclerView.setLoadMoreEnabled(false);
            checkHeaderLine();
        }
    }

    @Override
    public void onClick(View v) {
        // Closing waits for any running animation, the same as the header and back-key paths.
        if (v.getId() == R.id.knowledge_details_close_btn && !slideOutAnimator.isRunning() && !slideInAnimator.isRunning()) {
            slideOutAnimator.start();
        }
    }

    @Override
    public boolean showStatusBar() {
        return false;
    }
}
