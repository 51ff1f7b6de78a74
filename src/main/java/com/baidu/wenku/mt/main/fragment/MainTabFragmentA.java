/*
 * Shows a home tab screen: a random quote, a search entry with a tab dropdown, a sign-in image,
 * banners, a draggable grid of tools, hot searches and learning cards. initViews finds the views,
 * then initData creates a MainTabPresenter, registers this fragment as its event handler and
 * starts loading. The presenter then calls back into bindData, showHotSearch and showLearnCards to
 * fill each section. Helper listener classes receive this fragment and reach its private state
 * through the static access methods. Edit mode of the tools grid is shared by the back key, the
 * edit handler view and the drag listeners.
 */
package com.baidu.wenku.mt.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformservicecomponent.ServiceManager;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.main.view.TypefaceHelper;
import com.baidu.wenku.mt.main.fragment.BannerClickListener;
import com.baidu.wenku.mt.main.fragment.EditHandlerClickListener;
import com.baidu.wenku.mt.main.fragment.HotSearchClickListener;
import com.baidu.wenku.mt.main.fragment.MainTabLayoutListener;
import com.baidu.wenku.mt.main.fragment.MainTabView;
import com.baidu.wenku.mt.main.fragment.SignClickListener;
import com.baidu.wenku.mt.main.fragment.ToolsEditListener;
import com.baidu.wenku.mt.main.fragment.ToolsItemTouchListener;
import com.baidu.wenku.mt.main.fragment.ToolsUpdateRunnable;
import com.baidu.wenku.mt.main.presenter.MainTabPresenter;
import component.toolkit.utils.ScreenUtils;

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
import com.baidu.wenku.mt.main.entity.MainTabXpageSmallFlowEntity;
import com.baidu.wenku.mt.main.view.SearchTabPopupWindow;
import com.baidu.wenku.mt.main.view.ToolsItemTouchHelperCallBack;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ColorItemDecoration;

import java.util.List;
import java.util.Random;

public class MainTabFragmentA extends BaseFragment implements OnBackEventListener, View.OnClickListener, EventHandler, MainTabView {

    public RelativeLayout inputContainer;
    public WKTextView tabTextView;
    public RecyclerView toolsRecyclerView;
    public ImageView signImageView;
    public WKTextView quotedContentView;
    public WKTextView quotedFromView;
    public WKTextView hintTextView;
    public RelativeLayout bannerLayout;
    public SearchTabPopupWindow tabPopupWindow;
    public MainTabPresenter presenter;
    public View editHandlerView;

    // 我的学习卡片
    public View learnCardLayout;
    public RecyclerView learnRecyclerView;
    public LearnCardAdapter learnCardAdapter;
    public View clearButton;
    public ToolsHomeAdapter toolsAdapter;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Quote picked on the first bind that has quote items; once set, later binds keep it, so the
     * quote does not change on refresh.
     */
    public MainTabXpageSmallFlowEntity.QuotedEntity quotedEntity;

    // 热门搜索
    public View hotCardLayout;
    public TextView hotTitleView;
    public RecyclerView hotRecyclerView;
    public HotSearchAdapter hotSearchAdapter;
    /**
     * Bounds are set in initData, because setCompoundDrawables draws nothing for a drawable whose
     * bounds are empty. tagUpDrawable is shown while the dropdown is open, and tagDownDrawable is
     * handed out through accessTagDownDrawable.
     */
    public Drawable tagUpDrawable;
    public Drawable tagDownDrawable;

    /**
     * Static pass-throughs like this one let classes built with a reference to this fragment, such
     * as its listeners and runnables, read or change its fields and call its methods.
     */
    public static RelativeLayout accessInputContainer(MainTabFragmentA fragment) {
        return fragment.inputContainer;
    }

    public static SearchTabPopupWindow accessTabPopupWindow(MainTabFragmentA fragment) {
        return fragment.tabPopupWindow;
    }

    public static BaseFragmentActivity accessActivity(MainTabFragmentA fragment) {
        return fragment.mActivity;
    }

    public static Drawable accessTagDownDrawable(MainTabFragmentA fragment) {
        return fragment.tagDownDrawable;
    }

    public static WKTextView accessTabTextView(MainTabFragmentA fragment) {
        return fragment.tabTextView;
    }

