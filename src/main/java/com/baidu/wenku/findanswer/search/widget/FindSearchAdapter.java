/*
 * Drives a RecyclerView that shows either search suggestions or a search history list headed by a
 * title row. Each row's kind is stored in SearchItem2.type: getItemViewType returns it,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and wires
 * clicks that pass the row text to the FindSearchClickListener. setSuggestionData replaces the
 * list and stores the keyword to color in suggestions, setHistoryData adds a title plus history
 * rows, and removeHistoryItem drops one row and the title once no history row remains. The
 * listener must be set before any row is clicked, because the click handlers call it without a
 * null check.
 */
package com.baidu.wenku.findanswer.search.widget;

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
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class FindSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are stored in SearchItem2.type and returned unchanged as RecyclerView view
     * types, so each constant selects one layout and one holder class.
     */
    public static final int ITEM_TYPE_Search_History = 1;
    public static final int ITEM_TYPE_Search_Suggestion = 2;
    public static final int ITEM_TYPE_Search_Histroy_Title = 3;

    private Context mContext;
    /**
     * List order is display order; adapter positions index this list directly in binding,
     * view-type lookup and removal.
     */
    private ArrayList<SearchItem2> searchItems = new ArrayList<>();
    private FindSearchClickListener listener;
    /**
     * Keyword to highlight in suggestion rows; setHistoryData resets it to empty so no match is
     * searched while history is shown.
     */
    private String mKeyword = "";
    /**
     * One span object, colored from the hex string, is attached to every newly built suggestion
     * text.
     */
    private ForegroundColorSpan keywordSpan;

    public FindSearchAdapter(Context context) {
        this.keywordSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
        this.mContext = context;
    }

    public void setListener(FindSearchClickListener findSearchClickListener) {
        this.listener = findSearchClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if (type == ITEM_TYPE_Search_Suggestion) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.suggest_item, viewGroup, false);
            return new SuggestionViewHolder(view);
        } else if (type == ITEM_TYPE_Search_History) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.history_item, viewGroup, false);
            return new HistoryViewHolder(view);
        } else if (type == ITEM_TYPE_Search_Histroy_Title) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.histroy_answer_search_words_title_layout, viewGroup, false);
            return new TitleViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return ;
        } else if (holder instanceof SuggestionViewHolder) {
            // Each bind builds a fresh spannable from the item's text, so a span from an earlier
            // bind never carries over.
            SearchItem2 searchItem = this.searchItems.get(position);
            SpannableStringBuilder spannedString = new SpannableStringBuilder(
                    "" + searchItem.searchItemText);
            int index;
            // Worked example: text "java tutorial" with keyword "java" gives index 0 and a span
            // over 0 to 4; keyword "xyz" gives -1.
            if (!TextUtils.isEmpty(mKeyword)) {
                index = searchItem.searchItemText.indexOf(mKeyword);
            } else {
                index = -1;
            }

            if (index != -1) {
                spannedString.setSpan(this.keywordSpan, index,
                        index + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestionViewHolder) holder).itemText.setText(spannedString);
            } else {
                // When the keyword is empty or absent from the text, the whole text, 0 to its
                // length, gets the span instead.
                spannedString.setSpan(this.keywordSpan, 0
                        , searchItem.searchItemText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((SuggestionViewHolder) holder).itemText.setText(spannedString);
            }
            ((SuggestionViewHolder) holder).itemImage.setTag(searchItem.searchItemText);
            ((SuggestionViewHolder) holder).itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSuggestionArrowClick((String) view.getTag());
                }
            });
            ((SuggestionViewHolder) holder).itemRoot.setTag(searchItem.searchItemText);
            ((SuggestionViewHolder) holder).itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSearchWordClick((String) view.getTag());
                }
            });
        } else if (holder instanceof HistoryViewHolder) {
            SearchItem2 searchItem = this.searchItems.get(position);
            ((HistoryViewHolder) holder).itemText.setText(searchItem.searchItemText);
            ((HistoryViewHolder) holder).itemImage.setTag(searchItem.searchItemText);
            ((HistoryViewHolder) holder).itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the index reflects rows removed
                    // since binding; it can be RecyclerView.NO_POSITION (-1), which
                    // removeHistoryItem's range check ignores.
                    if (searchItems.size() > 0) {
                        listener.onHistoryItemDelete((String) view.getTag(), holder.getAdapterPosition());
                    }
                }
            });
            ((HistoryViewHolder) holder).itemRoot.setTag(searchItem.searchItemText);
            ((HistoryViewHolder) holder).itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSearchWordClick((String) view.getTag());
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            int padding = 0;
            // A title at the top of the list gets 17.5dp of top padding; a title lower down, below
            // other rows, gets 7dp.
            if (position == 0) {
                padding = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),
                        17.5f);
            } else {
                padding = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),
                        7.0f);
            }
            ((TitleViewHolder) holder).titleText.setPadding(0, padding, 0, 0);

        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so neither binding nor view-type lookup runs.
        return this.searchItems == null ? 0 : this.searchItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.searchItems.get(position).type;
    }

    /**
     * Out-of-range positions, including -1, are ignored without notifying. Worked example: [title,
     * "a"], remove 1 gives [title]; no history row is left, so the title at 0 is also removed and
     * the list ends empty.
     */
    public void removeHistoryItem(int position) {
        if (position >= 0 && position < this.searchItems.size()) {
            this.searchItems.remove(position);
            if (!hasHistoryItems()) {
                int historyTitleIndex = indexOfHistoryTitle();
                if (historyTitleIndex != -1) {
                    this.searchItems.remove(historyTitleIndex);
                }
            }
            // A full refresh rebinds every row, which updates the tags and the title padding that
            // depend on position.
            notifyDataSetChanged();
        }
    }

    /**
     * Linear scan; true as soon as one row of the history type is found.
     */
    private boolean hasHistoryItems() {
        for (SearchItem2 searchItem : searchItems) {
            if (searchItem.type == ITEM_TYPE_Search_History) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first title row's index, or -1 when there is none.
     */
    private int indexOfHistoryTitle() {
        for (int i = 0; i < searchItems.size(); i++) {
            if (searchItems.get(i).type == ITEM_TYPE_Search_Histroy_Title) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null list changes nothing. Otherwise the keyword is cleared and one title plus one history
     * row per string are built; an empty list adds nothing and skips the refresh. New rows are
     * appended after the rows already held.
     */
    public void setHistoryData(List<String> data) {
        if (data == null) {
            return;
        }
        mKeyword = "";
        List<SearchItem2> items = new ArrayList<>();
        if (data != null && data.size() > 0) {
            SearchItem2 title = new SearchItem2();
            title.type = ITEM_TYPE_Search_Histroy_Title;
            items.add(title);
        }
        for (int i = 0; i < data.size(); i++) {
            SearchItem2 item = new SearchItem2();
            item.searchItemText = data.get(i);
            item.type = ITEM_TYPE_Search_History;
            items.add(item);
        }
        if (items.size() <= 0) {
            return;
        }
        this.searchItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the given items and stores the keyword that suggestion binding
     * highlights.
     */
    public void setSuggestionData(String keyword, List<SearchItem2> searchItem2) {
        this.mKeyword = keyword;
        this.searchItems.clear();
        this.searchItems.addAll(searchItem2);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.searchItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Holders look up their child views once at creation; itemRoot is the whole row, so a tap
     * anywhere on it triggers the search callback.
     */
    private static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        WKTextView itemText;
        WKImageView itemImage;

        public SuggestionViewHolder(View view) {
            super(view);

            itemRoot = view;
            itemText = view.findViewById(R.id.suggest_item_text);
            itemImage = view.findViewById(R.id.suggest_item_right_image);
        }
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        View itemRoot;
        WKTextView itemText;
        WKImageView itemImage;

        public HistoryViewHolder(View view) {
            super(view);

            itemRoot = view;
            itemText = view.findViewById(R.id.history_item_text);
            itemImage = view.findViewById(R.id.history_item_right_image);
        }
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {
        WKTextView titleText;

        public TitleViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.histroy_search_title_text);
        }
    }

    /**
     * A row's data; type defaults to 1, the history type, so callers building suggestions must set
     * it to the suggestion type.
     */
    public static class SearchItem2 {
        public String searchItemText;
        public int type = 1;
    }

    @IntDef({ITEM_TYPE_Search_History, ITEM_TYPE_Search_Suggestion, ITEM_TYPE_Search_Histroy_Title})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    /**
     * Every callback receives the row text read from the clicked view's tag; onHistoryItemDelete
     * also gets the row's adapter position at click time.
     */
    public interface FindSearchClickListener {
        void onHistoryItemDelete(String content, int position);

        void onSuggestionArrowClick(String content);

        void onSearchWordClick(String content);
    }
}
