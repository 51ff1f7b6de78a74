/*
 * Shows recommended documents in a RecyclerView, with three cards fitting across the screen.
 * Documents of type 3 or 6 use the PPT layout and holder, and all others use the generic document
 * layout. Both share the same sizing, binding steps and click handling. A click first opens the
 * document through the reader service and then reports statistics. Which events are reported
 * depends on the source string passed to setData: none falls back to the default events, which
 * also branch on the document's show type.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;

import java.util.List;

import kotlin.Pair;

public class DocRecommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 宽高比
    public float imageRatio = 1.6391753f;

    public float itemWidth;
    public float itemHeight;
    public List<HomeRecommentEntity.DataBean.DocBean.ListBean> mData;
    public Context mContext;
    /**
     * Stays null until setData stores its source argument here, so until then clicks use the
     * default reporting branch.
     */
    public String actId;

    /**
     * Splits the screen width, minus 69dp of total padding, into three columns. For example, a
     * 1000 px screen where dp2px(69) returns 181 gives itemWidth 273 and itemHeight about 447.5.
     */
    public DocRecommentAdapter(Context context, List<HomeRecommentEntity.DataBean.DocBean.ListBean> data) {
        mContext = context;
        mData = data;
        int itemSpacePadding = DeviceInfoUtils.dp2px(69);
        itemWidth = (DeviceInfoUtils.getScreenWidth(mContext) - itemSpacePadding) / 3f;
        itemHeight = itemWidth * imageRatio;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type comes from getItemViewType: 2 selects the PPT layout, and any other value
        // uses the generic document layout.
        if (viewType == 2) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_learn_ppt_young, parent, false);
            return new PptViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_doc_recomment, parent, false);
            return new DocViewHolder(inflate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Read before the holder type is checked, since both branches bind the same bean fields.
        // It relies on getItemCount being 0 for a null list.
        final HomeRecommentEntity.DataBean.DocBean.ListBean bean = mData.get(position);
        if (holder instanceof DocViewHolder) {
            DocViewHolder docViewHolder = (DocViewHolder) holder;
            GlideImageLoader.getInstance().loadImageIntoView(mContext, bean.img, docViewHolder.coverImage);
            docViewHolder.docItemLayout.setLayoutParams(buildCoverLayoutParams());
            docViewHolder.msgLayout.setLayoutParams(buildMsgLayoutParams());

            docViewHolder.titleText.setText(bean.title);
            String readNum = String.format("%s人阅读", NumberFormatUtils.formatCount(bean.viewCount));
            docViewHolder.readNumText.setText(readNum);
            // The numeric type is turned into a string to look up its file-type icon.
            docViewHolder.typeIcon.setImageDrawable(FileTypeUtils.getDocTypeDrawable("" + bean.type));
            // Both null and empty tags hide the tag view. Visibility is set in both branches, so a
            // recycled view never keeps a tag from an earlier item.
            if (TextUtils.isEmpty(bean.tag)) {
                docViewHolder.tagText.setVisibility(View.GONE);
            } else {
                docViewHolder.tagText.setVisibility(View.VISIBLE);
                docViewHolder.tagText.setText(bean.tag);
            }
            // The document opens first, then the click is reported, using the position captured at
            // bind time.
            docViewHolder.docItemLayout.setOnClickListener((View v) -> {
                openDocument(bean.docId);
                reportDocClick(position, bean.docId, bean.showType);
            });
        } else if (holder instanceof PptViewHolder) {
            PptViewHolder pptViewHolder = (PptViewHolder) holder;
            GlideImageLoader.getInstance().loadImageIntoView(mContext, bean.img, pptViewHolder.coverImage);
            pptViewHolder.pptItemLayout.setLayoutParams(buildCoverLayoutParams());
            pptViewHolder.msgLayout.setLayoutParams(buildMsgLayoutParams());

            pptViewHolder.mTvDocTitle.setText(bean.title);
            String readNum = String.format("%s人阅读", NumberFormatUtils.formatCount(bean.viewCount));
            pptViewHolder.mTvDocReadNum.setText(readNum);
            pptViewHolder.typeIcon.setImageDrawable(FileTypeUtils.getDocTypeDrawable("" + bean.type));
            if (TextUtils.isEmpty(bean.tag)) {
                pptViewHolder.mTvTag.setVisibility(View.GONE);
            } else {
                pptViewHolder.mTvTag.setVisibility(View.VISIBLE);
                pptViewHolder.mTvTag.setText(bean.tag);
            }
            // Same click handling as the document branch, so both layouts report identically.
            pptViewHolder.pptItemLayout.setOnClickListener((View v) -> {
                openDocument(bean.docId);
                reportDocClick(position, bean.docId, bean.showType);
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        HomeRecommentEntity.DataBean.DocBean.ListBean listBean = mData.get(position);
        // Maps types 3 and 6 to view type 2 (PPT layout) and all other types to 1. The same list
        // is read unguarded here, which relies on it being non-empty whenever RecyclerView asks
        // for a type.
        return listBean.type == 3 || listBean.type == 6 ? 2 : 1;
    }

    /**
     * Shared by both holders: the card gets the precomputed size, truncated to pixels, with an 8dp
     * left margin.
     */
    private ConstraintLayout.LayoutParams buildCoverLayoutParams() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) itemWidth, (int) itemHeight);
        layoutParams.leftMargin = DeviceInfoUtils.dp2px(8);
        return layoutParams;
    }


    private ConstraintLayout.LayoutParams buildMsgLayoutParams() {
        // 信息区高度按封面高度的比例计算
        float msgWidth = itemWidth;
        // The info area is a fixed fraction of the cover height, larger than in the course cards.
        // With itemHeight about 447.5 it comes to about 264 px after truncation.
        float msgHeight = itemHeight * 0.591195f;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) msgWidth, (int) msgHeight);
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        return layoutParams;
    }


    /**
     * With no source id (null or empty), it logs 50414 with the doc id and position. It then logs
     * one extra event when the show type is one of the three listed labels, and always sends the
     * recommendMaterials click event. With a source id, it logs only that id as the event,
     * carrying the doc id and position.
     */
    private void reportDocClick(int position, String docId, String showType) {
        if (TextUtils.isEmpty(actId)) {
            CtjManager.getInstance().addAct("50414", "act_id", "50414", "docId", docId, "position", position);
            if (TextUtils.equals(showType, "考研")) {
                CtjManager.getInstance().addAct("50619");
            } else if (TextUtils.equals(showType, "四级")) {
                CtjManager.getInstance().addAct("50621");
            } else if (TextUtils.equals(showType, "六级")) {
                CtjManager.getInstance().addAct("50623");
            }
            EventTracker.INSTANCE.createEvent("recommendMaterials", "clk", null)
                    .addExtras(new Pair<>("docId", docId))
                    .onEvent("6156");
        } else {
            CtjManager.getInstance().addAct(actId, "act_id", actId, "docId", docId, "position", position);
        }
    }

    /**
     * Builds a WenkuBook that carries only the id and hands it to the reader service to open.
     */
    private void openDocument(String mWkId) {
        WenkuBook wenkuBook = new WenkuBook();
        wenkuBook.mWkId = mWkId;
        BusinessServiceHub.getInstance().getReaderBookService().openBook(mContext, wenkuBook);
    }

    /**
     * Replaces the list and the reporting source together before a full redraw. Passing null or an
     * empty source switches clicks back to the default events.
     */
    public void setData(List<HomeRecommentEntity.DataBean.DocBean.ListBean> data, String from) {
        mData = data;
        actId = from;
        notifyDataSetChanged();
    }

    private static class DocViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout docItemLayout;
        public ConstraintLayout msgLayout;
        public ImageView coverImage;
        public WKTextView titleText;
        public WKTextView readNumText;
        public WKTextView tagText;
        public WKImageView typeIcon;

        public DocViewHolder(@NonNull View itemView) {
            super(itemView);

            docItemLayout = itemView.findViewById(R.id.constraint_doc_item);
            msgLayout = itemView.findViewById(R.id.constraint_msg);
            coverImage = itemView.findViewById(R.id.iv_doc_pic);
            titleText = itemView.findViewById(R.id.tv_doc_title);
            readNumText = itemView.findViewById(R.id.tv_read_num);
            tagText = itemView.findViewById(R.id.tv_tag);
            typeIcon = itemView.findViewById(R.id.iv_doc_type);
        }
    }

    /**
     * Looks up views by the PPT layout's ids; the cover and title use ids shared in name with the
     * course card layout.
     */
    private static class PptViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout pptItemLayout;
        public ImageView typeIcon;
        public ConstraintLayout msgLayout;
        public TextView mTvDocTitle;
        public TextView mTvDocReadNum;
        public ImageView coverImage;
        public TextView mTvTag;

        public PptViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_course_pic);
            typeIcon = itemView.findViewById(R.id.iv_doc_type);
            mTvDocTitle = itemView.findViewById(R.id.tv_course_title);
            mTvDocReadNum = itemView.findViewById(R.id.tv_read_num);
            mTvTag = itemView.findViewById(R.id.tv_ppt_tag);

            pptItemLayout = itemView.findViewById(R.id.constraint_ppt_item);
            msgLayout = itemView.findViewById(R.id.constraint_msg);
        }
    }
}