    public static ToolsHomeAdapter accessToolsAdapter(MainTabFragmentA fragment) {
        return fragment.toolsAdapter;
    }

    public static ItemTouchHelper accessItemTouchHelper(MainTabFragmentA fragment) {
        return fragment.itemTouchHelper;
    }

    public static RecyclerView accessToolsRecyclerView(MainTabFragmentA fragment) {
        return fragment.toolsRecyclerView;
    }

    public static MainTabPresenter accessPresenter(MainTabFragmentA fragment) {
        return fragment.presenter;
    }

    /**
     * Stores the window and returns the same instance, so the caller can assign and use it in one
     * expression.
     */
    public static SearchTabPopupWindow accessSetTabPopupWindow(MainTabFragmentA fragment, SearchTabPopupWindow popupWindow) {
        fragment.tabPopupWindow = popupWindow;
        return popupWindow;
    }

    public static void accessUpdateTabTitle(MainTabFragmentA fragment, String title) {
        fragment.updateTabTitle(title);
    }

    public static void accessSetToolsEditMode(MainTabFragmentA fragment, boolean isEdit) {
        fragment.setToolsEditMode(isEdit);
    }

    /**
     * 标题显示
     */
    public final void updateTabTitle(String title) {
        // An empty or null title falls back to a fixed default text, but the popup still receives
        // the raw title, null included.
        tabTextView.setText(TextUtils.isEmpty(title) ? "\u9898\u76ee" : title);
        if (tabPopupWindow != null) tabPopupWindow.updateTab(title);
    }

