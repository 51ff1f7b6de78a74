/*
 * Shows a list of recently read documents in a RecyclerView, one inflated row per WenkuBookItem
 * held in the adapter's own list. Each bind fills the title, a slash-formatted date, a
 * reading-progress or not-read label and a file-type icon. It also shows or hides a checkbox
 * depending on the presenter's mode. Clicks, long clicks and right-button clicks are passed to the
 * listener with the row position stored in the item view's tag. The data setters and
 * removeDataPosition change the list without notifying, so callers must trigger the refresh
 * themselves.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class RecentDocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IAdapter {
    public Context mContext;
    /**
     * Owned copy of the rows; the constructor and setData copy into it rather than keeping the
     * caller's list.
     */
    public ArrayList<WenkuBookItem> bookItems = new ArrayList<>();

    /**
     * Pixel sizes are converted from dp once, per adapter instance, using the application context
     * from the service locator rather than mContext.
     */
    public int topMarginPx = DeviceInfoUtils.dp2px(
            ServiceLocator.getInstance().getAppService().getAppContext(),
            20f);

    public int itemHeightPx = DeviceInfoUtils.dp2px(
            ServiceLocator.getInstance().getAppService().getAppContext(), 45f);

    public int rightMarginPx = DeviceInfoUtils.dp2px(
            ServiceLocator.getInstance().getAppService().getAppContext(),
            14f);

    public int bottomMarginPx = DeviceInfoUtils.dp2px(
            ServiceLocator.getInstance().getAppService().getAppContext(),
            7f);

    public OnItemClickListener onItemClickListener;
    public BatchCollectContract.View2 presenter;

    /**
     * The books list is copied, so later changes to the caller's list do not reach the adapter
     * until setData is called.
     */
    public RecentDocListAdapter(Context context, List<WenkuBookItem> books, BatchCollectContract.View2 presenter) {
        mContext = context;
        this.presenter = presenter;
        bookItems.clear();
        bookItems.addAll(books);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class RecentDocViewHolder extends RecyclerView.ViewHolder {

        public WKTextView mTitle;// 标题
        public WKTextView readTimeText;// 阅读日期
        public WKTextView readingText;// 阅读的进度
        public WKTextView notReadText;// 未读状态
        public WKCheckBox checkBox;
        public WKImageView wkIVType;// 文档类型的Icon
        public WKImageView cloudIcon; // 上传云空间状态
        public RelativeLayout draftStatusLayout;// 草稿状态
        public RelativeLayout notDraftStatusLayout;// 非草稿状态
        public WKImageView draftFailIcon;// 草稿状态失败ICON
        public WKTextView draftStatusText;// 草稿状态的文本
        public WKImageView rightBtn;// 右侧按钮

        public RecentDocViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_textview);
            readTimeText = view.findViewById(R.id.tv_read_time);
            readingText = view.findViewById(R.id.tv_reading);
            notReadText = view.findViewById(R.id.tv_not_read);
            checkBox = view.findViewById(R.id.list_item_checkbox);
            wkIVType = view.findViewById(R.id.iv_doc_type);
            cloudIcon = view.findViewById(R.id.iv_doc_cloud);
            notDraftStatusLayout = view.findViewById(R.id.not_draft_status_view);
            draftStatusLayout = view.findViewById(R.id.draft_status_view);
            draftStatusText = view.findViewById(R.id.draft_status_text);
            rightBtn = view.findViewById(R.id.tv_right_btn);
            draftFailIcon = view.findViewById(R.id.draft_status_fail_icon);
        }
    }

    @Override
    public int getItemCount() {
        return bookItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.md_online_docs_new_item, viewGroup, false);
        return new RecentDocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // model 1 is the batch edit mode with checkboxes
        final boolean isEditMode = presenter.getModel() == 1;
        WenkuItem rItem = bookItems.get(position);
        if (holder instanceof RecentDocViewHolder && rItem != null) {

            final RecentDocViewHolder viewHolder = (RecentDocViewHolder) holder;
            // The cast matches the element type of bookItems; a null element skips binding
            // entirely and leaves the recycled row showing old content.
            final WenkuBookItem bookItem = (WenkuBookItem) rItem;

            viewHolder.mTitle.setText(bookItem.mBook.mTitle);
            // Uses the expanded create time when it is non-zero and otherwise falls back to the
            // time the book was added.
            if (0 != bookItem.mBook.mCreateTimeExpand) {
                viewHolder.readTimeText.setText(DateTimeUtil.formatSlashDate(
                        String.valueOf(bookItem.mBook.mCreateTimeExpand)));
            } else {
                viewHolder.readTimeText.setText(DateTimeUtil.formatSlashDate(
                        String.valueOf(bookItem.mBook.mAddMyWenkuTime)));
            }
            // Empty, "0" and "Infinity" progress values all count as unread and show the not-read
            // label instead.
            if (!TextUtils.isEmpty(bookItem.mBook.mProgress)
                    && !"0".equals(bookItem.mBook.mProgress)
                    && !"Infinity".equals(bookItem.mBook.mProgress)) {
                viewHolder.readingText.setVisibility(View.VISIBLE);
                viewHolder.notReadText.setVisibility(View.GONE);
                // Keeps only the integer part of the progress, so "45.6" is shown as "45".
                String readProgress = bookItem.mBook.mProgress.split("\\.")[0];
                viewHolder.readingText.setText(mContext.getString(R.string.my_doc_read_progress,
                        readProgress));
            } else {
                viewHolder.readingText.setVisibility(View.GONE);
                viewHolder.notReadText.setVisibility(View.VISIBLE);
            }
            viewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(
                    bookItem.mBook.mExtName, mContext));
            // Draft views and the right button are reset on every bind because holders are
            // recycled; in this adapter the right button is always hidden.
            viewHolder.notDraftStatusLayout.setVisibility(View.VISIBLE);
            viewHolder.draftStatusLayout.setVisibility(View.GONE);
            viewHolder.rightBtn.setVisibility(View.GONE);

            if (isEditMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(bookItem.isChecked());
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // The cast throws if the title's parent is not a RelativeLayout; the exception is
            // printed and the margins are left unchanged.
            try {
                ((RelativeLayout.LayoutParams) viewHolder.mTitle.getLayoutParams()).setMargins(0, topMarginPx, rightMarginPx,
                        bottomMarginPx);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The tag is refreshed on each bind, so the listeners read the holder's current
            // position rather than the position captured when the listener was created.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, (Integer) viewHolder.itemView.getTag());
                    }
                    // Outside edit mode, clicking an uploaded book clears its extended
                    // right-button flag and rebinds only that row.
                    if (!isEditMode && bookItem.mBook.getBookUploadType()
                            == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                        bookItem.extendShowRightBtn = false;
                        notifyItemChanged((Integer) viewHolder.itemView.getTag());
                    }
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemLongClick(
                                v, (Integer) viewHolder.itemView.getTag());
                    }
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });

            viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemRightBtnClick(bookItem, v, (Integer) viewHolder.itemView.getTag());
                    }
                }
            });

        }

    }

    /**
     * Replaces the contents only when books is non-null; it does not notify the RecyclerView, so
     * notifyDataSetChanged must follow.
     */
    public void setData(List<WenkuBookItem> books) {
        if (bookItems != null && books != null) {
            bookItems.clear();
            bookItems.addAll(books);
        }
    }

    /**
     * Triggers a full rebind from the current bookItems; the passed list is not read.
     */
    public void setData(ArrayList<WenkuItem> books) {
        notifyDataSetChanged();
    }

    /**
     * Removes the row only when position is below the size, and sends no removal notification to
     * the RecyclerView.
     */
    public void removeDataPosition(int position) {
        if (bookItems != null && bookItems.size() > position) {
            bookItems.remove(position);
        }
    }
}
