/*
 * Binds a list of KeKeFuncEntity items to RecyclerView rows that each show a skillName text and a
 * skillIcon image. A tap on the row's container reports the row's position and entity to an
 * optional IOnItemClickListener. The list comes from the constructor and is shared with the
 * caller, and the listener may be set at any time before a tap.
 */
package com.baidu.wenku.keke.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.keke.R;
import com.baidu.wenku.uniformcomponent.listener.IOnItemClickListener;
import com.baidu.wenku.uniformcomponent.model.bean.KeKeFuncEntity;

import java.util.List;

public class KeKeFuncBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by reference with the caller; null is treated as an empty list by getItemCount.
     */
    private List<KeKeFuncEntity> mList;

    private Context mContext;

    /**
     * May stay null, in which case row taps are ignored.
     */
    private IOnItemClickListener<KeKeFuncEntity> itemClickListener;

    public void setOnItemClickListener(IOnItemClickListener<KeKeFuncEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public KeKeFuncBottomAdapter(Context context, List<KeKeFuncEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_keke_func_bottom with attachToRoot false, leaving the attaching
        // to RecyclerView; viewType is ignored because every row has the same layout.
        return new KeKeFuncBottomViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_keke_func_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips binding for a null list or a position outside 0 to size minus one, so a stale
        // position cannot throw.
        if (mList == null || position < 0 || mList.size() <= position) {
            return;
        }

        final KeKeFuncEntity entity = mList.get(position);
        if (holder instanceof KeKeFuncBottomViewHolder) {
            final KeKeFuncBottomViewHolder viewHolder = (KeKeFuncBottomViewHolder) holder;
            viewHolder.funcText.setText(entity.skillName);
            // The icon comes from skillIcon alone, with no placeholder set here, so whatever the
            // image widget does with the value decides what a reused row shows.
            viewHolder.funcIcon.show(entity.skillIcon);
            // The listener is attached to the ll_func container rather than the text, and it
            // reports the position captured at bind time along with the entity.
            viewHolder.funcLayout.setOnClickListener(new View.OnClickListener() {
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
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    private class KeKeFuncBottomViewHolder extends RecyclerView.ViewHolder {

        private WKTextView funcText;
        private LinearLayout funcLayout;
        private WKImageView funcIcon;

        /**
         * All three child views are looked up once per holder, so binding does no findViewById
         * calls.
         */
        public KeKeFuncBottomViewHolder(View itemView) {
            super(itemView);
            funcText = itemView.findViewById(R.id.tv_func);
            funcIcon = itemView.findViewById(R.id.iv_func);
            funcLayout = itemView.findViewById(R.id.ll_func);
        }
    }
}
