/*
 * Shows a search panel with a history section of tappable keyword chips and a numbered hot-search
 * section, each filled by callers through onSearchHistoryKeyWordUpdate and
 * onSearchHotKeyWordUpdate. Each chip carries its entity and position as view tags, which
 * onItemClick reads back to pass the keyword to the registered OnlineSearchViewANewClickListener
 * and to log the tap. onClick runs the history clear/confirm flow and the hot-search show/hide
 * toggle. The toggle's choice is stored in the "hot_search_switch" preference, which the next hot
 * update reads. All views are bound during construction, so both update methods can be called as
 * soon as the view exists.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * Registered as both click listener and flow-item listener for its own children, so one instance
 * handles every tap in the panel, telling views apart by id or by tag.
 */
public class OnlineSearchViewYoung extends RelativeLayout implements View.OnClickListener, AutoFlowLayout.OnItemClickListener {
    /**
     * Optional. The delete path checks it for null, and onItemClick does nothing at all while it
     * is unset.
     */
    public OnlineSearchViewANewClickListener clickListener;

    public AutoFlowLayout historyFlowLayout;
    public View historyMoreButton;
    public LinearLayout hotSearchOpenLayout;
    public LinearLayout hotSearchCloseLayout;
    public AutoFlowLayout hotFlowLayout;
    /**
     * Mirrors the entries last placed in historyFlowLayout, in the same order, and is cleared and
     * refilled on each history update.
     */
    public List<SearchHistoryEntity> historyList;
    public LayoutInflater mLayoutInflater;
    public ImageView hotSearchCloseIcon;
    /**
     * historyClearLayout holds the confirm and complete texts and is shown in place of
     * historyClearIcon while the user decides whether to delete.
     */
    public LinearLayout searchHistoryLayout,historyClearLayout;
    public ImageView historyClearIcon;
    public TextView confirmText,completeText;


    /**
     * Each constructor inflates and binds the views before creating historyList, so every field is
     * non-null once construction returns.
     */
    public OnlineSearchViewYoung(Context context) {
        super(context);
        initView(context);
        initHistoryList(context);
    }

    public OnlineSearchViewYoung(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initHistoryList(context);
    }

    public OnlineSearchViewYoung(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initHistoryList(context);
    }

    private void initView(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout directly under this RelativeLayout, and
        // the id lookups below search within it.
        View view = mLayoutInflater.inflate(R.layout.layout_online_search_young, this);
        historyClearIcon =view.findViewById(R.id.iv_history_search_clear);
        searchHistoryLayout =view.findViewById(R.id.ll_search_history);
        historyClearLayout =view.findViewById(R.id.ll_history_search_clear);
        confirmText =view.findViewById(R.id.txt_confirm);
        completeText =view.findViewById(R.id.txt_complete);


        historyFlowLayout = view.findViewById(R.id.flow_history_search);
        hotSearchOpenLayout = view.findViewById(R.id.ll_hot_search_open);
        hotSearchCloseLayout = view.findViewById(R.id.ll_hot_search_close);
        hotSearchCloseIcon = view.findViewById(R.id.iv_hot_search_close);
        hotFlowLayout = view.findViewById(R.id.flow_hot_search);
        historyMoreButton = view.findViewById(R.id.flow_history_more_btn);

        // Every tap lands in onClick, which branches on view id, so any new clickable view also
        // needs a branch there.
        historyClearIcon.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        completeText.setOnClickListener(this);


        historyFlowLayout.setOnItemClickListener(this);
        hotFlowLayout.setOnItemClickListener(this);
        historyMoreButton.setOnClickListener(this);
        hotSearchOpenLayout.setOnClickListener(this);
        hotSearchCloseIcon.setOnClickListener(this);

    }

    private void initHistoryList(Context context) {
        historyList = new ArrayList<>();
    }

