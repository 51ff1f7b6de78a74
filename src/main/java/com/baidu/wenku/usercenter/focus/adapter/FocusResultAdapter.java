/*
 * RecyclerView adapter that shows a list of followed authors, each row with a name, an article
 * title and a round icon loaded by Glide. The adapter owns focusItems. setUpdateListData either
 * appends to it or replaces it, and removeAuthor takes one entry out, each sending the matching
 * change notification. Row clicks and delete clicks are not handled here. They are passed to an
 * OnItemStateChangeListener set through the setter, and nothing happens while that listener is
 * null.
 */
package com.baidu.wenku.usercenter.focus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.CircleImageView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.focus.listener.OnItemStateChangeListener;
import com.baidu.wenku.usercenter.focus.model.FocusMediumItemEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FocusResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public OnItemStateChangeListener onItemStateChangeListener;
    /**
     * getFocusItems returns this same list object, so changes made through that reference reach
     * the adapter without any notification.
     */
    public List<FocusMediumItemEntity> focusItems = new ArrayList();

    static class FocusItemViewHolder extends RecyclerView.ViewHolder {
        public WKTextView deleteView;
        public CircleImageView headPortraitView;
        public WKTextView introduceView;
        public WKTextView nameView;

        public FocusItemViewHolder(View view) {
            super(view);
            this.nameView = (WKTextView) view.findViewById(R.id.focus_item_name);
            this.introduceView = (WKTextView) view.findViewById(R.id.focus_item_introduce);
            this.headPortraitView = (CircleImageView) view.findViewById(R.id.focus_item_head_portrait);
            this.deleteView = (WKTextView) view.findViewById(R.id.focus_item_delete);
        }
    }

    public FocusResultAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * When z is true the list is cleared and fully refreshed before the new items go in; otherwise
     * the items are appended. With 10 existing items and 5 new ones, appending notifies an insert
     * of range (10, 5). After a replace, the range starts at 0. A null list leaves the data
     * unchanged, but the counts are still logged.
     */
    public void setUpdateListData(List<FocusMediumItemEntity> list, boolean z) {
        if (list != null) {
            try {
                if (z) {
                    this.focusItems.clear();
                    notifyDataSetChanged();
                }
                // The size is captured before addAll so the inserted range begins at the old end
                // of the list.
                int size = this.focusItems.size();
                this.focusItems.addAll(list);
                notifyItemRangeInserted(size, list.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils2.e("现在的数据量" + getItemCount(), "现在的集合量" + this.focusItems.size());
    }

    public List<FocusMediumItemEntity> getFocusItems() {
        return this.focusItems;
    }

    public void removeAuthor(FocusMediumItemEntity focusMediumItemEntity) {
        List<FocusMediumItemEntity> list = this.focusItems;
        if (list != null) {
            // The index is read before removal, because once the entry is gone it can no longer be
            // found, and notifyItemRemoved needs the row it used to occupy.
            int indexOf = list.indexOf(focusMediumItemEntity);
            this.focusItems.remove(focusMediumItemEntity);
            notifyItemRemoved(indexOf);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent so layout params resolve, but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new FocusItemViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.focus_result_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null || !(viewHolder instanceof FocusItemViewHolder)) {
            return;
        }
        final FocusItemViewHolder focusItemViewHolder = (FocusItemViewHolder) viewHolder;
        // A null entry returns early, so neither text nor click listeners are set for that row.
        final FocusMediumItemEntity focusMediumItemEntity = this.focusItems.get(position);
        if (focusMediumItemEntity == null) {
            return;
        }
        focusItemViewHolder.nameView.setText(focusMediumItemEntity.getAuthorName());
        focusItemViewHolder.introduceView.setText(focusMediumItemEntity.getArticleTitle());
        Glide.with(this.mContext).load(focusMediumItemEntity.getAuthorIcon()).into(focusItemViewHolder.headPortraitView);
        // Listeners are set again on every bind. The entity is captured at bind time, but the
        // position is read at click time through getAdapterPosition, so it stays correct after
        // rows above it are inserted or removed.
        focusItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FocusResultAdapter.this.onItemStateChangeListener != null) {
                    FocusResultAdapter.this.onItemStateChangeListener.onItemClick(focusItemViewHolder.itemView, focusItemViewHolder.getAdapterPosition(), focusMediumItemEntity);
                }
            }
        });
        // The delete button only reports to the listener. The row is removed only if the listener
        // calls removeAuthor or changes the list.
        focusItemViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FocusResultAdapter.this.onItemStateChangeListener != null) {
                    FocusResultAdapter.this.onItemStateChangeListener.onItemStateChanged(focusItemViewHolder.getAdapterPosition(), focusMediumItemEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<FocusMediumItemEntity> list = this.focusItems;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setOnItemStateChangeListener(OnItemStateChangeListener<FocusMediumItemEntity> onItemStateChangeListener) {
        this.onItemStateChangeListener = onItemStateChangeListener;
    }
}
