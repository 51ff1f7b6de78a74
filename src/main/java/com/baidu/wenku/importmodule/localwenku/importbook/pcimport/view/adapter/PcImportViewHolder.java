/*
 * Binds one row of the PC import list. bindItemView looks up the child views once, then bindItem
 * fills them from the book and from the first download record found for its mWkId. The record's
 * status decides which of the progress bar, percentage, status text, cancel button and size text
 * are visible. A tap on the cancel button goes to the listener held by PcImportAdapter, so the
 * adapter given to bindItem must be that class.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.pcimport.DownloadTaskManager;
import com.baidu.wenku.base.view.adapter.BaseAdapterItem;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.ITransferItemEventListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;

/**
 * 每个传输条目，用于绑定item中的view和数据
 *
 */
public class PcImportViewHolder extends BaseAdapterItem<WenkuBook> {
    public WKImageView coverView;
    public WKTextView statusView;
    public WKTextView descView;
    public WKImageView cancelView;
    public WKTextView mTitle;
    public WKTextView progressMsgView;
    public ProgressBar mProgressBar;

    @Override
    public int getLayoutResId() {
        return R.layout.pcimport_list_item;
    }

    @Override
    public void bindItemView(View convertView, Context context) {
        // bindItem reads these fields, so this must run first.
        super.bindItemView(convertView, context);
        coverView = (WKImageView) convertView.findViewById(R.id.list_item_cover);
        statusView = (WKTextView) convertView.findViewById(R.id.download_status_view);
        cancelView = (WKImageView) convertView.findViewById(R.id.download_cancel_view);
        mTitle = (WKTextView) convertView.findViewById(R.id.list_item_title);
        descView = (WKTextView) convertView.findViewById(R.id.list_item_desc);
        progressMsgView = (WKTextView) convertView.findViewById(R.id.progress_msg_view);
        mProgressBar = (ProgressBar) convertView.findViewById(R.id.list_item_progress);
    }

    @Override
    public void bindItem(CommonAdapter<WenkuBook> adapter, int position) {
        final ITransferItemEventListener listener = ((PcImportAdapter) adapter).listener;
        final WenkuBook book = adapter.getData().get(position);
        if (book == null) {
            return;
        }
        mTitle.setText(book.mTitle);
        descView.setText(ApkFileUtils.formatFileSize(book.mSize));
        // The size is hidden by default and shown only by the status 3, 4 and 5 branches below.
        descView.setVisibility(View.INVISIBLE);
        coverView.setImageDrawable(FileTypeUtils.getFileTypeDrawable(book.mExtName, mContext));

        DownloadRecord record = DownloadTaskManager.getInstance().getFirstTaskByBookId(book.mWkId);
        // With no record the row is drawn as status 0 with progress 0. The bar and "0%" are
        // visible, the status text shows waiting, and the cancel button is hidden.
        int status = 0;
        short progress = 0;
        if (record != null) {
            status = record.mStatus;
            progress = record.version;
        }
        // A new listener is set on every bind, so a reused row always cancels the book it
        // currently shows.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWenkuBookItemCancelDownload(book);
                }
            }
        });
        // Waiting text is the default; statuses 3, 4 and 5 replace it, while 0, 1 and any other
        // status keep it.
        statusView.setText(R.string.tdownload_waiting);
        switch (status) {
            case 0:
                // Status 0 has no break, so it runs the status 1 code too; its bar and percentage
                // stay visible even when progress is outside 0 to 99.
                mProgressBar.setVisibility(View.VISIBLE);
                progressMsgView.setVisibility(View.VISIBLE);
                // fall through
            case 1:
                // A progress below zero or of 100 or more leaves the bar and text as they were;
                // e.g. 45 shows "45%" and sets the bar to 45.
                if (progress >= 0 && progress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    progressMsgView.setVisibility(View.VISIBLE);
                    progressMsgView.setText(progress + "%");
                    mProgressBar.setProgress(progress);
                }
                // At exactly 0 the row shows the status text and hides the cancel button; any
                // other value, including out-of-range ones, hides the status text and shows
                // cancel.
                if (progress == 0) {
                    statusView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.INVISIBLE);
                } else {
                    //显示下载条目进度
                    statusView.setVisibility(View.INVISIBLE);
                    cancelView.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                mProgressBar.setVisibility(View.INVISIBLE);
                cancelView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.receive_fail);
                descView.setVisibility(View.VISIBLE);
                progressMsgView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mProgressBar.setVisibility(View.INVISIBLE);
                cancelView.setVisibility(View.INVISIBLE);
                progressMsgView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.receive_succ);
                descView.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusView.setText(R.string.tdownload_cancel);
                mProgressBar.setVisibility(View.INVISIBLE);
                cancelView.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                progressMsgView.setVisibility(View.INVISIBLE);
                break;
            // Any other status changes no visibility, so a reused row keeps what its previous bind
            // left, apart from the waiting text.
            default:
                break;
        }
        String desc = ApkFileUtils.formatFileSize(book.mSize);
        descView.setText(desc);
    }

}
