/*
 * Shows a list of documents as rows with a title, a date, the reading progress, a file-type icon
 * and, in management mode, a checkbox. The constructor and the List overload of setData copy the
 * items into bookList. onBindViewHolder asks the presenter for its mode on each bind. Every row
 * passes its clicks and long clicks to the registered listener with the row's position. Changing
 * the data with setData(List) or removeDataPosition does not redraw any rows. Redrawing comes from
 * the ArrayList overload of setData or from the caller's own notify calls.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchDelContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class YoungDocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    public Context mContext;
    /**
     * Holds a copy of the caller's items, so later changes to the caller's list do not show up
     * here until setData is called again.
     */
    public ArrayList<WenkuBookItem> bookList = new ArrayList();
    public BatchDelContract.View2 presenter;
    public IAdapter.OnItemClickListener itemClickListener;

    /**
     * The list must be non-null, because addAll on a null list throws.
     */
    public YoungDocListAdapter(Context context, List<WenkuBookItem> list, BatchDelContract.View2 view) {
        mContext = context;
        presenter = view;
        this.bookList.clear();
        bookList.addAll(list);
    }

    @Override
    public void setOnItemClickListener(IAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.bookList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new YoungDocViewHolder(LayoutInflater.from(mContext).inflate(R.layout.young_doc_list_item, viewGroup, false));
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The presenter is read on every bind, so a mode switch shows up once rows are rebound.
        // Mode 1 shows checkboxes and stops a click from updating the row.
        boolean model = presenter.getModel() == 1;
        WenkuItem wenkuItem = this.bookList.get(position);
        if (viewHolder instanceof YoungDocViewHolder && wenkuItem != null) {
            YoungDocViewHolder youngDocViewHolder = (YoungDocViewHolder) viewHolder;
            WenkuBookItem wenkuBookItem = (WenkuBookItem) wenkuItem;
            youngDocViewHolder.mTitle.setText(wenkuBookItem.mBook.mTitle);

            // A non-zero expanded creation time is used first. When it is 0, the row shows the
            // time the document was added instead.
            if (0 != wenkuBookItem.mBook.mCreateTimeExpand) { //读取时间
                youngDocViewHolder.readTimeView.setText(DateTimeUtil.formatSlashDate(String.valueOf(wenkuBookItem.mBook.mCreateTimeExpand)));
            } else {
                youngDocViewHolder.readTimeView.setText(DateTimeUtil.formatSlashDate(String.valueOf(wenkuBookItem.mBook.mAddMyWenkuTime)));
            }
            //已读进度
            if (TextUtils.isEmpty(wenkuBookItem.mBook.mProgress) ||
                    "0".equals(wenkuBookItem.mBook.mProgress) ||
                    "Infinity".equals(wenkuBookItem.mBook.mProgress)) {
                // An empty progress, "0" or "Infinity" counts as not started, so the row shows the
                // not-read label in place of a percentage.
                youngDocViewHolder.progressView.setVisibility(View.GONE);
                youngDocViewHolder.notReadView.setVisibility(View.VISIBLE);
            } else {
                youngDocViewHolder.progressView.setVisibility(View.VISIBLE);
                youngDocViewHolder.notReadView.setVisibility(View.GONE);
                // Only the integer part is kept: "45.7" splits into ["45", "7"] and shows 45. A
                // value without a dot, such as "30", is used as it is.
                String[] wordProgressArr = wenkuBookItem.mBook.mProgress.split("\\.");
                String wordProgressStr = wordProgressArr[0];
                youngDocViewHolder.progressView.setText(mContext.getString(R.string.my_doc_read_progress, wordProgressStr));
            }

            //最后一项不显示分割线
            if (position == getItemCount() - 1) {
                youngDocViewHolder.mDivider.setVisibility(View.GONE);
            } else {
                youngDocViewHolder.mDivider.setVisibility(View.VISIBLE);
            }
            youngDocViewHolder.wkIVType.setImageDrawable(FileTypeUtils.getAltFileTypeDrawable(wenkuBookItem.mBook.mExtName, mContext));
            // INVISIBLE keeps the checkbox's space in the layout, so titles stay aligned when
            // management mode is toggled.
            if (model) {
                youngDocViewHolder.checkBox.setVisibility(View.VISIBLE);
                youngDocViewHolder.checkBox.setChecked(wenkuBookItem.isChecked());
            } else {
                youngDocViewHolder.checkBox.setVisibility(View.INVISIBLE);
            }
            // The position is stored as a tag and read when the click happens. Because it is set
            // on each bind, it holds the position from the last bind.
            youngDocViewHolder.itemView.setTag(position);

            youngDocViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (itemClickListener != null) {
                        // The listener is called before the row's own update, so it sees the item
                        // while extendShowRightBtn still has its old value.
                        itemClickListener.onItemClick(view, (Integer) youngDocViewHolder.itemView.getTag());
                    }
                    // 管理模式下不更新条目
                    if (!model) {
                        // 上传成功
                        if (wenkuBookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                            // Outside management mode, a document whose upload is done loses its
                            // right button. Only that row is then rebound.
                            wenkuBookItem.extendShowRightBtn = false;
                            YoungDocListAdapter.this.notifyItemChanged((Integer) youngDocViewHolder.itemView.getTag());
                        }
                    }
                }
            });
            youngDocViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(view, (Integer) youngDocViewHolder.itemView.getTag());
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for the same gesture.
                    return true;
                }
            });
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    class YoungDocViewHolder extends RecyclerView.ViewHolder {

        public WKTextView mTitle, readTimeView, progressView, notReadView;
        public WKCheckBox checkBox;
        public LinearLayout checkboxContainer;
        public WKImageView wkIVType;
        public View mDivider;

        public YoungDocViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_textview);
            readTimeView = view.findViewById(R.id.tv_read_time);
            progressView = view.findViewById(R.id.tv_reading);
            notReadView = view.findViewById(R.id.tv_not_read);
            checkBox = view.findViewById(R.id.item_checkbox_young);
            checkboxContainer = view.findViewById(R.id.ll_checkbox_item);
            wkIVType = view.findViewById(R.id.iv_doc_type);
            mDivider = view.findViewById(R.id.v_divider);
        }
    }

    /**
     * Replaces the contents in place but does not notify the adapter. A null list leaves the
     * current items unchanged.
     */
    public void setData(List<WenkuBookItem> list) {
        if (bookList != null && list != null) {
            this.bookList.clear();
            this.bookList.addAll(list);
        }
    }

    /**
     * Rebinds every row from bookList as it is now. The argument is not read.
     */
    public void setData(ArrayList<WenkuItem> list) {
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored. The removal does not notify the adapter, so the
     * caller has to trigger the redraw.
     */
    public void removeDataPosition(int position) {
        if (bookList != null && bookList.size() > position) {
            bookList.remove(position);
        }
    }

}
