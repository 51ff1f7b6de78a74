/*
 * Turns a list of catalog entries into RecyclerView rows, each showing the entry's mDirName and an
 * optional history marker. refreshData replaces the backing entries and notifies the view.
 * setHistoryIndex records the directory index and page last read, and binding uses that pair to
 * bold and mark the matching row and to set each item's mPage. Row clicks go to the registered
 * OnItemClickListener with the position and the item. Each method first offers the call to the
 * static $ic hook and runs its own body only when the hook is absent or returns null.
 */
package com.baidu.wenku.findanswer.detail.view.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerDetailView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class AnswerCalalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Starts empty and is refilled in place by refreshData, so the same list instance stays in use
     * unless this public field is reassigned.
     */
    public List<AnswerItemEntity.CatalogItem> catalogItems = new ArrayList();
    /**
     * Page stored alongside historyIndex and copied into the history row's mPage during binding.
     */
    public int currentPage;
    public OnItemClickListener itemClickListener;
    public Context mContext;
    /**
     * Directory index of the row to mark; -1 marks none. Until setHistoryIndex runs it is 0, so an
     * item whose mDirIndex is 0 would be marked.
     */
    public int historyIndex;
    public boolean showTipMargin = false;

    /**
     * Keeps the name text view and the history marker view found once in the inflated row, so
     * binding does not search the view tree again.
     */
    private class CatalogViewHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public View historyView;
        public WKTextView tvName;

        public CatalogViewHolder(View view) {
            super(view);
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = new Object[]{AnswerCalalogAdapter.this, view};
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int maskedFlag = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.tvName = (WKTextView) view.findViewById(R.id.answer_catalog_item_name);
            this.historyView = view.findViewById(R.id.answer_catalog_item_history);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, onItemClickListener) == null) {
            this.itemClickListener = onItemClickListener;
        }
    }

    public int getHistoryIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            return this.historyIndex;
        }
        return invokeV.intValue;
    }

    public void registPortocol(AnswerDetailView answerDetailView) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048581, this, answerDetailView);
        }
    }

    public AnswerCalalogAdapter(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mContext = context;
    }

    /**
     * Copies the entries into the existing list instead of keeping the caller's list, so later
     * changes to that list do not alter the rows. A null argument makes addAll throw a
     * NullPointerException after the old rows are cleared.
     */
    public void refreshData(List<AnswerItemEntity.CatalogItem> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, list) == null) {
            List<AnswerItemEntity.CatalogItem> currentItems = this.catalogItems;
            if (currentItems != null) {
                currentItems.clear();
                this.catalogItems.addAll(list);
                // Rebinds every visible row, which also reapplies the history marking and each
                // item's mPage.
                notifyDataSetChanged();
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(1048579, this, viewGroup, viewType)) == null) {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still lets the row layout's own layout parameters apply.
            return new CatalogViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.answer_cata_log_item, viewGroup, false));
        }
        return (RecyclerView.ViewHolder) invokeLI.objValue;
    }

    /**
     * Only stores the pair. Visible rows change on their next bind, so a refresh or notify is
     * needed afterwards.
     */
    public void setHistoryIndex(int historyIndex, int currentPage) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048582, this, historyIndex, currentPage) == null) {
            this.historyIndex = historyIndex;
            this.currentPage = currentPage;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048578, this, viewHolder, position) == null) {
            // Holders of another type and a null list are skipped, which leaves the row showing
            // its previous content.
            if ((viewHolder instanceof CatalogViewHolder) && this.catalogItems != null) {
                CatalogViewHolder catalogViewHolder = (CatalogViewHolder) viewHolder;
                AnswerItemEntity.CatalogItem catalogItem = this.catalogItems.get(position);
                if (catalogItem != null) {
                    TextPaint paint = catalogViewHolder.tvName.getPaint();
                    LogUtils2.d("--------当前页数-historyIndex:" + getHistoryIndex() + "---dirindex:" + catalogItem.mDirIndex);
                    // A row counts as the history row only when an index is set and equals the
                    // item's mDirIndex; for example, historyIndex 3 marks only the item whose
                    // mDirIndex is 3.
                    if (getHistoryIndex() == -1 || getHistoryIndex() != catalogItem.mDirIndex) {
                        paint.setFakeBoldText(false);
                        // GONE, so the marker takes no space.
                        catalogViewHolder.historyView.setVisibility(View.GONE);
                        // Other rows open one page before their directory page, so mDirPage 5
                        // gives mPage 4.
                        catalogItem.mPage = catalogItem.mDirPage - 1;
                    } else {
                        paint.setFakeBoldText(true);
                        catalogViewHolder.historyView.setVisibility(View.VISIBLE);
                        // The history row resumes at the recorded page instead. mPage is written
                        // on the item object itself on every bind, and that same object is handed
                        // to the click listener.
                        catalogItem.mPage = this.currentPage;
                    }
                    catalogViewHolder.tvName.setText(this.catalogItems.get(position).mDirName);
                    // A new listener is set on each bind so that the captured position matches the
                    // row's current data; the item is looked up again from catalogItems when the
                    // click happens.
                    catalogViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        @Override
                        public void onClick(View view) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                                // Clicks that arrive before a listener is registered are ignored.
                                if (AnswerCalalogAdapter.this.itemClickListener != null) {
                                    AnswerCalalogAdapter.this.itemClickListener.onItemClick(view, position, AnswerCalalogAdapter.this.catalogItems.get(position));
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            List<AnswerItemEntity.CatalogItem> list = this.catalogItems;
            // A null list counts as zero rows, so the view shows nothing instead of failing.
            if (list == null) {
                return 0;
            }
            return list.size();
        }
        return invokeV.intValue;
    }

    public void setShowTipMargin(boolean showTipMargin) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048584, this, showTipMargin) == null) {
            this.showTipMargin = showTipMargin;
        }
    }
}
