/*
 * Shows search results in a RecyclerView: an optional top card as a header row at adapter position
 * 0, followed by one row per entry in items. When topCard is non-null, every item sits one
 * position lower. Binding, the click handlers and the collect-state refreshes therefore convert
 * between adapter position and list index by subtracting or adding one. Callers feed pages through
 * setResultData, set the header with setTopCardData and the highlight text with setKeyWord, and
 * toggle collect state by answer id. Row clicks reach the shared OnItemClickListener through
 * SearchResultAdapter$1, and header clicks go through SearchResultAdapter$2.
 */
package com.baidu.wenku.findanswer.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.GridLeftRightDecoration;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.WkItemAddView;
import com.baidu.wenku.findanswer.search.adapter.SearchCatalogAdapter;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_NORMAL = 2;
    public Context mContext;
    /**
     * Loaded entries in display order; adapter position p maps to items.get(p - 1) when a top card
     * is shown and to items.get(p) otherwise.
     */
    public List<AnswerSearchItemEntity> items = new ArrayList<>();
    /**
     * Text to highlight in item titles; empty or null turns highlighting off.
     */
    public String keyword;
    /**
     * Passed to each add button at bind time and read on every row click by SearchResultAdapter$1,
     * which ignores the click while it is null.
     */
    public OnItemClickListener onItemClickListener;
    /**
     * Non-null adds a header row at position 0 and shifts every item down by one.
     */
    public AnswerTopCardEntity topCard;
    /**
     * Nested adapter for the header's catalog grid, kept across binds.
     */
    public SearchCatalogAdapter catalogAdapter;
    /**
     * The card catalogAdapter was built from, compared on each header bind to decide whether to
     * rebuild.
     */
    private AnswerTopCardEntity catalogTopCard;

    /**
     * Static accessors that SearchResultAdapter$1 and SearchResultAdapter$2 use to read the
     * adapter's state at click time.
     */
    public static List<AnswerSearchItemEntity> getItems(SearchResultAdapter adapter) {
        return adapter.items;
    }

    public static Context getContext(SearchResultAdapter adapter) {
        return adapter.mContext;
    }

    public static AnswerTopCardEntity getTopCard(SearchResultAdapter adapter) {
        return adapter.topCard;
    }

    public SearchResultAdapter(Context context) {
        mContext = context;
    }

    public void setKeyWord(String keyWord) {
        this.keyword = keyWord;
    }

    /**
     * Replaces the list when isFirstPage is true and appends otherwise, so later pages extend
     * earlier ones; the whole list is rebound either way. The given list must be non-null, since
     * addAll rejects null.
     */
    public void setResultData(List<AnswerSearchItemEntity> answerSearchItemEntities, boolean isFirstPage) {
        if (isFirstPage) {
            items.clear();
        }
        items.addAll(answerSearchItemEntities);
        notifyDataSetChanged();
    }

    /**
     * Stores the header card and, when it is non-null, records an event through CtjManager with
     * its title. No rows are notified here, so the header row and the one-row shift appear on the
     * next notification, such as the one setResultData sends.
     */
    public void setTopCardData(AnswerTopCardEntity topCard) {
        this.topCard = topCard;
        if (topCard != null) {
            CtjManager.getInstance().addAct("50276", "act_id",
                    "50276", "type", this.topCard.title);
        }
    }

    /**
     * Finds the first entry whose answerId equals the given item's and refreshes its row without
     * changing isCollect, so the row shows whatever the stored entry holds. A null item or no
     * match does nothing.
     */
    public void setItemCollect(final AnswerSearchItemEntity item) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (item != null && item.answerId.equals(items.get(i).answerId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // the top card takes adapter position 0
            notifyItemChanged(topCard != null ? index + 1 : index);
        }
    }

    /**
     * Marks the first entry with this answerId as collected and refreshes its row; an empty or
     * null id matches nothing. For example, with a top card and the match at index 2, adapter
     * position 3 is refreshed.
     */
    public void setItemCollect(String answerId) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(answerId) && answerId.equals(items.get(i).answerId)) {
                items.get(i).isCollect = 1;
                index = i;
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(topCard != null ? index + 1 : index);
        }
    }

    /**
     * Same lookup as setItemCollect(String), but sets isCollect to 0, so the add button is enabled
     * again on rebind.
     */
    public void setItemUnCollect(String answerId) {
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(answerId) && answerId.equals(items.get(i).answerId)) {
                index = i;
                items.get(i).isCollect = 0;
                break;
            }
        }
        if (index != -1) {
            notifyItemChanged(topCard != null ? index + 1 : index);
        }
    }

    /**
     * The header type gets the top-card layout; every other type gets the result-item layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_result_top_item, parent, false);
            return new TopCardViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_result_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Converts adapter position to list index: with a top card, position 1 binds
            // items.get(0).
            int pos = topCard != null ? position - 1 : position;
            // Only the first result row gets the rounded-top background. Every other row is reset
            // to white, which matters because a recycled holder may have shown the first row
            // before.
            if (pos == 0) {
                itemViewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_top_round_10_white_bg));
            } else {
                itemViewHolder.itemView.setBackgroundColor(Color.WHITE);
            }
            AnswerSearchItemEntity item = items.get(pos);
            String title = item.title;
            // Highlights only the first occurrence of the keyword with a background span. For
            // example, title "math answers" with keyword "answers" gives start 5 and end 12. A
            // title without the keyword is set plain, and any exception here is printed and leaves
            // the title unset.
            if (!TextUtils.isEmpty(keyword)) {
                try {
                    int start = title.indexOf(keyword);
                    if (start < 0) {
                        itemViewHolder.getTitle().setText(title);
                    } else {
                        int end = start + keyword.length();
                        SpannableStringBuilder str = new SpannableStringBuilder(title);
                        int color = mContext.getResources().getColor(R.color.color_59fdd000);
                        BackgroundColorSpan span = new BackgroundColorSpan(color);
                        str.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        itemViewHolder.getTitle().setText(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                itemViewHolder.getTitle().setText(title);
            }
            // A local cover file, when its path is set, is loaded instead of the remote thumbnail;
            // both calls pass the same default drawable.
            if (!TextUtils.isEmpty(item.localCoverPath)) {
                GlideImageLoader.getInstance().loadFileImage(mContext, new File(item.localCoverPath), R.drawable.find_answer_img_default, itemViewHolder.getIcon());
            } else {
                GlideImageLoader.getInstance().loadCachedImage(mContext, item.thumbImg, R.drawable.find_answer_img_default, itemViewHolder.getIcon());

            }
            // Shows up to three tags in order as grade, subject and version, ignoring any beyond
            // three. Unused slots become INVISIBLE and keep their layout space, and every branch
            // sets all three visibilities because holders are reused.
            if (item.tags != null && item.tags.size() > 0) {
                if (item.tags.size() >= 3) {
                    itemViewHolder.getGrade().setVisibility(View.VISIBLE);
                    itemViewHolder.getSubject().setVisibility(View.VISIBLE);
                    itemViewHolder.getVersion().setVisibility(View.VISIBLE);
                    itemViewHolder.getGrade().setText(item.tags.get(0));
                    itemViewHolder.getSubject().setText(item.tags.get(1));
                    itemViewHolder.getVersion().setText(item.tags.get(2));
                } else if (item.tags.size() == 2) {
                    itemViewHolder.getGrade().setVisibility(View.VISIBLE);
                    itemViewHolder.getSubject().setVisibility(View.VISIBLE);
                    itemViewHolder.getVersion().setVisibility(View.INVISIBLE);
                    itemViewHolder.getGrade().setText(item.tags.get(0));
                    itemViewHolder.getSubject().setText(item.tags.get(1));
                } else {
                    itemViewHolder.getGrade().setVisibility(View.VISIBLE);
                    itemViewHolder.getSubject().setVisibility(View.INVISIBLE);
                    itemViewHolder.getVersion().setVisibility(View.INVISIBLE);
                    itemViewHolder.getGrade().setText(item.tags.get(0));
                }
            } else {
                itemViewHolder.getGrade().setVisibility(View.INVISIBLE);
                itemViewHolder.getSubject().setVisibility(View.INVISIBLE);
                itemViewHolder.getVersion().setVisibility(View.INVISIBLE);
            }
            // A collected entry shows the added state with its button disabled. The constructor
            // hides this button, but its state is still kept in step.
            if (item.isCollect == 1) {
                itemViewHolder.getAddButton().setAddbg();
                itemViewHolder.getAddButton().setEnabled(false);
            } else {
                itemViewHolder.getAddButton().setUnAddbg();
                itemViewHolder.getAddButton().setEnabled(true);
            }
            // Reading progress is looked up by answerId; when it is empty the label is GONE and
            // takes no space.
            String progressPercent = AnswerInfoManager.getInstance().getProgressPercent(item.answerId);
            if (!TextUtils.isEmpty(progressPercent)) {
                itemViewHolder.getProgressText().setVisibility(View.VISIBLE);
                itemViewHolder.getProgressText().setText("已阅读" + progressPercent);
            } else {
                itemViewHolder.getProgressText().setVisibility(View.GONE);
            }
            // Both the add button and the row click get the list index pos, not the adapter
            // position, so listeners index straight into items.
            itemViewHolder.getAddButton().setOnItemClickListener(onItemClickListener, item, pos);
            itemViewHolder.itemView.setOnClickListener(new SearchResultAdapter$1(this, pos));
        } else if (holder instanceof TopCardViewHolder) {
            // A header holder is only created while topCard is non-null, but topCard may have been
            // cleared since; then the header is left as it was.
            if (topCard == null) {
                return;
            }
            TopCardViewHolder header = (TopCardViewHolder) holder;
            header.getTitle().setText(topCard.title);
            GlideImageLoader.getInstance().loadCachedImage(mContext, topCard.img, R.drawable.find_answer_img_default, header.getIcon());
            header.getDesc().setText(topCard.desc);
            // Same tag-slot rule as the item rows: the first three tags fill grade, subject and
            // version, and unused slots go INVISIBLE.
            if (topCard.tags != null && topCard.tags.size() > 0) {
                if (topCard.tags.size() >= 3) {
                    header.getGrade().setVisibility(View.VISIBLE);
                    header.getSubject().setVisibility(View.VISIBLE);
                    header.getVersion().setVisibility(View.VISIBLE);
                    header.getGrade().setText(topCard.tags.get(0));
                    header.getSubject().setText(topCard.tags.get(1));
                    header.getVersion().setText(topCard.tags.get(2));
                } else if (topCard.tags.size() == 2) {
                    header.getGrade().setVisibility(View.VISIBLE);
                    header.getSubject().setVisibility(View.VISIBLE);
                    header.getVersion().setVisibility(View.INVISIBLE);
                    header.getGrade().setText(topCard.tags.get(0));
                    header.getSubject().setText(topCard.tags.get(1));
                } else {
                    header.getGrade().setVisibility(View.VISIBLE);
                    header.getSubject().setVisibility(View.INVISIBLE);
                    header.getVersion().setVisibility(View.INVISIBLE);
                    header.getGrade().setText(topCard.tags.get(0));
                }
            } else {
                header.getGrade().setVisibility(View.INVISIBLE);
                header.getSubject().setVisibility(View.INVISIBLE);
                header.getVersion().setVisibility(View.INVISIBLE);
            }
            // The grid layout and its spacing decoration are set up once per holder, since adding
            // the decoration again would stack the spacing. The catalog adapter is rebuilt when
            // the top card changes; otherwise later binds just refresh the data.
            if (header.getRecyclerView().getLayoutManager() == null) {
                header.getRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 2));
                header.getRecyclerView().addItemDecoration(new GridLeftRightDecoration(2, DeviceInfoUtils.dp2px(8.0f), DeviceInfoUtils.dp2px(8.0f)));
            }
            // The comparison is by reference, so a new card object with equal content still
            // rebuilds the catalog adapter.
            if (catalogAdapter == null || catalogTopCard != topCard) {
                catalogAdapter = new SearchCatalogAdapter(mContext, topCard, 1);
                catalogTopCard = topCard;
                header.getRecyclerView().setAdapter(catalogAdapter);

            } else if (header.getRecyclerView().getAdapter() != catalogAdapter) {
                header.getRecyclerView().setAdapter(catalogAdapter);
            } else {
                catalogAdapter.notifyDataSetChanged();
            }
            // The top button's colour and background are reapplied on every header bind.
            int textColor = mContext.getResources().getColor(R.color.color_1f1f1f);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_top_btn_bg_y);
            header.getTopButton().setTextColor(textColor);
            header.getTopButton().setBackground(drawable);
            // The click handler reads topCard when clicked, not when bound.
            header.itemView.setOnClickListener(new SearchResultAdapter$2(this));

        }
    }

    /**
     * One extra row for the header when a top card is set; zero rows when there are no items and
     * no card.
     */
    @Override
    public int getItemCount() {
        if (topCard != null) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 当position为0且有顶部卡片的时候才会去填充item_header,
        // 其余情况填充item_normal
        if (topCard != null && position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }


    /**
     * Holder for one result row; views are looked up once here and reached through the getters
     * while binding.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public WkItemAddView addButton;
        public WKTextView title;
        public WKTextView grade;
        public WKTextView subject;
        public WKTextView version;
        public TextView progressText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.search_result_item_cover);
            addButton = itemView.findViewById(R.id.search_result_item_add_btn);
            title = itemView.findViewById(R.id.search_result_item_title);
            grade = itemView.findViewById(R.id.search_result_item_grade);
            subject = itemView.findViewById(R.id.search_result_item_subject);
            version = itemView.findViewById(R.id.search_result_item_version);
            progressText = itemView.findViewById(R.id.reader_precent_tv);
            // The add button starts hidden, and nothing in this adapter makes it visible again,
            // though binding still updates its state and listener.
            addButton.setVisibility(View.GONE);
        }

        public WKTextView getTitle() {
            return title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public WKTextView getGrade() {
            return grade;
        }

        public WKTextView getSubject() {
            return subject;
        }

        public WKTextView getVersion() {
            return version;
        }

        public WkItemAddView getAddButton() {
            return addButton;
        }

        public TextView getProgressText() {
            return progressText;
        }
    }

    /**
     * Holder for the header row, including a nested RecyclerView for the card's catalog grid.
     */
    private static class TopCardViewHolder extends RecyclerView.ViewHolder {
        public WKTextView title;
        public ImageView icon;
        public WKTextView grade;
        public WKTextView subject;
        public WKTextView version;
        public RecyclerView recyclerView;

        public WKTextView desc;

        public WKTextView topButton;

        public TopCardViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.top_card_item_img);
            title = itemView.findViewById(R.id.top_card_item_title);
            grade = itemView.findViewById(R.id.top_card_item_grade);
            subject = itemView.findViewById(R.id.top_card_item_subject);
            version = itemView.findViewById(R.id.top_card_item_version);
            recyclerView = itemView.findViewById(R.id.recycler_catalog);
            topButton = itemView.findViewById(R.id.tv_top_btn);
            desc = itemView.findViewById(R.id.top_card_desc);
        }

        public WKTextView getTitle() {
            return title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public WKTextView getDesc() {
            return desc;
        }

        public WKTextView getGrade() {
            return grade;
        }

        public WKTextView getSubject() {
            return subject;
        }

        public WKTextView getVersion() {
            return version;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public WKTextView getTopButton() {
            return topButton;
        }
    }

    /**
     * A new listener takes effect on row clicks at once, since they read it on click, but add
     * buttons keep the old one until their rows are rebound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
