/*
 * Feeds a RecyclerView on a book search screen from one list of SearchItem2 entries, each tagged
 * with a type that picks its layout and view holder. setHistoryData and setHotSearchData append
 * blocks to that list and clear the highlight keyword: a title row plus one row per history word,
 * or one row holding every hot word. setSuggestionData instead replaces the whole list and sets
 * the keyword to highlight. Binding wires taps to the SearchClickListener, which receives the
 * chosen word for a search submit, a suggestion image tap or a history removal request.
 * removeHistoryItem drops a row, and also the history title once no history row remains; every
 * change ends with notifyDataSetChanged.
 */
package com.baidu.wenku.book.search.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.h5module.view.widget.FlowLayout;
import com.baidu.wenku.h5module.view.widget.HotSearchItem;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Book search adapter: history, hot search words and suggestions
 */
public class BookSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes stored in SearchItem2.type and returned by getItemViewType;
     * onCreateViewHolder maps each one to its own layout.
     */
    public static final int ITEM_TYPE_Search_History = 1;
    public static final int ITEM_TYPE_Search_Suggestion = 2;
    public static final int ITEM_TYPE_Hot_Search = 4;
    public static final int ITEM_TYPE_Search_Histroy_Title = 8;
    /**
     * Single backing list for every row type; positions in it are adapter positions, so the order
     * items are appended in is the order rows show.
     */
    private ArrayList<SearchItem2> items = new ArrayList<SearchItem2>();
    private SearchClickListener listener;
    /**
     * Text to highlight in suggestion rows; the history and hot-word setters reset it to empty,
     * which turns highlighting off.
     */
    private String mKeyword = "";
    /**
     * One color span instance applied to suggestion text, either to the matched keyword or to the
     * whole line.
     */
    private ForegroundColorSpan keywordSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
    private Context mContext;

    /**
     * The context is kept for building hot-word chip views and for dp conversion of their spacing.
     */
    public BookSearchAdapter(Context context) {
        mContext=context;
    }

    public void setListener(SearchClickListener listener) {
        this.listener = listener;
    }


    /**
     * A view type other than the four codes yields null, which onBindViewHolder tolerates by
     * returning early.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_Search_Suggestion) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_item, parent, false);
            return new SuggestViewHolder(view);
        } else if (viewType == ITEM_TYPE_Hot_Search) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_book_search_words_layout, parent, false);
            return new HotWordsViewHolder(view);
        } else if (viewType == ITEM_TYPE_Search_History) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
            return new HistoryViewHolder(view);
        } else if (viewType == ITEM_TYPE_Search_Histroy_Title) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.histroy_book_search_words_title_layout, parent, false);
            return new TitleViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof SuggestViewHolder) {
            // For example, keyword "ab" in text "xabc" gives kwStart 1, so the span covers indexes
            // 1 to 3.
            final SearchItem2 item = items.get(position);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("" + item.searchItemText);
            int kwStart = -1;
            if (!TextUtils.isEmpty(mKeyword)) {
                kwStart = item.searchItemText.indexOf(mKeyword);
            }
            if (kwStart != -1) {
                // 只给关键词部分着色
                spannableStringBuilder.setSpan(keywordSpan, kwStart, kwStart + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestViewHolder) holder).textView.setText(spannableStringBuilder);
            } else {
                // 不包含mKeyword 全部着色
                spannableStringBuilder.setSpan(keywordSpan, 0, item.searchItemText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestViewHolder) holder).textView.setText(spannableStringBuilder);
            }
            //item后面的“图片”按钮的点击事件
            ((SuggestViewHolder) holder).rightImage.setTag(item.searchItemText);
            ((SuggestViewHolder) holder).rightImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the word bound for this position, so a recycled holder reports
                    // its current text rather than the one it was created with.
                    listener.onSuggestionClick((String) v.getTag());
                }
            });
            //item(除右边的“图片”按钮之外，其他全部)的点击事件 -》提交搜索
            ((SuggestViewHolder) holder).itemView.setTag(item.searchItemText);
            ((SuggestViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits the suggestion text itself as the search word.
                    listener.onSearchSubmit((String) v.getTag());
                    notifySuggestionClicked();
                }

            });
        } else if (holder instanceof HistoryViewHolder) {
            final SearchItem2 item = items.get(position);
            ((HistoryViewHolder) holder).textView.setText(item.searchItemText);

            ((HistoryViewHolder) holder).rightImage.setTag(item.searchItemText);
            ((HistoryViewHolder) holder).rightImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position passed is read at click time from the holder, matching the
                    // index removeHistoryItem expects.
                    if (items.size() > 0) {
                        listener.onHistoryItemRemove((String) v.getTag(), holder.getAdapterPosition());
                    }
                }
            });

            ((HistoryViewHolder) holder).itemView.setTag(item.searchItemText);
            ((HistoryViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSearchSubmit((String) v.getTag());
                    notifyHistoryClicked();
                }

            });

        } else if (holder instanceof TitleViewHolder) {
            int paddingTop;
            // Only a title at the top of the list gets 17.5dp top padding; a title below other
            // rows gets 7dp, which depends on the order the setters were called.
            if (position == 0) {
                paddingTop = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 17.5f);
            } else {
                paddingTop = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 7f);
            }
            ((TitleViewHolder) holder).titleText.setPadding(0, paddingTop, 0, 0);
        } else if (holder instanceof HotWordsViewHolder) {
            ((HotWordsViewHolder) holder).flowLayout.removeAllViews();
            ((HotWordsViewHolder) holder).flowLayout.setHorizontalSpacing(DeviceInfoUtils.dp2px(mContext, 10f));
            ((HotWordsViewHolder) holder).flowLayout.setVerticalSpacing(DeviceInfoUtils.dp2px(mContext, 10f));
            // A recycled holder still carries chips from its last bind, which is why the flow
            // layout is emptied first.
            final SearchItem2 searchItem = items.get(position);
            for (int i = 0; i < searchItem.hotSearchItemText.size(); i++) {
                HotSearchItem item = new HotSearchItem(mContext, searchItem.hotSearchItemText.get(i));
                // Each chip stores its index, and the click reads the word back from the list by
                // that index; with words ["a","b"], tapping the second chip submits "b".
                item.setTag(i);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSearchSubmit(searchItem.hotSearchItemText.get((int) v.getTag()));
                        notifyHotClicked();
                    }
                });
                ((HotWordsViewHolder) holder).flowLayout.addView(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Gives zero rows when the list is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type code is the view type, so it must be one of the four constants.
        return items.get(position).type;
    }

    /**
     * An index outside 0 to size minus 1 is ignored; e.g. [title, h1, hot] with position 1 becomes
     * [title, hot], then the orphaned title goes, leaving [hot].
     */
    public void removeHistoryItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        // The title is removed only when no history row is left anywhere in the list.
        if (!hasHistoryItem()) {
            int idx = findHistoryTitleIndex();
            if (idx != -1) {
                items.remove(idx);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan; true as soon as one row has the history type.
     */
    private boolean hasHistoryItem() {
        for (SearchItem2 item : items) {
            if (item.type == ITEM_TYPE_Search_History) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first history title index, or -1 when there is none.
     */
    private int findHistoryTitleIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == ITEM_TYPE_Search_Histroy_Title) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A null list leaves everything untouched, including the keyword.
     */
    public void setHotSearchData(List<String> data) {
        if (data == null) {
            return;
        }
        mKeyword = "";
        // An empty list adds no row and skips the refresh, yet the keyword has already been
        // cleared.
        if (data != null && data.size() > 0) {
            SearchItem2 item = new SearchItem2();
            item.type = ITEM_TYPE_Hot_Search;
            // The caller's list is held by reference and read again whenever a chip is clicked.
            item.hotSearchItemText = data;
            items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after existing rows without clearing them, so calling it twice adds a second title
     * and a second copy of the words.
     */
    public void setHistoryData(List<String> data) {
        if (data == null) {
            return;
        }
        mKeyword = "";
        List<SearchItem2> temp = new ArrayList<SearchItem2>();
        // The title row goes in only when there is at least one word, so an empty list adds
        // nothing.
        if (data.size() > 0) {
            SearchItem2 item = new SearchItem2();
            item.type = ITEM_TYPE_Search_Histroy_Title;
            temp.add(item);
        }
        for (int i = 0; i < data.size(); i++) {
            SearchItem2 item = new SearchItem2();
            item.searchItemText = data.get(i);
            item.type = ITEM_TYPE_Search_History;
            temp.add(item);
        }
        if (temp.size() <= 0) {
            return;
        }
        items.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this replaces all rows, dropping history and hot words.
     */
    public void setSuggestionData(String keyword, List<SearchItem2> data) {
        mKeyword = keyword;
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list; any later setter starts from an empty list.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    private void notifyHotClicked() {
    }

    private void notifyHistoryClicked() {
    }

    private void notifySuggestionClicked() {
    }

    /**
     * Holds the suggestion text and the image to its right, which has its own click action.
     */
    private static class SuggestViewHolder extends RecyclerView.ViewHolder {
        private WKTextView textView;
        private WKImageView rightImage;
        private View itemView;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = (WKTextView) itemView.findViewById(R.id.suggest_item_text);
            rightImage = (WKImageView) itemView.findViewById(R.id.suggest_item_right_image);
        }

    }

    /**
     * Holds a history word and the image that asks for its removal.
     */
    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private WKTextView textView;
        private WKImageView rightImage;
        private View itemView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = (WKTextView) itemView.findViewById(R.id.history_item_text);
            rightImage = (WKImageView) itemView.findViewById(R.id.history_item_right_image);
        }
    }

    /**
     * One row whose flow layout receives a chip per hot word on each bind.
     */
    private static class HotWordsViewHolder extends RecyclerView.ViewHolder {
        private FlowLayout flowLayout;

        public HotWordsViewHolder(View itemView) {
            super(itemView);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.hot_search_flow_layout);
        }

    }

    /**
     * Title row for the history block; only its top padding changes per position.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        private WKTextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (WKTextView) itemView.findViewById(R.id.histroy_search_title_text);
        }

    }

    /**
     * Limits annotated ints to the four view type codes at compile time only, since source
     * retention drops it from the build.
     */
    @IntDef({ITEM_TYPE_Search_History, ITEM_TYPE_Search_Suggestion, ITEM_TYPE_Hot_Search, ITEM_TYPE_Search_Histroy_Title})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    /**
     * One row of data: searchItemText is read for suggestion and history rows, hotSearchItemText
     * for the hot-word row, and type picks the layout.
     */
    public static class SearchItem2 {
        public String searchItemText;
        public List<String> hotSearchItemText;
        // ItemType
        public int type = ITEM_TYPE_Search_History;
    }

    /**
     * Receives the word behind every tap; the adapter holds a single listener set through
     * setListener.
     */
    public interface SearchClickListener {

        /**
         * when history item removed
         */
        void onHistoryItemRemove(String keyword, int pos);

        /**
         * Called for taps on suggestion rows, history rows and hot-word chips.
         */
        void onSearchSubmit(String keyword);

        /**
         * Called only from the image to the right of a suggestion row.
         */
        void onSuggestionClick(String keyword);
    }
}