    @Override
    public boolean onBackPressed() {
        // While the tools grid is in edit mode, the first back press only leaves edit mode and
        // returns true to consume the event; otherwise false lets the host handle it.
        if (toolsAdapter != null && toolsAdapter.isEditMode()) {
            setToolsEditMode(false);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_tab_a;
    }

    @Override
    public int getTabType() {
        // Fixed tab type value reported to the base fragment for this variant.
        return 1;
    }

    @Override
    public void initViews() {
        super.initViews();
        signImageView = mContainer.findViewById(R.id.iv_sign_main_tab_a);
        quotedContentView = mContainer.findViewById(R.id.tv_quoted_content_input_main_tab_a);
        quotedFromView = mContainer.findViewById(R.id.tv_quoted_from_input_main_tab_a);
        tabTextView = mContainer.findViewById(R.id.tv_tab_main_tab_a);
        inputContainer = mContainer.findViewById(R.id.container_input_main_tab_a);
        hintTextView = mContainer.findViewById(R.id.tv_hint_input_main_tab_a);
        bannerLayout = mContainer.findViewById(R.id.relative_banner_main_tab_a);
        editHandlerView = mContainer.findViewById(R.id.view_edit_handler_main_tab_a);
        toolsRecyclerView = mContainer.findViewById(R.id.recycler_main_tab_a);
        hotCardLayout = mContainer.findViewById(R.id.fl_hot_card_main_tab_a);
        hotTitleView = mContainer.findViewById(R.id.tv_hot_main_tab_a);
        hotRecyclerView = mContainer.findViewById(R.id.recycler_hot_list_main_tab_a);

        signImageView.setOnClickListener(this);

        learnCardLayout = mContainer.findViewById(R.id.fl_learn_card_a);
        learnRecyclerView = mContainer.findViewById(R.id.recycler_learn_list_a);

        clearButton = mContainer.findViewById(R.id.tv_clear_btn_a);
        clearButton.setOnClickListener(this);

        tabTextView.setOnClickListener(this);
        inputContainer.setOnClickListener(this);

        // initData reads inputContainer and the other views, so it must run after every
        // findViewById above.
        initData();
        onViewsInitialized();
    }

    public final void initToolsDrag() {
        if (toolsAdapter != null) {
            toolsAdapter.setOnEditListener(new ToolsEditListener(this));
        }

        // The touch helper wraps the recycler and adapter so items can be dragged to reorder.
        // toolsAdapter may still be null here if initToolsDrag is called before bindTools has
        // created it.
        itemTouchHelper = new ItemTouchHelper(new ToolsItemTouchHelperCallBack(toolsRecyclerView, toolsAdapter));
        itemTouchHelper.attachToRecyclerView(toolsRecyclerView);
        toolsRecyclerView.addOnItemTouchListener(new ToolsItemTouchListener(this));
    }

    public final void initData() {
        tagUpDrawable = getResources().getDrawable(R.drawable.icon_search_tag_up);
        tagUpDrawable.setBounds(0, 0, tagUpDrawable.getIntrinsicWidth(), tagUpDrawable.getIntrinsicHeight());
        tagDownDrawable = getResources().getDrawable(R.drawable.icon_search_tag_down);
        tagDownDrawable.setBounds(0, 0, tagDownDrawable.getIntrinsicWidth(), tagDownDrawable.getIntrinsicHeight());

        // The global layout listener is added only while no popup window exists yet.
        if (tabPopupWindow == null) {
            inputContainer.getViewTreeObserver().addOnGlobalLayoutListener(new MainTabLayoutListener(this));
        }

        // Registering as event handler before loadData means the fragment is already listening
        // when loading starts.
        presenter = new MainTabPresenter(this);
        presenter.registerEventHandler(this);
        presenter.loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.container_input_main_tab_a) {
            // Passes the current tab title, hint text and tab data to the search screen, with
            // inputContainer as the shared view.
            SearchActivity.start(getActivity(), 1, "", tabTextView.getText().toString(), hintTextView.getText().toString(), presenter.getTabData(), inputContainer);
            CtjManager.getInstance().addAct("50304");
        } else if (v.getId() == R.id.tv_tab_main_tab_a) {
            // tabPopupWindow is assigned from outside this class (see accessSetTabPopupWindow);
            // the arrow switches to the up drawable while the dropdown shows.
            tabPopupWindow.showAsDropDown(inputContainer);
            tabTextView.setCompoundDrawables(null, null, tagUpDrawable, null);
        } else if (v.getId() == R.id.tv_clear_btn_a) {
            // The flag is static, so it outlives this fragment instance; onResume checks it and
            // stops reloading learn cards for the rest of the process.
            MainTabPresenter.learnCardCleared = true;
            ServiceManager.getInstance().getLearnCardService().clearLearnCards();
            learnCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering comes before destroy, and the field is nulled so later code can test for a
        // destroyed presenter.
        if (presenter != null) {
            presenter.unregisterEventHandler(this);
            presenter.destroy();
        }
        presenter = null;
    }

    @Override
    public void onEvent(Event event) {
        // Events that arrive after the fragment is detached are dropped.
        if (isDetached()) return;
        // For type 120 the payload must be a String; any other non-null payload type throws
        // ClassCastException on the cast.
        if (event.getType() == 120 && event.getData() != null) {
            String keywords = (String) event.getData();
            updateTabTitle(keywords);
        }
        // Every event that passes the detach check, type 120 included, is also forwarded to the
        // presenter.
        presenter.onEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Learn cards are reloaded on each resume until the clear button has set the static flag.
        if (!MainTabPresenter.learnCardCleared) {
            presenter.loadLearnCards();
        }
        CtjManager.getInstance().addAct("50302");
    }

    public final void setToolsEditMode(boolean isEdit) {
        // Does nothing until bindTools has created the adapter. The edit handler view is visible
        // only in edit mode, and tapping it goes to EditHandlerClickListener.
        if (toolsAdapter != null) {
            toolsAdapter.setEditMode(isEdit);
            editHandlerView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            editHandlerView.setOnClickListener(new EditHandlerClickListener(this));
        }
    }

    // 添加签到图片
    public final void bindSignIn(MainTabXpageSmallFlowEntity entity) {
        // A null signInEntity leaves the image as it was. A display value of "1" shows it, and any
        // other value, null included, hides it.
        if (entity.signInEntity != null) {
            if ("1".equals(entity.signInEntity.display)) {
                // The placeholder drawable is passed as the fallback shown in place of the remote
                // image.
                GlideImageLoader.getInstance().loadCachedImage(mActivity, entity.signInEntity.imageUrl, R.drawable.icon_sign_main_tab, signImageView);
                signImageView.setVisibility(View.VISIBLE);
                signImageView.setOnClickListener(new SignClickListener(this, entity));
            } else {
                signImageView.setVisibility(View.GONE);
            }
        }
    }

    // 常用工具，可拖拽排序
    public final void bindTools(MainTabXpageSmallFlowEntity entity) {
        // Null or empty tool data changes nothing, so an earlier grid stays on screen.
        if (entity.commonFunction != null && entity.commonFunction.items != null && entity.commonFunction.items.size() > 0) {
            if (toolsAdapter == null) {
                // The first bind builds a five-column grid. Horizontal spacing is the screen width
                // left after the margins and five 55dp cells, split over the four gaps. For
                // example, on a 1080px screen at density 3 with margins totalling 60px, 1080 - 60
                // - 165*5 = 195, and 195 / 4 = 48 with integer division.
                toolsRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
                RelativeLayout.LayoutParams recyclerLP = (RelativeLayout.LayoutParams) toolsRecyclerView.getLayoutParams();
                int paddingWidth = ScreenUtils.getScreenWidth(getContext())
                        - recyclerLP.leftMargin
                        - recyclerLP.rightMargin
                        - ScreenUtils.dp2px(55f) * 5;
                int leftRightPadding = paddingWidth / 4;
                toolsRecyclerView.addItemDecoration(new GridLeftRightDecoration(5, leftRightPadding, ScreenUtils.dp2px(12f)));
                toolsAdapter = new ToolsHomeAdapter(getActivity(), entity.commonFunction.items, 5);
                toolsRecyclerView.setAdapter(toolsAdapter);
                // Drag support is set up only once, together with the adapter.
                initToolsDrag();
            } else {
                // Later binds hand the new data to ToolsUpdateRunnable, posted to the recycler's
                // message queue rather than run at once.
                toolsRecyclerView.post(new ToolsUpdateRunnable(this, entity));
            }
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(MainTabXpageEntity entity) {
        // Entities of any other subtype are ignored; the four sections are then bound in a fixed
        // order.
        if (!(entity instanceof MainTabXpageSmallFlowEntity)) return;
        MainTabXpageSmallFlowEntity mainTabXpageEntity = (MainTabXpageSmallFlowEntity) entity;

        bindHeader(mainTabXpageEntity);
        bindSignIn(mainTabXpageEntity);
        bindBanner(mainTabXpageEntity);
        bindTools(mainTabXpageEntity);
    }

    public final ImageView createBannerView(MainTabXpageSmallFlowEntity.BannerEntity bannerEntity, int index, int bw, int bh) {
        ImageView iv = new ImageView(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bw, bh);
        iv.setLayoutParams(lp);
        // FIT_XY stretches the image to exactly bw by bh, whatever its own aspect ratio. The index
        // goes to the click listener to identify which slot was tapped.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideImageLoader.getInstance().loadImageIntoView(mActivity, bannerEntity.imageUrl, iv);
        iv.setOnClickListener(new BannerClickListener(this, bannerEntity, index));
        return iv;
    }

    // 添加广告位
    public final void bindBanner(MainTabXpageSmallFlowEntity entity) {
        // Without an activity or banner items the layout keeps its old views.
        if (getActivity() == null || entity.bannerData == null || entity.bannerData.items == null) return;
        // Old views are removed first so repeated binds do not stack banners. With one item the
        // layout therefore ends up empty, because only the two- and three-item cases add views.
        bannerLayout.removeAllViews();
        // Items past the third are ignored. Width is a third of the screen minus 68dp, and height
        // is width times a fixed ratio: on a 1080px screen at density 3, (1080 - 204) / 3 = 292
        // and (int)(292 * 0.69345236) = 202.
        if (entity.bannerData.items.size() >= 3) {
            MainTabXpageSmallFlowEntity.BannerEntity item0 = entity.bannerData.items.get(0);
            MainTabXpageSmallFlowEntity.BannerEntity item1 = entity.bannerData.items.get(1);
            MainTabXpageSmallFlowEntity.BannerEntity item2 = entity.bannerData.items.get(2);
            int bw = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(68f)) / 3;
            int bh = (int) (bw * 0.69345236f);
            ImageView iv1 = createBannerView(item0, 0, bw, bh);
            ImageView iv2 = createBannerView(item1, 1, bw, bh);
            ImageView iv3 = createBannerView(item2, 2, bw, bh);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv2.getLayoutParams();
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) iv3.getLayoutParams();
            // Left, centred and right alignment spread the three equal views across the banner
            // row.
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bannerLayout.addView(iv1);
            bannerLayout.addView(iv2);
            bannerLayout.addView(iv3);
        } else if (entity.bannerData.items.size() == 2) {
            MainTabXpageSmallFlowEntity.BannerEntity item0 = entity.bannerData.items.get(0);
            MainTabXpageSmallFlowEntity.BannerEntity item1 = entity.bannerData.items.get(1);
            // Two banners share the screen minus 60dp: at 1080px and density 3, (1080 - 180) / 2 =
            // 450 wide and (int)(450 * 0.45067698) = 202 high, one aligned to each side.
            int bw = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(60f)) / 2;
            int bh = (int) (bw * 0.45067698f);
            ImageView iv1 = createBannerView(item0, 0, bw, bh);
            ImageView iv2 = createBannerView(item1, 1, bw, bh);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv1.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iv2.getLayoutParams();
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bannerLayout.addView(iv1);
            bannerLayout.addView(iv2);
        }
    }

