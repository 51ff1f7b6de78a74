/*
 * Backs the tab management list: a RecyclerView adapter that lays out three groups (tabs already
 * added, recommended tabs and city tabs), each under its own header row, and moves tabs between
 * those groups as the user taps them. Row positions are derived from the list sizes, with the
 * added header fixed at 0, and each handler turns an adapter position back into a list index by
 * subtracting its group's header position plus one. A shared editMode decides what a tap on an
 * added tab does; changing it calls listeners registered by bound rows and by the added header, so
 * delete icons and buttons refresh. Drag reordering through the ItemTouchHelper ends in
 * onItemsMove, while orderChanged and pushedTabIds record what the user changed.
 */
package com.baidu.searchbox.feed.tab.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.android.ActivityStarter;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.tab.navigation.config.TabNavigationConfig;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.feed.util.SchemeLauncher;

import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;

/**
 * 多tab管理页面Adapter
 */
public class MultiTabItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DragItemListener {

    /**
     * Intent extra keys passed to the city selection screen by openCitySelectActivity; both carry
     * string values.
     */
    public static final String EXTRA_SHOW_TITLE_BAR_KEY = "showtitlebar";
    public static final String START_BROWSER_URL_KEY = "bdsb_light_start_url";

    /**
     * View type codes returned by getItemViewType; TYPE_CAN_NOT_DELETE marks an added tab whose
     * canDelete is false, which can be opened but not removed or dragged.
     */
    public static final int TYPE_ADDED_HEADER = 0;
    public static final int TYPE_ADDED_ITEM = 1;
    public static final int TYPE_CAN_NOT_DELETE = 2;
    public static final int TYPE_RECOMMEND_HEADER = 5;
    public static final int TYPE_RECOMMEND_ITEM = 6;
    public static final int TYPE_CITY_HEADER = 7;
    public static final int TYPE_CITY_ITEM = 8;

    /**
     * Backing lists for the three groups, laid out in this order; user taps move a TabItemInfo
     * from one list to another.
     */
    public List<TabItemInfo> addedTabs;
    public List<TabItemInfo> recommendTabs;
    public List<TabItemInfo> cityTabs;
    /**
     * Holds EditMode.NORMAL_MODE or EditMode.EDIT_MODE; each place in this file that changes it
     * then calls notifyEditableStatusChanged so visible rows follow.
     */
    public int editMode;
    /**
     * Id of the tab that styleTabText draws bold in the current color; set through setAnchorTabId.
     */
    public String anchorTabId;
    /**
     * Set to true when the user adds, removes or reorders a tab, when a deletable added tab is
     * tapped, and by the bulk city methods.
     */
    public boolean orderChanged;
    public Context mContext;

    public ItemTouchHelper itemTouchHelper;

    /**
     * Ids of tabs added to the added group: pushed when a tab joins addedTabs, and removed (first
     * matching occurrence, via Stack.remove(Object)) when a tab leaves it.
     */
    public Stack<String> pushedTabIds;

    /**
     * Screen density that turns the 5 dp drag threshold into pixels; with density 3 a move of more
     * than 15 px starts a drag.
     */
    public float mDensity;

    /**
     * Coordinates of the last ACTION_DOWN on an added tab, in the row's own coordinates, compared
     * with ACTION_MOVE positions to detect a drag.
     */
    public int touchDownX;
    public int touchDownY;

    /**
     * Added to the list sizes in getItemCount to account for rows that are not tabs, such as the
     * headers; it is the whole count while any list is null.
     */
    public int extraItemCount;

    /**
     * Listeners called on each edit-mode change; keyed by tab id for bound tab rows and by the
     * fixed key "addedHeader" for the added header, so a later registration under the same key
     * replaces the earlier one.
     */
    public Map<String, OnEditableStatusChangeListener> editableListeners;

    public OnClickToFeedTabListener feedTabListener;
 
    /**
     * When false, getItemViewType does not treat the city header position as a header.
     */
    public boolean showCityHeader;

    /**
     * Chooses which recommended-group name string the recommend header shows when it is created.
     */
    public boolean showSortName;

    /**
     * Number of city tab rows shown; it counts toward getItemCount, bounds which city rows
     * addCityTab accepts, and is kept by updateVisibleCityCount.
     */
    public int visibleCityCount;

    /**
     * Static accessors and forwarders that take the adapter as an argument; the inner holders
     * reach adapter state through them, and each setter returns the value it stored.
     */
    public static int getEditMode(MultiTabItemAdapter adapter) {
        return adapter.editMode;
    }

    public static int setTouchDownX(MultiTabItemAdapter adapter, int x) {
        adapter.touchDownX = x;
        return x;
    }

    public static void updateDeleteVisibility(MultiTabItemAdapter adapter, TabItemHolder tabHolder,
                                              TabItemInfo tabInfo, int viewType) {
        adapter.updateDeleteVisibility(tabHolder, tabInfo, viewType);
    }

    public static void openCitySelectActivity(MultiTabItemAdapter adapter, String url) {
        adapter.openCitySelectActivity(url);
    }

    public static void addEditableListener(MultiTabItemAdapter adapter, String tabId,
                                           OnEditableStatusChangeListener listener) {
        adapter.putEditableListener(tabId, listener);
    }

    public static boolean setOrderChanged(MultiTabItemAdapter adapter, boolean orderChanged) {
        adapter.orderChanged = orderChanged;
        return orderChanged;
    }

    public static int getTouchDownX(MultiTabItemAdapter adapter) {
        return adapter.touchDownX;
    }

    public static int setTouchDownY(MultiTabItemAdapter adapter, int y) {
        adapter.touchDownY = y;
        return y;
    }

    public static float getDensity(MultiTabItemAdapter adapter) {
        return adapter.mDensity;
    }

    public static void openFeedTab(MultiTabItemAdapter adapter, int position) {
        adapter.openFeedTab(position);
    }

    public static int getTouchDownY(MultiTabItemAdapter adapter) {
        return adapter.touchDownY;
    }

    public static int setEditMode(MultiTabItemAdapter adapter, int editMode) {
        adapter.editMode = editMode;
        return editMode;
    }

