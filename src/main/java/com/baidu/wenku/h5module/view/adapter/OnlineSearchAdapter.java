/*
 * Feeds a RecyclerView on the search screen from one list, searchItems, in which each SearchItem's
 * type field picks the row layout. getItemViewType returns that type, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills it according to the holder's class. The public
 * setters build the list: classify-plate and find-product rows are inserted at the front, history,
 * hot-search and ads rows are appended, and setSuggestionData replaces everything only while
 * suggestShown is true. Most taps are reported through OnlineSearchClickListener, which has to be
 * set with setListener before rows are tapped, while product and operation taps open pages
 * themselves.
 */
package com.baidu.wenku.h5module.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.model.bean.SearchItem;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.view.widget.FlowLayout;
import com.baidu.wenku.h5module.view.widget.HistoryFlowLayout;
import com.baidu.wenku.h5module.view.widget.HotSearchItem;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.helper.SkinHp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class OnlineSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values stored in SearchItem.type and returned unchanged from getItemViewType;
     * onCreateViewHolder maps each one to a single layout and holder class.
     */
    public static final int ITEM_TYPE_CLASSIFY_PLATE = 1;
    public static final int ITEM_TYPE_Search_History = 2;
    public static final int ITEM_TYPE_Search_Suggestion = 3;
    public static final int ITEM_TYPE_Hot_Search = 4;
    public static final int ITEM_TYPE_Search_Histroy_Title = 5;
    public static final int ITEM_TYPE_Search_Find_Product = 6;
    public static final int ITEM_TYPE_LAST_BIG_ADS = 11;
    /**
     * Gate for setSuggestionData: while false, incoming suggestion results are dropped and the
     * current list stays as it is. Set through showSuggest.
     */
    public boolean suggestShown = false;
    public OnlineSearchClickListener listener;

    public void setListener(OnlineSearchClickListener listener) {
        this.listener = listener;
    }

    @IntDef({ITEM_TYPE_CLASSIFY_PLATE,
            ITEM_TYPE_Search_History,
            ITEM_TYPE_Search_Suggestion, ITEM_TYPE_Hot_Search, ITEM_TYPE_Search_Histroy_Title,
            ITEM_TYPE_Search_Find_Product})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public Context mContext;
    /**
     * Backing list for every row; an index here is the adapter position, so each insert or removal
     * is paired with a notify call.
     */
    public ArrayList<SearchItem> searchItems = new ArrayList<>();
    /**
     * Text highlighted in suggestion rows; the data setters reset it to empty, and with an empty
     * keyword the whole suggestion text is colored.
     */
    public String keyword = "";
    /**
     * A single span instance reused for the highlight in every suggestion row.
     */
    public ForegroundColorSpan keywordSpan = new ForegroundColorSpan(Color.parseColor("#222222"));

    /**
     * Puts the classify-plate row at the top unless contains(), which relies on SearchItem
     * equality, finds it already present. The type is set before that check, so the stored item
     * carries the classify type.
     */
    public void setClassifyPlateData(SearchItem data) {
        LogUtils2.d("聚合模板search","--------1---data.size:"+searchItems.size());
        keyword = "";
        if (data != null) {
            data.type = ITEM_TYPE_CLASSIFY_PLATE;
            if (!searchItems.contains(data)) {
                searchItems.add(0, data);
                notifyDataSetChanged();

            }
        }
        LogUtils2.d("聚合模板search","--------1-1---data.size:"+searchItems.size());

    }

    /**
     * Same front insertion as the classify plate; whichever of the two is called later ends up
     * above the other, since both insert at index 0.
     */
    public void setFindProduct(SearchItem data) {
        keyword = "";
        if (data != null) {
            data.type = ITEM_TYPE_Search_Find_Product;
            if (!searchItems.contains(data)) {
                searchItems.add(0, data);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends one history row holding the whole word list, then appends the ads row. Because both
     * are appended, calling setHotSearchData first gives the order hot search, history, ads; a
     * null list returns before keyword is reset.
     */
    public void setHistoryData(List<String> data) {
        if (data == null){
            return;
        }
        keyword = "";
        if (data != null && data.size() > 0) {
            SearchItem searchItem = new SearchItem();
            searchItem.type = ITEM_TYPE_Search_History;
            searchItem.searchHistoryText = data;
            if (!searchItems.contains(searchItem)) {
                searchItems.add(searchItem);
                notifyDataSetChanged();
            }
        }

        // The ads row is added when a history or hot-search row exists, so an empty history list
        // still gets an ads row if hot search was already added.
        if (hasHotSearch() || hasHistory()) {
            SearchItem searchAdsItem = new SearchItem();
            searchAdsItem.type = ITEM_TYPE_LAST_BIG_ADS;
            if (!searchItems.contains(searchAdsItem)) {
                searchItems.add(searchAdsItem);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan for a hot-search row; stops at the first match.
     */
    private boolean hasHotSearch() {
        boolean result = false;
        for (SearchItem searchItem : searchItems) {
            if (searchItem.type == ITEM_TYPE_Hot_Search) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * Appends a single hot-search row holding all the words; a null or empty list adds nothing,
     * but keyword is still cleared.
     */
    public void setHotSearchData(List<String> data) {
        keyword = "";
        if (data != null && data.size() > 0) {
            SearchItem searchItem = new SearchItem();
            searchItem.type = ITEM_TYPE_Hot_Search;
            searchItem.hotSearchItemText = data;
            if (!searchItems.contains(searchItem)) {
                searchItems.add(searchItem);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the entire list, history and hot-search rows included, with the given items. Those
     * items must already carry a type onCreateViewHolder knows, because getItemViewType reads it
     * directly. Does nothing unless showSuggest(true) was called.
     */
    public void setSuggestionData(String word, List<SearchItem> data) {
        if (suggestShown) {
            keyword = word;
            searchItems.clear();
            searchItems.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The loop has no break, so the last history row is the one removed. For example, with history
     * rows at 1 and 3, row 3 goes. Uses notifyItemRemoved so only that row is animated out.
     */
    public void removeHistory() {
        int historyPos = -1;
        for (int i = 0; i < searchItems.size(); i++) {
            SearchItem searchItem = searchItems.get(i);
            if (searchItem.type == ITEM_TYPE_Search_History) {
                historyPos = i;
            }
        }
        if (historyPos != -1) {
            searchItems.remove(historyPos);
            notifyItemRemoved(historyPos);
        }
    }

    /**
     * Removes the row at this adapter position, then drops the history title once no history row
     * is left. Example: [title, history, hot] with position 1 becomes [title, hot], then [hot].
     * Out-of-range positions do nothing, and a full refresh follows because up to two rows moved.
     */
    public void removeHistoryItem(int position) {
        if (position >= 0 && position < searchItems.size()) {
            searchItems.remove(position);
            if (!hasHistory()) {
                int pos = findHistoryTitleIndex();
                if (pos != -1) {
                    searchItems.remove(pos);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * True when any row has the history type.
     */
    private boolean hasHistory() {
        boolean result = false;
        for (SearchItem searchItem : searchItems) {
            if (searchItem.type == ITEM_TYPE_Search_History) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Index of the first history-title row, or -1 when there is none.
     */
    private int findHistoryTitleIndex() {
        int result = -1;
        for (int i = 0; i < searchItems.size(); i++) {
            SearchItem searchItem = searchItems.get(i);
            if (searchItem.type == ITEM_TYPE_Search_Histroy_Title) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Empties every row, classify and product rows included.
     */
    public void clearData() {
        searchItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; the list itself changes on the next setSuggestionData call.
     */
    public void showSuggest(boolean show) {
        suggestShown = show;
    }


    public OnlineSearchAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The holder class returned here is what onBindViewHolder dispatches on; a type with no branch
     * gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CLASSIFY_PLATE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_top_navi_item, parent, false);
            return new ClassifyViewHolder(view);
        } else if (viewType == ITEM_TYPE_Search_Suggestion) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_item, parent, false);
            return new SuggestViewHolder(view);
        } else if (viewType == ITEM_TYPE_Hot_Search) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_search_words_layout, parent, false);
            return new HotSearchViewHolder(view);
        } else if (viewType == ITEM_TYPE_Search_Find_Product) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_product_layout, parent, false);
            return new ProductViewHolder(view);
        } else if (viewType == ITEM_TYPE_Search_History) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_words_layout, parent, false);
            return new HistoryViewHolder(view);
        } else if (viewType == ITEM_TYPE_Search_Histroy_Title) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.histroy_search_words_title_layout, parent, false);
            return new TitleViewHolder(view);

        } else if (viewType == ITEM_TYPE_LAST_BIG_ADS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_ads_item_layout, parent, false);
            return new AdsViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }
        // Suggestion row: colors the keyword and wires two taps, the right image to fill the
        // search box and the row itself to search.
        if (holder instanceof SuggestViewHolder) {
            final SearchItem item = searchItems.get(position);
            // Empty text clears the recycled holder's text, tags and listeners, so a stale
            // suggestion cannot be tapped.
            if (TextUtils.isEmpty(item.searchItemText)) {
                ((SuggestViewHolder) holder).getTextView().setText("");
                ((SuggestViewHolder) holder).getRightImage().setTag(null);
                ((SuggestViewHolder) holder).getRightImage().setOnClickListener(null);
                ((SuggestViewHolder) holder).getRootView().setTag(null);
                ((SuggestViewHolder) holder).getRootView().setOnClickListener(null);
                return;
            }
            String title = "" + item.searchItemText;
            SpannableStringBuilder sb;
            int result = -1;
            sb = new SpannableStringBuilder(title);
            // Only the first occurrence is highlighted, and indexOf is case-sensitive. Example:
            // keyword "java" in "learn java" gives 6, so characters 6 to 10 are colored.
            if (!TextUtils.isEmpty(keyword)) {
                result = item.searchItemText.indexOf(keyword);
            }
            if (result != -1) {
                sb.setSpan(keywordSpan, result, result + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestViewHolder) holder).getTextView().setText(sb);


            } else {
                // With no keyword or no match, the whole text gets the highlight color.
                sb.setSpan(keywordSpan, 0, item.searchItemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestViewHolder) holder).getTextView().setText(sb);
            }

            ((SuggestViewHolder) holder).getRightImage().setTag(item.searchItemText);
            ((SuggestViewHolder) holder).getRightImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The word is read back from the view's tag, which every bind sets, so a
                    // recycled view reports its current text.
                    listener.onKeywordFill((String) v.getTag());
                }
            });

            ((SuggestViewHolder) holder).getRootView().setTag(item.searchItemText);
            ((SuggestViewHolder) holder).getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onKeywordClick((String) v.getTag());
                }
            });


        } else if (holder instanceof HistoryViewHolder) {
            // History row: all word chips are rebuilt on each bind because the flow layout is
            // reused.
            final SearchItem item = searchItems.get(position);
            ((HistoryViewHolder) holder).getHistoryFlowLayout().removeAllViews();
            ((HistoryViewHolder) holder).getHistoryFlowLayout().setHorizontalSpacing(DeviceInfoUtils.dp2px(mContext, 10f));
            ((HistoryViewHolder) holder).getHistoryFlowLayout().setVerticalSpacing(DeviceInfoUtils.dp2px(mContext, 13f));
            ((HistoryViewHolder) holder).getHistoryFlowLayout().resetOpen();
            for (int i = 0; i < item.searchHistoryText.size(); i++) {
                HotSearchItem searchItem = new HotSearchItem(mContext, item.searchHistoryText.get(i));
                // The chip's index is stored as its tag and looked up in the captured item's word
                // list on tap.
                searchItem.setTag(i);
                searchItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        listener.onKeywordClick(item.searchHistoryText.get((Integer) view.getTag()));
                    }
                });
                ((HistoryViewHolder) holder).getHistoryFlowLayout().addView(searchItem);
            }
            ((HistoryViewHolder) holder).getHistoryFlowLayout().addOpenView();

            ((HistoryViewHolder) holder).getClearView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clear view only reports onHistoryMoreClick; removal of rows is left to
                    // the listener's side.
                    listener.onHistoryMoreClick();
                }
            });
        } else if (holder instanceof HotSearchViewHolder) {
            ((HotSearchViewHolder) holder).getFlowLayout().removeAllViews();
            ((HotSearchViewHolder) holder).getFlowLayout().setHorizontalSpacing(DeviceInfoUtils.dp2px(mContext, 10f));
            ((HotSearchViewHolder) holder).getFlowLayout().setVerticalSpacing(DeviceInfoUtils.dp2px(mContext, 13f));
            // Hot-search row: chips are cleared and rebuilt the same way as history chips, without
            // the open view.
            final SearchItem item = searchItems.get(position);
            for (int i = 0; i < item.hotSearchItemText.size(); i++) {
                final String dataItem = item.hotSearchItemText.get(i);
                final HotSearchItem searchItem = new HotSearchItem(mContext, dataItem);
                searchItem.setTag(i);
                searchItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onKeywordClick(item.hotSearchItemText.get((Integer) view.getTag()));
                        // Each hot-word tap notifies the listener first, then logs a statistics
                        // event.
                        StatisticsApi.onEventByResId("hot_query_click", R.string.stat_hot_search_click);
                    }
                });
                ((HotSearchViewHolder) holder).getFlowLayout().addView(searchItem);
            }

            // The operation block sits inside the hot-search layout, so it is refreshed on every
            // bind of this row.
            bindSearchOperation(holder);

        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).getProductContainer().removeAllViews();
            final SearchItem searchItem = searchItems.get(position);
            // Density converts dp to pixels; at 3.0 the 10dp side padding is 30px and the 7.5dp
            // vertical padding truncates from 22.5 to 22px.
            float scale = mContext.getResources().getDisplayMetrics().density;
            for (int i = 0; i < searchItem.products.size(); i++) {
                WKTextView textView = new WKTextView(mContext);
                textView.setText(searchItem.products.get(i));
                textView.setBackgroundResource(R.drawable.shape_find_product_bg);
                textView.setTextSize(13);
                textView.setTextColor(Color.parseColor("#666666"));
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                textView.setLineSpacing(5f * scale, 1f);
                textView.setPadding((int) (10 * scale), (int) (7.5 * scale), (int) (10 * scale), (int) (7.5 * scale));
                // Zero width with weight 1 splits the container evenly among the products.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                textView.setLayoutParams(params);
                // A copy of i for the click callback; it indexes productRouters, whose length may
                // differ from products, hence the bounds check on tap.
                final int position2 = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position2 >= 0 && position2 < searchItem.productRouters.size()) {
                            final String h5Url = searchItem.productRouters.get(position2);
                            if (h5Url.startsWith("bdwkst://")) {
                                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, h5Url);
                            } else {
                                H5Navigator.openCommonH5WithFromType(mContext, "", h5Url, 0, 0);
                            }
                        }
                    }
                });
                ((ProductViewHolder) holder).getProductContainer().addView(textView, i);
            }
            // With exactly two products a 5dp transparent spacer goes in at index 1, giving chip,
            // spacer, chip; other counts get no spacer.
            if (searchItem.products.size() == 2) {
                View splitView = new View(mContext);
                splitView.setBackgroundColor(Color.TRANSPARENT);
                splitView.setLayoutParams(new LinearLayout.LayoutParams((int) (5 * scale), LinearLayout.LayoutParams.MATCH_PARENT));
                ((ProductViewHolder) holder).getProductContainer().addView(splitView, 1);
            }

        } else if (holder instanceof TitleViewHolder) {
            // The title row gets 17.5dp of top padding when it is the first row and 7dp otherwise.
            int top;
            if(position == 0){
                top = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 17.5f);
            }else{
                top = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 7f);
            }
            ((TitleViewHolder) holder).getTitleView().setPadding(0,top,0,0);
        } else if (holder instanceof ClassifyViewHolder) {
            LogUtils2.d("聚合模板search","------ 聚合模板展示");
            // The tap hands the whole SearchItem to onItemClick; this is the one listener call
            // guarded against a null listener.
            final SearchItem item = searchItems.get(position);
            ((ClassifyViewHolder) holder).getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        LogUtils2.d("聚合模板search","------ 聚合模板点击");
                        listener.onItemClick(item);
                    }
                }
            });
            ((ClassifyViewHolder) holder).getTitleView().setText(item.mTitle);
        }
    }

    /**
     * Shows and fills the operation block when SkinHp reports operation data, hides it otherwise;
     * the holder passed in must be a HotSearchViewHolder.
     */
    private void bindSearchOperation(RecyclerView.ViewHolder holder) {
        if (SkinHp.get().checkSearchOpdata()) {
            ((HotSearchViewHolder) holder).getRoot().setVisibility(View.VISIBLE);
            String img = SkinHp.get().getSearchOpImage();
            ServiceLocator.getInstance().getImageLoadService().loadImage(((HotSearchViewHolder) holder).getOpImage(), img);
            ((HotSearchViewHolder) holder).getTitleView().setText(SkinHp.get().getSearchOpTitle());
            ((HotSearchViewHolder) holder).getOpSubTitleView().setText(SkinHp.get().getSearchOpSubTitle());
            ((HotSearchViewHolder) holder).getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route is read at tap time, not bind time. A null router falls back to
                    // the operation URL, and when both are null the tap only logs.
                    final String h5Url = SkinHp.get().getSearchOpRouter();
                    if (h5Url != null) {
                        if (h5Url.startsWith("bdwkst://")) {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, h5Url);
                        } else {
                            H5Navigator.openCommonH5WithFromType(mContext, "不挂科", h5Url, 0, 0);
                        }
                    } else {
                        if (SkinHp.get().getSearchOpUrl() != null) {
                            H5Navigator.openCommonH5WithFromType(mContext, "不挂科", SkinHp.get().getSearchOpUrl(), 0, 0);
                        }
                    }
                    LogUtils2.d("知识节","------ 搜索运营点击");
                }
            });
        } else {
            ((HotSearchViewHolder) holder).getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Returns the stored type as is, so each item in searchItems needs a type that
     * onCreateViewHolder handles.
     */
    @Override
    public int getItemViewType(int position) {
        SearchItem item = searchItems.get(position);
        return item.type;
    }

    @Override
    public int getItemCount() {
        return searchItems.size();
    }

    /**
     * Holder for the classify-plate row; the whole row is the tap target and mTitle shows the
     * item's title.
     */
    private static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public View mRootView;
        public WKTextView mTitle;


        View getRootView() {
            return mRootView;
        }

        public ClassifyViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mTitle = (WKTextView) rootView.findViewById(R.id.tv_action_title);
        }

        WKTextView getTitleView() {
            return mTitle;
        }
    }


    /**
     * Holder for a suggestion row: the text, the right-hand fill-in image and the row view that
     * takes the search tap.
     */
    private static class SuggestViewHolder extends RecyclerView.ViewHolder {
        public WKTextView textView;
        public View rootView;
        public WKImageView rightImage;

        WKTextView getTextView() {
            return textView;
        }

        WKImageView getRightImage() {
            return rightImage;
        }

        View getRootView() {
            return rootView;
        }

        public SuggestViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            textView = (WKTextView) rootView.findViewById(R.id.suggest_item_text);
            rightImage = (WKImageView) rootView.findViewById(R.id.suggest_item_right_image);
        }

    }

    /**
     * Holder for the history row: the flow layout that receives the word chips and the clear view.
     */
    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public HistoryFlowLayout historyFlowLayout;
        public TextView clearView;

        HistoryFlowLayout getHistoryFlowLayout() {
            return historyFlowLayout;
        }

        public HistoryViewHolder(View rootView) {
            super(rootView);
            clearView = (TextView) rootView.findViewById(R.id.search_history_clear);
            historyFlowLayout = (HistoryFlowLayout) rootView.findViewById(R.id.search_history_flow_layout);
        }

        TextView getClearView() {
            return clearView;
        }
    }

    /**
     * Holder for the hot-search row, which also contains the operation block; opRoot is the block
     * whose visibility bindSearchOperation switches.
     */
    private static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        public FlowLayout flowLayout;
        public WKImageView opImage;
        public WKTextView mTitle;
        public WKTextView opSubTitle;
        public View opRoot;

        FlowLayout getFlowLayout() {
            return flowLayout;
        }

        public HotSearchViewHolder(View rootView) {
            super(rootView);
            flowLayout = (FlowLayout) rootView.findViewById(R.id.hot_search_flow_layout);
            opImage = (WKImageView) rootView.findViewById(R.id.search_op_img);
            mTitle = (WKTextView) rootView.findViewById(R.id.op_tv);
            opSubTitle = (WKTextView) rootView.findViewById(R.id.op_sub_tv);
            opRoot = rootView.findViewById(R.id.act_rel);
        }

        View getRoot() {
            return opRoot;
        }

        WKImageView getOpImage() {
            return opImage;
        }

        WKTextView getTitleView() {
            return mTitle;
        }

        WKTextView getOpSubTitleView() {
            return opSubTitle;
        }
    }


    /**
     * Holder for the find-product row; its container is empty in the layout lookup and gets
     * children added in code on each bind.
     */
    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout productContainer;

        LinearLayout getProductContainer() {
            return productContainer;
        }

        public ProductViewHolder(View rootView) {
            super(rootView);
            productContainer = (LinearLayout) rootView.findViewById(R.id.ll_product_container);

        }


    }


    /**
     * Holder for the history title row; only its top padding is changed on bind.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        public WKTextView titleView;

        public TitleViewHolder(View rootView) {
            super(rootView);
            titleView = (WKTextView) rootView.findViewById(R.id.histroy_search_title_text);

        }

        WKTextView getTitleView() {
            return titleView;
        }
    }

    /**
     * Holder for the ads row that setHistoryData appends; it keeps a reference to the ads
     * container.
     */
    private static class AdsViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup adsLayout;

        public AdsViewHolder(View rootView) {
            super(rootView);
            adsLayout = (ViewGroup) rootView.findViewById(R.id.fl_ads_layout);

        }

    }


    /**
     * Tap callbacks: onKeywordFill from a suggestion's right image, onKeywordClick from suggestion
     * rows and history or hot-search words, onHistoryMoreClick from the history clear view, and
     * onItemClick from the classify plate.
     */
    public interface OnlineSearchClickListener {
        void onKeywordFill(String word);

        void onKeywordClick(String word);

        void onHistoryMoreClick();

        void onItemClick(SearchItem searchItem);
    }
}
