/*
 * A search panel that shows recent searches as tappable keyword chips and hot keywords in a
 * two-column grid. Flags in SharedPreferenceCache decide whether each section shows. Callers push
 * data in through onSearchHistoryKeyWordUpdate and onSearchHotKeyWordUpdate. Taps on chips, on
 * grid items and on the delete confirmation go to the OnlineSearchViewClickListener set by the
 * host. The hot search open and close controls write hot_search_switch, so later updates keep the
 * user's choice. Most visible actions also report an id to CtjManager.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.adapter.SearchHotKeyWordAdapter;
import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class OnlineSearchView extends RelativeLayout implements View.OnClickListener,
        SearchHotKeyWordAdapter.OnSearchHotClickListener, AutoFlowLayout.OnItemClickListener {

    public LayoutInflater mLayoutInflater;
    public Context mContext;
    public TextView confirmText;
    public TextView completeText;
    public AutoFlowLayout historyFlowLayout;
    /**
     * Holds the entities added by the most recent history update, in the order they were given.
     */
    public List<SearchHistoryEntity> historyList;

    public RecyclerView hotSearchRecycler;

    public LinearLayout historyLayout;
    public LinearLayout historyClearLayout;
    /**
     * The open layout is the collapsed bar shown while hot search is switched off, and tapping it
     * turns the switch on. The close layout shows the hot keywords while the switch is on.
     */
    public LinearLayout hotSearchOpenLayout;
    public LinearLayout hotSearchCloseLayout;
    public ImageView historyClearIcon;
    public ImageView hotSearchCloseIcon;
    /**
     * The open divider shows while the history section is hidden, and the close divider shows
     * while history is visible.
     */
    public View hotSearchOpenDivision;
    public View hotSearchCloseDivision;

    public SearchHotKeyWordAdapter hotSearchAdapter;

    /**
     * May stay null; every use checks it before calling.
     */
    public OnlineSearchViewClickListener clickListener;

    public OnlineSearchView(Context context) {
        super(context);
        // Every constructor inflates first and then builds the adapter, because initAdapter uses
        // hotSearchRecycler and historyFlowLayout, which initView finds.
        initView(context);
        initAdapter(context);
    }

    public OnlineSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAdapter(context);
    }

    public OnlineSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initAdapter(context);
    }

    private void initView(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's views to this RelativeLayout, so the
        // lookups below search this view's own children.
        View mView = mLayoutInflater.inflate(R.layout.layout_online_search, this);

        hotSearchOpenDivision = mView.findViewById(R.id.view_hot_search_open_division);
        hotSearchCloseDivision = mView.findViewById(R.id.view_hot_search_close_division);
        historyLayout = mView.findViewById(R.id.ll_search_history);
        hotSearchOpenLayout = mView.findViewById(R.id.ll_hot_search_open);
        hotSearchCloseLayout = mView.findViewById(R.id.ll_hot_search_close);
        historyClearIcon = mView.findViewById(R.id.iv_history_search_clear);
        hotSearchCloseIcon = mView.findViewById(R.id.iv_hot_search_close);
        historyFlowLayout = mView.findViewById(R.id.flow_history_search);
        hotSearchRecycler = mView.findViewById(R.id.recycler_hot_search);
        historyClearLayout = mView.findViewById(R.id.ll_history_search_clear);
        confirmText = mView.findViewById(R.id.txt_confirm);
        completeText = mView.findViewById(R.id.txt_complete);

        // One click handler serves all five controls, and onClick tells them apart by id.
        historyClearIcon.setOnClickListener(this);
        hotSearchOpenLayout.setOnClickListener(this);
        hotSearchCloseIcon.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        completeText.setOnClickListener(this);
    }

    private void initAdapter(Context context) {
        historyList = new ArrayList<>();
        hotSearchAdapter = new SearchHotKeyWordAdapter(context);
        hotSearchRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        hotSearchRecycler.addItemDecoration(new SpaceItemDecoration(2, DeviceInfoUtils.dp2px(13.0f), DeviceInfoUtils.dp2px(17.0f), DeviceInfoUtils.dp2px(15.0f)));
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        // This view receives both hot item taps and history chip taps, then forwards them to
        // clickListener.
        hotSearchAdapter.setOnSearchHotClickListener(this);
        historyFlowLayout.setOnItemClickListener(this);
    }

    /**
     * Stacks the sections from the top. History loses its bottom anchoring, and both hot search
     * bars move below history instead of above it, with new top margins and side padding.
     */
    public void showAType() {
        int padding = DeviceInfoUtils.dp2px(17.0f);

        historyFlowLayout.setReverseLayout(false);
        RelativeLayout.LayoutParams historyLayoutParams = (RelativeLayout.LayoutParams) historyLayout.getLayoutParams();
        historyLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        historyLayout.setPadding(padding, 0, padding, 0);

        RelativeLayout.LayoutParams hotSearchCloseLayoutParams = (RelativeLayout.LayoutParams) hotSearchCloseLayout.getLayoutParams();
        hotSearchCloseLayoutParams.removeRule(RelativeLayout.ABOVE);
        hotSearchCloseLayoutParams.addRule(RelativeLayout.BELOW, R.id.ll_search_history);
        hotSearchCloseLayoutParams.topMargin = DeviceInfoUtils.dp2px(29.0f);
        hotSearchCloseLayout.setPadding(padding, 0, padding, 0);

        RelativeLayout.LayoutParams hotSearchOpenLayoutParams = (RelativeLayout.LayoutParams) hotSearchOpenLayout.getLayoutParams();
        hotSearchOpenLayoutParams.removeRule(RelativeLayout.ABOVE);
        hotSearchOpenLayoutParams.addRule(RelativeLayout.BELOW, R.id.ll_search_history);
        hotSearchOpenLayoutParams.topMargin = DeviceInfoUtils.dp2px(33.0f);
        hotSearchOpenLayoutParams.bottomMargin = 0;
    }

    /**
     * Reads history_search_switch, which defaults to true. When the switch is off or list is
     * empty, the section is hidden and the open divider shown. Otherwise the section and the close
     * divider are shown and an event is reported. Chips are then made for each entry.
     */
    public void onSearchHistoryKeyWordUpdate(List<SearchHistoryEntity> list) {
        boolean isHistorySearch = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("history_search_switch", true);
        if (!isHistorySearch || list.isEmpty()) {
            historyFlowLayout.clearViews();
            historyList.clear();
            historyLayout.setVisibility(View.GONE);
            hotSearchOpenDivision.setVisibility(View.VISIBLE);
            hotSearchCloseDivision.setVisibility(View.GONE);
        } else {
            // Old views and entries are cleared before each rebuild.
            historyFlowLayout.clearViews();
            historyList.clear();
            historyLayout.setVisibility(View.VISIBLE);
            hotSearchOpenDivision.setVisibility(View.GONE);
            hotSearchCloseDivision.setVisibility(View.VISIBLE);
            CtjManager.getInstance().addAct("50265");
        }
        for (SearchHistoryEntity entity : list) {
            View itemView = mLayoutInflater.inflate(R.layout.item_history_search_view, null);
            TextView tv = itemView.findViewById(R.id.tv_search_history);
            tv.setText(entity.mKeyWord);
            // The entity is kept as the chip's tag so onItemClick can read back its keyword and
            // type.
            itemView.setTag(entity);
            historyFlowLayout.addView(itemView);
            historyList.add(entity);
        }
    }

    /**
     * A null or empty list hides both hot search bars, and the adapter keeps its old data.
     * Otherwise hot_search_switch, which defaults to true, chooses between the full list and the
     * collapsed open bar.
     */
    public void onSearchHotKeyWordUpdate(List<SearchKeyWordEntity> list) {
        boolean isHotSearch = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("hot_search_switch", true);
        if (list != null && list.size() > 0) {
            hotSearchCloseLayout.setVisibility(isHotSearch ? View.VISIBLE : View.GONE);
            hotSearchOpenLayout.setVisibility(isHotSearch ? View.GONE : View.VISIBLE);
            hotSearchAdapter.onSearchHotKeyWordUpdate(list);
            CtjManager.getInstance().addAct("50269");
        } else {
            hotSearchCloseLayout.setVisibility(View.GONE);
            hotSearchOpenLayout.setVisibility(View.GONE);
        }
    }

    public void setOnlineSearchViewClickListener(OnlineSearchViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Clearing history takes two steps. The clear icon reveals the confirm and complete bar.
        // Confirm asks the host to delete and hides the section, while complete only restores the
        // icon.
        if (v.getId() == R.id.iv_history_search_clear) {
            historyClearIcon.setVisibility(View.GONE);
            historyClearLayout.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ll_hot_search_open) {
            hotSearchOpenLayout.setVisibility(View.GONE);
            hotSearchCloseLayout.setVisibility(View.VISIBLE);
            // Persisting the flag makes later onSearchHotKeyWordUpdate calls keep this choice.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("hot_search_switch", true);
            CtjManager.getInstance().addAct("50272");
        } else if (v.getId() == R.id.iv_hot_search_close) {
            hotSearchOpenLayout.setVisibility(View.VISIBLE);
            hotSearchCloseLayout.setVisibility(View.GONE);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("hot_search_switch", false);
            CtjManager.getInstance().addAct("50271");
        } else if (v.getId() == R.id.txt_confirm) {
            if (clickListener != null) {
                // The host is told first, and then the chips are removed here without waiting for
                // a new history update.
                clickListener.onHistorySearchDeleteClick();
            }
            // historyList is left as it is; the next history update clears it.
            historyFlowLayout.clearViews();
            historyLayout.setVisibility(View.GONE);
            hotSearchOpenDivision.setVisibility(View.VISIBLE);
            hotSearchCloseDivision.setVisibility(View.GONE);
            CtjManager.getInstance().addAct("50267");
        } else if (v.getId() == R.id.txt_complete) {
            historyClearLayout.setVisibility(View.GONE);
            historyClearIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchHotItemClick(String keyWord, String keyWordType) {
        if (clickListener != null) {
            clickListener.onHotSearchItemClick(keyWord, keyWordType);
        }
        // Reported even when no listener is set.
        CtjManager.getInstance().addAct("50270", "act_id", "50270", "word", keyWord);
    }

    @Override
    public void onItemClick(View v) {
        Object tag = v.getTag();
        // Views without a SearchHistoryEntity tag are ignored, and nothing is reported when no
        // listener is set.
        if (clickListener != null && tag instanceof SearchHistoryEntity) {
            SearchHistoryEntity entity = (SearchHistoryEntity) tag;
            clickListener.onHistorySearchItemClick(entity.mKeyWord, entity.mKeyWordType);
            CtjManager.getInstance().addAct("50266", "act_id", "50266", "word", entity.mKeyWord);
        }
    }

    /**
     * Implemented by the host to act on keyword taps and to delete stored history. keyWordType is
     * passed on unchanged from the tapped item.
     */
    public interface OnlineSearchViewClickListener {
        void onHotSearchItemClick(String keyWord, String keyWordType);

        void onHistorySearchItemClick(String keyWord, String keyWordType);

        void onHistorySearchDeleteClick();
    }
}
