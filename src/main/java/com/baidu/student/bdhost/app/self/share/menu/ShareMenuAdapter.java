/*
 * Binds a list of ShareItem values to RecyclerView rows, each showing an icon and a title taken
 * from resource ids. The owner supplies the list and the click listener from outside. setShareItem
 * swaps in the list reference and calls notifyDataSetChanged so every row is rebound. A row tap
 * sends the bound item's id to the listener, which ShareMenu uses to dismiss itself and forward
 * the choice.
 */
package com.baidu.student.bdhost.app.self.share.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.wkaiapps.R;

import java.util.List;

public class ShareMenuAdapter extends RecyclerView.Adapter<ShareMenuAdapter.ViewHolder> {

    public Context mContext;
    public List<ShareItem> mShareItemList;
    public ShareMenuClickListener mClickListener;

    public ShareMenuAdapter(Context context) {
        mContext = context;
    }

    public void setShareItem(List<ShareItem> items) {
        // The list is kept by reference rather than copied, so later edits to the caller's list
        // appear only after another notify call.
        mShareItemList = items;
        notifyDataSetChanged();
    }

    public void setClickListener(ShareMenuClickListener listener) {
        mClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies the item layout's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_menu, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so the list is known to be non-null here.
        final ShareItem item = mShareItemList.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setText(item.getTitleRes());
        // A fresh listener is set on each bind so a recycled row reports the item it now shows,
        // not one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onShareMenuClick(item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mShareItemList is null until setShareItem is called, so it counts as zero rows and
        // onBindViewHolder is never reached.
        return mShareItemList != null ? mShareItemList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public interface ShareMenuClickListener {
        void onShareMenuClick(int id);
    }
}
