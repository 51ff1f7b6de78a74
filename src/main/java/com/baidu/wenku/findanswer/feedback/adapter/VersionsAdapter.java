/*
 * Shows ClassVersionConfig entries in a RecyclerView as text rows and keeps at most one row marked
 * as selected. A row click passes its config to the ItemClickListener and then moves the
 * selection, redrawing only the old and the new row. resetSelectPosition clears the mark and
 * redraws everything. selectPosition is the state that onBindViewHolder reads, and -1 means no row
 * is selected. Each method first defers to the static $ic interceptor.
 */
package com.baidu.wenku.findanswer.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.feedback.action.response.ClassVersionConfig;

import java.util.ArrayList;
import java.util.List;

public class VersionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static Interceptable $ic;
    public ItemClickListener<ClassVersionConfig> itemClickListener;
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference, so later
     * edits to that list appear after a notify call.
     */
    public List<ClassVersionConfig> list = new ArrayList();
    public int selectPosition = -1;

    public interface ItemClickListener<T> {
        void onItemClick(T t);
    }

    public static class VersionView extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public TextView titleView;

        public VersionView(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.no_answer_request_versions_item_version);
        }
    }

    public void resetSelectPosition() {
        Interceptable interceptable = $ic;
        // Redraws all rows because the old index is not kept once it is set back to -1.
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            this.selectPosition = -1;
            notifyDataSetChanged();
        }
    }

    private void setSelectPosition(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(65539, this, i) == null) {
            // The old index is saved before it is overwritten so that both rows can be rebound.
            // For example, moving from 2 to 5 rebinds rows 2 and 5.
            int i2 = this.selectPosition;
            this.selectPosition = i;
            // Refresh both the previously and the newly selected item
            notifyItemChanged(i2);
            notifyItemChanged(i);
        }
    }

    public VersionsAdapter(List<ClassVersionConfig> list, ItemClickListener<ClassVersionConfig> itemClickListener) {
        // The list must not be null, since getItemCount and binding read it directly.
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(1048578, this, viewGroup, i)) == null) {
            return new VersionView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_answer_request_versions_item, viewGroup, false));
        }
        return (RecyclerView.ViewHolder) invokeLI.objValue;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Interceptable interceptable = $ic;
        // Binding is skipped for other holder types and for positions outside the list, so
        // list.get is never called out of range.
        if ((interceptable == null || interceptable.invokeLI(1048577, this, viewHolder, i) == null) && (viewHolder instanceof VersionView) && i >= 0 && i < this.list.size()) {
            ClassVersionConfig classVersionConfig = this.list.get(i);
            VersionView versionView = (VersionView) viewHolder;
            versionView.titleView.setText(classVersionConfig.getName());
            // selected is set on every bind, not only on the chosen row, so a recycled view does
            // not keep an old highlight.
            versionView.titleView.setSelected(this.selectPosition == i);
            // The config goes in the default tag and the position goes in a tag keyed by the
            // TextView's id. The click listener reads both from the clicked view.
            viewHolder.itemView.setTag(classVersionConfig);
            viewHolder.itemView.setTag(R.id.no_answer_request_versions_item_version, Integer.valueOf(i));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        // Nothing happens unless a listener is set and both tags are present. The
                        // listener is told first, and only then does the selection move.
                        if (VersionsAdapter.this.itemClickListener != null && view.getTag() != null && view.getTag(R.id.no_answer_request_versions_item_version) != null) {
                            VersionsAdapter.this.itemClickListener.onItemClick((ClassVersionConfig) view.getTag());
                            VersionsAdapter.this.setSelectPosition(((Integer) view.getTag(R.id.no_answer_request_versions_item_version)).intValue());
                        }
                    }
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            return this.list.size();
        }
        return invokeV.intValue;
    }
}
