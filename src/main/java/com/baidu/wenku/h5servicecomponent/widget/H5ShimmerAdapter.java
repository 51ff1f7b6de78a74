/*
 * Placeholder adapter that shows ten skeleton rows while real content loads, with no data to bind.
 * Type "1" (horizontal) gives the first row the grid layout and the rest the linear one. Any other
 * type gives every row the linear layout.
 */
package com.baidu.wenku.h5servicecomponent.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.h5servicecomponent.R;

public class H5ShimmerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SHIMMER_VIEW_TYEP = 2;
    /**
     * Value 1 selects the grid item layout; SHIMMER_VIEW_TYEP (2) selects the linear item layout.
     */
    public static final int SHIMMER_VIEW_TYPE = 1;
    public static final String SHIMMER_HORIZONTAL = "1";
    public static final String SHIMMER_VERTRIAL = "2";

    public Context mContext;
    public String mShimmerType;

    public H5ShimmerAdapter(Context context, String shimmerType) {
        mContext = context;
        mShimmerType = shimmerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SHIMMER_VIEW_TYPE) {
            return new ShimmerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.h5_shimmer_loading_item_grid, parent, false));
        } else {
            return new ShimmerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.h5_shimmer_loading_item_linner, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only type "1" at position 0 gets the grid row. For example, type "2" returns
        // SHIMMER_VIEW_TYEP for all ten positions.
        if (SHIMMER_HORIZONTAL.equals(mShimmerType) && position == 0) {
            return SHIMMER_VIEW_TYPE;
        } else {
            return SHIMMER_VIEW_TYEP;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed whatever the shimmer type.
        return 10;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }

    private class ShimmerViewHolder extends RecyclerView.ViewHolder {
        public ShimmerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
