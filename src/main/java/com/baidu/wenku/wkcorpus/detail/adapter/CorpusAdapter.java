/*
 * Adapter for a corpus detail list whose rows come from CorpusState items, each item's index field
 * picking the row type: 1 is the package header, 2 a document, 3 the "more" expander and 4 a
 * recommended package. setData only swaps the list contents and does not call any notify method,
 * so the view refreshes only when the adapter is told of the change. The more row hands taps to
 * ExpandListener.onExpand(true) and marks its state as loading, so further taps are ignored until
 * new data arrives. Document rows open the reader for their docId, and recommended rows open
 * another corpus detail screen.
 */
package com.baidu.wenku.wkcorpus.detail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.ui.widget.ExpandTextView;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.wkcorpus.R;
import com.baidu.wenku.wkcorpus.detail.CorpusDetailActivity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusState;

import java.util.ArrayList;
import java.util.List;

public class CorpusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list; setData copies entries in, but the CorpusState objects
     * themselves are shared with the caller, and binding writes back to their loading flag.
     */
    private List<CorpusState> items = new ArrayList<>();
    private Context mContext;
    /**
     * Stays null until setExpandListener is called; taps on the more row do nothing while it is
     * null.
     */
    private ExpandListener expandListener;

    public CorpusAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears and then copies, so the adapter holds exactly the given entries; a null list throws
     * from addAll after the old entries are already gone.
     */
    public void setData(List<CorpusState> data) {
        items.clear();
        items.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the item's index as returned by getItemViewType, so each branch must match
        // the number stored in CorpusState.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 3) {//more
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_corpus_more, parent, false);
            return new MoreViewHolder(view);
        } else if (viewType == 4) {//more_re
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_corpus_recom, parent, false);
            return new RecommendViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_corpus_doc_h, parent, false);
            return new DocViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Which fields of state are read depends on the holder type: packageInfo for the header,
        // docInfo for documents, aboutPackInfo for recommendations, and loading and enabled for
        // the more row.
        final CorpusState state = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.cardTitle.setText(state.packageInfo.title);
            headerViewHolder.expandView.updateText(state.packageInfo.summary);
            headerViewHolder.coursePrice.setText(state.packageInfo.price + "");
            // Shown with a currency sign and struck through by the paint flag set in
            // HeaderViewHolder.
            headerViewHolder.oldPrice.setText("¥" + state.packageInfo.originalPrice);
            headerViewHolder.docCount.setText(state.packageInfo.docNum);
            headerViewHolder.readCount.setText(NumberFormatUtils.formatCount(state.packageInfo.viewCount) + "");
            GlideImageLoader.getInstance().loadCachedImage(mContext, state.packageInfo.cover, -1, headerViewHolder.headerImage);
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // While a load is in progress the expand text, its shadow and the more layout are all
            // hidden, so the user cannot tap again.
            if (state.loading) {
                moreViewHolder.expandText.setVisibility(View.GONE);
                moreViewHolder.moreShadow.setVisibility(View.GONE);
                moreViewHolder.moreLayout.setVisibility(View.GONE);
            } else {
                moreViewHolder.expandText.setVisibility(View.VISIBLE);
                moreViewHolder.moreShadow.setVisibility(View.VISIBLE);
                moreViewHolder.moreLayout.setVisibility(View.VISIBLE);
            }
            // enabled only controls the recommendation heading; it does not affect whether
            // expanding works.
            if (state.enabled) {
                moreViewHolder.recommendHead.setVisibility(View.VISIBLE);
            } else {
                moreViewHolder.recommendHead.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so it captures the state of the current
            // position, not the one a recycled holder showed before.
            moreViewHolder.expandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The loading check blocks repeated callbacks; loading is set only after the
                    // listener runs, and the row is not rebound here, so it stays visible until
                    // the next bind.
                    if (expandListener != null && !state.loading) {
                        expandListener.onExpand(true);
                        state.loading = true;
                    }
                }
            });
        } else if (holder instanceof DocViewHolder) {
            final DocViewHolder docViewHolder = (DocViewHolder) holder;
            final CorpusEntity.DocInfo docInfo = state.docInfo;
            docViewHolder.mTitle.setText(docInfo.title);
            //1下载券，2付费，3VIP专享
            if (docInfo.priceInfo.type == 1) {
                // For type 1 the voucher view shows the ticket count, e.g. downloadTicket 2 gives
                // "2下载券"; type 3 reuses the same view for the VIP label.
                docViewHolder.flagText.setVisibility(View.GONE);
                docViewHolder.voucherText.setVisibility(View.VISIBLE);
                docViewHolder.priceText.setVisibility(View.GONE);
                docViewHolder.voucherText.setText(docInfo.priceInfo.downloadTicket + "下载券");
            } else if (docInfo.priceInfo.type == 2) {
                docViewHolder.flagText.setVisibility(View.VISIBLE);
                docViewHolder.priceText.setVisibility(View.VISIBLE);
                docViewHolder.voucherText.setVisibility(View.GONE);
                docViewHolder.priceText.setText(docInfo.priceInfo.originalPrice + "");
            } else if (docInfo.priceInfo.type == 3) {
                docViewHolder.flagText.setVisibility(View.GONE);
                docViewHolder.priceText.setVisibility(View.GONE);
                docViewHolder.voucherText.setVisibility(View.VISIBLE);
                docViewHolder.voucherText.setText("VIP专享");
            }
            // The formatted count gets the "阅读" suffix, so the view shows e.g. the formatted
            // number followed by that word.
            docViewHolder.readNum.setText(NumberFormatUtils.formatCount(docInfo.viewCount) + "阅读");
            // The match is exact and case-sensitive; any other docType, null included, takes the
            // document branch.
            if ("ppt".equals(docInfo.docType)) {
                //ppt
                docViewHolder.docLayout.setVisibility(View.GONE);
                docViewHolder.pptLayout.setVisibility(View.VISIBLE);
                // Holders are reused, so the top image and all six thumbnails are cleared back to
                // the placeholder first; otherwise slots this document leaves empty would keep a
                // previous document's images.
                GlideImageLoader.getInstance().recycleView(docViewHolder.topImage);
                docViewHolder.topImage.setImageResource(R.drawable.default_bg);
                for (ImageView pptImage : docViewHolder.pptImages) {
                    GlideImageLoader.getInstance().recycleView(pptImage);
                    pptImage.setImageResource(R.drawable.default_bg);
                }
                if (docInfo.pptCoverList != null && docInfo.pptCoverList.size() > 0) {
                    for (int index = 0; index < docInfo.pptCoverList.size(); index++) {
                        // At most seven covers are used: index 0 goes to the top image and 1 to 6
                        // go to pptImages[0] to [5]. With ten covers, index 7 breaks out; with
                        // three, only top, [0] and [1] load and the rest keep the placeholder.
                        if (index > 6) {
                            break;
                        }
                        if (index == 0) {
                            GlideImageLoader.getInstance().loadCachedImage(mContext, docInfo.pptCoverList.get(0).thumb, R.drawable.default_bg, docViewHolder.topImage);
                        } else {
                            GlideImageLoader.getInstance().loadCachedImage(mContext, docInfo.pptCoverList.get(index).thumb, R.drawable.default_bg, docViewHolder.pptImages[index - 1]);
                        }
                    }
                }
            } else {
                //doc
                docViewHolder.pptLayout.setVisibility(View.GONE);
                docViewHolder.docLayout.setVisibility(View.VISIBLE);
                // Documents use a single cover with a different placeholder from the ppt slots.
                GlideImageLoader.getInstance().loadCachedImage(mContext, docInfo.cover, R.drawable.default_v_bg, docViewHolder.coverImage);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before opening, the top of the activity stack is checked against the reader
                    // activities reported by the app service.
                    ActivityStack.getInstance().finishTopIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
                    // Only the document id is filled in; the reader service is left to resolve the
                    // rest from it.
                    WenkuBook book = new WenkuBook();
                    book.mWkId = docInfo.docId;
                    BusinessServiceHub.getInstance().getReaderBookService().openBook(mContext, book);
                }
            });
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            recommendViewHolder.mTitle.setText(state.aboutPackInfo.title);
            // The cover loads with default_bg as its placeholder drawable.
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(mContext, state.aboutPackInfo.cover, mContext.getResources().getDrawable(R.drawable.default_bg), recommendViewHolder.cover, 4);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another corpus detail screen for the related package, so users can
                    // move from one corpus to the next.
                    CorpusDetailActivity.startCorpusDetailActivity(mContext, state.aboutPackInfo.packId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored index doubles as the view type and must be one of the four values
        // onCreateViewHolder handles.
        return items.get(position).index;
    }

    /**
     * Holds the views of the package header row, looked up once when the row is inflated.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ExpandTextView expandView;
        public ImageView headerImage;
        public TextView coursePrice;
        public TextView oldPrice;
        public TextView docCount;
        public TextView readCount;
        public TextView cardTitle;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            expandView = itemView.findViewById(R.id.expand_view);
            headerImage = itemView.findViewById(R.id.iv_header);
            coursePrice = itemView.findViewById(R.id.tv_course_price);
            oldPrice = itemView.findViewById(R.id.tv_old_price);
            // The original price is drawn struck through for every header this holder binds.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            docCount = itemView.findViewById(R.id.tv_doc_count);
            readCount = itemView.findViewById(R.id.tv_read_count);
            cardTitle = itemView.findViewById(R.id.card_title);
        }
    }

    /**
     * Holds the more row's expand text, its shadow and layout, and the recommendation heading that
     * onBindViewHolder toggles.
     */
    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView expandText;
        public View moreShadow;
        public View moreLayout;
        public View recommendHead;


        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            expandText = itemView.findViewById(R.id.item_more_expand);
            moreShadow = itemView.findViewById(R.id.more_shadder);
            moreLayout = itemView.findViewById(R.id.fl_more);
            recommendHead = itemView.findViewById(R.id.recommend_head);
        }
    }

    /**
     * Holds both layouts of a document row; binding shows either the single cover or the ppt strip
     * and hides the other.
     */
    private static class DocViewHolder extends RecyclerView.ViewHolder {
        public View docLayout;
        public View pptLayout;
        public ImageView coverImage;
        public TextView mTitle;
        public TextView readNum;
        public TextView priceText;
        public TextView voucherText;
        public TextView flagText;
        public ImageView topImage;
        //ppt 数组
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;
        public ImageView image5;
        public ImageView image6;
        /**
         * Thumbnails in slot order, so binding can fill slot i with cover i + 1.
         */
        public ImageView[] pptImages;

        public DocViewHolder(@NonNull View itemView) {
            super(itemView);
            docLayout = itemView.findViewById(R.id.fl_doc_layout);
            pptLayout = itemView.findViewById(R.id.ll_ppt_img);

            coverImage = itemView.findViewById(R.id.iv_corpus_img);
            mTitle = itemView.findViewById(R.id.tv_title);
            readNum = itemView.findViewById(R.id.tv_readnum);
            priceText = itemView.findViewById(R.id.tv_price);
            voucherText = itemView.findViewById(R.id.tv_voucher);
            flagText = itemView.findViewById(R.id.tv_flag);

            topImage = itemView.findViewById(R.id.iv_top);
            image1 = itemView.findViewById(R.id.iv_img_1);
            image2 = itemView.findViewById(R.id.iv_img_2);
            image3 = itemView.findViewById(R.id.iv_img_3);
            image4 = itemView.findViewById(R.id.iv_img_4);
            image5 = itemView.findViewById(R.id.iv_img_5);
            image6 = itemView.findViewById(R.id.iv_img_6);

            // Six slots, matching the six thumbnail views and the seven-cover limit in the bind
            // loop, one of which is the top image.
            pptImages = new ImageView[6];
            pptImages[0] = image1;
            pptImages[1] = image2;
            pptImages[2] = image3;
            pptImages[3] = image4;
            pptImages[4] = image5;
            pptImages[5] = image6;

        }
    }

    /**
     * Holds the title and cover of a recommended package row.
     */
    private static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public ImageView cover;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            cover = itemView.findViewById(R.id.iv_pack_img);
        }
    }

    /**
     * Told about taps on the more row, always with true as the argument.
     */
    public interface ExpandListener {
        void onExpand(boolean expand);
    }

    /**
     * Can be set at any time, since the click listener reads the field when tapped; passing null
     * turns the more row's taps off.
     */
    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

}
