/*
 * Runs the home tab: initViews finds the views, wires clicks, then calls initData, which creates
 * and registers a MainTabPresenter and starts loading home data and hot searches. Results come
 * back through the MainTabView callbacks updateMainTab, showHotSearch and showLearnCards, which
 * fill the header, a five-column tools grid, a two-column hot search grid and a learn card list.
 * The tools grid supports drag and an edit mode that the back key leaves. Static accessors hand
 * fields to helper listeners and tasks that receive the fragment. A static cleared flag stops
 * learn cards reloading on resume.
 */
package com.baidu.wenku.mt.main.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformbusinesscomponent.AccountManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.main.fragment.HotSearchItemListener;
import com.baidu.wenku.mt.main.fragment.MainTabView;
import com.baidu.wenku.mt.main.fragment.ToolsAdapterListener;
import com.baidu.wenku.mt.main.fragment.ToolsGridLayoutManager;
import com.baidu.wenku.mt.main.fragment.ToolsTouchListener;
import com.baidu.wenku.mt.main.fragment.ToolsUpdateTask;
import com.baidu.wenku.mt.main.fragment.EditHandlerClickListener;
import com.baidu.wenku.mt.main.fragment.LearnCardLayoutManager;
import com.baidu.wenku.mt.main.presenter.MainTabPresenter;

import com.baidu.wenku.base.listener.OnBackEventListener;
import com.baidu.wenku.base.view.widget.GridLeftRightDecoration;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mt.main.adapter.HotSearchAdapter;
import com.baidu.wenku.mt.main.adapter.LearnCardAdapter;
import com.baidu.wenku.mt.main.adapter.ToolsHomeAdapter;
import com.baidu.wenku.mt.main.entity.HotSearchEntity;
import com.baidu.wenku.mt.main.entity.MainTabXpageEntity;
import com.baidu.wenku.mt.main.entity.MainTabXpageNormalEntity;
import com.baidu.wenku.mt.main.view.ToolsItemTouchHelperCallBack;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ColorItemDecoration;

import java.util.List;

public class MainTabFragment extends BaseFragment implements OnBackEventListener, ILoginListener, View.OnClickListener, EventHandler, MainTabView {
    /**
     * Stays null until the first updateMainTab with a non-empty tools list, so setupToolsTouch,
     * setToolsEditMode and onBackEvent check it before use.
     */
    public ToolsHomeAdapter toolsAdapter;
    public RecyclerView mRecyclerView;
    public ItemTouchHelper itemTouchHelper;
    public ImageView backgroundImage;
    public ImageView titleImage;
    public WKTextView hintText;
    public RelativeLayout inputContainer;
    public ImageView recordButton;
    public ImageView cameraButton;
    public View editHandlerView;
    /**
     * Created in initData and unregistered, released and set to null in onDestroy.
     */
    public MainTabPresenter mPresenter;
    public RecyclerView hotListRecycler;
    public HotSearchAdapter hotSearchAdapter;
    public View hotCardLayout;

    public RecyclerView learnListRecycler;
    public LearnCardAdapter learnCardAdapter;
    public View clearButton;
    public View learnCardLayout;

