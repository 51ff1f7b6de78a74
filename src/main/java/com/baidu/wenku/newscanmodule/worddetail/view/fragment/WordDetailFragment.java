/*
 * Shows a lit word's encyclopedia summary and, when documents exist for the word, a paged document
 * list that can be expanded. getExtraData stores the word name and uid and creates the presenter.
 * initViews binds the views and listeners and loads data right away if the fragment is visible;
 * otherwise setUserVisibleHint loads it later. initData sends presenter requests whose results
 * come back through the WordDetailView callbacks, which fill the adapter and the head views. The
 * public fields hold state shared with this package's listener classes.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDetaiClickBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;
import com.baidu.wenku.newscanmodule.worddetail.data.KnowledgePresenter;
import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;
import com.baidu.wenku.newscanmodule.worddetail.view.adapter.WordDetailFragmentListAdapter;
import com.baidu.wenku.newscanmodule.worddetail.view.callback.WordDetailView;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 百科 & 文档列表 Fragment
 */
public class WordDetailFragment extends BaseFragment implements WordDetailView {
    /**
     * Bundle keys that getExtraData reads for the word name and uid.
     */
    public static final String WORD_NAME = "knowledge_name";
    public static final String WORD_UID = "knowledge_uid";
    public View rootView;
    public View clickTextView;
    public View clickLine;
    public View topLayout;
    public View headLayout;
    public View subHeadLayout;
    public View headLine;
    public View emptyView;
    public WKTextView titleView;
    public WKTextView subTitleView;
    public WKImageView closeButton;
    public WKImageView subCloseButton;
    public LinearLayout headInfoLayout;
    public WKTextView headerTextView;//百科文本
    public ListFooterView footerView;//上拉更多
    public IRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WordDetailFragmentListAdapter adapter;
    public KnowledgePresenter presenter;

    /**
     * getDocList subtracts this from the window height to get the top layout's starting
     * translation. It is set from the measured panel, or to 90 dp by fromNoSelectStatus.
     */
    public int headHeight = 0;
    /**
     * Kept in a field so getDocList can remove this same instance.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);
    public String wordUid;//点亮词uid
    public String wordName;//点亮词名字
    public boolean hasPendingDocs = false;
    public boolean hasPendingBaike = false;
    /**
     * Reset by initData and set when the first document batch arrives.
     */
    public boolean docsLoaded = false;

    /**
     * Written by ListTouchListener; true means the last swipe went down.
     */
    public boolean swipedDown = false;
    /**
     * Set when a list drag starts; cleared by vertical scrolling or by coming to rest past row 2.
     */
    public boolean isDragging = false;
    /**
     * Kept in a field so onDestroyView removes the exact listener added here.
     */
    public RecyclerView.OnScrollListener mScrollListener = new RecyclerScrollListener(this);

    @Override
    public int getLayoutResourceId() {
        return R.layout.layout_word_detail_fragment;
    }

    /**
     * bindListeners and initData use the name and uid stored here. initData recreates the
     * presenter only if it is null.
     */
    @Override
    public void getExtraData(Bundle data) {
        super.getExtraData(data);
        presenter = new KnowledgePresenter(this);
        wordName = data.getString(WORD_NAME);
        wordUid = data.getString(WORD_UID);
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView = mContainer.findViewById(R.id.lv_root);
        topLayout = mContainer.findViewById(R.id.word_detail_top_layout);

        emptyView = mContainer.findViewById(R.id.word_details_fragment_empty);
        // Hidden until initData finds no network or onEmptyLayoutShow runs.
        emptyView.setVisibility(View.GONE);
        headLayout = mContainer.findViewById(R.id.word_details_head);
        headLine = mContainer.findViewById(R.id.word_head_line2);
        titleView = (WKTextView) mContainer.findViewById(R.id.word_details_title);
        closeButton = (WKImageView) mContainer.findViewById(R.id.word_details_close_btn);
        subHeadLayout = mContainer.findViewById(R.id.sub_word_details_head);
        subTitleView = (WKTextView) mContainer.findViewById(R.id.sub_word_details_title);
        subCloseButton = (WKImageView) mContainer.findViewById(R.id.sub_word_details_close_btn);
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.word_details_fragment_list);

        headInfoLayout = (LinearLayout) mContainer.findViewById(R.id.word_derails_head_info);
        headerTextView = (WKTextView) mContainer.findViewById(R.id.knowledge_header_text);
        clickTextView = mContainer.findViewById(R.id.knowledge_click_text);
        clickLine = mContainer.findViewById(R.id.knowledge_click_line);


        clickTextView.setOnClickListener(new ExpandClickListener(this));
        // On notched screens, the top layout gets a top margin of the status bar height. The cast
        // assumes a RelativeLayout parent.
        if (ScreenUtils2.isNotchScreen(ServiceLocator.getInstance().getAppService().getAppContext())) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        // Both views keep their space but stay hidden until the callbacks decide: onHasDocs shows
        // the expand text, and the baike and translation callbacks show the header text.
        clickTextView.setVisibility(View.INVISIBLE);
        headerTextView.setVisibility(View.INVISIBLE);
        bindListeners();

