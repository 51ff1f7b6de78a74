/*
 * Binds a list of AnswerSearchItemEntity rows into a RecyclerView. The section string given to
 * registerSection picks the item layout and icons, and the value "wangke" selects the online-class
 * variants. Rows whose answerId equals one of three tag strings show fixed content: an add entry,
 * a guide entry or an "all" entry. Every other row shows its title, its cover and a read-status
 * label. That label uses the progress pushed through updateProcess for the matching answer, or
 * else the percent stored in AnswerInfoManager. Clicks go to the registered OnItemClickListener
 * with the bound position and its entity.
 */
package com.baidu.wenku.findanswer.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * The adapter owns this list. refreshData copies elements into it instead of keeping the
     * caller's list, so later changes to the caller's list do not show up here.
     */
    public List<AnswerSearchItemEntity> answers = new ArrayList();
    public OnItemClickListener itemClickListener;
    /**
     * onBindViewHolder copies this value onto each bound entity, so the entity handed to the click
     * listener carries this adapter's type.
     */
    public String mHotOrMyAnswerType;
    /**
     * currentAnswerId and readProgress are set together by updateProcess. A row uses readProgress
     * only when its answerId equals currentAnswerId and readProgress is non-empty.
     */
    public String currentAnswerId;
    public String readProgress;
    /**
     * The layout is chosen only when a holder is created. Holders inflated before registerSection
     * is called keep the default layout.
     */
    public String section;

    public MyAnswerAdapter(Context context, String str) {
        this.mContext = context;
        this.mHotOrMyAnswerType = str;
    }

    public void registerSection(String section) {
        this.section = section;
    }

    /**
     * Clears the list, adds every element of the argument and redraws all rows. A null argument
     * makes addAll throw after the clear, which leaves the list empty.
     */
    public void refreshData(List<AnswerSearchItemEntity> list) {
        List<AnswerSearchItemEntity> list2 = this.answers;
        if (list2 != null) {
            list2.clear();
            this.answers.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds only this position through onBindViewHolder, for example after its stored progress
     * changed.
     */
    public void refreshItemData(int i2) {
        notifyItemChanged(i2);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        // The viewType argument is ignored, so every holder from one adapter shares one layout.
        int i3 = R.layout.layout_my_answer_item;
        if ("wangke".equals(this.section)) {
            i3 = R.layout.layout_my_online_class_item;
        }
        return new AnswerItemViewHolder(LayoutInflater.from(this.mContext).inflate(i3, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i2) {
        if (viewHolder != null && (viewHolder instanceof AnswerItemViewHolder)) {
            List<AnswerSearchItemEntity> list = this.answers;
            if (list == null) {
                return;
            }
            AnswerItemViewHolder answerItemViewHolder = (AnswerItemViewHolder) viewHolder;
            // The position must lie within answers. A null entry skips all binding, so a recycled
            // holder keeps its previous content and click listener.
            AnswerSearchItemEntity answerSearchItemEntity = list.get(i2);
            if (answerSearchItemEntity != null) {
                answerSearchItemEntity.mHotOrMyAnswerType = this.mHotOrMyAnswerType;
                // Placeholder rows are marked by tag answerIds. The add tag is tested first, and
                // the guide and "all" tags are tested only for other ids.
                if ("my_answer_add_item_tag".equals(answerSearchItemEntity.answerId)) {
                    int i3 = R.drawable.my_answer_plus_icon;
                    if ("wangke".equals(this.section)) {
                        i3 = R.drawable.my_onlinec_plus_icon;
                    }
                    answerItemViewHolder.icon.setImageResource(i3);
                    answerItemViewHolder.tvName.setText("添加解析教材\n");
                    // INVISIBLE keeps the margin view's space and GONE removes
                    // it. The add and "all" entries keep the gap, while other rows collapse it.
                    answerItemViewHolder.rightMarginView.setVisibility(View.INVISIBLE);
                    answerItemViewHolder.readStatusView.setVisibility(View.GONE);
                } else {
                    answerItemViewHolder.rightMarginView.setVisibility(View.GONE);
                    if ("guide_answer_item_tag".equals(answerSearchItemEntity.answerId)) {
                        answerItemViewHolder.tvName.setText("找解析必备手册");
                        answerItemViewHolder.readStatusView.setVisibility(View.GONE);
                        // The guide row gets its icon from thumbImg, with the default cover used
                        // as the placeholder.
                        GlideImageLoader.getInstance().loadCachedImage(this.mContext, answerSearchItemEntity.thumbImg, R.drawable.find_answer_img_default, answerItemViewHolder.icon);
                    } else if ("hot_new_answer_all_item_tag".equals(answerSearchItemEntity.answerId)) {
                        answerItemViewHolder.tvName.setText("");
                        answerItemViewHolder.rightMarginView.setVisibility(View.INVISIBLE);
                        answerItemViewHolder.readStatusView.setVisibility(View.GONE);
                        answerItemViewHolder.icon.setImageResource(R.drawable.hot_new_anser_more_bg);
                    } else {
                        answerItemViewHolder.tvName.setText(answerSearchItemEntity.title);
                        answerItemViewHolder.readStatusView.setVisibility(View.VISIBLE);
                        // In the "wangke" section the label stays hidden, which overrides the
                        // VISIBLE set just above.
                        if ("wangke".equals(this.section)) {
                            answerItemViewHolder.readStatusView.setVisibility(View.GONE);
                        } else if (!answerSearchItemEntity.answerId.equals(this.currentAnswerId) || TextUtils.isEmpty(this.readProgress)) {
                            // Fall back to the stored reading progress of this answer
                            String progressPercent = AnswerInfoManager.getInstance().getProgressPercent(answerSearchItemEntity.answerId);
                            if (!TextUtils.isEmpty(progressPercent)) {
                                answerItemViewHolder.readStatusView.setVisibility(View.VISIBLE);
                                answerItemViewHolder.readStatusView.setText("已阅读" + progressPercent);
                            } else {
                                answerItemViewHolder.readStatusView.setVisibility(View.GONE);
                            }
                        } else {
                            // Reached only for the row being read. For example, after
                            // updateProcess("A1", "35%") the A1 row shows the prefix followed by
                            // 35%, while other rows show their stored percent or hide the label.
                            answerItemViewHolder.readStatusView.setVisibility(View.VISIBLE);
                            answerItemViewHolder.readStatusView.setText("已阅读" + this.readProgress);
                        }
                        // A local cover file takes priority over the thumbnail URL. Both loads use
                        // the same default image as their placeholder.
                        if (!TextUtils.isEmpty(answerSearchItemEntity.localCoverPath)) {
                            GlideImageLoader.getInstance().loadFileImage(this.mContext, new File(answerSearchItemEntity.localCoverPath), R.drawable.find_answer_img_default, answerItemViewHolder.icon);
                        } else {
                            GlideImageLoader.getInstance().loadCachedImage(this.mContext, answerSearchItemEntity.thumbImg, R.drawable.find_answer_img_default, answerItemViewHolder.icon);
                        }
                    }
                }
                // A new listener is set on every bind and replaces the one from the row's earlier
                // use. It captures the bind-time position i2 and looks up answers.get(i2) when
                // clicked.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (MyAnswerAdapter.this.itemClickListener != null) {
                            MyAnswerAdapter.this.itemClickListener.onItemClick(view, i2, MyAnswerAdapter.this.answers.get(i2));
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the four views once per inflation. Both item layouts need all four ids, or the
     * matching field is null.
     */
    private class AnswerItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public WKTextView readStatusView;
        public View rightMarginView;
        public WKTextView tvName;

        public AnswerItemViewHolder(View view) {
            super(view);
            this.readStatusView = (WKTextView) view.findViewById(R.id.my_answer_item_download_icon);
            this.icon = (ImageView) view.findViewById(R.id.my_answer_item_cover);
            this.tvName = (WKTextView) view.findViewById(R.id.my_answer_item_title);
            this.rightMarginView = view.findViewById(R.id.right_margin_view);
        }
    }

    /**
     * Records the answer being read and its progress text, then redraws every row. This is needed
     * because the previously current row must fall back to its stored percent.
     */
    public void updateProcess(String answerId, String progress) {
        this.currentAnswerId = answerId;
        this.readProgress = progress;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null list counts as empty.
        List<AnswerSearchItemEntity> list = this.answers;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
