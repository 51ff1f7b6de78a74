/*
 * Binds a list of offline items into a RecyclerView as book rows and folder rows, each with its
 * own layout. getItemViewType maps each item's class to a view type, onCreateViewHolder inflates
 * the folder layout for type 2 and the book layout otherwise, and onBindViewHolder fills a holder
 * only when its kind matches the item. The shared mState, set through setAdapterState, switches
 * rows between normal and edit-delete mode, showing checkboxes and hiding the book download button
 * while editing. Book rows combine date, reading progress and download state fetched from the
 * business and download managers, and the title margin widens when the download button shows.
 */
package com.baidu.wenku.mydocument.offline.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.base.net.download.DownloadRecord;
import com.baidu.wenku.base.net.download.model.DownloadTaskManager;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.model.WenkuFolderItem;
import com.baidu.wenku.mydocument.offline.bean.WenKuImportItem;
import com.baidu.wenku.mydocument.offline.presenter.OfflineFolderPresenter;
import com.baidu.wenku.mydocument.offline.helper.OfflineDocHelper;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class OfflineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    /**
     * Values for mState; STATE_NORMAL is also the value the constructor sets, so rows start
     * without checkboxes.
     */
    public static final int STATE_EDIT_DELETE = 1;
    public static final int STATE_NORMAL = 0;
    /**
     * Title margins in pixels, computed once in the constructor from fixed dp values and reapplied
     * to the title on every book bind.
     */
    public int marginBottom;
    public int marginEnd;
    /**
     * Right margin used instead of marginEnd when a book row's download button is visible.
     */
    public int marginEndWithDownload;
    public int marginTop;
    public int mState;

    /**
     * Caches the book layout's child views once per holder, so recycled rows are rebound without
     * repeated lookups.
     */
    class BookViewHolder extends RecyclerView.ViewHolder {
        public WKImageView coverImage;
        public WKCheckBox checkBox;
        public WKImageView downloadButton;
        public WKTextView descView;
        public ViewGroup itemLayout;
        public WKTextView mTitle;
        public WKTextView unreadBadge;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverImage = (WKImageView) itemView.findViewById(R.id.fragment_list_item_cover);
            mTitle = (WKTextView) itemView.findViewById(R.id.fragment_list_item_title);
            descView = (WKTextView) itemView.findViewById(R.id.fragment_list_item_desc);
            unreadBadge = (WKTextView) itemView.findViewById(R.id.fragment_list_item_not_read);
            checkBox = (WKCheckBox) itemView.findViewById(R.id.fragment_list_item_checkbox);
            downloadButton = (WKImageView) itemView.findViewById(R.id.fragment_list_item_download);
            itemLayout = (ViewGroup) itemView.findViewById(R.id.offline_item);
        }
    }

    /**
     * Folder rows have no download button or unread badge, so this holder looks up fewer views
     * than BookViewHolder.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder {
        public WKImageView coverImage;
        public WKCheckBox checkBox;
        public WKTextView descView;
        public ViewGroup itemLayout;
        public WKTextView mTitle;

        public FolderViewHolder(View itemView) {
            super(itemView);
            coverImage = (WKImageView) itemView.findViewById(R.id.fragment_list_item_cover);
            mTitle = (WKTextView) itemView.findViewById(R.id.fragment_list_item_title);
            descView = (WKTextView) itemView.findViewById(R.id.fragment_list_item_desc);
            itemLayout = (ViewGroup) itemView.findViewById(R.id.offline_item);
            checkBox = (WKCheckBox) itemView.findViewById(R.id.fragment_list_item_checkbox);
        }
    }

    public Context mContext;
    public OfflineFolderPresenter downloadManager;
    public IAdapter.OnItemClickListener itemClickListener;
    /**
     * Held by reference; every position, count and view type is read straight from this list, so
     * changes to it need a notify call before the RecyclerView sees them.
     */
    public ArrayList<WenkuItem> items;

    public OfflineRecyclerAdapter(Context mContext, ArrayList<WenkuItem> items, OfflineFolderPresenter downloadManager) {

        // The pixel sizes use the application context from ServiceLocator rather than the context
        // passed in.
        this.marginTop = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 20.0f);
        this.marginEndWithDownload = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 35.0f);
        this.marginEnd = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 15.0f);
        this.marginBottom = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 7.0f);
        this.mState = 0;

        this.items = new ArrayList<>();
        this.mContext = mContext;
        this.items = items;
        this.downloadManager = downloadManager;
    }


    /**
     * Any int is stored; binding shows checkboxes only for STATE_EDIT_DELETE and the download
     * button only for STATE_NORMAL, so other values hide both.
     */
    public void setAdapterState(int state) {
        this.mState = state;
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(IAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only type 2 (folders) gets the folder layout; types 3, 1 and 404 all get the book
        // layout, and onBindViewHolder writes into a book holder only when its item is a
        // WenkuBookItem.
        if (viewType != 2) {
            holder = new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.md_offline_wenku_list_item,
                    parent, false));
        } else {
            holder = new FolderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.md_offline_wenku_list_folder_item,
                    parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WenkuItem item = items.get(position);
        if (holder instanceof BookViewHolder && item instanceof WenkuBookItem) {
            final WenkuBookItem it = (WenkuBookItem) item;
            final WenkuBook mBook = it.mBook;
            // The checkbox is set both ways because holders are recycled and would otherwise keep
            // the checked state of the row they showed before.
            if (mState == STATE_EDIT_DELETE) {
                ((BookViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                if (item.isChecked()) {
                    ((BookViewHolder) holder).checkBox.setChecked(true);
                } else {
                    ((BookViewHolder) holder).checkBox.setChecked(false);
                }
            } else {
                ((BookViewHolder) holder).checkBox.setVisibility(View.GONE);
            }
            // Click listeners are attached only while a listener is set, so one set after rows are
            // bound reaches those rows only when they are bound again.
            if (itemClickListener != null) {
                ((BookViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at bind
                        // time, so rows moved since their last bind still report where they are
                        // now.
                        int position = holder.getPosition();
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                ((BookViewHolder) holder).itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getPosition();
                        itemClickListener.onItemLongClick(holder.itemView, position);
                        return true;
                    }
                });
            }
            ((BookViewHolder) holder).mTitle.setText(it.mBook.mTitle);
            String progress;
            // An empty progress counts as "0", which the description logic below treats as no
            // progress to show.
            if (TextUtils.isEmpty(mBook.mProgress)) {
                progress = "0";
            } else {
                progress = OfflineDocHelper.formatWholeNumber(mBook.mProgress);
            }
            // Four outcomes: no date and progress "0" gives an empty string; no date and progress
            // "35" gives only the formatted progress; a date with "0" gives just the date; a date
            // with "35" gives the date, two spaces, then the progress text.
            String date = DateTimeUtil.formatSlashDate(String.valueOf(mBook.mOptTime));
            String desc;
            if (date == null) {
                if ("0".equals(progress)) {
                    desc = "";
                } else {
                    desc = String.format(mContext.getString(R.string.my_wenku_list_file_desc), progress);
                }
            } else if ("0".equals(progress)) {
                desc = date;
            } else {
                desc = date + "  " + String.format(mContext.getString(R.string.my_wenku_list_file_desc), progress);
            }
            ((BookViewHolder) holder).descView.setTextColor(mContext.getResources().getColor(R.color.color_c1c1c1));
            ((BookViewHolder) holder).descView.setText(desc);
            ((BookViewHolder) holder).descView.setVisibility(View.VISIBLE);
            ((BookViewHolder) holder).unreadBadge.setVisibility(View.GONE);
            ((BookViewHolder) holder).coverImage.setImageDrawable(FileTypeUtils.getFileTypeDrawable(it.mBook.mExtName, mContext));
            boolean hasDownloadBtn;
            // For type 1 books this may replace the description text with download progress; the
            // branches below then keep it while downloading, leave it in the second branch, and
            // overwrite it in the retry branch.
            showDownloadProgress(mBook, (BookViewHolder) holder);
            ((BookViewHolder) holder).downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadManager.showBookDetail(mBook, mContext);
                }
            });
            // Three states: a download in progress shows a downloading icon; a book whose type is
            // not 1 or whose download finished shows plain text; any other type 1 book shows the
            // retry text.
            if (isDownloading(mBook)) {
                ((BookViewHolder) holder).downloadButton.setVisibility(View.GONE);
                Drawable errorIcon = mContext.getResources().getDrawable(R.drawable.md_downloading_small);
                ((BookViewHolder) holder).descView.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);
                ((BookViewHolder) holder).descView.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(mContext, 6.0f));
                ((BookViewHolder) holder).descView.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
                hasDownloadBtn = false;
            } else if (mBook.mType != 1 || isDownload(mBook)) {
                // The unread badge shows when there is no progress: an empty description also
                // hides descView, while a description equal to the date keeps it visible beside
                // the badge.
                if (TextUtils.isEmpty(desc)) {
                    ((BookViewHolder) holder).descView.setVisibility(View.GONE);
                    ((BookViewHolder) holder).unreadBadge.setVisibility(View.VISIBLE);
                } else if (desc.equals(date)) {
                    ((BookViewHolder) holder).unreadBadge.setVisibility(View.VISIBLE);
                }
                ((BookViewHolder) holder).descView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // hasDownloadBtn records whether the download button ends up visible and decides
                // which right margin the title gets below.
                hasDownloadBtn = false;
                ((BookViewHolder) holder).downloadButton.setVisibility(View.GONE);
            } else {
                hasDownloadBtn = true;
                // Outside normal mode the button stays hidden and the flag is cleared, so the
                // title margin matches what is on screen.
                if (mState == STATE_NORMAL) {
                    ((BookViewHolder) holder).downloadButton.setVisibility(View.VISIBLE);
                } else {
                    ((BookViewHolder) holder).downloadButton.setVisibility(View.GONE);
                    hasDownloadBtn = false;
                }
                // The retry string replaces the description and any progress text set earlier in
                // this bind.
                Drawable errorIcon = mContext.getResources().getDrawable(R.drawable.md_download_fail_small);
                ((BookViewHolder) holder).descView.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);
                ((BookViewHolder) holder).descView.setCompoundDrawablePadding(DeviceInfoUtils.dp2px(mContext, 6.0f));
                ((BookViewHolder) holder).descView.setText(mContext.getResources().getString(R.string.download_again));
                ((BookViewHolder) holder).descView.setTextColor(mContext.getResources().getColor(R.color.color_fe7302));
            }
            // The cast needs the title's parent to be a RelativeLayout; if it throws, the trace is
            // printed and the title keeps its previous margins.
            try {
                //noinspection ConstantConditions
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((BookViewHolder) holder).mTitle
                        .getLayoutParams();
                if (hasDownloadBtn) {
                    params.setMargins(0, this.marginTop, this.marginEndWithDownload, this.marginBottom);
                } else {
                    params.setMargins(0, this.marginTop, this.marginEnd, this.marginBottom);
                }
            } catch (Exception e2) {
                //noinspection CallToPrintStackTrace
                e2.printStackTrace();
            }
        } else if (holder instanceof FolderViewHolder) {
            // The folder branch casts the item without a type check; folder holders are created
            // only for view type 2, which getItemViewType returns only for WenkuFolderItem.
            if (mState == STATE_EDIT_DELETE) {
                ((FolderViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                if (item.isChecked()) {
                    ((FolderViewHolder) holder).checkBox.setChecked(true);
                } else {
                    ((FolderViewHolder) holder).checkBox.setChecked(false);
                }
            } else {
                ((FolderViewHolder) holder).checkBox.setVisibility(View.GONE);
            }
            if (itemClickListener != null) {
                ((FolderViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getPosition();
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
                ((FolderViewHolder) holder).itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getPosition();
                        itemClickListener.onItemLongClick(holder.itemView, position);
                        return true;
                    }
                });
            }
            ((FolderViewHolder) holder).coverImage.setImageResource(R.drawable.md_offline_my_floder_list);
            ((FolderViewHolder) holder).mTitle.setText(((WenkuFolderItem) item).mFolder.mFolderName);
            // With a date the text is the date, two spaces, the document count and a fixed suffix;
            // without one it is the count and suffix only.
            String time = DateTimeUtil.formatSlashDate(String.valueOf(((WenkuFolderItem) item).mFolder.mCreateTime));
            String desc = (time == null ? "" : time + "  ") + ((WenkuFolderItem) item).mFolder.mDocNum + "个文档";
            ((FolderViewHolder) holder).descView.setText(desc);
        }
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every visible row.
     */
    public void setData(ArrayList<WenkuItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null for out-of-range positions such as -1 or size(), unlike onBindViewHolder and
     * getItemViewType, which index the list directly.
     */
    public WenkuItem getItem(int position) {
        if (position < 0 || this.items.size() <= position) {
            return null;
        }
        return this.items.get(position);
    }


    public void setData(List<WenkuBookItem> list) {

    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: books give 3, folders 2, import items 1, and anything else 404,
        // which onCreateViewHolder serves with the book layout.
        if (items.get(position) instanceof WenkuBookItem) {
            return 3;
        }
        if (items.get(position) instanceof WenkuFolderItem) {
            return 2;
        }
        if (items.get(position) instanceof WenKuImportItem) {
            return 1;
        }
        return 404;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null book counts as not downloading; otherwise the answer comes from the business manager
     * keyed by mWkId.
     */
    public static boolean isDownloading(WenkuBook wenkuBook) {
        if (wenkuBook == null) {
            return false;
        }
        return BusinessServiceHub.getInstance().
                getWenkuBusinessManager().isDownloading(wenkuBook.mWkId);
    }

    /**
     * Only the first record found for the book's mWkId is checked, and a missing record counts as
     * not downloaded.
     */
    public static boolean isDownload(WenkuBook wenkuBook) {
        if (wenkuBook == null) {
            return false;
        }
        // Status 4 is a finished download in the download store.
        DownloadRecord record = DownloadTaskManager.getInstance().findFirstByWkId(wenkuBook.mWkId);
        return record != null && record.mStatus == 4;
    }

    /**
     * Only type 1 books are touched, and an empty progress string leaves the description text as
     * it was.
     */
    private void showDownloadProgress(WenkuBook book, BookViewHolder holder) {
        if (book.mType != 1) {
            return;
        }
        String progress = BusinessServiceHub.getInstance().
                getWenkuBusinessManager().getDownloadProgress(book.mWkId);
        if (!TextUtils.isEmpty(progress)) {
            holder.descView.setText(String.format(mContext.getString(R.string.mywenku_download_progress), progress));
        }
    }
}