    // 题库顶部
    public final void bindHeader(MainTabXpageSmallFlowEntity entity) {
        // The custom typeface is applied only when TypefaceHelper returns one; otherwise the views
        // keep their layout font.
        if (TypefaceHelper.getTypeface(getContext()) != null) {
            quotedContentView.setTypeface(TypefaceHelper.getTypeface(getContext()));
            quotedFromView.setTypeface(TypefaceHelper.getTypeface(getContext()));
        }

        if (quotedEntity == null) {
            if (entity.header != null && entity.header.quotedData != null && entity.header.quotedData.items != null && entity.header.quotedData.items.size() > 0) {
                quotedEntity = new MainTabXpageSmallFlowEntity.QuotedEntity();
                // nextInt gives an index in [0, size), so any quote can be chosen; content and
                // source come from the same item.
                int rand = new Random().nextInt(entity.header.quotedData.items.size());
                quotedEntity.quotedContent = entity.header.quotedData.items.get(rand).quotedContent;
                quotedEntity.quotedFrom = entity.header.quotedData.items.get(rand).quotedFrom;
                quotedContentView.setText(quotedEntity.quotedContent);
                quotedFromView.setText(quotedEntity.quotedFrom);
            }
        }

        // An empty placeholder leaves the hint from the layout or an earlier bind in place.
        if (entity.searchBar != null && !TextUtils.isEmpty(entity.searchBar.placeholder)) {
            hintTextView.setText(entity.searchBar.placeholder);
        }
    }

