/*
 * Shows a grid of category items in two row kinds: section headers that show a parent name, and
 * category cells that show a name and a count. updateData replaces the list contents and forces a
 * full rebind. getItemViewType picks each row's kind from the item's type field, and
 * onCreateViewHolder and onBindViewHolder then inflate and fill the matching holder. A tap on a
 * cell passes its position and the whole backing list to the registered listener. Each element is
 * cast to WenkuCategoryItem, so the list must hold only that subtype.
 */
package com.baidu.wenku.h5module.classification.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.classification.listener.RecyclerClickListener;
import com.baidu.wenku.h5module.classification.model.bean.WenkuCategoryItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_Category_Parent = 1;
    public static final int ITEM_TYPE_Category = 2;
    /**
     * Binding reads this list directly, and the click listener receives this same list object
     * rather than a copy.
     */
    public List<WenkuItem> data = new ArrayList<>();
    public RecyclerClickListener<List<WenkuItem>> listener;
    /**
     * These margins are converted from dp once, at construction, through the app context from
     * ServiceLocator, so that service must already be available when the adapter is created.
     */
    public int outerMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 15f);
    public int innerMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 4f);
    public int bottomMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 8f);

    public void setListener(RecyclerClickListener<List<WenkuItem>> listener) {
        this.listener = listener;
    }

    /**
     * The elements are copied into the existing list instead of replacing the reference, so the
     * list object handed to the listener stays the same across updates.
     */
    public void updateData(List<WenkuItem> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view types are the values getItemViewType returns, so both methods must agree on
        // the constants.
        if (viewType == ITEM_TYPE_Category) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification, parent, false);
            return new CategoryViewHolder(view);
        } else if (viewType == ITEM_TYPE_Category_Parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_classification, parent, false);
            return new HeaderViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof HeaderViewHolder) {
            // Header rows show only the parent category name.
            WenkuCategoryItem item = (WenkuCategoryItem) data.get(position);
            ((HeaderViewHolder) holder).headerText.setText(item.mCParentName);
        } else if (holder instanceof CategoryViewHolder) {
            WenkuCategoryItem item = (WenkuCategoryItem) data.get(position);
            // The wide margin goes on the outer side of the column the item sits in
            if (item.leftRight) {
                ((GridLayoutManager.LayoutParams) (((CategoryViewHolder) holder).itemView.getLayoutParams())).setMargins(outerMargin, 0, innerMargin, bottomMargin);
            } else {
                ((GridLayoutManager.LayoutParams) (((CategoryViewHolder) holder).itemView.getLayoutParams())).setMargins(innerMargin, 0, outerMargin, bottomMargin);
            }
            ((CategoryViewHolder) holder).countText.setText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.classification_count,
                    item.mCount));
            ((CategoryViewHolder) holder).nameText.setText(item.mCName);
            ((CategoryViewHolder) holder).itemView.setTag(position);
            ((CategoryViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Holders are recycled, so the position is set as a tag on every bind and read
                // back here when the cell is tapped.
                @Override
                public void onClick(View v) {
                    int postition = (int) v.getTag();
                    if (listener != null) {
                        // The listener gets the full list and works out the tapped item from the
                        // position.
                        listener.onItemClickListener(postition, data);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null) {
            return ITEM_TYPE_Category_Parent;
        }
        // The row kind comes from the item itself: type 2 gives a category cell, while type 0 or a
        // null item gives a header.
        WenkuCategoryItem item = (WenkuCategoryItem) data.get(position);
        if (item == null || item.type == 0) {
            return ITEM_TYPE_Category_Parent;
        }
        return item.type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns null when the position is at or past the end of the list.
     */
    public WenkuCategoryItem getItemData(int position) {
        if (data != null && data.size() > position) {
            return (WenkuCategoryItem) data.get(position);
        }
        return null;
    }

    /**
     * Lint uses this annotation to limit annotated ints to the two row-kind constants; it is not
     * kept at runtime.
     */
    @IntDef({ITEM_TYPE_Category_Parent,ITEM_TYPE_Category})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {

    }

    /**
     * Holds the single text view of a header row.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public WKTextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            headerText = (WKTextView) view.findViewById(R.id.classification_header_text);
        }
    }

    /**
     * Holds the name and count text views of a category cell.
     */
    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public WKTextView nameText;
        public WKTextView countText;

        public CategoryViewHolder(View view) {
            super(view);
            nameText = (WKTextView) view.findViewById(R.id.classification_item_text);
            countText = (WKTextView) view.findViewById(R.id.classification_item_count_text);
        }
    }
}