    /**
     * historyEntries must not be null, since isEmpty is called on it directly. The section is
     * hidden when the "history_search_switch" preference (default true) is off or the list is
     * empty; otherwise it is shown and a display act is logged.
     */
    public void onSearchHistoryKeyWordUpdate(List<SearchHistoryEntity> historyEntries) {
        boolean historySwitchOpen = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("history_search_switch", true);
        if (!historySwitchOpen || historyEntries.isEmpty()) {
            historyFlowLayout.clearViews();
            historyList.clear();
            searchHistoryLayout.setVisibility(View.GONE);
    } else {
            historyFlowLayout.clearViews();
            historyList.clear();
            searchHistoryLayout.setVisibility(View.VISIBLE);
            CtjManager.getInstance().addAct("50265");
        }

        // Chips are rebuilt from historyEntries whichever branch ran above, so historyList matches
        // the input even while the section is hidden.
        List<View> historyViews = new ArrayList<>();
        Iterator<SearchHistoryEntity> iterator = historyEntries.iterator();
        int pos = 0;
        while (iterator.hasNext()) {
            SearchHistoryEntity entry = iterator.next();
            View viewB = mLayoutInflater.inflate(R.layout.item_history_search_view_a_new, null);
            TextView keywordTextB = viewB.findViewById(R.id.tv_search_history);
            keywordTextB.setText(entry.mKeyWord);

            viewB.setTag(R.id.search_view_data_tag, entry);
            // Positions count from 0 here, while hot items start at 1. onItemClick reports this
            // tag as the clicked position.
            viewB.setTag(R.id.search_view_pos_tag, pos++);
            historyViews.add(viewB);
            historyList.add(entry);
        }
        historyFlowLayout.setAllViews(historyViews);

        // Show the "more" button only once the flow layout has measured and overflowed
        historyFlowLayout.post(new Runnable() {
            @Override
            public void run() {
                historyMoreButton.setVisibility(historyFlowLayout.hasMoreData() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A null or empty list hides both hot-search headers and leaves the old chips in
     * hotFlowLayout. With data, the "hot_search_switch" preference (default true) picks the
     * header: true shows hotSearchCloseLayout with its close icon, and false shows
     * hotSearchOpenLayout so the user can reopen it.
     */
    public void onSearchHotKeyWordUpdate(List<SearchKeyWordEntity> hotKeywordList) {
        boolean hotSwitchOpen = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("hot_search_switch", true);
        if (hotKeywordList != null && hotKeywordList.size() > 0) {
            hotSearchCloseLayout.setVisibility(hotSwitchOpen ? View.VISIBLE : View.GONE);
            hotSearchOpenLayout.setVisibility(hotSwitchOpen ? View.GONE : View.VISIBLE);
            hotFlowLayout.clearViews();

            // An 8dp full-width spacer goes in first, ahead of the items, each of which gets a
            // -8dp top margin.
            View marginView = new View(getContext());
            marginView.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfoUtils.dp2px(8.0F)));
            hotFlowLayout.addView(marginView);

            for (int i = 0; i < hotKeywordList.size(); i++) {
                // Items are numbered from 1, so the third keyword reads "3. keyword" and carries
                // position tag 3.
                hotFlowLayout.addView(createHotSearchItemView(hotKeywordList.get(i), i + 1));
            }
            CtjManager.getInstance().addAct("50269");
        } else {
            hotSearchCloseLayout.setVisibility(View.GONE);
            hotSearchOpenLayout.setVisibility(View.GONE);
        }
    }

    private View createHotSearchItemView(SearchKeyWordEntity hotEntry, int position) {
        View hotSearchView = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_search_young, null);
        TextView hotKeywordText = hotSearchView.findViewById(R.id.tv_hot_search_young);
        hotKeywordText.setText(String.format(Locale.getDefault(), "%d. %s", position, hotEntry.mKeyWord));
        // Caps the label at half of the screen width minus 40dp. For example, on a 1080px screen
        // where 40dp is 120px, the cap is (1080 - 120) / 2 = 480px.
        hotKeywordText.setMaxWidth((DeviceInfoUtils.getScreenWidth(getContext()) - DeviceInfoUtils.dp2px(40.0F)) / 2);
        TextView bubbleText = hotSearchView.findViewById(R.id.tv_bubble_hot_search_young);
        // The bubble shows only for a non-empty tag, cut to its first four characters, so "ABCDEF"
        // displays as "ABCD".
        bubbleText.setVisibility(TextUtils.isEmpty(hotEntry.mKeyWordTag) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(hotEntry.mKeyWordTag)) {
            String bubbleTextStr = hotEntry.mKeyWordTag.length() > 4 ? hotEntry.mKeyWordTag.substring(0, 4) : hotEntry.mKeyWordTag;
            bubbleText.setText(bubbleTextStr);
        }
        // onItemClick reads these tags, and the entity's class decides whether the tap is handled
        // as hot or as history.
        hotSearchView.setTag(R.id.search_view_data_tag, hotEntry);
        hotSearchView.setTag(R.id.search_view_pos_tag, position);
        MarginLayoutParams itemLayoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.topMargin = DeviceInfoUtils.dp2px(-8.0F);
        hotSearchView.setLayoutParams(itemLayoutParams);
        return hotSearchView;
    }

    public void setOnlineSearchViewClickListener(OnlineSearchViewANewClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Tapping the clear icon only swaps in the confirm/complete bar. Nothing is deleted until
        // txt_confirm is tapped.
        if (view.getId() == R.id.iv_history_search_clear) {
            historyClearIcon.setVisibility(View.GONE);
            historyClearLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.txt_confirm) {
            // The listener is notified before the panel hides the history section locally.
            // historyList keeps its entries until the next history update.
            if (clickListener != null) {
                clickListener.onHistorySearchDeleteClick();
            }
            historyFlowLayout.clearViews();
            historyMoreButton.setVisibility(View.GONE);
            searchHistoryLayout.setVisibility(View.GONE);
            historyClearLayout.setVisibility(View.GONE);
            historyClearIcon.setVisibility(View.VISIBLE);
            CtjManager.getInstance().addAct("50267");
        } else if (view.getId() == R.id.txt_complete) {
            historyClearLayout.setVisibility(View.GONE);
            historyClearIcon.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.ll_hot_search_open) {
            hotSearchOpenLayout.setVisibility(View.GONE);
            hotSearchCloseLayout.setVisibility(View.VISIBLE);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("hot_search_switch", true);
            CtjManager.getInstance().addAct("50272");
            EventTracker.INSTANCE.createEvent("everySearch", "clk", "nohide").onEvent("6174");
        } else if (view.getId() == R.id.iv_hot_search_close) {
            hotSearchOpenLayout.setVisibility(View.VISIBLE);
            hotSearchCloseLayout.setVisibility(View.GONE);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("hot_search_switch", false);
            CtjManager.getInstance().addAct("50271");
            EventTracker.INSTANCE.createEvent("everySearch", "clk", "hide").onEvent("6174");
        } else if (view.getId() == R.id.flow_history_more_btn) {
            // The document page opens only when the context is an Activity, but the act is logged
            // either way.
            if (getContext() instanceof Activity) {
                BusinessServiceHub.getInstance().getDocumentDataSource().openDocument((Activity) getContext(), -1);
            }
            CtjManager.getInstance().addAct("50582");
        }
    }

    @Override
    public void onItemClick(View v) {
        // With no listener, taps are ignored entirely, including all logging below.
        if (clickListener == null) return;
        Object dataTag = v.getTag(R.id.search_view_data_tag);
        if (dataTag instanceof SearchHistoryEntity) {
            SearchHistoryEntity entry = (SearchHistoryEntity) dataTag;
            clickListener.onHistorySearchItemClick(entry.mKeyWord, entry.mKeyWordType);
            CtjManager.getInstance().addAct("50266", "act_id", "50266", "word", entry.mKeyWord);

            Object historyPos = v.getTag(R.id.search_view_pos_tag);
            if (historyPos instanceof Integer) {
                EventTracker.INSTANCE.createEvent("searchHistory", "clk", null)
                        .addExtras(new Pair<>("position", String.valueOf(historyPos)))
                        .onEvent("6174");
            }
        } else if (dataTag instanceof SearchKeyWordEntity) {
            SearchKeyWordEntity entity = (SearchKeyWordEntity) dataTag;
            // An entry without a router goes to the listener as a keyword search. An entry with a
            // router goes through checkDocPermission instead, and the listener is not called.
            if (TextUtils.isEmpty(entity.router)) {
                clickListener.onHotSearchItemClick(entity.mKeyWord, entity.mKeyWordType);
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) getContext(), entity.router);
                CtjManager.getInstance().addAct("50629", "act_id", "50629", "pos", v.getTag(R.id.search_view_pos_tag));
            }
            CtjManager.getInstance().addAct("50270", "act_id", "50270", "pos", entity.mKeyWord);

            // Hot positions start at 1, so the first hot item logs position "1".
            Object hotPos = v.getTag(R.id.search_view_pos_tag);
            if (hotPos instanceof Integer) {
                EventTracker.INSTANCE.createEvent("everySearch", "clk", null)
                        .addExtras(new Pair<>("position", String.valueOf(hotPos)))
                        .onEvent("6174");
            }
        }
    }

    /**
     * Callbacks for the panel's taps. The type argument is the clicked entity's mKeyWordType.
     */
    public interface OnlineSearchViewANewClickListener {
        void onHotSearchItemClick(String keyword, String type);

        void onHistorySearchItemClick(String keyword, String type);

        void onHistorySearchDeleteClick();
    }
}
