/*
 * Shows collected essays in a RecyclerView, one row per WenkuBookItem with its title, abstract and
 * keywords. The adapter keeps its own copy of the items, filled by the constructor and replaced by
 * setData, and binds each row from that copy. At bind time, the presenter's getModel value decides
 * whether the row shows the selection checkbox with the item's checked state. Clicks and long
 * clicks on a row go to the OnItemClickListener given to setOnItemClickListener, with the row
 * position read from the view's tag.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;
import java.util.List;

public class EssayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    private Context mContext;
    private OnItemClickListener itemClickListener;
    private ArrayList<WenkuBookItem> items;
    /**
     * Source of the current mode: onBindViewHolder treats getModel() equal to 1 as batch
     * selection.
     */
    private CollectCourseContract.View2 presenter;

    /**
     * Looks up the row's views once per inflated layout, so binding a recycled row does not repeat
     * the findViewById lookups.
     */
    static class EssayViewHolder extends RecyclerView.ViewHolder {
        WKCheckBox checkBox;
        LinearLayout checkboxLayout;
        WKTextView abstractView;
        WKTextView keywordView;
        WKTextView titleView;
        WKCheckBox youngCheckBox;

        EssayViewHolder(View view) {
            super(view);
            this.titleView = (WKTextView) view.findViewById(R.id.tv_title_essay_item);
            this.abstractView = (WKTextView) view.findViewById(R.id.tv_abstract_content_essay_item);
            this.keywordView = (WKTextView) view.findViewById(R.id.tv_keyword_content_essay_item);
            this.checkboxLayout = (LinearLayout) view.findViewById(R.id.linear_checkbox_essay_item);
            this.checkBox = (WKCheckBox) view.findViewById(R.id.item_checkbox_essay_item);
            this.youngCheckBox = (WKCheckBox) view.findViewById(R.id.item_checkbox_essay_item_young);
        }
    }

    /**
     * Copies the given list into a fresh ArrayList, so later changes to the caller's list do not
     * reach the adapter; a null list throws from addAll.
     */
    public EssayListAdapter(Context context, List<WenkuBookItem> list, CollectCourseContract.View2 view2) {
        this.items = new ArrayList<>();
        this.mContext = context;
        this.presenter = view2;
        this.items.clear();
        this.items.addAll(list);
    }

    public void setData(ArrayList<WenkuItem> arrayList) {
    }

    /**
     * Replaces the rows in place and ignores a null list, keeping the old rows. It does not notify
     * the RecyclerView, so the caller must request a refresh before the change shows.
     */
    public void setData(List<WenkuBookItem> list) {
        if (this.items != null && list != null) {
            this.items.clear();
            this.items.addAll(list);
        }
    }

    @Override // com.baidu.wenku.mydocument.offline.view.adapter.IAdapter
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EssayViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.md_essay_wenku_list_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WenkuBookItem wenkuBookItem = this.items.get(position);
        if (!(viewHolder instanceof EssayViewHolder)) {
            return;
        }
        final EssayViewHolder essayViewHolder = (EssayViewHolder) viewHolder;
        // Rows whose book is null or has an empty mLwId are shown blank, without listeners.
        if (wenkuBookItem.mBook == null || TextUtils.isEmpty(wenkuBookItem.mBook.mLwId)) {
            essayViewHolder.titleView.setText("");
            essayViewHolder.abstractView.setText("");
            essayViewHolder.keywordView.setText("");
            essayViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
            // Clearing the tag and listeners matters because holders are recycled: a blank row
            // must not keep the click handlers of the row it showed before.
            essayViewHolder.itemView.setTag(null);
            essayViewHolder.itemView.setOnClickListener(null);
            essayViewHolder.itemView.setOnLongClickListener(null);
            return;
        }
        essayViewHolder.titleView.setText(wenkuBookItem.mBook.mTitle);
        essayViewHolder.abstractView.setText(wenkuBookItem.mBook.mAbstrAact);
        essayViewHolder.keywordView.setText(wenkuBookItem.mBook.mKeyword);
        // Read once per bind and captured by the click listener, so a mode switch only reaches a
        // row after that row is bound again.
        final boolean isBatchMode = this.presenter.getModel() == 1;
        if (isBatchMode) {
            // The plain checkbox is hidden in both branches.
            essayViewHolder.checkBox.setVisibility(View.GONE);
            essayViewHolder.youngCheckBox.setVisibility(View.VISIBLE);
            // The checkbox mirrors the item's own checked flag. This adapter never changes that
            // flag, so toggling is left to the item listener and a later rebind.
            essayViewHolder.youngCheckBox.setChecked(wenkuBookItem.isChecked());
            essayViewHolder.checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            essayViewHolder.checkBox.setVisibility(View.GONE);
            essayViewHolder.youngCheckBox.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the checkbox area's space in the row, so the layout
            // does not shift between modes.
            essayViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
        }
        // The position is stored as of this bind. The listeners read it back from the tag rather
        // than closing over position.
        essayViewHolder.itemView.setTag(Integer.valueOf(position));
        essayViewHolder.itemView.setOnClickListener(new View.OnClickListener() { // from class: com.baidu.wenku.mydocument.online.view.adapter.EssayListAdapter.1
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (EssayListAdapter.this.itemClickListener != null) {
                    EssayListAdapter.this.itemClickListener.onItemClick(view, (Integer) essayViewHolder.itemView.getTag());
                }
                // Outside batch mode, the clicked row is rebound after the listener runs, so
                // anything the listener changed on that item is redrawn. In batch mode no rebind
                // happens here.
                if (!isBatchMode) {
                    EssayListAdapter.this.notifyItemChanged(((Integer) essayViewHolder.itemView.getTag()).intValue());
                }
            }
        });
        // The long click is always consumed, even with no listener, so releasing after a long
        // press never also fires the click handler.
        essayViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() { // from class: com.baidu.wenku.mydocument.online.view.adapter.EssayListAdapter.2
            @Override // android.view.View.OnLongClickListener
            public boolean onLongClick(View view) {
                if (EssayListAdapter.this.itemClickListener != null) {
                    EssayListAdapter.this.itemClickListener.onItemLongClick(view, (Integer) essayViewHolder.itemView.getTag());
                    return true;
                }
                return true;
            }
        });
    }
}
