/*
 * Shows book items in a RecyclerView, or a single empty-state row when there is nothing to show,
 * with image and text chosen by the tab type passed to the constructor. addItems replaces the data
 * and marks an empty list by storing one placeholder item whose mBook is null; getItemViewType
 * turns that placeholder into view type 2, and onCreateViewHolder inflates the empty layout for
 * it. Each bound data row stores its position as the view tag and shares one click listener, which
 * reads the tag back to open the book through the reader service.
 */
package com.baidu.wenku.documentreader.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.documentreader.R;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 文档列表数据适配器
 */
public class DRListDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After addItems this holds either the given books or exactly one placeholder with a null
     * mBook.
     */
    private List<WenkuBookItem> mData = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * One of the DRItemType values; it picks the empty-state artwork and how a click opens a book.
     */
    private int itemType = 0;

    /**
     * Plain int constants with source retention; any other itemType reaches the default case in
     * onBindViewHolder, leaving the empty row unstyled.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DRItemType {
        int TYPE_OFFLINE = 0;
        int TYPE_COLLECT = 1;
        int TYPE_DOWNLOAD = 2;
        int TYPE_IMPORT = 3;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            // Ignores a click that arrives when the list holds no items.
            if (mData == null || mData.size() <= 0) {
                return;
            }

            if (id == R.id.dr_item_root) {

                // The tag is the position set in onBindViewHolder; the range check below drops
                // tags that no longer fit, e.g. position 5 after the list shrank to 3 items.
                int position = (int) v.getTag();

                if (position > mData.size() - 1 || position < 0) {
                    return;
                }

                WenkuBookItem bookItem = mData.get(position);

                // The empty placeholder has a null mBook, so clicks on it do nothing.
                if (bookItem == null || bookItem.mBook == null) {
                    return;
                }

                // Imported books are opened with false as the last argument, and when the
                // extension is txt or the path is empty, mPath is set to an empty string first;
                // every other tab passes true.
                if (itemType == DRItemType.TYPE_IMPORT) {
                    String extendName = bookItem.mBook.getExtension();
                    if (extendName.equals("txt") || TextUtils.isEmpty(bookItem.mBook.mPath)) {
                        bookItem.mBook.mPath = "";
                    }
                    BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(activity, bookItem.mBook, false);
                } else {
                    BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(activity, bookItem.mBook, true);
                }

            }
        }
    };

    /**
     * 添加数据
     *
     * @param books 数据
     * @return 是否有数据
     */
    public boolean addItems(List<WenkuBookItem> books) {
        // A non-empty list replaces the current data and returns true.
        if (books != null && books.size() > 0) {
            mData.clear();
            mData.addAll(books);
            notifyDataSetChanged();
            return true;
        }

        // For null or empty input, one item with a null mBook is stored so getItemCount is 1 and
        // the empty-state row is shown; returns false.
        mData.clear();
        WenkuBookItem bookItem = new WenkuBookItem();
        bookItem.mBook = null;
        mData.add(bookItem);
        notifyDataSetChanged();
        return false;
    }

    public DRListDataAdapter(FragmentActivity activity, int itemType) {
        mData.clear();
        this.activity = activity;
        this.itemType = itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 is a real book row; any other type, in practice 2 from getItemViewType, gets the
        // empty layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_document_reader_book, viewGroup, false);
            return new DataViewHolder(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_document_reader_empty, viewGroup, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DataViewHolder) {

            WenkuBookItem bookItem = mData.get(position);

            // Hides the row instead of binding it when the item, its book or the activity is
            // missing.
            if (bookItem == null || bookItem.mBook == null || activity == null) {
                holder.itemView.setVisibility(View.GONE);
                return;
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }

            ((DataViewHolder) holder).titleText.setText(bookItem.mBook.mTitle);

            // While uploading, the draft icon and progress bar show and the play icon is hidden;
            // the upload-done branch and the final branch set the same state: file-type icon from
            // mExtName, play icon shown, progress bar hidden.
            if (bookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOADING) {
                ((DataViewHolder) holder).typeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_type_draft));
                ((DataViewHolder) holder).playIcon.setVisibility(View.GONE);
                ((DataViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else if (bookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                ((DataViewHolder) holder).typeIcon.setImageDrawable(
                        FileTypeUtils.getFileTypeDrawable(bookItem.mBook.mExtName, activity));
                ((DataViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
                ((DataViewHolder) holder).progressBar.setVisibility(View.GONE);
            } else {
                ((DataViewHolder) holder).typeIcon.setImageDrawable(
                        FileTypeUtils.getFileTypeDrawable(bookItem.mBook.mExtName, activity));
                ((DataViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
                ((DataViewHolder) holder).progressBar.setVisibility(View.GONE);
            }

            // Position read back by mOnClickListener; it is reset on every bind, so it follows the
            // row's current position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mOnClickListener);

        } else if (holder instanceof EmptyViewHolder) {

            // Only the import tab uses its own image; the other three share one image and differ
            // only in text.
            switch (itemType) {
                case DRItemType.TYPE_OFFLINE:
                    ((EmptyViewHolder) holder).emptyImage.setImageResource(R.drawable.empty_guide_view);
                    ((EmptyViewHolder) holder).emptyText.setText(R.string.document_reader_empty_data_offline);
                    break;

                case DRItemType.TYPE_COLLECT:
                    ((EmptyViewHolder) holder).emptyImage.setImageResource(R.drawable.empty_guide_view);
                    ((EmptyViewHolder) holder).emptyText.setText(R.string.document_reader_empty_data_collect);
                    break;

                case DRItemType.TYPE_DOWNLOAD:
                    ((EmptyViewHolder) holder).emptyImage.setImageResource(R.drawable.empty_guide_view);
                    ((EmptyViewHolder) holder).emptyText.setText(R.string.document_reader_empty_data_download);
                    break;

                case DRItemType.TYPE_IMPORT:
                    ((EmptyViewHolder) holder).emptyImage.setImageResource(R.drawable.empty_guide_import);
                    ((EmptyViewHolder) holder).emptyText.setText(R.string.document_reader_empty_data_import);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only a list of exactly one item whose mBook is null counts as the placeholder; a list of
        // one real book returns 1.
        if (mData != null && mData.size() > 0 && mData.size() == 1) {
            if (mData.get(0).mBook == null) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Holds a book row's views, looked up once when the layout is inflated.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {

        WKImageView typeIcon;
        WKImageView playIcon;
        WKTextView titleText;
        ProgressBar progressBar;

        DataViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.dr_doc_type);
            playIcon = itemView.findViewById(R.id.dr_doc_play);
            titleText = itemView.findViewById(R.id.dr_doc_title_text);
            progressBar = itemView.findViewById(R.id.dr_doc_transform);
        }
    }

    /**
     * Holds the empty-state image and text, styled per tab in onBindViewHolder.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        WKImageView emptyImage;
        WKTextView emptyText;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyImage = itemView.findViewById(R.id.fragment_document_reader_empty_image);
            emptyText = itemView.findViewById(R.id.fragment_document_reader_empty_text);
        }
    }

}