    @Override
    public void showHotSearch(List<HotSearchEntity> data) {
        // Fewer than six entries hides both the title and the card, rather than showing a partial
        // grid.
        if (data == null || data.size() < 6) {
            hotTitleView.setVisibility(View.GONE);
            hotCardLayout.setVisibility(View.GONE);
            return;
        }
        hotTitleView.setVisibility(View.VISIBLE);
        hotCardLayout.setVisibility(View.VISIBLE);
        // A new two-column adapter is built on every call, replacing the previous one.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        hotSearchAdapter = new HotSearchAdapter(mActivity, data);
        hotSearchAdapter.setOnItemClickListener(new HotSearchClickListener(this));
        hotRecyclerView.setAdapter(hotSearchAdapter);
    }

    @Override
    public void showLearnCards(List<HomeLearnCardEntity> entityList) {
        // A null or empty list hides the card, for example after a reload that returns no cards.
        if (entityList == null || entityList.size() <= 0) {
            learnCardLayout.setVisibility(View.GONE);
            return;
        }

        learnCardLayout.setVisibility(View.VISIBLE);

        // The layout manager, adapter and divider are created once; later calls only swap the
        // data, so the item decoration is never added twice.
        if (learnCardAdapter == null) {
            learnRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            learnCardAdapter = new LearnCardAdapter(mActivity, entityList);
            // Dividers are 0.5dp of light grey with 11dp padding; dp2px converts both to pixels
            // for this screen.
            int dividerHeight = ScreenUtils.dp2px(0.5f);
            int dividerPadding = ScreenUtils.dp2px(11f);
            ColorItemDecoration itemDecoration =
                    new ColorItemDecoration(0xffefefef, dividerHeight, dividerPadding);
            learnRecyclerView.addItemDecoration(itemDecoration);

            learnRecyclerView.setAdapter(learnCardAdapter);
        } else {
            learnCardAdapter.setData(entityList);
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }
}
