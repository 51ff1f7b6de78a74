/*
 * Feeds a RecyclerView with catalog entries and picks one of three row layouts for each entry from
 * its mType string: "h1" entries become title rows, "expand" entries become a tappable more row,
 * and everything else becomes a sub-entry row. setData replaces the whole list and redraws it,
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in text or wires the click. The only outward callback is the no-argument
 * listener that the more row fires.
 */
package com.baidu.wenku.lwreader.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.ArrayList;
import java.util.List;

public class LwCatalogAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType; 0 covers any mType other than "h1" or "expand",
     * including null.
     */
    public static final int ITEMTYPE_DES = 0;
    public static final int ITEMTYPE_CALALOG = 1;
    public static final int ITEMTYPE_EXPAND = 2;

    private Context mContext;
    /**
     * Created once in the constructor and only refilled in place by setData, so its size is always
     * what getItemCount reports.
     */
    private List<WenkuBook.CatalogInfo> catalogs;
    private OnItemClickListener itemClickListener;

    public void setData(List<WenkuBook.CatalogInfo> catalogList) {
        // Clearing before adding replaces the list rather than appending to it, and
        // notifyDataSetChanged rebinds every row because no finer change is reported.
        catalogs.clear();
        catalogs.addAll(catalogList);
        notifyDataSetChanged();
    }

    public LwCatalogAdapter(Context context) {
        catalogs = new ArrayList<>();
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than 1 or 2 falls through to the sub-entry layout, which matches
        // getItemViewType's default of 0. Inflating with attachToRoot false lets the RecyclerView
        // attach the row itself.
        if (viewType == ITEMTYPE_CALALOG) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.lw_catalog_item, parent, false);
            return new CatalogViewHolder(view);
        } else if (viewType == ITEMTYPE_EXPAND) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.lw_more_item, parent, false);
            return new MoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.lw_subcatalog_item, parent, false);
            return new SubCatalogViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        WenkuBook.CatalogInfo catalogInfo = catalogs.get(position);
        // Putting the constant first keeps a null mType from throwing; such entries get the
        // sub-entry type.
        if ("h1".equals(catalogInfo.mType)) {
            return ITEMTYPE_CALALOG;
        } else if ("expand".equals(catalogInfo.mType)) {
            return ITEMTYPE_EXPAND;
        } else {
            return ITEMTYPE_DES;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final WenkuBook.CatalogInfo catalogInfo = catalogs.get(position);

        if (holder instanceof CatalogViewHolder) {
            CatalogViewHolder viewHolder = (CatalogViewHolder) holder;
            viewHolder.titleView.setText(catalogInfo.mContent);
        } else if (holder instanceof SubCatalogViewHolder) {
            SubCatalogViewHolder viewHolder = (SubCatalogViewHolder) holder;
            viewHolder.mSubTitle.setText(catalogInfo.mContent);
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder viewHolder = (MoreViewHolder) holder;
            // The listener field is read at click time, so a listener set after binding still
            // receives the tap; with none set, the tap does nothing. This row reads no content
            // from its entry.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return catalogs.size();
    }

    public void setOnItemClicklistener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    private static class CatalogViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CatalogViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_catalog_title);
        }
    }

    private static class SubCatalogViewHolder extends RecyclerView.ViewHolder {
        TextView mSubTitle;

        public SubCatalogViewHolder(@NonNull View itemView) {
            super(itemView);
            mSubTitle = itemView.findViewById(R.id.tv_subcatalog_title);
        }
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
