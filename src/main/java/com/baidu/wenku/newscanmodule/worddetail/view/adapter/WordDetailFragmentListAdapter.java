/*
 * Shows a RecyclerView list whose index 0 may hold a KnowledgeBaikeBean header, followed by doc
 * entries. addItem puts the header at the front, and addItems swaps in a new doc list while
 * keeping that header. getItemViewType picks the row layout from each element's class, and
 * onBindViewHolder fills the row. One shared click listener reads the clicked view's id and its
 * position tag to either toggle the header's textExpand flag or open the doc through the reader
 * service. isVip is recomputed in addItems and read during binding, so price badges depend on the
 * last non-empty addItems call.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaikeBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeBaseBean;
import com.baidu.wenku.newscanmodule.bean.KnowledgeDocBean;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class WordDetailFragmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: HEADER is returned only for KnowledgeBaikeBean elements, and NORMAL for
     * everything else, including null elements and an empty list.
     */
    public static final int NORMAL = 4;
    public static final int HEADER = 3;

    public FragmentActivity activity;
    /**
     * Adapter positions index straight into this list, and click handlers use the same indexes
     * through view tags, so any outside edit must be followed by a notify call.
     */
    public List<KnowledgeBaseBean> mData = new ArrayList<>();
    /**
     * Stays false until the first non-empty addItems call, and is read only in onBindViewHolder to
     * choose the VIP badge.
     */
    public boolean isVip = false;

    public WordDetailFragmentListAdapter(FragmentActivity activity) {
        mData.clear();
        this.activity = activity;
    }

    /**
     * A null or empty docList is ignored completely: the existing rows, isVip and the display are
     * all left unchanged.
     */
    public void addItems(List<KnowledgeDocBean.DataBean.DocListBean> docList) {
        if (docList != null && docList.size() > 0) {
            // The four preference flags are read with a default of false, and any single true flag
            // makes isVip true.
            boolean newVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService()
                    .getAppContext()).
                    getBoolean("user_new_vip", false);
            boolean base = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService()
                    .getAppContext()).
                    getBoolean("user_base_vip", false);
            boolean edu = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService()
                    .getAppContext()).
                    getBoolean("user_edu_vip", false);
            boolean jiaoyu = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService()
                    .getAppContext()).
                    getBoolean("user_jiaoyu_vip", false);
            isVip = newVip || base || edu || jiaoyu;
            // keep only the baike header when replacing the doc list
            if (mData.size() > 0) {
                KnowledgeBaseBean headerItem = mData.get(0);
                mData.clear();
                // If index 0 was a doc item, every old row is dropped; for example, [header, d1,
                // d2] plus [d3] gives [header, d3], while [d1, d2] plus [d3] gives [d3].
                if (headerItem instanceof KnowledgeBaikeBean) {
                    mData.add(headerItem);
                }
            }
            mData.addAll(docList);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the list with the same items in the same order, so the content does not change; the
     * effect is a full rebind, which picks up changed item fields or isVip.
     */
    public void refresh() {
        List<KnowledgeBaseBean> mCopyData = new ArrayList<>();
        mCopyData.addAll(mData);
        mData.clear();
        mData.addAll(mCopyData);
        notifyDataSetChanged();
    }

    /**
     * The duplicate check uses equals on the bean; otherwise the bean goes in at index 0 and every
     * doc row shifts down by one.
     */
    public void addItem(KnowledgeBaikeBean baikeBean) {
        if (mData.contains(baikeBean)) {
            return;
        }
        mData.add(0, baikeBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than HEADER, including NORMAL, inflates the doc row layout.
        switch (viewType) {
            case HEADER: {
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_knowledge_header, parent, false);
                return new HeaderViewHolder(headerView);
            }
            default: {
                View normalView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_knowledge_normal, parent, false);
                return new NormalViewHolder(normalView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // The cast relies on getItemViewType having returned HEADER only for
            // KnowledgeBaikeBean. A header with no abstract is hidden but still counts in
            // getItemCount.
            KnowledgeBaikeBean headerData = (KnowledgeBaikeBean) mData.get(position);
            if (headerData == null || headerData.mData == null ||
                    TextUtils.isEmpty(headerData.mData.mAbstractX)) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            // Visibility is reset to VISIBLE because holders are recycled, and an earlier bind may
            // have set GONE.
            holder.itemView.setVisibility(View.VISIBLE);
            final String abstractText = headerData.mData.mAbstractX;
            ((HeaderViewHolder) holder).arrowIcon.setVisibility(View.GONE);
            ((HeaderViewHolder) holder).detailsLine.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).headerText.setText(abstractText);
            ((HeaderViewHolder) holder).arrowIcon.setTag(position);
            ((HeaderViewHolder) holder).arrowIcon.setOnClickListener(mOnClickListener);
        } else if (holder instanceof NormalViewHolder) {
            KnowledgeDocBean.DataBean.DocListBean docListBean =
                    (KnowledgeDocBean.DataBean.DocListBean) mData.get(position);
            // A null element gets NORMAL from getItemViewType, so it arrives here and its row is
            // hidden.
            if (docListBean == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            holder.itemView.setVisibility(View.VISIBLE);
            final String title = docListBean.mTitle;
            final Drawable docTypeDrawable = FileTypeUtils.getDocTypeDrawable(docListBean.mType);
            // Each count gets a fixed suffix; for example, mViewCount 35 gives "35人阅读".
            final String readNumber = docListBean.mViewCount + "人阅读";
            String score = docListBean.mScore + "分";
            final String docTicket = docListBean.mDocTicket + "下载券";

            ((NormalViewHolder) holder).titleText.setText(title);
            ((NormalViewHolder) holder).readNumberText.setText(readNumber);
            ((NormalViewHolder) holder).scoreText.setText(score);
            ((NormalViewHolder) holder).pointText.setVisibility(View.GONE);

            // The branches are checked in order. If the doc is on sale with a positive price, the
            // price is shown in units of one hundredth: mPrice 1250 gives 1250 / 100.0 = 12.5 and
            // the text "12.5元". Next, a doc with tickets that is VIP-free, when isVip is true,
            // shows the VIP badge. Otherwise the ticket count is shown, for example "0下载券".
            if (docListBean.mIsSale == 1 && docListBean.mPrice > 0) {
                ((NormalViewHolder) holder).prizeVipText.setVisibility(View.GONE);
                ((NormalViewHolder) holder).prizeText.setVisibility(View.VISIBLE);
                String tipPrice = docListBean.mPrice / (double) 100 + "元";
                ((NormalViewHolder) holder).prizeText.setText(tipPrice);
            } else if (docListBean.mDocTicket > 0 && docListBean.mVipFree == 1 && isVip) {
                ((NormalViewHolder) holder).prizeVipText.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).prizeText.setVisibility(View.GONE);
            } else {
                ((NormalViewHolder) holder).prizeVipText.setVisibility(View.GONE);
                ((NormalViewHolder) holder).prizeText.setVisibility(View.VISIBLE);
                ((NormalViewHolder) holder).prizeText.setText(docTicket);
            }

            ((NormalViewHolder) holder).docTypeIcon.setImageDrawable(docTypeDrawable);

            // The position is stored again on every bind so a recycled row carries its current
            // index for the click listener.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Guards the get call below; RecyclerView does not request a type for an empty list
        // anyway.
        if (mData == null || mData.size() <= 0) {
            return NORMAL;
        }
        KnowledgeBaseBean bean = mData.get(position);
        if (bean == null) {
            return NORMAL;
        }
        if (bean instanceof KnowledgeBaikeBean) {
            return HEADER;
        }
        if (bean instanceof KnowledgeDocBean.DataBean.DocListBean) {
            return NORMAL;
        }
        return NORMAL;
    }

    /**
     * One instance serves both row kinds, and it tells them apart by view id rather than by holder
     * type.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (mData != null && mData.size() > 0) {
                if (id == R.id.knowledge_details_arrow) {
                    // The arrow branch always acts on index 0 and ignores the tag, because a
                    // header can only sit at the front.
                    KnowledgeBaseBean headerItem = mData.get(0);
                    if (headerItem instanceof KnowledgeBaikeBean) {
                        KnowledgeBaikeBean baikeBean = (((KnowledgeBaikeBean) headerItem));
                        boolean textExpand = baikeBean.mData.textExpand;
                        baikeBean.mData.textExpand = !textExpand;
                        // Only the header row is rebound after its textExpand flag flips.
                        notifyItemChanged(0);
                    }
                } else if (id == R.id.knowledge_normal_root) {
                    // The tag was set as an Integer in onBindViewHolder. The bound check protects
                    // against a stale tag after the list has shrunk.
                    int position = (int) view.getTag();
                    if (position <= mData.size() - 1) {
                        KnowledgeBaseBean normalItem = mData.get(position);
                        if (normalItem instanceof KnowledgeDocBean.DataBean.DocListBean) {
                            // Only the doc id is filled in before the book and the hosting
                            // activity are passed to the reader service's openBook.
                            WenkuBook wenkuBook = new WenkuBook();
                            wenkuBook.mWkId = ((KnowledgeDocBean.DataBean.DocListBean) normalItem).mDocId;
                            BusinessServiceHub.getInstance().
                                    getReaderBookService().openBook(activity, wenkuBook);
                        }
                    }
                }
            }
        }
    };

    /**
     * Caches the header row's view lookups so binding does no findViewById calls.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public WKTextView headerText;
        public View detailsLine;
        public WKImageView arrowIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.knowledge_header_text);
            detailsLine = itemView.findViewById(R.id.knowledge_details_line);
            arrowIcon = itemView.findViewById(R.id.knowledge_details_arrow);
        }
    }

    /**
     * Caches the doc row's view lookups; pointText is always hidden during binding.
     */
    private static class NormalViewHolder extends RecyclerView.ViewHolder {
        public WKImageView docTypeIcon;
        public WKTextView titleText;
        public WKTextView readNumberText;
        public WKTextView scoreText;
        public WKTextView pointText;
        public WKTextView prizeText;
        public WKTextView prizeVipText;

        public NormalViewHolder(View itemView) {
            super(itemView);
            docTypeIcon = itemView.findViewById(R.id.knowledge_other_doc_type);
            titleText = itemView.findViewById(R.id.knowledge_normal_title);
            pointText = itemView.findViewById(R.id.knowledge_normal_point);
            readNumberText = itemView.findViewById(R.id.knowledge_other_read_number);
            scoreText = itemView.findViewById(R.id.knowledge_other_score);
            prizeText = itemView.findViewById(R.id.knowledge_other_prize_text);
            prizeVipText = itemView.findViewById(R.id.knowledge_other_prize_vip);
        }
    }

    /**
     * Source-retention annotation with no members, so it is discarded at compile time and has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KnowledgeType {
    }

}
