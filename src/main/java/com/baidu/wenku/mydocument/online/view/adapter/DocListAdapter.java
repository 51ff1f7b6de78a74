/*
 * Binds document items to RecyclerView rows, putting each book's title, date, reading progress and
 * file-type icon into a reused view holder. The presenter's model decides whether rows show
 * multi-select checkboxes. Each bind stores the row position as the item view's tag and attaches
 * new click, long-click and right-button listeners, which read that tag and forward events to the
 * single listener set through setOnItemClickListener. The list-based setData and
 * removeDataPosition change the adapter's own list without notifying the view.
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
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class DocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    public OnItemClickListener itemClickListener;
    /**
     * Filled by copying, so later changes to the caller's list are not seen until setData copies
     * again.
     */
    public ArrayList<WenkuBookItem> items = new ArrayList<>();
    public Context mContext;
    /**
     * Converted from dp to pixels once per adapter with the application context; three of these
     * set the title margins on every bind.
     */
    public int topMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 20.0F);
    public int defaultHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 45.0F);
    public int rightMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 14.0F);
    public int bottomMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 7.0F);
    /**
     * Queried on every bind; a model of 1 puts the rows in edit mode.
     */
    public CollectCourseContract.View2 presenter;

    /**
     * Static accessor for the listener classes; returns null until setOnItemClickListener is
     * called.
     */
    public static OnItemClickListener getItemClickListener(DocListAdapter adapter) {
        return adapter.itemClickListener;
    }

    public DocListAdapter(Context context, List<WenkuBookItem> list, CollectCourseContract.View2 view2) {
        this.mContext = context;
        this.presenter = view2;
        items.clear();
        // A null list makes addAll throw a NullPointerException.
        items.addAll(list);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        return new DocItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.md_online_docs_new_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // model 1 means the list is in edit (multi-select) mode
        boolean isEditMode = presenter.getModel() == 1;
        final WenkuItem item = items.get(position);

        // A null item leaves the holder as it was, keeping a recycled row's earlier content and
        // listeners.
        if (holder instanceof DocItemViewHolder && item != null) {
            final DocItemViewHolder viewHolder = (DocItemViewHolder) holder;
            final WenkuBookItem bookItem = (WenkuBookItem) item;
            viewHolder.mTitle.setText(bookItem.mBook.mTitle);

            // A creation time of 0 counts as unset and falls back to the time the document was
            // added; either number becomes a string before formatting.
            if (0 != bookItem.mBook.mCreateTimeExpand) {
                viewHolder.readTimeText.setText(DateTimeUtil.formatSlashDate(bookItem.mBook.mCreateTimeExpand + ""));
            } else {
                viewHolder.readTimeText.setText(DateTimeUtil.formatSlashDate(bookItem.mBook.mAddMyWenkuTime + ""));
            }

            // Progress shows only for a non-empty value other than "0" or "Infinity"; any other
            // value shows the not-read label.
            if (!TextUtils.isEmpty(bookItem.mBook.mProgress) && !"0".equals(bookItem.mBook.mProgress)
                    && !"Infinity".equals(bookItem.mBook.mProgress)) {

                viewHolder.readingText.setVisibility(View.VISIBLE);
                viewHolder.notReadText.setVisibility(View.GONE);

                // Keeps the text before the first dot, so "37.9" shows as 37 and "80" stays 80.
                String percent = bookItem.mBook.mProgress.split("\\.")[0];
                viewHolder.readingText.setText(
                        mContext.getString(R.string.my_doc_read_progress, percent));
            } else {
                viewHolder.readingText.setVisibility(View.GONE);
                viewHolder.notReadText.setVisibility(View.VISIBLE);
            }

            viewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(bookItem.mBook.mExtName, mContext));

            // The draft status view and right button are hidden on every bind, so a recycled row
            // does not keep them.
            viewHolder.notDraftStatusView.setVisibility(View.VISIBLE);
            viewHolder.draftStatusView.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            if (isEditMode) {
                viewHolder.itemCheckBox.setVisibility(View.VISIBLE);
                viewHolder.itemCheckBox.setChecked(bookItem.isChecked());
            } else {
                viewHolder.itemCheckBox.setVisibility(View.GONE);
            }

            // The cast fails if the title's parent layout is not a RelativeLayout; the error is
            // logged and binding goes on.
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mTitle.getLayoutParams();
                layoutParams.setMargins(0, topMargin, rightMargin, bottomMargin);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listeners read this tag rather than a captured position, so it must be refreshed
            // on each bind.
            viewHolder.itemView.setTag(position);
            // New listeners are built on each bind, capturing this bind's edit mode and item.
            viewHolder.itemView.setOnClickListener(new DocListAdapter$1(this, viewHolder, isEditMode, bookItem));
            viewHolder.itemView.setOnLongClickListener(new DocListAdapter$2(this, viewHolder));
            viewHolder.rightButton.setOnClickListener(new DocListAdapter$3(this, bookItem, viewHolder));

        }
    }

    /**
     * Holds the row's child views, found once at inflation so that binding needs no lookups.
     */
    class DocItemViewHolder extends RecyclerView.ViewHolder {
        public WKImageView cloudIcon;
        public WKImageView draftFailIcon;
        public WKCheckBox itemCheckBox;
        public WKTextView mTitle;
        public WKTextView readTimeText;
        public WKTextView readingText;
        public WKTextView notReadText;
        public RelativeLayout notDraftStatusView;
        public RelativeLayout draftStatusView;
        public WKTextView draftStatusText;
        public WKImageView wkIVType;
        public WKImageView rightButton;

        public DocItemViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_textview);
            readTimeText = view.findViewById(R.id.tv_read_time);
            readingText = view.findViewById(R.id.tv_reading);
            notReadText = view.findViewById(R.id.tv_not_read);
            itemCheckBox = view.findViewById(R.id.list_item_checkbox);
            wkIVType = view.findViewById(R.id.iv_doc_type);
            cloudIcon = view.findViewById(R.id.iv_doc_cloud);
            notDraftStatusView = view.findViewById(R.id.not_draft_status_view);
            draftStatusView = view.findViewById(R.id.draft_status_view);
            draftFailIcon = view.findViewById(R.id.draft_status_fail_icon);
            draftStatusText = view.findViewById(R.id.draft_status_text);
            rightButton = view.findViewById(R.id.tv_right_btn);
        }
    }

    /**
     * Replaces the contents without notifying the view; a null argument leaves the list unchanged.
     */
    public void setData(List<WenkuBookItem> items) {
        if (this.items != null && items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    /**
     * Asks the view to rebind every row from the current list; the argument is not read.
     */
    public void setData(ArrayList<WenkuItem> arrayList) {
        notifyDataSetChanged();
    }

    /**
     * Removes the item only when position is below the size, without notifying the view, so rows
     * after it keep their old tags until they are rebound.
     */
    public void removeDataPosition(int position) {
        if (items != null && items.size() > position) {
            items.remove(position);
        }
    }
}
