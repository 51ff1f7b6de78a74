/*
 * Backs a RecyclerView that shows either search history (a title row followed by one row per
 * history string) or suggestion rows, with each item's type field choosing the layout and the
 * binding branch. setSuggestionData replaces the whole list and stores the keyword used to color
 * matched text. setHistoryData clears that keyword and appends a title plus history rows.
 * removeHistoryItem drops a row, and drops the title once no history rows are left. Taps are
 * forwarded as the row's text to a FindSearchClickListener, and every data change calls
 * notifyDataSetChanged so all rows rebind from the one shared list.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 找答案搜索联想adapter.
 */
public class FindSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Single backing list for all positions; it is created in the constructor and afterwards only
     * cleared, appended to or trimmed, never reassigned.
     */
    private ArrayList<SearchItem2> dataList;

    private FindSearchClickListener listener;

    /**
     * Text searched for inside suggestion rows to place the color span; the empty string means no
     * search is made.
     */
    private String mKeyword;

    /**
     * Created once and reused for every suggestion row that is bound.
     */
    private ForegroundColorSpan highlightSpan;

    public void setListener(FindSearchClickListener listener) {
        this.listener = listener;
    }

    // 历史记录类型
    public static final int ITEM_TYPE_Search_History = 1;
    // 搜索推荐词类型
    public static final int ITEM_TYPE_Search_Suggestion = 2;
    /**
     * Type of the header row that setHistoryData puts before the history rows.
     */
    public static final int ITEM_TYPE_Search_Histroy_Title = 3;

    public FindSearchAdapter(Context context) {
        this.dataList = new ArrayList<>();
        mKeyword = "";
        this.mContext = context;
        highlightSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the type field of the item at that
        // position.
        if (viewType == ITEM_TYPE_Search_Suggestion) {
            View suggestItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.suggest_item, parent, false);
            return new SuggestViewHolder(suggestItem);
        } else if (viewType == ITEM_TYPE_Search_History) {
            View historyItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.history_item, parent, false);
            return new HistoryViewHolder(historyItem);
        } else if (viewType == ITEM_TYPE_Search_Histroy_Title) {
            View titlelayout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.histroy_answer_search_words_title_layout, parent, false);
            return new TitleViewHolder(titlelayout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof SuggestViewHolder) {
            SearchItem2 item = dataList.get(i);
            SpannableStringBuilder builder = new SpannableStringBuilder(item.searchItemText + "");

            // indexOf gives the first occurrence only, for example text "math answer" and keyword
            // "ans" give index 5, so the span covers 5 to 8.
            int highLightIndex = -1;
            if (!TextUtils.isEmpty(mKeyword)) {
                highLightIndex = item.searchItemText.indexOf(mKeyword);
            }

            if (highLightIndex != -1) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of
                // the span.
                builder.setSpan(highlightSpan, highLightIndex, highLightIndex + mKeyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestViewHolder) viewHolder).getTextView().setText(builder);
            } else {
                // When the keyword is empty or not found, the same span covers the whole text
                // instead.
                builder.setSpan(highlightSpan, 0, item.searchItemText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestViewHolder) viewHolder).getTextView().setText(builder);
            }
            ((SuggestViewHolder) viewHolder).getRightImage().setTag(item.searchItemText);
            ((SuggestViewHolder) viewHolder).getRightImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the view is tapped, so setListener must have been
                    // called by then.
                    listener.onSuggestionClick((String) view.getTag());
                }
            });
            ((SuggestViewHolder) viewHolder).getRootView().setTag(item.searchItemText);
            ((SuggestViewHolder) viewHolder).getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSearchWordClick((String) view.getTag());
                }
            });
        } else if (viewHolder instanceof HistoryViewHolder) {
            SearchItem2 item = dataList.get(i);
            ((HistoryViewHolder) viewHolder).getTextView().setText(item.searchItemText);
            ((HistoryViewHolder) viewHolder).getRightImage().setTag(item.searchItemText);
            ((HistoryViewHolder) viewHolder).getRightImage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so it reflects earlier removals; if
                    // it is -1, removeHistoryItem ignores it because of its range check.
                    if (dataList.size() > 0) {
                        listener.onHistoryDeleteClick((String) view.getTag(),
                                viewHolder.getAdapterPosition());
                    }
                }
            });

            ((HistoryViewHolder) viewHolder).getRootView().setTag(item.searchItemText);
            ((HistoryViewHolder) viewHolder).getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSearchWordClick((String) view.getTag());
                }
            });
        } else if (viewHolder instanceof TitleViewHolder) {
            int paddingTop;
            // A title at the top of the list gets 17.5dp of top padding; a title further down, for
            // example one appended after existing rows, gets 7dp.
            if (i == 0) {
                paddingTop = DeviceInfoUtils
                        .dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 17.5f);
            } else {
                paddingTop = DeviceInfoUtils
                        .dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 7.0f);
            }
            ((TitleViewHolder) viewHolder).getTitleText().setPadding(0, paddingTop, 0, 0);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, otherwise its size.
        return dataList == null ? 0 : dataList.size();
    }

    @ItemType
    @Override
    public int getItemViewType(int position) {
        // The row's layout is chosen from the stored type; SearchItem2 defaults to a history row.
        return dataList.get(position).type;
    }

    /**
     * Appends to the current contents rather than replacing them. A null list returns with no
     * change. An empty list still clears the keyword but then adds nothing and skips the refresh.
     * For ["a","b"], three items are appended: the title, "a" and "b".
     */
    public void setHistoryData(List<String> historyList) {
        if (historyList == null) {
            return;
        }
        // Cleared so that later suggestion rows bound before new suggestion data arrives are not
        // highlighted with an old keyword.
        mKeyword = "";
        List<SearchItem2> localList = new ArrayList<>();

        if (historyList != null && historyList.size() > 0) {
            SearchItem2 itemTitle = new SearchItem2();
            itemTitle.type = ITEM_TYPE_Search_Histroy_Title;
            localList.add(itemTitle);
        }
        for (int i = 0; i < historyList.size(); i++) {
            SearchItem2 item = new SearchItem2();
            item.searchItemText = historyList.get(i);
            item.type = ITEM_TYPE_Search_History;
            localList.add(item);
        }
        if (localList.size() <= 0) {
            return;
        }
        this.dataList.addAll(localList);
        notifyDataSetChanged();
    }

    /**
     * Any index outside 0 to size-1, including -1, is ignored without a refresh.
     */
    public void removeHistoryItem(int adapterPosition) {
        if (adapterPosition >= 0 && adapterPosition < dataList.size()) {
            dataList.remove(adapterPosition);
            // 如果删除后没有历史记录，移除历史记录标题
            if (!hasHistoryItems()) {
                int titleIndex = findHistoryTitleIndex();
                if (titleIndex != -1) {
                    dataList.remove(titleIndex);
                }
            }
            notifyDataSetChanged();
        }
    }

    // 检查是否还有历史记录项
    private boolean hasHistoryItems() {
        // Linear scan that stops at the first history row.
        for (SearchItem2 item : dataList) {
            if (item.type == ITEM_TYPE_Search_History) {
                return true;
            }
        }
        return false;
    }

    // 查找历史记录标题的位置
    private int findHistoryTitleIndex() {
        // Returns the first title's index, or -1 when there is none.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).type == ITEM_TYPE_Search_Histroy_Title) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The parameter shares its name with the field, so this.dataList is the adapter's own list.
     * The caller's items are copied into it, and later changes to the caller's list itself are not
     * seen.
     */
    public void setSuggestionData(String keyword, List<SearchItem2> dataList) {
        this.mKeyword = keyword;
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows but leaves mKeyword as it was.
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the text, right-hand image and root view found once at creation, so binding does no
     * lookups.
     */
    private static class SuggestViewHolder extends RecyclerView.ViewHolder {
        WKTextView textView;
        WKImageView rightImage;
        View rootView;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.suggest_item_text);
            rightImage = itemView.findViewById(R.id.suggest_item_right_image);
        }

        public WKTextView getTextView() {
            return textView;
        }

        public WKImageView getRightImage() {
            return rightImage;
        }

        public View getRootView() {
            return rootView;
        }
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        WKTextView textView;
        WKImageView rightImage;
        View rootView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.history_item_text);
            rightImage = itemView.findViewById(R.id.history_item_right_image);
        }

        public WKTextView getTextView() {
            return textView;
        }

        public WKImageView getRightImage() {
            return rightImage;
        }

        public View getRootView() {
            return rootView;
        }
    }

    /**
     * Holds only the title text, whose top padding is set on each bind.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        WKTextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.histroy_search_title_text);
        }

        public WKTextView getTitleText() {
            return titleText;
        }
    }

    /**
     * Source retention means the annotation serves only compile-time and lint checks of the
     * allowed type values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_TYPE_Search_History, ITEM_TYPE_Search_Suggestion, ITEM_TYPE_Search_Histroy_Title})
    public @interface ItemType {

    }

    /**
     * The three callbacks receive the row text; onHistoryDeleteClick also receives the row's
     * current adapter position.
     */
    public interface FindSearchClickListener {
        void onSuggestionClick(String text);

        void onSearchWordClick(String text);

        void onHistoryDeleteClick(String text, int position);
    }

    /**
     * Plain holder of one row's type and text; title rows leave the text null.
     */
    public static class SearchItem2 {
        public int type = ITEM_TYPE_Search_History;
        public String searchItemText;
    }

}