        recyclerView.addOnScrollListener(mScrollListener);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new WordDetailFragmentListAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setIAdapter(adapter);
        topLayout.setVisibility(View.GONE);
        // Records the head panel height into headHeight until getDocList removes this listener.
        headInfoLayout.addOnLayoutChangeListener(layoutChangeListener);
        // A page that is hidden now loads later through setUserVisibleHint.
        if (getUserVisibleHint()) {
            initData();
        }

    }

    /**
     * Any touch on the root closes the page, the head panel swallows its own touches, and swipes
     * on the list are recorded without being consumed.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new CloseClickListener(this));
        subCloseButton.setOnClickListener(new SubCloseClickListener(this));
        rootView.setOnTouchListener(new RootTouchListener(this));
        recyclerView.setOnTouchListener(new ListTouchListener(this));
        headInfoLayout.setOnTouchListener(new HeadTouchListener(this));
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        titleView.setText("" + wordName);
        subTitleView.setText("" + wordName);
    }

    /**
     * Every switch to visible reloads data, but only once views exist; before that, initViews does
     * the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mContainer == null) {
                return;
            }
            initData();
        }
    }

    /**
     * Removes only this listener; onDetach later clears all of them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(mScrollListener);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        // Lets the presenter reset its state after detaching.
        presenter.resetData();
    }

    /**
     * Restarts loading: it clears the loaded flag and the empty view, and without network it shows
     * the empty layout and stops. Otherwise it shows the sub header and sends the document check
     * and the word search.
     */
    private void initData() {
        docsLoaded = false;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        boolean isConnected = NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext());
        if (!isConnected) {
            onEmptyLayoutShow();
            return;
        }

        if (subHeadLayout != null) {
            subHeadLayout.setVisibility(View.VISIBLE);
        }
        if (presenter == null) {
            presenter = new KnowledgePresenter(this);
        }
        presenter.checkHasDocs(wordUid, wordName);
        presenter.searchWord(wordName);
    }

    /**
     * A first adapter item of type 4 always shows the divider. Otherwise the divider is hidden
     * only when the first fully visible position is exactly 2. For example, 2 hides it, while 0, 5
     * or -1 (nothing fully visible) show it.
     */
    public void checkHeaderLine() {
        if (layoutManager == null || recyclerView == null) {
            return;
        }
        int type = adapter.getItemViewType(0);
        if (type == 4) {

            setHeadLineVisibility(View.VISIBLE);
            return;
        }
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position != 2) {

            setHeadLineVisibility(View.VISIBLE);
        } else {

            setHeadLineVisibility(View.GONE);
        }

    }

    /**
     * Sets headHeight to 90 dp instead of a measured height, hides the panel at once, then
     * expands.
     */
    public void fromNoSelectStatus() {
        headHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 90f);
        if (headInfoLayout != null) {
            headInfoLayout.setVisibility(View.GONE);
        }
        getDocList();
    }

    /**
     * 展开
     */
    public void getDocList() {
        // Does nothing unless all four views are bound.
        if (topLayout == null || recyclerView == null || headLayout == null || headInfoLayout == null) {
            return;
        }
        // Removing the listener freezes headHeight so the fading panel cannot change it.
        headInfoLayout.removeOnLayoutChangeListener(layoutChangeListener);
        topLayout.setVisibility(View.VISIBLE);
        topLayout.setBackgroundColor(getResources().getColor(R.color.white));
        headLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (fragmentActivity instanceof WordDetailActivity) {
                ((WordDetailActivity) fragmentActivity).focusViewPager();
            }
        }
        // Stays 0 without an activity; in that case the list is not resized and no refresh is
        // requested.
        int offsetY = 0;
        if (fragmentActivity != null) {

            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            offsetY = DeviceInfoUtils.getWindowHeight(fragmentActivity);
            // The list becomes the window height minus 40 dp tall.
            layoutParams.height = DeviceInfoUtils.getWindowHeight(fragmentActivity)
                    - DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 40f);
            recyclerView.setLayoutParams(layoutParams);
            if (presenter != null) {
                presenter.refreshDocs();
            }

        }

        //向上动画
        ObjectAnimator transObjectAnimator = new ObjectAnimator();
        // Example: with a 1920 px window and headHeight 270, the layout slides from 1650 px down
        // up to 0. With no activity, it starts 270 px above its position.
        transObjectAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", offsetY - headHeight, 0.0f);
        transObjectAnimator.setDuration(300);
        transObjectAnimator.addUpdateListener(new AnimatorUpdateHandler(this));
        transObjectAnimator.start();
        //alpha动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);

        if (headInfoLayout != null) {
            alphaAnimation.setAnimationListener(new AnimationStateListener(this));
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            headInfoLayout.startAnimation(animationSet);

        }
    }

    /**
     * Acts only when the context is a WordDetailActivity.
     */
    private void hideHeadLine() {
        if (mContext == null || !(mContext instanceof WordDetailActivity)) {
            return;
        }
        setHeadLineVisibility(View.GONE);

    }

    /**
     * Hides the top layout while keeping its space. A bean with non-empty abstract text is added
     * to the list, and that text is shown in the header. Otherwise the header shows placeholder
     * text in the color_c1c1c1 color.
     */
    @Override
    public void onBaikeDataReturn(KnowledgeBaikeBean bean) {
        if (adapter == null) {
            return;
        }
        if (topLayout != null) {
            topLayout.setVisibility(View.INVISIBLE);
        }
        if (bean != null && bean.mData != null && !TextUtils.isEmpty(bean.mData.mAbstractX)) {
            //设置百科摘要
            adapter.addItem(bean);

            if (headerTextView != null) {
                headerTextView.setTextColor(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.knowledge_list_unselected));
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText("" + bean.mData.mAbstractX);
            }

        } else {
            //无百科
            if (headerTextView != null) {
                headerTextView.setTextColor(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.color_c1c1c1));
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText("" + "暂无百科内容，我们会及时补全");
            }

        }
        if (getUserVisibleHint()) {
            checkHeaderLine();
        }
    }

    /**
     * Handles a translation result the same way onBaikeDataReturn handles an encyclopedia one.
     */
    @Override
    public void onTranslateDataReturn(KnowledgeBaikeBean bean) {
        if (adapter == null) {
            return;
        }
        if (topLayout != null) {
            topLayout.setVisibility(View.INVISIBLE);
        }
        if (bean != null && bean.mData != null && !TextUtils.isEmpty(bean.mData.mAbstractX)) {
            //设置百科摘要
            adapter.addItem(bean);

            if (headerTextView != null) {
                headerTextView.setTextColor(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.knowledge_list_unselected));
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText("" + bean.mData.mAbstractX);
            }

        } else {
            //无百科
            if (headerTextView != null) {
                headerTextView.setTextColor(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.color_c1c1c1));
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText("" + "暂无百科内容，我们会及时补全");
            }

        }
        if (getUserVisibleHint()) {
            checkHeaderLine();
        }
    }

    /**
     * Documents are dropped until onHasDocs has created the footer. Each batch stops the footer
     * spinner, which lets LoadMoreHandler request again, and is then appended to the adapter.
     */
    @Override
    public void onDocDataReturn(List<KnowledgeDocBean.DataBean.DocListBean> docList) {
        if (adapter == null || footerView == null) {
            return;
        }
        if (!docsLoaded) {
            docsLoaded = true;
        }
        footerView.onComplete();
        adapter.addItems(docList);

        if (getUserVisibleHint()) {
            checkHeaderLine();
        }
    }

    /**
     * The footer shows its error state, the adapter receives null, and load-more is switched off
     * on the list.
     */
    @Override
    public void onEmptyDocData() {
        if (footerView == null || recyclerView == null) {
            return;
        }
        footerView.onError();
        adapter.addItems(null);
        recyclerView.setLoadMoreEnabled(false);
        if (getUserVisibleHint()) {
            checkHeaderLine();
        }
    }


    /**
     * Called by initData when there is no network, and also serves as a view callback. It removes
     * the footer and load-more, hides the divider and shows the empty view.
     */
    @Override
    public void onEmptyLayoutShow() {
        if (footerView != null && recyclerView != null) {
            footerView.onRemoveView();
            recyclerView.setLoadMoreEnabled(false);
        }
        hideHeadLine();
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ignores a null bean and otherwise copies hasDocs into the bean's isShowTips. With documents,
     * it shows the expand text, sets up paging on the list, calls requestDocs with 0 and hides the
     * top layout. Without documents, it only hides the expand text.
     */
    @Override
    public void onHasDocs(boolean hasDocs, KnowledgeDetaiClickBean bean) {
        if (bean == null) {
            return;
        }
        bean.isShowTips = hasDocs;
        if (hasDocs) {
            if (clickTextView != null) {
                clickTextView.setVisibility(View.VISIBLE);
            }
            if (recyclerView == null) {
                return;
            }
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(true);
            // Each call installs a new footer, and onDocDataReturn needs a footer before it
            // accepts documents.
            footerView = new ListFooterView(getContext());
            recyclerView.setLoadMoreFooterView(footerView);
            recyclerView.setOnLoadMoreListener(new LoadMoreHandler(this));
            if (presenter != null) {
                presenter.requestDocs(wordUid, wordName, 0);
            }
            if (topLayout != null) {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            if (clickTextView != null) {
                clickTextView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Null-safe setter for the header divider, called by checkHeaderLine and hideHeadLine.
     */
    public void setHeadLineVisibility(int visibility) {
        if (headLine != null) {
            headLine.setVisibility(visibility);
        }
    }
}