    // ToolsAdapter touch 事件监听
    public final void setupToolsTouch() {
        // The tools listener is attached only when an adapter exists, but the drag helper below is
        // built in any case with the current adapter. The one caller runs this right after
        // setAdapter, so the adapter is set by then.
        if (toolsAdapter != null) {
            toolsAdapter.setOnToolsListener(new ToolsAdapterListener(MainTabFragment.this));
        }
        itemTouchHelper = new ItemTouchHelper(new ToolsItemTouchHelperCallBack(mRecyclerView, toolsAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // The item touch listener is added next to the drag helper, so both see touches on the
        // same recycler.
        mRecyclerView.addOnItemTouchListener(new ToolsTouchListener(MainTabFragment.this));
    }

    public final RecyclerView.LayoutManager createGridLayoutManager(int spanCount) {
        // Used with five spans for the tools grid and two for hot searches; both managers receive
        // this fragment.
        return new ToolsGridLayoutManager(MainTabFragment.this, mContext, spanCount);
    }

    public final void setToolsEditMode(boolean isEditMode) {
        // With no adapter yet, nothing changes, including the handler view's visibility.
        if (toolsAdapter != null) {
            toolsAdapter.setEditMode(isEditMode);
            editHandlerView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // A new click listener replaces the old one on every call, in either mode.
            editHandlerView.setOnClickListener(new EditHandlerClickListener(MainTabFragment.this));
        }
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_main_tab;
    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }


    /**
     * onShow, onLoginSuccess, onDataCleared and onLoginFailure have empty bodies here.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onLoginSuccess() {

    }

    public void onDataCleared() {

    }

    @Override
    public boolean onBackEvent() {
        // Returns true to consume the back press only when it ends edit mode; otherwise false
        // leaves the press to the caller.
        if (toolsAdapter != null && toolsAdapter.isEditMode()) {
            setToolsEditMode(false);
            return true;
        }
        return false;
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Runs from initViews after every view field is found, so the callbacks that fill those
        // views find them set.
        mPresenter = new MainTabPresenter(this);
        mPresenter.register(this);
        mPresenter.loadHomeData();
        mPresenter.loadHotSearch();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void initViews() {
        super.initViews();
        inputContainer = (RelativeLayout) mContainer.findViewById(R.id.container_input_main_tab);
        backgroundImage = (ImageView) mContainer.findViewById(R.id.img_background_main_tab);
        titleImage = (ImageView) mContainer.findViewById(R.id.img_titles_main_tab);
        hintText = (WKTextView) mContainer.findViewById(R.id.tv_hint_input_main_tab);
        recordButton = (ImageView) mContainer.findViewById(R.id.iv_record_main_tab);
        cameraButton = (ImageView) mContainer.findViewById(R.id.iv_camera_main_tab);
        editHandlerView = mContainer.findViewById(R.id.view_edit_handler_main_tab);
        mRecyclerView = (RecyclerView) mContainer.findViewById(R.id.recycler_main_tab);

        hotCardLayout = mContainer.findViewById(R.id.fl_hot_card);
        hotListRecycler = (RecyclerView) mContainer.findViewById(R.id.recycler_hot_list);

        learnCardLayout = mContainer.findViewById(R.id.fl_learn_card);
        learnListRecycler = (RecyclerView) mContainer.findViewById(R.id.recycler_learn_list);
        clearButton =  mContainer.findViewById(R.id.tv_clear_btn);

        inputContainer.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // initData comes after findViewById and the click wiring, and afterInitViews comes last.
        initData();
        afterInitViews();
    }

    /**
     * 首页Tab数据更新
     */
    @Override
    public void updateMainTab(final MainTabXpageEntity mainTabXpageEntity) {
        // Entities that are not MainTabXpageNormalEntity are ignored, leaving the whole tab as it
        // was.
        if (!(mainTabXpageEntity instanceof MainTabXpageNormalEntity)) {
            return;
        }
        final MainTabXpageNormalEntity normalEntity = ((MainTabXpageNormalEntity) mainTabXpageEntity);
        // 背景图和标题图
        if (null != normalEntity.header) {
            // Any exception here is swallowed. A failure, such as a null searchBar, skips the rest
            // of the header updates, but the tools grid below is still handled. The placeholder is
            // applied only when header is non-null.
            try {
                if (!TextUtils.isEmpty(normalEntity.header.backgroundImageUrl)) {
                    // The suffix check is case-sensitive: a URL ending ".GIF" goes to Glide, not
                    // the gif loader.
                    if (normalEntity.header.backgroundImageUrl.endsWith(".gif")) {
                        AccountManager.getInstance().getGifLoader().loadGif(backgroundImage, normalEntity.header.backgroundImageUrl);
                    } else {
                        GlideImageLoader.getInstance().loadImageIntoView(mContext, normalEntity.header.backgroundImageUrl, backgroundImage);
                    }
                }

                // Unlike the background, titleImageUrl is passed without an emptiness check, along
                // with R.drawable.pic_titles_main_tab.
                GlideImageLoader.getInstance().loadCachedImage(mContext, normalEntity.header.titleImageUrl, R.drawable.pic_titles_main_tab, titleImage);
                if (!TextUtils.isEmpty(normalEntity.searchBar.placeholder)) {
                    hintText.setText(normalEntity.searchBar.placeholder);
                }
            } catch (Exception e) {
            }
        }
        if (normalEntity.commonFunction != null &&
                normalEntity.commonFunction.items != null &&
                normalEntity.commonFunction.items.size() > 0) {
            // The first non-empty list builds the grid, the decoration and the adapter once. Later
            // lists post a ToolsUpdateTask, so the decoration is not stacked.
            if (toolsAdapter == null) {
                mRecyclerView.setLayoutManager(createGridLayoutManager(5));
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams());
                // 减去recycler两边的margin，再减去五个格子的宽度，除以4得到每个中间空隙的宽度
                int width = DeviceInfoUtils.getScreenWidth(getContext()) - layoutParams.leftMargin - layoutParams.rightMargin - DeviceInfoUtils.dp2px(55f) * 5;
                // The third argument is 18dp converted to pixels.
                mRecyclerView.addItemDecoration(new GridLeftRightDecoration(5, width / 4, DeviceInfoUtils.dp2px(18f)));
                // The same span count, 5, goes to the adapter.
                toolsAdapter = new ToolsHomeAdapter(getActivity(), normalEntity.commonFunction.items, 5);
                mRecyclerView.setAdapter(toolsAdapter);
                setupToolsTouch();
            } else {
                // Posting runs the update later on the main thread's queue, after this call
                // returns.
                mRecyclerView.post(new ToolsUpdateTask(MainTabFragment.this, normalEntity));
            }
        }
    }

    /**
     * These static helpers return the fields directly, so each may be null before it is set or
     * after onDestroy.
     */
    public static ToolsHomeAdapter getToolsAdapter(MainTabFragment fragment) {
        return fragment.toolsAdapter;
    }

    public static RecyclerView getRecyclerView(MainTabFragment fragment) {
        return fragment.mRecyclerView;
    }

    public static ItemTouchHelper getItemTouchHelper(MainTabFragment fragment) {
        return fragment.itemTouchHelper;
    }

    public static MainTabPresenter getPresenter(MainTabFragment fragment) {
        return fragment.mPresenter;
    }

    public static BaseFragmentActivity getBaseActivity(MainTabFragment fragment) {
        return fragment.mContext;
    }

    public static RelativeLayout getInputContainer(MainTabFragment fragment) {
        return fragment.inputContainer;
    }

    public static void applyToolsEditMode(MainTabFragment fragment, boolean isEditMode) {
        fragment.setToolsEditMode(isEditMode);
    }

    @Override
    public void showHotSearch(List<HotSearchEntity> data) {
        // A null list or fewer than six entries hides the hot search card. Each accepted list shows
        // the card again and builds a new layout manager and adapter.
        if (data == null || data.size() < 6) {
            hotCardLayout.setVisibility(View.GONE);
            return;
        }
        hotCardLayout.setVisibility(View.VISIBLE);
            // Uses two spans and adds no decoration, so replacing the manager and adapter on every
            // accepted list adds nothing up. Five entries hide the card and six show it.
            hotListRecycler.setLayoutManager(createGridLayoutManager(2));
            hotSearchAdapter = new HotSearchAdapter(mContext, data);
            hotSearchAdapter.setOnItemClickListener(new HotSearchItemListener(this));
            hotListRecycler.setAdapter(hotSearchAdapter);

    }

    @Override
    public void showLearnCards(List<HomeLearnCardEntity> data) {
        // A null or empty list hides the learn card section without touching the adapter.
        if (data != null && data.size() > 0) {
            learnCardLayout.setVisibility(View.VISIBLE);
            // Only the first non-empty list builds the manager, the decoration and the adapter;
            // later lists go through setData, so the decoration is added once.
            if (learnCardAdapter == null) {
                learnListRecycler.setLayoutManager(new LearnCardLayoutManager(MainTabFragment.this, mContext));
                learnCardAdapter = new LearnCardAdapter(mContext, data);
                int borderWidth = DeviceInfoUtils.dp2px(0.5f);
                // The last argument is 2 * 5 + 1 = 11dp in pixels; the border is 0.5dp.
                ColorItemDecoration colorItemDecoration = new ColorItemDecoration(0xffefefef, borderWidth, DeviceInfoUtils.dp2px(2 * 5f + 1));
                learnListRecycler.addItemDecoration(colorItemDecoration);

                learnListRecycler.setAdapter(learnCardAdapter);
            } else {
                learnCardAdapter.setData(data);
            }
        } else {
            learnCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The input box and the record button start SearchActivity with the same arguments except
        // the second, 1 or 2. Only the input click logs act 50231.
        if (view.getId() == R.id.container_input_main_tab) {
            SearchActivity.start(getActivity(),
                    1,
                    "",
                    "全部",
                    hintText.getText().toString(),
                    mPresenter.getHotSearchList(),
                    inputContainer);
            CtjManager.getInstance().addAct("50231");
        } else if (view.getId() == R.id.iv_record_main_tab) {
            SearchActivity.start(getActivity(),
                    2,
                    "",
                    "全部",
                    hintText.getText().toString(),
                    mPresenter.getHotSearchList(),
                    inputContainer);
        } else if (view.getId() == R.id.iv_camera_main_tab) {
            BusinessServiceHub.getInstance().getBusinessCallback().openCamera(getActivity());
        } else if (view.getId() == R.id.tv_clear_btn) {
            // The flag is static, so it outlives this fragment instance and stops onResume from
            // reloading learn cards for the rest of the process. It is set before the records are
            // cleared and the section is hidden.
            MainTabPresenter.learnCardsCleared = true;
            BusinessServiceHub.getInstance().getLearnService().clearLearnRecords();
            learnCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before release, then drops the reference so onResume skips loading.
        if (mPresenter != null) {
            mPresenter.unregister(this);
            mPresenter.release();
        }
        mPresenter = null;
    }


    @Override
    public void onEvent(Event event) {
        // Events that arrive after the fragment is detached are dropped before reaching the
        // presenter.
        if (isDetached()) {
            return;
        }
        mPresenter.handleEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Learn cards are reloaded on every resume while the presenter exists, unless the user has
        // cleared them.
        if (mPresenter != null && !MainTabPresenter.learnCardsCleared) {
            mPresenter.loadLearnCards();
        }
    }

    @Override
    public void onLoginFailure(int statusCode) {

    }

}