    public static ItemTouchHelper getItemTouchHelper(MultiTabItemAdapter adapter) {
        return adapter.itemTouchHelper;
    }

    /**
     * The flag is passed through unchanged: 0 resets the count, 1 is for a city tab leaving the
     * city list, 2 for one returning.
     */
    public static void updateVisibleCityCount(MultiTabItemAdapter adapter, int flag) {
        adapter.updateVisibleCityCount(flag);
    }

    public static void notifyEditableStatusChanged(MultiTabItemAdapter adapter) {
        adapter.notifyEditableStatusChanged();
    }

    public static Context getContext(MultiTabItemAdapter adapter) {
        return adapter.mContext;
    }

    public static List<TabItemInfo> getAddedTabs(MultiTabItemAdapter adapter) {
        return adapter.addedTabs;
    }

    public static Stack<String> getPushedTabIds(MultiTabItemAdapter adapter) {
        return adapter.pushedTabIds;
    }

    public static List<TabItemInfo> getCityTabs(MultiTabItemAdapter adapter) {
        return adapter.cityTabs;
    }

    public static int computeCityHeaderPosition(MultiTabItemAdapter adapter) {
        return adapter.computeCityHeaderPosition();
    }

    public static List<TabItemInfo> getRecommendTabs(MultiTabItemAdapter adapter) {
        return adapter.recommendTabs;
    }

    public static int computeRecommendHeaderPosition(MultiTabItemAdapter adapter) {
        return adapter.computeRecommendHeaderPosition();
    }

    public static int getVisibleCityCount(MultiTabItemAdapter adapter) {
        return adapter.visibleCityCount;
    }

