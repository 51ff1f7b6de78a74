/*
 * Feeds search results into a RecyclerView, with an optional top card pinned at adapter position 0
 * and the result entities after it. Callers set the keyword, the top card and result pages, then
 * the adapter binds either a TopCardHolder or an ItemHolder per position. Whenever topCard is
 * non-null, every result's adapter position is its list index plus one; getItemCount,
 * getItemViewType, onBindViewHolder and the collect-state methods all apply that same shift. The
 * top card embeds a two-column grid whose SearchCatalogAdapter is cached in a field and reused
 * across binds while the card object stays the same. Result taps go to the registered
 * OnItemClickListener, and a top card tap opens the online catalog page and logs an event.
 */
package com.baidu.wenku.onlineclass.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.GridLeftRightDecoration;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.WkItemAddView;
import com.baidu.wenku.findanswer.search.adapter.SearchCatalogAdapter;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the top card; it must stay equal to the literal 1 that getItemViewType returns
     * for position 0.
     */
    public static final int ITEM_TYPE_HEADER = 1;

    public static final int ITEM_TYPE_NORMAL = 2;

    public Context mContext;

    /**
     * Result entities in display order; the entity at index i sits at adapter position i + 1 when
     * a top card is present, or i otherwise.
     */
    public List<AnswerSearchItemEntity> items = new ArrayList<>();

    /**
     * Title text to highlight; null or empty turns highlighting off.
     */
    public String keyword;

    /**
     * May be null, in which case row taps do nothing and the add button gets a null listener.
     */
    public OnItemClickListener clickListener;

    /**
     * When non-null, this card takes adapter position 0 and shifts every result row down by one.
     */
    public AnswerTopCardEntity topCard;

    /**
     * Kept across binds so the nested grid keeps one adapter per top card; it is replaced when its
     * topCard reference differs from the current one.
     */
    public SearchCatalogAdapter catalogAdapter;

    public SearchResultAdapter(Context context) {
        this.mContext = context;
    }

    public void setKeyWord(String keywords) {
        this.keyword = keywords;
    }

    /**
     * isFirst true replaces the list, as for a new search; false appends, as for a further page.
     * newData must not be null, since addAll throws on a null collection.
     */
    public void setResultData(List<AnswerSearchItemEntity> newData, boolean isFirst) {
        if (isFirst) {
            items.clear();
        }
        items.addAll(newData);
        // A full refresh is used because the row count and the header offset can both change.
        notifyDataSetChanged();
    }

    /**
     * Sends no notify, so the header appears or disappears only on the next refresh, such as from
     * setResultData. A null card removes the header from the counts.
     */
    public void setTopCardData(AnswerTopCardEntity data) {
        this.topCard = data;
        if (this.topCard != null) {
            CtjManager.getInstance().addAct("50278", "act_id", "50278", "type", this.topCard.title);
        }
    }

    /**
     * Only redraws the first row whose answerId matches the given entity and leaves isCollect
     * unchanged, so the row shows whatever flag the stored entity already holds. A null book
     * matches nothing and does nothing.
     */
    public void setItemCollect(AnswerSearchItemEntity book) {
        int i = 0;
        while (true) {
            if (i >= items.size()) {
                i = -1;
                break;
            }
            if (book != null && book.answerId.equals(items.get(i).answerId)) {
                break;
            }
            i++;
        }
        if (i != -1) {
            // Converts the list index to an adapter position; with a top card, index 2 becomes
            // position 3.
            notifyItemChanged(this.topCard != null ? i + 1 : i);
        }
    }

    /**
     * Sets isCollect to 1 on the first entity with this answerId and redraws that row; a null or
     * empty id matches nothing.
     */
    public void setItemCollect(String bookId) {
        int i = 0;
        while (true) {
            if (i >= items.size()) {
                i = -1;
                break;
            }
            if (!TextUtils.isEmpty(bookId) && bookId.equals(items.get(i).answerId)) {
                items.get(i).isCollect = 1;
                break;
            }
            i++;
        }
        if (i != -1) {
            notifyItemChanged(this.topCard != null ? i + 1 : i);
        }
    }

    /**
     * Mirror of setItemCollect(String), setting isCollect back to 0 on the first match.
     */
    public void setItemUnCollect(String bookId) {
        int i = 0;
        while (true) {
            if (i >= items.size()) {
                i = -1;
                break;
            }
            if (!TextUtils.isEmpty(bookId) && bookId.equals(items.get(i).answerId)) {
                items.get(i).isCollect = 0;
                break;
            }
            i++;
        }
        if (i != -1) {
            notifyItemChanged(this.topCard != null ? i + 1 : i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type gets the top card layout; any other type gets a result row.
        if (viewType == ITEM_TYPE_HEADER) {
            View topCardRootView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_ol_result_top_item, parent, false);
            return new TopCardHolder(topCardRootView);
        }
        View itemRootView = LayoutInflater.from(this.mContext).inflate(R.layout.olclass_search_result_item, parent, false);
        return new ItemHolder(itemRootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof ItemHolder) {
                ItemHolder vh = (ItemHolder) holder;
                // tempPosition becomes the index into items; for example, adapter position 1 with
                // a top card is index 0.
                int tempPosition = position;
                // The top card occupies the first adapter position
                if (this.topCard != null) {
                    tempPosition--;
                }
                // The first result row gets a rounded-top background so it joins the card above,
                // and every other row is set to plain white so recycled views lose the rounded
                // shape.
                if (tempPosition == 0) {
                    vh.itemView.setBackground(this.mContext.getResources().getDrawable(R.drawable.shape_top_round_10_white_bg));
                } else {
                    vh.itemView.setBackgroundColor(Color.WHITE);
                }
                final AnswerSearchItemEntity entity = items.get(tempPosition);
                String textTitle = entity.title;
                if (!TextUtils.isEmpty(this.keyword)) {
                    // Any exception in this block, such as a null title reaching indexOf, is
                    // printed, and the title view keeps whatever text it had before.
                    try {
                        int startIndex = textTitle.indexOf(this.keyword);
                        if (startIndex < 0) {
                            vh.titleView.setText(textTitle);
                        } else {
                            int endIndex = this.keyword.length() + startIndex;
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(textTitle);
                            // Only the first match of the keyword is highlighted. For example,
                            // "math workbook" with keyword "work" gives start 5 and end 9. The
                            // exclusive flag keeps the span from growing when
                            // text is inserted at its edges.
                            spannableString.setSpan(new BackgroundColorSpan(this.mContext.getResources().getColor(R.color.color_59fdd000)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            vh.titleView.setText(spannableString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    vh.titleView.setText(textTitle);
                }
                // A local cover file is preferred over the remote thumbnail; both loads use the
                // same default drawable as a placeholder.
                if (!TextUtils.isEmpty(entity.localCoverPath)) {
                    GlideImageLoader.getInstance().loadFileImage(this.mContext, new File(entity.localCoverPath), R.drawable.find_answer_img_default, vh.icon);
                } else {
                    GlideImageLoader.getInstance().loadCachedImage(this.mContext, entity.thumbImg, R.drawable.find_answer_img_default, vh.icon);
                }
                vh.authorView.setText(entity.teacher);
                vh.versionView.setText(entity.platformName);
                // Collected entries show the added style and a disabled button, so taps have no
                // effect while the entry is collected; the else branch re-enables recycled views.
                if (entity.isCollect == 1) {
                    vh.addButton.setAddbg();
                    vh.addButton.setEnabled(false);
                } else {
                    vh.addButton.setUnAddbg();
                    vh.addButton.setEnabled(true);
                }
                // Receives the list index rather than the adapter position, so listeners must not
                // add the header offset again.
                vh.addButton.setOnItemClickListener(this.clickListener, entity, tempPosition);
                // The tap reads items at click time with the index captured at bind time; if the
                // list has changed since then, it may get a different entity, and an out-of-range
                // index or any listener exception is swallowed.
                final int i = tempPosition;
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (SearchResultAdapter.this.clickListener != null) {
                            try {
                                SearchResultAdapter.this.clickListener.onItemClick(view, i, SearchResultAdapter.this.items.get(i));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            } else if (holder instanceof TopCardHolder) {
                // Skips binding if the card was cleared after this holder was created; the view
                // keeps its earlier content.
                if (this.topCard == null) {
                    return;
                }
                TopCardHolder vh2 = (TopCardHolder) holder;
                vh2.titleView.setText(this.topCard.title);
                GlideImageLoader.getInstance().loadCachedImage(this.mContext, this.topCard.img, R.drawable.find_answer_img_default, vh2.icon);
                vh2.descView.setText(this.topCard.desc);
                // Up to three tags are shown in order, and any extra tags are ignored. Unused
                // slots are INVISIBLE, so they keep their layout space.
                if (this.topCard.tags != null && this.topCard.tags.size() > 0) {
                    if (this.topCard.tags.size() >= 3) {
                        vh2.gradeView.setVisibility(View.VISIBLE);
                        vh2.subjectView.setVisibility(View.VISIBLE);
                        vh2.versionView.setVisibility(View.VISIBLE);
                        vh2.gradeView.setText(this.topCard.tags.get(0));
                        vh2.subjectView.setText(this.topCard.tags.get(1));
                        vh2.versionView.setText(this.topCard.tags.get(2));
                    } else if (this.topCard.tags.size() == 2) {
                        vh2.gradeView.setVisibility(View.VISIBLE);
                        vh2.subjectView.setVisibility(View.VISIBLE);
                        vh2.versionView.setVisibility(View.INVISIBLE);
                        vh2.gradeView.setText(this.topCard.tags.get(0));
                        vh2.subjectView.setText(this.topCard.tags.get(1));
                    } else {
                        vh2.gradeView.setVisibility(View.VISIBLE);
                        vh2.subjectView.setVisibility(View.INVISIBLE);
                        vh2.versionView.setVisibility(View.INVISIBLE);
                        vh2.gradeView.setText(this.topCard.tags.get(0));
                    }
                } else {
                    vh2.gradeView.setVisibility(View.INVISIBLE);
                    vh2.subjectView.setVisibility(View.INVISIBLE);
                    vh2.versionView.setVisibility(View.INVISIBLE);
                }
                // The grid layout and decoration are set up once per holder, which keeps
                // decorations from stacking on the same RecyclerView. The catalog adapter is
                // rebuilt when the top card changes; otherwise later binds only ask it to redraw.
                if (vh2.recyclerView.getLayoutManager() == null) {
                    vh2.recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
                    vh2.recyclerView.addItemDecoration(new GridLeftRightDecoration(2, DeviceInfoUtils.dp2px(8.0f), DeviceInfoUtils.dp2px(8.0f)));
                }
                // A new card object means a new catalog adapter. The same card on a holder showing
                // another adapter is reattached, and the same card on the same holder is only
                // redrawn.
                if (this.catalogAdapter == null || this.catalogAdapter.topCard != this.topCard) {
                    this.catalogAdapter = new SearchCatalogAdapter(this.mContext, this.topCard, 2);
                    vh2.recyclerView.setAdapter(this.catalogAdapter);
                } else if (vh2.recyclerView.getAdapter() != this.catalogAdapter) {
                    vh2.recyclerView.setAdapter(this.catalogAdapter);
                } else {
                    this.catalogAdapter.notifyDataSetChanged();
                }
                // Button colors are reapplied on every bind, so a recycled header never keeps
                // another style.
                int titleColor = this.mContext.getResources().getColor(R.color.color_1f1f1f);
                Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.shape_top_btn_bg_y);
                vh2.topButton.setTextColor(titleColor);
                vh2.topButton.setBackground(drawable);
                vh2.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Casts mContext to Activity, so the adapter must be built with an
                        // Activity context whenever a top card can be shown. The card id is read
                        // at tap time from the current topCard.
                        BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog((Activity) SearchResultAdapter.this.mContext, SearchResultAdapter.this.topCard.id, 3);
                        CtjManager.getInstance().addAct("50279", "act_id", "50279", "type", SearchResultAdapter.this.topCard.title);
                    }
                });
            }
        }
    }

    /**
     * The header adds one row when present; for example, ten results plus a card give eleven.
     */
    @Override
    public int getItemCount() {
        if (this.topCard != null) {
            return this.items.size() + 1;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a top card is the header; without a card, position 0 is an ordinary
        // result.
        if (this.topCard == null || position != 0) {
            return ITEM_TYPE_NORMAL;
        }
        return 1;
    }

    /**
     * Applies to rows bound after the call; rows already bound read the field at tap time, but
     * their add buttons keep the listener given when they were bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Inner class holding the views of one result row, looked up once when the row is inflated.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public WKTextView authorView;
        public WKTextView titleView;
        public WKTextView versionView;
        public WkItemAddView addButton;

        public ItemHolder(View itemRoot) {
            super(itemRoot);
            this.icon = (ImageView) itemRoot.findViewById(R.id.search_result_item_cover);
            this.addButton = (WkItemAddView) itemRoot.findViewById(R.id.search_result_item_add_btn);
            this.titleView = (WKTextView) itemRoot.findViewById(R.id.search_result_item_title);
            this.authorView = (WKTextView) itemRoot.findViewById(R.id.search_result_item_author);
            this.versionView = (WKTextView) itemRoot.findViewById(R.id.search_result_item_version);
            // Hidden when created; onBindViewHolder still sets its state and listener, but nothing
            // in this adapter makes it visible again.
            this.addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Static holder for the top card views, including the nested catalog RecyclerView that
     * onBindViewHolder sets up on first bind.
     */
    private static class TopCardHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public WKTextView titleView;
        public WKTextView descView;
        public WKTextView gradeView;
        public WKTextView subjectView;
        public WKTextView versionView;
        public RecyclerView recyclerView;
        public WKTextView topButton;

        public TopCardHolder(View itemRootView) {
            super(itemRootView);
            this.icon = (ImageView) itemRootView.findViewById(R.id.ol_top_card_item_img);
            this.titleView = (WKTextView) itemRootView.findViewById(R.id.ol_top_card_item_title);
            this.gradeView = (WKTextView) itemRootView.findViewById(R.id.ol_top_card_item_grade);
            this.subjectView = (WKTextView) itemRootView.findViewById(R.id.ol_top_card_item_subject);
            this.versionView = (WKTextView) itemRootView.findViewById(R.id.ol_top_card_item_version);
            this.recyclerView = (RecyclerView) itemRootView.findViewById(R.id.recycler_catalog);
            this.descView = (WKTextView) itemRootView.findViewById(R.id.ol_top_card_desc);
            this.topButton = (WKTextView) itemRootView.findViewById(R.id.ol_tv_top_btn);
        }
    }
}
