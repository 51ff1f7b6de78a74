/*
 * Backs a RecyclerView side panel that lists either a document's bookmarks or its catalog entries,
 * one kind at a time, since each loader clears the list before filling it. Catalog items map to
 * view type 1 and everything else to 0, which picks the layout and holder in onCreateViewHolder
 * and the binding branch in onBindViewHolder. Binding stamps each clickable view with its adapter
 * position under the item_click_support tag, and the shared click listener reads that tag back to
 * find the entity. Deleting a bookmark removes it locally before IDocSideListener hears of it,
 * while other taps are only forwarded. Night mode swaps the text colors and divider drawable and
 * rebinds every row.
 */
package com.baidu.wenku.bdreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.bean.BookCatalog;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.DocExtraEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DocSideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only what addBookmarks or addCatalogs put in, minus any bookmarks deleted since;
     * positions from tags and from RecyclerView index straight into it.
     */
    private List<DocExtraEntity> mData = new ArrayList<>();
    /**
     * Null until setItemListener is called; while null, every click is ignored.
     */
    private IDocSideListener listener;
    private Context mContext;

    /**
     * One listener is shared by every row root and delete button; it tells them apart by view id
     * and finds the row through the position tag set at bind time.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null == listener) {
                return;
            }

            int id = view.getId();
            // onBindViewHolder sets this tag on every view it attaches this listener to, so the
            // unboxing cast reads a position written there.
            int position = (int) view.getTag(R.id.item_click_support);
            // Guards against a stale tag from before the list shrank pointing past the end.
            if (null != mData && position < mData.size()) {
                DocExtraEntity item = mData.get(position);
                if (id == R.id.bookmark_del_btn) {
                    if (item instanceof BookMark) {
                        // Because the removal comes before the listener call, the listener sees a
                        // list already without this bookmark; the full refresh also rebinds the
                        // rows below so their position tags shift down by one.
                        mData.remove(position);
                        // 仅仅用于刷新列表, 无需reload数据源
                        notifyDataSetChanged();
                        listener.onDeleteBookmark((BookMark) item);
                    }
                } else {
                    // Row taps on a bookmark or a catalog entry both arrive here; a delete-button
                    // click on something that is not a BookMark does nothing.
                    listener.onItemClick(item);
                }
            }
        }
    };
    /**
     * Color for the main line of a row: the bookmark description or the catalog title.
     */
    private int mTextColor;
    /**
     * Color for the secondary text: the bookmark timestamp and page, and the catalog page.
     */
    private int otherTextColor;
    /**
     * A drawable resource id, not a color, applied as the divider's background.
     */
    private int dividerResId;

    /**
     * Starts with the day-mode palette; setNightMode can replace it later.
     */
    public DocSideAdapter(Context context) {
        this.mContext = context;
        this.mTextColor = mContext.getResources().getColor(R.color.bdreader_catalogandbookmark_textcolor);
        this.otherTextColor = mContext.getResources().getColor(R.color.bdreader_catalogandbookmark_other_textcolor);
        this.dividerResId = R.drawable.bdreader_divider_line;
    }

    /**
     * Replaces the whole list with the given bookmarks; null or empty leaves it empty but still
     * refreshes, which clears any catalog rows shown before.
     */
    public void addBookmarks(List<BookMark> bookmarks) {
        mData.clear();
        if (bookmarks != null && !bookmarks.isEmpty()) {
            mData.addAll(bookmarks);
        }

        notifyDataSetChanged();
    }

    /**
     * Same replace-and-refresh contract as addBookmarks, for catalog entries.
     */
    public void addCatalogs(List<BookCatalog> catalogs) {
        mData.clear();
        if (catalogs != null && !catalogs.isEmpty()) {
            mData.addAll(catalogs);
        }
        notifyDataSetChanged();
    }

    public void setNightMode(boolean isNightMode) {
        if (isNightMode) {
            this.mTextColor = mContext.getResources().getColor(R.color.bdreader_catalogandbookmark_textcolor_night);
            this.otherTextColor = mContext.getResources().getColor(R.color.bdreader_catalogandbookmark_other_textcolor_night);
            this.dividerResId = R.drawable.bdreader_divider_line_night;
        } else {
            this.mTextColor = mContext.getResources().getColor(R.color.bdreader_catalogandbookmark_textcolor);
            this.otherTextColor = mContext.getResources().getColor(R.color.bdreader_catalogandbookmark_other_textcolor);
            this.dividerResId = R.drawable.bdreader_divider_line;
        }
        // Rows already on screen keep their old colors until rebound, so the swap needs a full
        // refresh.
        notifyDataSetChanged();
    }

    public void setItemListener(IDocSideListener listener) {
        this.listener = listener;
    }

    /**
     * Turns an epoch-millisecond timestamp into a relative label: under one minute the at-now
     * string, under an hour whole minutes, under a day whole hours, otherwise a date in the
     * reader_bookmark_at_date pattern. For example, 90 minutes ago gives intervalMinute 90 and the
     * hours string with 1; 1500 minutes ago passes 1440 and falls to the date pattern. A timestamp
     * in the future gives a negative interval and so the at-now string.
     */
    private String formatTime(long date) {
        String result = "";
        Date dateTime = new Date(date);
        // The long division truncates, so 119999 ms elapsed counts as 1 minute.
        long intervalMinute = Math.round((System.currentTimeMillis() - dateTime.getTime()) / (1000 * 60));
        if (intervalMinute < 1) {
            result = mContext.getResources().getString(R.string.reader_bookmark_at_now);
        } else if (intervalMinute < 60) {
            result = mContext.getResources().getString(R.string.reader_bookmark_at_minutes, (int) intervalMinute);
        } else if (intervalMinute < 60 * 24) {
            long intervalHours = intervalMinute / 60;
            result = mContext.getResources().getString(R.string.reader_bookmark_at_hours, (int) intervalHours);
        } else {
            String formatResult = mContext.getResources().getString(R.string.reader_bookmark_at_date);
            // Locale.ENGLISH keeps month and day names in English whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat(formatResult, Locale.ENGLISH);
            result = sdf.format(dateTime);
        }

        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // view type 0 is a bookmark, 1 and 2 are catalog entries
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_book_mark_list_item, parent, false);
            viewHolder = new BookmarkViewHolder(view);
        } else if (viewType == 1 || viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_catalog_item, parent, false);
            viewHolder = new CatalogViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips null holders and positions past the end of the data, leaving such rows as they
        // were.
        if (null == holder || position >= mData.size()) {
            return;
        }

        DocExtraEntity entity = mData.get(position);
        // Binds only when the holder kind and the entity kind agree; a mismatched pair leaves the
        // recycled view untouched.
        if (holder instanceof BookmarkViewHolder) {
            if (entity instanceof BookMark) {
                BookMark item = (BookMark) entity;
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
                bookmarkViewHolder.getDescView().setTextColor(mTextColor);
                bookmarkViewHolder.getTimestampView().setTextColor(otherTextColor);
                bookmarkViewHolder.getPageNumberView().setTextColor(otherTextColor);
                // 去除两边的空格
                bookmarkViewHolder.getDescView().setText(item.mChapterHint.trim());

                // Page positions -1 and 0 show an empty page label; any other value, such as 12,
                // goes through the bdreader_bookmark_at_page format.
                if (item.getPagePosition() == -1 || item.getPagePosition() == 0) {
                    bookmarkViewHolder.getPageNumberView().setText("");
                } else {
                    bookmarkViewHolder.getPageNumberView().setText(String.format(
                            mContext.getResources().getString(R.string.bdreader_bookmark_at_page), item.getPagePosition()));
                }
                bookmarkViewHolder.getTimestampView().setText(formatTime(item.mDate));
                // Both the delete button and the row root carry this position, so the shared click
                // listener can look the bookmark up from either.
                bookmarkViewHolder.getDelButton().setTag(R.id.item_click_support, position);
                bookmarkViewHolder.getDelButton().setOnClickListener(clickListener);
                bookmarkViewHolder.getRootView().setTag(R.id.item_click_support, position);
                bookmarkViewHolder.getRootView().setOnClickListener(clickListener);
                bookmarkViewHolder.getDividerView().setBackgroundResource(this.dividerResId);
            }

        } else if (holder instanceof CatalogViewHolder) {
            if (entity instanceof BookCatalog) {
                BookCatalog item = (BookCatalog) entity;
                CatalogViewHolder catalogViewHolder = (CatalogViewHolder) holder;
                catalogViewHolder.getTextView().setTextColor(mTextColor);
                catalogViewHolder.getPositionView().setTextColor(otherTextColor);
                catalogViewHolder.getDividerView().setBackgroundResource(this.dividerResId);

                // Only positive page indices get a page label, so zero and negatives show blank,
                // unlike bookmarks, which blank only -1 and 0.
                if (item.getPageIndex() > 0) {
                    catalogViewHolder.getPositionView().setText(String.format(
                            mContext.getResources().getString(R.string.bdreader_bookmark_at_page), item.getPageIndex()));
                } else {
                    catalogViewHolder.getPositionView().setText("");
                }
                catalogViewHolder.getTextView().setText(item.getExtraInfo());
                // Catalog rows have no delete button, so only the root is tagged and wired.
                catalogViewHolder.getRootView().setTag(R.id.item_click_support, position);
                catalogViewHolder.getRootView().setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // BookCatalog maps to 1, any other entity to 0, and an out-of-range position also to 0;
        // type 2 never comes from here.
        if (null != mData && position < mData.size()) {
            DocExtraEntity item = mData.get(position);
            if (item instanceof BookCatalog) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the four views of bdreader_catalog_item, looked up once per inflated view.
     */
    private static class CatalogViewHolder extends RecyclerView.ViewHolder {
        private WKTextView textView;
        private WKTextView positionView;
        private WKImageView dividerView;
        private View mRootView;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.side_catalog_root);
            textView = itemView.findViewById(R.id.side_catalog_text);
            positionView = itemView.findViewById(R.id.side_catalog_position);
            dividerView = itemView.findViewById(R.id.side_catalog_divider);
        }

        public WKTextView getTextView() {
            return textView;
        }

        public WKTextView getPositionView() {
            return positionView;
        }

        public WKImageView getDividerView() {
            return dividerView;
        }

        public View getRootView() {
            return mRootView;
        }
    }

    /**
     * Caches the six views of bdreader_book_mark_list_item so that binding avoids repeated
     * lookups.
     */
    private static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        private WKTextView descView;
        private WKTextView timestampView;
        private WKTextView pageNumberView;
        private WKImageView delButton;
        private View mRootView;
        private WKImageView dividerView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.bookmark_root_view);
            descView = itemView.findViewById(R.id.bookmark_des_view);
            timestampView = itemView.findViewById(R.id.bookmark_timestamp_view);
            pageNumberView = itemView.findViewById(R.id.bookmark_pagenumber_view);
            delButton = itemView.findViewById(R.id.bookmark_del_btn);
            dividerView = itemView.findViewById(R.id.listview_divider);
        }

        public WKTextView getDescView() {
            return descView;
        }

        public WKTextView getTimestampView() {
            return timestampView;
        }

        public WKTextView getPageNumberView() {
            return pageNumberView;
        }

        public WKImageView getDelButton() {
            return delButton;
        }

        public View getRootView() {
            return mRootView;
        }

        public WKImageView getDividerView() {
            return dividerView;
        }
    }

    /**
     * Host callback: onDeleteBookmark fires after the bookmark has already left the adapter's
     * list, and onItemClick fires for a tap on any row.
     */
    public interface IDocSideListener {
        void onDeleteBookmark(BookMark mark);

        void onItemClick(DocExtraEntity entity);
    }

    /**
     * Source retention drops this annotation at compile time, so it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {
    }
}