    /**
     * Inflates a row for the given type; added, undeletable, recommend and city tabs share one
     * item layout and differ only by the view type stored in TabItemHolder. Unknown types yield
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ADDED_HEADER:
                View addedHeader = LayoutInflater.from(mContext)
                        .inflate(R.layout.multi_tab_added_item_header, viewGroup, false);
                // The added title is passed first and the click-to-channel hint second; the holder
                // shows the first as its main title and the second as its subtitle.
                holder = new AddedHeaderHolder(
                        addedHeader,
                        mContext.getResources().getString(R.string.multi_tab_manager_added_title),
                        mContext.getResources().getString(R.string.feed_manage_tab_click_to_channel));
                break;
            case TYPE_ADDED_ITEM:
            case TYPE_CAN_NOT_DELETE:
                View itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.multi_tab_item, viewGroup, false);
                holder = new TabItemHolder(itemView, viewType);
                break;
            case TYPE_RECOMMEND_HEADER:
                View recommendHeader = LayoutInflater.from(mContext)
                        .inflate(R.layout.multi_tab_un_added_item_header, viewGroup, false);
                String canAddSubTitle = mContext.getResources().getString(R.string.multi_tab_manager_can_add_sub_title);
                // When nothing remains to add (recommend and city lists both null or empty) the
                // header shows the all-added subtitle instead; onBindViewHolder repeats this
                // choice so it follows later changes.
                if ((recommendTabs == null || recommendTabs.size() == 0) && (cityTabs == null || cityTabs.size() == 0)) {
                    canAddSubTitle = mContext.getResources().getString(R.string.multi_tab_manager_sub_all_title);
                }
                String  groupName = showSortName ? mContext.getString(R.string.multi_tab_manager_recommend_tab_group_name_sort) :
                        mContext.getString(R.string.multi_tab_manager_recommend_tab_group_name);
                holder = new RecommendHeaderHolder(
                        recommendHeader,
                        mContext.getResources().getString(R.string.multi_tab_manager_can_add_title),
                        groupName,
                        canAddSubTitle);
                break;
            case TYPE_RECOMMEND_ITEM:
            case TYPE_CITY_ITEM:
                View recommendItemView = LayoutInflater.from(mContext).inflate(
                        R.layout.multi_tab_item, viewGroup, false);
                holder = new TabItemHolder(recommendItemView, viewType);
                break;
            case TYPE_CITY_HEADER:
                View cityHeader = LayoutInflater.from(mContext).inflate(
                        R.layout.multi_tab_city_item_header, viewGroup, false);
                holder = new CityHeaderHolder(
                        cityHeader,
                        mContext.getResources().getString(R.string.multi_tab_manager_city_tab_group_name),
                        mContext.getResources().getString(R.string.multi_tab_manager_city_header_desc_title)
                );
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's stored view type matches this position's type because RecyclerView only
        // reuses a holder for positions of the same type.
        int viewType = getItemViewType(position);
        if (holder instanceof TabItemHolder) {
            final TabItemHolder tabHolder = (TabItemHolder) holder;
            TabItemInfo currentTab = null;
            switch (viewType) {
                case TYPE_ADDED_ITEM:
                case TYPE_CAN_NOT_DELETE:
                    // Subtracting the group's header position plus one gives the list index; e.g.
                    // with 3 added and 2 recommended tabs the recommend header is at 4, so
                    // position 6 maps to recommendTabs index 1.
                    currentTab = addedTabs.get(position - (computeAddedHeaderPosition() + 1));
                    break;
                case TYPE_RECOMMEND_ITEM:
                    currentTab = recommendTabs.get(position - (computeRecommendHeaderPosition() + 1));
                    break;
                case TYPE_CITY_ITEM:
                    currentTab = cityTabs.get(position - (computeCityHeaderPosition() + 1));
                    break;
                default:
                    break;
            }

            if (currentTab != null) {
                styleTabText(
                        tabHolder.mTitle,
                        TabItemHolder.getViewType(tabHolder),
                        currentTab.mId
                );

                final String title;
                // Location city titles go through FeedUtils.limitLength with 3 before sizing,
                // since they also carry the location icon on the left.
                if (!currentTab.isLocationCity()) {
                    title = currentTab.mTitle;
                } else {
                    title = FeedUtils.limitLength(currentTab.mTitle, 3);
                }
                setTabTitle(tabHolder.mTitle, title);

                updateDeleteVisibility(tabHolder, currentTab, viewType);

                final int itemViewType = viewType;
                final TabItemInfo tabInfo = currentTab;
                // Visibility of the new tip and the mark is set on both branches because holders
                // are recycled and would otherwise keep the previous tab's state.
                if (tabInfo.showNewTip) {
                    tabHolder.newTipView.setVisibility(View.VISIBLE);
                } else {
                    tabHolder.newTipView.setVisibility(View.GONE);
                }
                if (tabInfo.hasMark()){
                    tabHolder.markIconView.setVisibility(View.VISIBLE);
                    // markType 2 shows the hot icon and 1 the new icon.
                    if (tabInfo.markType == 2)
                        tabHolder.markIconView.setBackground(mContext.getResources().getDrawable(R.drawable.feed_multi_tab_manage_hot_icon));
                    else if(tabInfo.markType == 1)
                        tabHolder.markIconView.setBackground(mContext.getResources().getDrawable(R.drawable.feed_multi_tab_manage_new_icon));
                } else {
                    tabHolder.markIconView.setVisibility(View.GONE);
                }
                if (tabInfo.isLocationCity()) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.multi_tab_item_location_city);
                    // The location icon is a square as wide as the title's text size in pixels;
                    // setTabTitle has already run, so it matches the small or normal size chosen
                    // there.
                    int size = (int) tabHolder.mTitle.getTextSize();
                    drawable.setBounds(0, 0, size, size);
                    tabHolder.mTitle.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tabHolder.mTitle.setCompoundDrawables(null, null, null, null);
                }
                // Registered under the tab id, replacing any earlier listener for that id, so an
                // edit-mode change refreshes this row's delete icon without a rebind.
                putEditableListener(tabInfo.mId, new OnEditableStatusChangeListener() {
                    @Override
                    public void onEditableStatusChanged() {
                        updateDeleteVisibility(tabHolder, tabInfo, itemViewType);
                    }
                });
            }
        } else if (holder instanceof RecommendHeaderHolder) {
            RecommendHeaderHolder headerHolder = (RecommendHeaderHolder) holder;
            // The hint appears once every recommended tab has been added, and the subtitle
            // switches once neither recommend nor city tabs remain; both are recomputed per bind
            // because removeAddedTab and the add methods call notifyItemChanged on this header.
            if (recommendTabs == null || recommendTabs.size() == 0) {
                headerHolder.setHintText(mContext.getString(R.string.multi_tab_manager_recommend_tab_all_added));
            } else {
                headerHolder.hideHintText();
            }
            if ((recommendTabs == null || recommendTabs.size() == 0) && (cityTabs == null || cityTabs.size() == 0)) {
                headerHolder.setSubTitleText(mContext.getString(R.string.multi_tab_manager_sub_all_title));
            } else {
                headerHolder.setSubTitleText(mContext.getString(R.string.multi_tab_manager_can_add_sub_title));
            }
        } else if (holder instanceof CityHeaderHolder) {
            CityHeaderHolder cityHeaderHolder = (CityHeaderHolder) holder;
            // The empty hint shows when no city tabs remain to add.
            if (cityTabs == null || cityTabs.size() == 0) {
                cityHeaderHolder.setHintText(mContext.getString(R.string.multi_tab_manager_city_tab_empty));
            } else {
                cityHeaderHolder.hideHintText();
            }
        }
    }

    /**
     * The anchor check comes first, so an undeletable anchor tab is still drawn bold in the
     * current color.
     */
    private void styleTabText(TextView tab, int itemViewType, String tabId) {
        if (TextUtils.equals(tabId, anchorTabId)) {
            tab.setTextColor(mContext.getResources()
                    .getColor(R.color.feed_multi_tab_manager_item_text_current_color));
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (itemViewType ==MultiTabItemAdapter.TYPE_CAN_NOT_DELETE ) {
            tab.setTextColor(mContext.getResources()
                    .getColor(R.color.feed_multi_tab_manager_item_text_no_op_color));
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tab.setTextColor(mContext.getResources()
                    .getColor(R.color.feed_multi_tab_manager_item_text_normal_color));
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    /**
     * The delete icon is shown only for a deletable added tab while in edit mode; recommend and
     * city rows never show it.
     */
    private void updateDeleteVisibility(TabItemHolder tabHolder, TabItemInfo tabInfo, int viewType) {
        if (!tabInfo.canDelete
                || viewType == TYPE_RECOMMEND_ITEM
                || viewType == TYPE_CITY_ITEM
                || editMode == EditMode.NORMAL_MODE) {
            tabHolder.deleteView.setVisibility(View.GONE);
        } else {
            tabHolder.deleteView.setVisibility(View.VISIBLE);
        }
    }

    private void setTabTitle(TextView tab, String title) {
        // Titles whose FeedUtils.getTextLength is above 4 use the small text size, so a length of
        // 5 gets the small dimension and a length of 4 the normal one.
        int nums = FeedUtils.getTextLength(title);
        int size =   nums > 4
                ? tab.getContext().getResources().getDimensionPixelSize(R.dimen.feed_multi_tab_manager_small_text_size)
                : tab.getContext().getResources().getDimensionPixelSize(R.dimen.feed_multi_tab_manager_normal_text_size);
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public int getItemCount() {

        // While any list is null only extraItemCount rows exist; otherwise city rows count by
        // visibleCityCount rather than cityTabs.size(), so hidden city tabs take no position.
        return ((recommendTabs == null || addedTabs == null || cityTabs == null)
                ? extraItemCount
                : recommendTabs.size() + addedTabs.size() + visibleCityCount + extraItemCount);
    }

    @Override
    public int getItemViewType(int index) {
        // Headers are checked first; any index that is not a header and not in the added or
        // recommend range becomes TYPE_CITY_ITEM, which includes the city header position when
        // showCityHeader is false.
        if (index == computeAddedHeaderPosition()) {
            return TYPE_ADDED_HEADER;
        } else if (index == computeRecommendHeaderPosition()) {
            return TYPE_RECOMMEND_HEADER;
        } else if (index == computeCityHeaderPosition() && showCityHeader) {
            return TYPE_CITY_HEADER;
        } else if (index > computeAddedHeaderPosition()
                && index <= computeAddedHeaderPosition() + addedTabs.size()) {
            // index - 1 is the list index because the added header is fixed at position 0.
            TabItemInfo tabInfo = addedTabs.get(index - 1);
            if (tabInfo.canDelete) {
                return TYPE_ADDED_ITEM;
            } else {
                return TYPE_CAN_NOT_DELETE;
            }
        } else if (index > computeRecommendHeaderPosition()
                && index <= computeRecommendHeaderPosition() + recommendTabs.size()) {
        	return TYPE_RECOMMEND_ITEM;
        } else {
            return TYPE_CITY_ITEM;
        }
    }

    @Override
    public void onItemsMove(int fromPosition, int toPosition) {
        // Both positions must be at most addedTabs.size(), that is inside the added group, and map
        // to list indices by subtracting 1 for the header; moving position 3 to 1 removes index 2
        // and reinserts it at index 0.
        if (fromPosition <= addedTabs.size() && toPosition <= addedTabs.size()) {
            TabItemInfo movedItem = addedTabs.remove(fromPosition - 1);
            addedTabs.add(toPosition - 1, movedItem);
            orderChanged = true;
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * One row for any tab type; its mViewType, fixed at creation, decides how touches and clicks
     * act.
     */
    class TabItemHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public ImageView newTipView;
        public ImageView deleteView;

        public ImageView markIconView;

        public GradientDrawable itemBackground;
        public int mViewType;
        public View mContainer;

        /**
         * Static forwarders used by the click listener to reach the private group moves.
         */
        public static void addRecommendTab(TabItemHolder tabItemHolder, int position) {
            tabItemHolder.addRecommendTab(position);
        }

        public static void removeAddedTab(TabItemHolder tabItemHolder, int position) {
            tabItemHolder.removeAddedTab(position);
        }

        public static void addCityTab(TabItemHolder tabItemHolder, int position) {
            tabItemHolder.addCityTab(position);
        }

        public static int getViewType(TabItemHolder tabItemHolder) {
            return tabItemHolder.mViewType;
        }

        public TabItemHolder(View view, int viewType) {
            super(view);
            mViewType = viewType;
            mTitle = (TextView) view.findViewById(R.id.feed_multi_tab_item_title);
            newTipView = (ImageView) view.findViewById(R.id.feed_multi_tab_item_new_tip);

            markIconView = (ImageView) view.findViewById(R.id.multi_tab_mark_icon);
            // The mark icon and new tip start hidden; onBindViewHolder shows them per tab.
            markIconView.setVisibility(View.GONE);

            newTipView.setVisibility(View.GONE);
            newTipView.setBackground(view.getContext().getResources().getDrawable(
                    R.drawable.navigation_item_new_dot
            ));

            deleteView = (ImageView) view.findViewById(R.id.feed_multi_tab_item_delete);
            deleteView.setBackground(view.getContext()
                    .getResources().getDrawable(R.drawable.navigation_edit_item_delete));
            mContainer = view.findViewById(R.id.feed_multi_tab_item_container);
            applyItemBackground(mTitle);
            // Gives press feedback and starts drags; it returns false so the click and long-click
            // listeners still receive the gesture.
            mContainer.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A negative adapter position means the holder is not bound to a row, so the
                    // touch is ignored.
                    if (getAdapterPosition() < 0) {
                        return false;
                    }
                    if (getViewType(TabItemHolder.this) == TYPE_ADDED_ITEM) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownX = (int) event.getX();
                                touchDownY = (int) event.getY();
                                mContainer.setAlpha(0.2f);
                                // Stops the RecyclerView from intercepting while the finger may
                                // still start a drag.
                                mContainer.getParent().requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int currentX = (int) event.getX();
                                int currentY = (int) event.getY();
                                Rect rect = new Rect();
                                mContainer.getLocalVisibleRect(rect);
                                // Once the finger leaves the visible part of the row the parent
                                // may intercept again, letting the list scroll.
                                if (!rect.contains(currentX, currentY)) {
                                    mContainer.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                // In edit mode a move beyond 5 dp on either axis hands the row to
                                // the ItemTouchHelper; at density 2 an 11 px move starts a drag
                                // while a 10 px move does not.
                                if (editMode == EditMode.EDIT_MODE
                                        && (Math.abs(touchDownX - currentX) > 5.0f * mDensity
                                            || Math.abs(touchDownY - currentY) > 5.0f * mDensity)) {
                                    itemTouchHelper.startDrag(TabItemHolder.this);
                                    mContainer.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                mContainer.setAlpha(1.0f);
                                // Release or cancel restores full opacity, the normal text color
                                // and parent interception.
                                mTitle.setTextColor(mTitle.getContext().getResources()
                                        .getColor(R.color.feed_multi_tab_manager_item_text_normal_color));
                                mContainer.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                            default:
                                break;
                        }
                    } else if (getViewType(TabItemHolder.this) == TYPE_RECOMMEND_ITEM
                            || getViewType(TabItemHolder.this) == TYPE_CITY_ITEM) {
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                mContainer.setAlpha(0.2f);
                                mTitle.setTextColor(mTitle.getContext().getResources()
                                        .getColor(R.color.feed_multi_tab_manager_item_text_pressed_color));
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // For recommend and city rows the touch position is recorded on
                                // release rather than on press.
                                touchDownX = (int) event.getX();
                                touchDownY = (int) event.getY();
                                mContainer.setAlpha(1.0f);
                                mTitle.setTextColor(mTitle.getContext().getResources()
                                        .getColor(R.color.feed_multi_tab_manager_item_text_normal_color));
                                break;
                            default:
                                break;
                        }
                    }

                    return false;
                }
            });
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch uses the row's fixed type; added rows switch between removal and
                    // navigation by editMode, while recommend and city rows are added in either
                    // mode.
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    switch (getViewType(TabItemHolder.this)) {
                        case TYPE_ADDED_ITEM:
                            // orderChanged is set for any tap on a deletable added row, including
                            // one that only opens the tab in normal mode.
                            orderChanged = true;
                            if (editMode == EditMode.EDIT_MODE) {
                                removeAddedTab(position);
                            } else if (editMode == EditMode.NORMAL_MODE) {
                                openFeedTab(position);
                            }
                            break;
                        case TYPE_CAN_NOT_DELETE:
                            if (editMode == EditMode.NORMAL_MODE) {
                                openFeedTab(position);
                            }
                            break;
                        case TYPE_RECOMMEND_ITEM:
                            orderChanged = true;
                            addRecommendTab(position);
                            break;
                        case TYPE_CITY_ITEM:
                            orderChanged = true;
                            addCityTab(position);
                            break;
                        default:
                            break;
                    }
                }
            });

            mContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press on any row enters edit mode and notifies every registered
                    // listener, so delete icons and header buttons update; returning true stops a
                    // click from following.
                    if (editMode != EditMode.EDIT_MODE) {
                        editMode = EditMode.EDIT_MODE;
                        notifyEditableStatusChanged();
                    }
                    return true;
                }
            });
        }

        /**
         * Gives the title a rounded rectangle in the item background color, with the corner radius
         * taken from a dimension resource.
         */
        private void applyItemBackground(TextView view) {
            itemBackground = new GradientDrawable();
            itemBackground.setCornerRadius(mContext.getResources()
                    .getDimensionPixelOffset(R.dimen.multi_tab_manager_item_corner_radius));
            itemBackground.setColor(itemView.getContext().getResources()
                    .getColor(R.color.feed_multi_tab_manager_item_bg_color));
            view.setBackground(itemBackground);
        }

        private void removeAddedTab(int position) {
            // Position 0 is the added header, so adapter position minus 1 is the index in
            // addedTabs; out-of-range positions do nothing.
            int adjustedPosition = position - 1;
            if (adjustedPosition <= getAddedTabs(MultiTabItemAdapter.this).size() - 1
                    && adjustedPosition >= 0) {
                TabItemInfo currentTab = getAddedTabs(MultiTabItemAdapter.this).get(adjustedPosition);
                // The new tip is cleared even when the tab turns out to be undeletable and nothing
                // else changes.
                if (currentTab.showNewTip) {
                    TabNavigationConfig.getInstance().clearNewTip(currentTab);
                }
                if (!currentTab.canDelete) {
                    return;
                }
                getAddedTabs(MultiTabItemAdapter.this).remove(adjustedPosition);
                getPushedTabIds(MultiTabItemAdapter.this).remove(currentTab.mId);
                // A non-location city tab returns to the front of the city group and one more city
                // row becomes visible; every other tab, including the location city, returns to
                // the front of the recommended group.
                if (currentTab.isCityTab() && !currentTab.isLocationCity()) {
                    getCityTabs(MultiTabItemAdapter.this).add(0, currentTab);
                    updateVisibleCityCount(MultiTabItemAdapter.this, 2);
                    // Target positions are computed after the lists change; with 3 added and 2
                    // recommended tabs, removing position 2 leaves the recommend header at 3, so
                    // the row moves to 4.
                    notifyItemMoved(position, computeCityHeaderPosition(MultiTabItemAdapter.this) + 1);
                } else {
                    getRecommendTabs(MultiTabItemAdapter.this).add(0, currentTab);
                    notifyItemMoved(position, computeRecommendHeaderPosition(MultiTabItemAdapter.this) + 1);
                }

                // Both headers are refreshed so their hint and subtitle texts follow the new list
                // sizes.
                if (getRecommendTabs(MultiTabItemAdapter.this).size() != 0 || getCityTabs(MultiTabItemAdapter.this).size() != 0) {
                    notifyItemChanged(computeRecommendHeaderPosition(MultiTabItemAdapter.this));
                    notifyItemChanged(computeCityHeaderPosition(MultiTabItemAdapter.this));
                }
            }
        }

        private void addRecommendTab(int position) {
            // Only positions inside the recommend rows are accepted; the list index is the
            // position minus the recommend header position minus one.
            if (position > computeRecommendHeaderPosition(MultiTabItemAdapter.this)
                    && position <= computeRecommendHeaderPosition(MultiTabItemAdapter.this)
                                     + getRecommendTabs(MultiTabItemAdapter.this).size()) {
                final int adjustedPosition = position
                                                     - (computeRecommendHeaderPosition(MultiTabItemAdapter.this) + 1);
                if (adjustedPosition <= getRecommendTabs(MultiTabItemAdapter.this).size() - 1
                        && adjustedPosition >= 0) {
                    TabItemInfo currentTab = getRecommendTabs(MultiTabItemAdapter.this).get(adjustedPosition);
                    if (currentTab.showNewTip) {
                        TabNavigationConfig.getInstance().clearNewTip(currentTab);
                    }
                    getRecommendTabs(MultiTabItemAdapter.this).remove(adjustedPosition);

                    // The tab goes to the end of addedTabs; with the added header at 0 the new
                    // size equals its adapter position, so with 3 added tabs a tap on position 6
                    // (index 1) moves the row to 4.
                    getAddedTabs(MultiTabItemAdapter.this).add(currentTab);
                    getPushedTabIds(MultiTabItemAdapter.this).push(currentTab.mId);
                    notifyItemMoved(position, getAddedTabs(MultiTabItemAdapter.this).size());
                    // Both checks refresh the recommend header, which shows the all-added hint
                    // once this list is empty and the other subtitle once the city list is empty
                    // as well.
                    if (getRecommendTabs(MultiTabItemAdapter.this).size() == 0) {
                        notifyItemChanged(computeRecommendHeaderPosition(MultiTabItemAdapter.this));
                    }
                    if (isOtherListsEmpty()) {
                        notifyItemChanged(computeRecommendHeaderPosition(MultiTabItemAdapter.this));
                    }
                }
            }
        }

        private void addCityTab(int position) {
            final int adjustedPosition;
            // The range uses visibleCityCount, so only displayed city rows can be added.
            if (position > computeCityHeaderPosition(MultiTabItemAdapter.this)
                    && position <= computeCityHeaderPosition(MultiTabItemAdapter.this) + visibleCityCount) {
                adjustedPosition = position - (computeCityHeaderPosition(MultiTabItemAdapter.this) + 1);

                if (adjustedPosition <= getCityTabs(MultiTabItemAdapter.this).size() - 1
                        && adjustedPosition >= 0) {
                    TabItemInfo currentTab = getCityTabs(MultiTabItemAdapter.this).get(adjustedPosition);
                    if (currentTab.showNewTip) {
                        TabNavigationConfig.getInstance().clearNewTip(currentTab);
                    }
                    getCityTabs(MultiTabItemAdapter.this).remove(adjustedPosition);
                    // flag 1 shrinks the visible count, or keeps it at 4 when enough city tabs
                    // remain to fill the freed row.
                    updateVisibleCityCount(MultiTabItemAdapter.this, 1);
                    getAddedTabs(MultiTabItemAdapter.this).add(currentTab);
                    getPushedTabIds(MultiTabItemAdapter.this).push(currentTab.mId);

                    notifyItemMoved(position, getAddedTabs(MultiTabItemAdapter.this).size());
                    // An empty city list makes the city header show its empty hint; when both
                    // lists are empty the recommend header subtitle changes too.
                    if (getCityTabs(MultiTabItemAdapter.this).size() == 0) {
                        notifyItemChanged(computeCityHeaderPosition(MultiTabItemAdapter.this));
                    }
                    if (isOtherListsEmpty()) {
                        notifyItemChanged(computeRecommendHeaderPosition(MultiTabItemAdapter.this));
                    }
                }

            }
        }

        private boolean isOtherListsEmpty() {
            return getRecommendTabs(MultiTabItemAdapter.this).size() == 0
                    && getCityTabs(MultiTabItemAdapter.this).size() == 0;
        }
    }

    /**
     * Common base for header rows; the group title and hint views may be absent from a layout, and
     * every access checks them for null.
     */
    class BaseHeaderHolder extends RecyclerView.ViewHolder {

        public TextView groupTitleView;
        public TextView hintView;

        public BaseHeaderHolder(View itemView) {
            super(itemView);
            groupTitleView = (TextView) itemView.findViewById(R.id.feed_multi_tab_manager_tab_group_name);
            hintView = (TextView)itemView.findViewById(R.id.feed_multi_tab_manager_hint_text);
            if (groupTitleView != null)
                groupTitleView.setTextColor(itemView.getContext().getResources().getColor(R.color.feed_multi_tab_manager_group_title_color));
            if (hintView != null)
                hintView.setTextColor(itemView.getContext().getResources().getColor(R.color.feed_multi_tab_manager_hint_text_color));
        }

        public void setHintText(String text) {
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(text);
            }
        }

        public void hideHintText() {
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header above the added tabs, with Edit and Done buttons that switch editMode for the whole
     * adapter.
     */
    class AddedHeaderHolder extends  BaseHeaderHolder implements View.OnClickListener {

        public TextView editButton, doneButton;
        public TextView mainTitleView;
        public TextView mSubTitle;

        public static TextView getEditButton(AddedHeaderHolder addedHeaderHolder) {
            return addedHeaderHolder.editButton;
        }


        public static TextView getDoneButton(AddedHeaderHolder addedHeaderHolder) {
            return addedHeaderHolder.doneButton;
        }

        public AddedHeaderHolder(View view, String subTitle, String headerTitle) {
            super(view);
            mainTitleView = (TextView) view.findViewById(R.id.feed_multi_tab_manager_main_title);
            mSubTitle = (TextView) view.findViewById(R.id.feed_multi_tab_manager_sub_title);
            editButton = (TextView) view.findViewById(R.id.feed_multi_tab_edit_btn);
            doneButton = (TextView) view.findViewById(R.id.feed_multi_tab_done_btn);

            applyHeaderStyles();

            mainTitleView.setText(subTitle);
            mSubTitle.setText(headerTitle);
            doneButton.setVisibility(View.GONE);
            view.findViewById(R.id.feed_multi_tab_divider).setVisibility(View.INVISIBLE);

            editButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);

            // Registering in the constructor means the key "addedHeader" points at the most
            // recently created header holder.
            registerEditableListener();
        }

        private void applyHeaderStyles() {
            mainTitleView.setTextColor(itemView.getContext().getResources().getColor(R.color.feed_multi_tab_manager_header_main_title_color));
            mSubTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.feed_multi_tab_manager_header_sub_title_color));
            editButton.setBackground(itemView.getContext()
                    .getResources().getDrawable(R.drawable.feed_manage_tab_edit_btn_bg));
            editButton.setTextColor(itemView.getContext()
                    .getResources().getColor(R.color.feed_manage_tab_edit_btn_text_color));
            doneButton.setBackground(itemView.getContext()
                    .getResources().getDrawable(R.drawable.feed_manage_tab_done_btn_bg));
            doneButton.setTextColor(itemView.getContext()
                    .getResources().getColor(R.color.feed_manage_tab_done_btn_text_color));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.feed_multi_tab_edit_btn) {
                enterEditMode();
            } else if (id == R.id.feed_multi_tab_done_btn) {
                exitEditMode();
            }
        }

        private void registerEditableListener() {
            // Shows Done and the drag-to-sort subtitle in edit mode, Edit and the click-to-channel
            // subtitle in normal mode.
            addEditableListener(MultiTabItemAdapter.this, "addedHeader" ,new OnEditableStatusChangeListener() {

                @Override
                public void onEditableStatusChanged() {
                    if (MultiTabItemAdapter.getEditMode(MultiTabItemAdapter.this ) == EditMode.EDIT_MODE) {
                        AddedHeaderHolder.getEditButton(AddedHeaderHolder.this).setVisibility(View.GONE);
                        AddedHeaderHolder.getDoneButton(AddedHeaderHolder.this).setVisibility(View.VISIBLE);
                        mSubTitle.setText(MultiTabItemAdapter
                                .getContext(MultiTabItemAdapter.this).getResources()
                                .getString(R.string.feed_manager_tab_drag_to_sort));
                    } else if (MultiTabItemAdapter.getEditMode(MultiTabItemAdapter.this) == EditMode.NORMAL_MODE) {
                        AddedHeaderHolder.getDoneButton(AddedHeaderHolder.this).setVisibility(View.GONE);
                        AddedHeaderHolder.getEditButton(AddedHeaderHolder.this).setVisibility(View.VISIBLE);
                        mSubTitle.setText(MultiTabItemAdapter
                                .getContext(MultiTabItemAdapter.this).getResources()
                                .getString(R.string.feed_manage_tab_click_to_channel));
                    }
                }
            });
        }

        /**
         * The mode is set before notifying because the listeners read editMode to decide what to
         * show.
         */
        private void enterEditMode() {
            setEditMode(MultiTabItemAdapter.this, EditMode.EDIT_MODE);
            notifyEditableStatusChanged(MultiTabItemAdapter.this);
        }

        private void exitEditMode() {
            setEditMode(MultiTabItemAdapter.this, EditMode.NORMAL_MODE);
            notifyEditableStatusChanged(MultiTabItemAdapter.this);
        }
    }

    /**
     * Header above the recommended tabs; its constructor arguments fill the main title, the group
     * name and the subtitle in that order.
     */
    class RecommendHeaderHolder extends BaseHeaderHolder {

        public View mDivider;
        public TextView mTitle;
        public TextView subTitleView;

        public RecommendHeaderHolder(View itemView, String title, String desc, String subTitle) {
            super(itemView);
            mDivider = itemView.findViewById(R.id.feed_multi_tab_divider);
            mTitle = (TextView) itemView.findViewById(R.id.feed_multi_tab_manager_title);
            subTitleView = (TextView) itemView.findViewById(R.id.feed_multi_tab_manager_desc_title);

            mDivider.setBackgroundColor(getContext(MultiTabItemAdapter.this)
                    .getResources().getColor(R.color.feed_multi_tab_manager_header_divider_color));
            mTitle.setTextColor(itemView.getContext().getResources()
                    .getColor(R.color.feed_multi_tab_manager_header_main_title_color));
            subTitleView.setTextColor(itemView.getContext().getResources()
                    .getColor(R.color.feed_multi_tab_manager_header_sub_title_color));
            mTitle.setText(title);
            groupTitleView.setText(desc);
            subTitleView.setText(subTitle);
        }

        public void setSubTitleText(String text) {
            if (subTitleView != null) {
                subTitleView.setText(text);
            }
        }
    }

    /**
     * Header above the city tabs; tapping its description area opens the city selection screen.
     */
    class CityHeaderHolder extends BaseHeaderHolder {

        public TextView descTitleView;
        public View descContainer;

        public CityHeaderHolder(View itemView, String groupTitle, String descTitle) {
            super(itemView);
            descTitleView = (TextView) itemView.findViewById(R.id.feed_multi_tab_manager_desc_title);
            descContainer = itemView.findViewById(R.id.feed_multi_tab_manager_desc_container);
            descTitleView.setTextColor(itemView.getContext().getResources()
                    .getColor(R.color.feed_multi_tab_manager_header_main_title_color));
            groupTitleView.setText(groupTitle);
            descTitleView.setText(descTitle);
            descContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCitySelectActivity("https://feed.example/newspage/data/citylist");
                }
            });
        }
    }

    /**
     * Adds city tabs to the end of addedTabs, skipping any already added or not a city tab. A
     * location city is taken from recommendTabs, any other from cityTabs, and a tab not found
     * there is still added when isValid() is true; the incoming object is the one added.
     */
    public void addMultiCityTab(List<TabItemInfo> tabs) {
        if (tabs == null || tabs.size() == 0) return;
        for (TabItemInfo tab : tabs) {
            if (findTabById(addedTabs, tab.mId) == null && tab.isCityTab()) {
                // Checked before removal, because removing the tab from cityTabs shifts which tabs
                // fall in the visible range.
                boolean cityTab = isInVisibleCityTabs(tab.mId);
                TabItemInfo result = tab.isLocationCity() ? removeTabById(recommendTabs, tab.mId) : removeTabById(cityTabs, tab.mId);
                if (result != null || tab.isValid()) {
                    addedTabs.add(tab);
                    orderChanged = true;
                    pushedTabIds.push(tab.mId);
                    if (cityTab) {
                        // Only a tab that was among the displayed city rows lowers the visible
                        // count.
                        updateVisibleCityCount(1);
                    }
                }
            }
        }
        // A full refresh is used because several rows in different groups may have moved.
        notifyDataSetChanged();
    }

    /**
     * Returns added city tabs by id: a location city goes to the front of recommendTabs, any other
     * to the front of cityTabs with one more visible city row. Ids not among the added tabs, or
     * not city tabs, are skipped.
     */
    public void deleteMultiCityTab(List<String> tabIds) {
        if (tabIds == null || tabIds.size() == 0)
            return;
        for (String tabId : tabIds) {
            TabItemInfo result = findTabById(addedTabs, tabId);
            if (result != null && result.isCityTab()) {
                addedTabs.remove(result);
                orderChanged = true;
                pushedTabIds.remove(result.mId);
                if (result.isLocationCity()) {
                    recommendTabs.add(0, result);
                } else {
                    cityTabs.add(0, result);
                    updateVisibleCityCount(2);
                }
            }
        }
        notifyDataSetChanged();
    }

    private boolean isInVisibleCityTabs(String tabId) {
        if (TextUtils.isEmpty(tabId)) return false;
        // Only the first min(visibleCityCount, cityTabs.size()) city tabs are displayed, so only
        // they are checked; 6 city tabs with visibleCityCount 4 check indexes 0 to 3.
        int realCount = visibleCityCount > cityTabs.size() ? cityTabs.size() : visibleCityCount;
        for (int i = 0; i < realCount; i ++) {
            TabItemInfo tab = cityTabs.get(i);
            if (tab != null && !TextUtils.isEmpty(tab.mId) && TextUtils.equals(tab.mId, tabId))
                return true;
        }
        return false;
    }

    /**
     * Scans from the end and removes only the last tab with a matching id; returns null for a null
     * or empty list or an empty id.
     */
    private TabItemInfo removeTabById(List<TabItemInfo> tabs, String id) {
        TabItemInfo result = null;
        if (tabs == null || tabs.size() == 0 || TextUtils.isEmpty(id)) return result;
        int size = tabs.size() - 1;
        int index = -1;
        for (int i = size; i >= 0; i--) {
            if (TextUtils.equals(tabs.get(i).mId, id)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            result = tabs.get(index);
            tabs.remove(index);
        }
        return result;
    }

    /**
     * Returns the first tab with a matching id, or null; ids compare with TextUtils.equals, so a
     * null id matches a tab whose id is null.
     */
    private TabItemInfo findTabById(List<TabItemInfo> tabs, String id) {
        TabItemInfo result = null;
        if (tabs == null || tabs.size() <= 0) return result;
        for (TabItemInfo tab : tabs) {
            if (TextUtils.equals(tab.mId, id)) {
                return tab;
            }
        }
        return result;
    }

    public void setAnchorTabId(String anchorTabId) {
        this.anchorTabId = anchorTabId;
    }

    /**
     * The two values stored in editMode.
     */
    private static class EditMode {
        private static int NORMAL_MODE = 0;
        private static int EDIT_MODE = 1;
    }

    /**
     * Adapter position minus 1 is the index in addedTabs; when in range the listener is told
     * first, then the home tab is selected through a scheme URL carrying the tab id as the
     * channel.
     */
    private void openFeedTab(int position) {
        int adjustPosition = position - 1;
        if (adjustPosition <= addedTabs.size() - 1
                && adjustPosition >= 0) {
            if (feedTabListener != null) {
                feedTabListener.onFeedTabClick();
            }
            String url = String.format(
                    "exampleapp://v11/appTab/select?item=home&upgrade=0&params={'channel':'%s'}",
                    addedTabs.get(adjustPosition).mId);
            SchemeLauncher.invokeScheme(mContext, url, true);
        }
    }

    /**
     * Without a network connection a toast is shown instead; otherwise the screen is started by
     * class name with the toolbar and title-bar flags set to "0" and the URL under
     * START_BROWSER_URL_KEY.
     */
    private void openCitySelectActivity(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            UniversalToast.makeText(mContext,
                    R.string.multi_tab_manager_net_error_hint).showToast();
        } else {
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(),
                    "com.baidu.searchbox.home.feed.multitab.ui.MultiTabCitySelectActivity");
            intent.putExtra("showtoolbar", "0");
            intent.putExtra(EXTRA_SHOW_TITLE_BAR_KEY, "0");
            intent.putExtra(START_BROWSER_URL_KEY, url);
            ActivityStarter.startActivitySafely(mContext, intent);
        }
    }

    /**
     * Returns null when no tabs are added; otherwise an array, possibly empty, of the ids of added
     * city tabs in their current order.
     */
    public JSONArray getAddedCityTabId() {
        if (addedTabs == null || addedTabs.size() == 0) return null;
        JSONArray temp = null;
        temp = new JSONArray();
        for (TabItemInfo tab : addedTabs) {
            if (tab != null && tab.isCityTab()) {
                temp.put(tab.mId);
            }
        }
        return temp;
    }

    /**
     * Searches the added group, then the recommended group, where a removed location city is kept;
     * cityTabs is not searched. Returns null when no location city is found.
     */
    public String getLocationCityTabId() {
        for (TabItemInfo tab : addedTabs) {
            if(tab != null && tab.isLocationCity()) return tab.mId;
        }
        for (TabItemInfo tab : recommendTabs) {
            if(tab != null && tab.isLocationCity()) return tab.mId;
        }

        return null;
    }

    /**
     * Headers sit at 0, after the added rows, and after the recommended rows; 3 added and 2
     * recommended tabs put them at 0, 4 and 7. Null lists count as empty in these sums.
     */
    private int computeAddedHeaderPosition() {
        return 0;
    }

    private  int computeRecommendHeaderPosition() {
        int addedSize = addedTabs != null ? addedTabs.size() : 0;
        return computeAddedHeaderPosition() + addedSize + 1;
    }

    private int computeCityHeaderPosition() {
        int recommendSize = recommendTabs != null ? recommendTabs.size() : 0;
        return computeRecommendHeaderPosition() + recommendSize + 1;
    }

    /**
     * Flag 0 sets the count to the city list size capped at 4, flag 1 accounts for one city tab
     * leaving, flag 2 for one returning; other flags change nothing, and a null list resets the
     * count to 0.
     */
    private void updateVisibleCityCount(int flag) {
        if (cityTabs == null) {
            visibleCityCount = 0;
            return;
        }
        if (flag == 0) {
            visibleCityCount = cityTabs.size() > 4 ? 4 : cityTabs.size();
        }
        if (flag == 1) {
            // Above 4, which happens after city tabs are returned, the count shrinks with the
            // list.
            if (visibleCityCount > 4) {
                visibleCityCount--;
            } else if (visibleCityCount == 4) {
                // At exactly 4 the count stays 4 while the city list still holds 4 or more, so the
                // next hidden city fills the freed row; 5 city tabs left keep 4 rows, 3 left drop
                // the count to 3.
                if (cityTabs.size() >= 4) {
                    visibleCityCount = 4;
                } else {
                    visibleCityCount--;
                }
            } else {
                visibleCityCount--;
            }
        }
        if (flag == 2) {
            // Increments are not capped at 4, so a city tab returned to the front of the list is
            // shown.
            visibleCityCount++;
        }
    }

    public void setJumpToFeedTabListener(OnClickToFeedTabListener feedTabListener) {
        this.feedTabListener = feedTabListener;
    }

    private void putEditableListener(String tabId,
                                     OnEditableStatusChangeListener editableStatusChangeListener) {
        // Empty ids and null listeners are ignored.
        if (!TextUtils.isEmpty(tabId) && editableStatusChangeListener != null) {
            editableListeners.put(tabId, editableStatusChangeListener);
        }
    }

    /**
     * Calls every registered listener in the order the editableListeners map yields them.
     */
    private void notifyEditableStatusChanged() {
        for (OnEditableStatusChangeListener listener : editableListeners.values()) {
            listener.onEditableStatusChanged();
        }
    }

    /**
     * Called after editMode changes, so rows and the added header can update.
     */
    interface OnEditableStatusChangeListener {
        void onEditableStatusChanged();
    }

    /**
     * Called just before openFeedTab launches the selected feed tab.
     */
    public interface OnClickToFeedTabListener {
        void onFeedTabClick();
    }

   
}
