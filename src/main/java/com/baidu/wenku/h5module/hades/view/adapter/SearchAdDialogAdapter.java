/*
 * Shows a list of document entries in a RecyclerView, one row per entry with a title and a
 * file-type icon. Callers hand over a list with setData or drop it with clear, and both call
 * notifyDataSetChanged so the list redraws. The adapter builds one kind of holder from a single
 * layout and passes each entry to that holder's bindEntity, which fills both views and resets
 * either one when its field is empty.
 */
package com.baidu.wenku.h5module.hades.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.entity.SearchAdDownloadResourceModel;

import java.util.List;

public class SearchAdDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity mActivity;
    /**
     * Holds the caller's list itself, not a copy, and is null until setData runs or after clear; a
     * later change to that list shows only after another notify call.
     */
    public List<SearchAdDownloadResourceModel.DocItemEntity> mData;

    public SearchAdDialogAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(List<SearchAdDownloadResourceModel.DocItemEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void clear() {
        this.mData = null;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return mData == null ? 0 : this.mData.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView adds the row to its parent
        // itself.
        return new SearchADDocItemViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.layout_search_ad_dialog_doc_item, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry at this position returns before binding, so the holder is left as it was.
        if (mData == null || mData.get(position) == null) {
            return;
        }
        SearchAdDownloadResourceModel.DocItemEntity entity = this.mData.get(position);
        if (holder instanceof SearchADDocItemViewHolder) {
            SearchADDocItemViewHolder docItemViewHolder = (SearchADDocItemViewHolder) holder;
            docItemViewHolder.bindEntity(mActivity, entity);
        }
    }

    public class SearchADDocItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public SearchADDocItemViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.search_ad_docItem_image);
            this.titleView = (TextView) itemView.findViewById(R.id.search_ad_docItem_text);
        }

        /**
         * When the entry is non-null, both views are set on every call, so a recycled holder
         * carries nothing over from its previous row.
         */
        public void bindEntity(Activity activity, SearchAdDownloadResourceModel.DocItemEntity entity) {
            if (entity != null) {
                // An empty title clears the text view, so a recycled holder shows no earlier title.
                if (!TextUtils.isEmpty(entity.mDocTitle)) {
                    titleView.setText(entity.mDocTitle);
                } else {
                    titleView.setText("");
                }
                // An empty type clears the icon, just as an empty title clears the text.
                if (!TextUtils.isEmpty(entity.mDocType)) {
                    // Matching is exact and case-sensitive, so any other value, such as "PDF" or
                    // "doc", falls through to the word icon.
                    if (entity.mDocType.equals("pdf")) {
                        imageView.setImageResource(R.drawable.icon_search_ad_item_pdf);
                    } else if (entity.mDocType.equals("ppt")) {
                        imageView.setImageResource(R.drawable.icon_search_ad_item_ppt);
                    } else if (entity.mDocType.equals("excel")) {
                        imageView.setImageResource(R.drawable.icon_search_ad_item_excel);
                    } else {
                        imageView.setImageResource(R.drawable.icon_search_ad_item_word);
                    }
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        }
    }
}
