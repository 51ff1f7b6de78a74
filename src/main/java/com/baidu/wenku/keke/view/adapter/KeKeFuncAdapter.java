/*
 * Shows a list of KeKeFuncEntity items in a RecyclerView, one text row per entry showing its
 * skillName, and forwards taps on that text to an optional IOnItemClickListener together with the
 * row's position and entity.
 */
package com.baidu.wenku.keke.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.keke.R;
import com.baidu.wenku.uniformcomponent.listener.IOnItemClickListener;
import com.baidu.wenku.uniformcomponent.model.bean.KeKeFuncEntity;

import java.util.List;

public class KeKeFuncAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference, so changes the caller makes to it show up only after the
     * caller notifies this adapter; a null list displays as empty.
     */
    private List<KeKeFuncEntity> mList;

    private Context mContext;

    /**
     * Optional; when it is null, taps on a row do nothing.
     */
    private IOnItemClickListener<KeKeFuncEntity> itemClickListener;

    public void setOnItemClickListener(IOnItemClickListener<KeKeFuncEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public KeKeFuncAdapter(Context context, List<KeKeFuncEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflate call passes attachToRoot as false because RecyclerView attaches the item
        // view itself, while passing parent still lets the layout's own size parameters apply.
        return new KeKeFuncViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_keke_func, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null list or an out-of-range position leaves the holder untouched rather than
        // throwing.
        if (mList == null || position < 0 || mList.size() <= position) {
            return;
        }

        final KeKeFuncEntity entity = mList.get(position);
        if (holder instanceof KeKeFuncViewHolder) {
            final KeKeFuncViewHolder viewHolder = (KeKeFuncViewHolder) holder;
            viewHolder.funcText.setText(entity.skillName);
            // Only the text view takes the click, and it reports the position and entity captured
            // when this row was bound.
            viewHolder.funcText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, entity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Treating a null list as zero items keeps RecyclerView from ever calling onBindViewHolder
        // on it.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    private class KeKeFuncViewHolder extends RecyclerView.ViewHolder {

        private WKTextView funcText;

        public KeKeFuncViewHolder(View itemView) {
            super(itemView);
            funcText = itemView.findViewById(R.id.tv_func);
        }
    }
}
