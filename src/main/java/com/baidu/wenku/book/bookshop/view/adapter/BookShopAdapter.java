/*
 * Drives the book shop home list from one mixed list of entries, choosing each row's layout by the
 * runtime class of the entry. Page data is appended through setData. The sign-in task and the
 * bookshelf are slotted in later by setSign and setShelf, which keep the sign row at index 0 and
 * the shelf right after it. Each view holder binds its own entry type and shows a top spacer only
 * when it sits at position 0. Listeners should be set before holders are built, because the shelf
 * holder reads its listener when it is constructed.
 */
package com.baidu.wenku.book.bookshop.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshop.data.model.BookShopModelEntity;
import com.baidu.wenku.book.bookshop.data.model.BookShopRankEntity;
import com.baidu.wenku.book.bookshop.view.widget.BookShopRankView;
import com.baidu.wenku.book.bookshop.view.widget.BookShopShelfView;
import com.baidu.wenku.book.bookshop.view.widget.BookShopSignView;
import com.baidu.wenku.book.bookshop.view.widget.BookShopThemeView;
import com.baidu.wenku.book.bookshoptask.data.model.TaskEntity;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.LinkedList;
import java.util.List;

public class BookShopAdapter extends RecyclerView.Adapter<BookShopAdapter.BaseViewHolder> {

    public Context mContext;

    /**
     * Holds arrays, entities and tasks side by side. The class of each element, not its position,
     * decides its row type, and element order is the display order.
     */
    public List<Object> items;

    /**
     * Row type ids returned by getItemViewType. OTHER is 0 and renders a hidden, empty row.
     */
    private interface ItemType {
        int RANK = 1;
        int THEME = 2;
        int SHELF = 3;
        int SIGN = 4;
        int OTHER = 0;
    }

    public BookShopAdapter(Context context) {
        mContext = context;
        items = new LinkedList<>();
    }

    public void setBookShelfAddListener(BookShopShelfAdapter.BookShelfAddListener listener) {
        this.shelfAddListener = listener;
    }

    public void setBookShopAdapterListener(BookShopAdapterListener listener) {
        this.adapterListener = listener;
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches. Entries already in the
     * list, such as a sign row at index 0, keep their places ahead of the new data.
     */
    public void setData(List<Object> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each viewType maps to one holder class whose generic type matches the entry class that
        // getItemViewType saw, so bindData receives the type it expects.
        switch (viewType) {
            case ItemType.RANK:
                View rankView = LayoutInflater.from(mContext).inflate(R.layout.item_rank_contain, parent, false);

                return new RankViewHolder(mContext, rankView);

            case ItemType.THEME:
                View themeView = LayoutInflater.from(mContext).inflate(R.layout.item_theme_contain, parent, false);
                return new ThemeViewHolder(mContext, themeView);

            case ItemType.SHELF:
                View shelfView = LayoutInflater.from(mContext).inflate(R.layout.item_shelf_contain, parent, false);
                return new ShelfViewHolder(mContext, shelfView);

            case ItemType.SIGN:
                View signView = LayoutInflater.from(mContext).inflate(R.layout.item_book_shop_sign_contain, parent, false);
                return new SignViewHolder(mContext, signView);
            default:
                View otherView = LayoutInflater.from(mContext).inflate(R.layout.item_other_contain, parent, false);
                return new OtherViewHolder(mContext, otherView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The raw holder type passes the Object entry to bindData unchecked. A mismatch between
        // getItemViewType and the chosen holder would surface here as a ClassCastException from
        // the generic bridge cast.
        holder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order. A BookShopModelEntity whose type is anything other than
        // topicBooksRec falls through to OTHER and becomes a hidden row.
        Object object = items.get(position);
        if (object instanceof BookShopRankEntity[]) {
            return ItemType.RANK;
        }

        if (object instanceof BookShopModelEntity) {
            String type = ((BookShopModelEntity) object).type;
            if ("topicBooksRec".equals(type)) {
                return ItemType.THEME;
            }
        }

        if (object instanceof YueDuBookInfoBean[]) {
            return ItemType.SHELF;
        }

        if (object instanceof TaskEntity) {
            return ItemType.SIGN;
        }
        return ItemType.OTHER;
    }

    /**
     * Replaces only the first shelf entry and redraws just that row. If no shelf entry exists
     * nothing is inserted, unlike setShelf.
     */
    public void resetShelf(YueDuBookInfoBean[] l) {
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (items.get(i) instanceof YueDuBookInfoBean[]) {
                    items.set(i, l);
                    notifyItemChanged(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShelf(YueDuBookInfoBean[] l) {
        // Locks on the adapter instance while it scans and edits items.
        synchronized (this) {
            try {
                int size = items.size();
                boolean hasSign = false;
                // The scan stops at the first shelf entry, so hasSign only records a task found
                // before it. When no shelf exists, the whole list is scanned.
                for (int i = 0; i < size; i++) {
                    Object object = items.get(i);
                    if (object instanceof TaskEntity) {
                        hasSign = true;
                    }
                    if (object instanceof YueDuBookInfoBean[]) {
                        // 替换书架数据
                        items.set(i, l);
                        notifyDataSetChanged();
                        return;
                    }
                }
                // 有签到时书架放在签到之后
                if (hasSign) {
                    // Index 1 assumes the sign row is at 0, as setSign keeps it. For example,
                    // [task, rank] becomes [task, shelf, rank]. Without a task, [rank] becomes
                    // [shelf, rank], and an empty list gets the shelf at 0.
                    items.add(1, l);
                } else {
                    items.add(0, l);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSign(TaskEntity taskEntity) {
        if (taskEntity == null) {
            return;
        }
        // A hidden task removes the sign row only when it sits at index 0, and then tells the
        // listener. The list is refreshed whenever it is non-empty, even if nothing was removed.
        if (!taskEntity.show) {
            if (items.size() > 0) {
                Object object = items.get(0);
                if (object instanceof TaskEntity) {
                    items.remove(object);
                    if (adapterListener != null) {
                        adapterListener.onSignRemoved();
                    }
                }
                notifyDataSetChanged();
            }
            return;
        }
        if (items == null) {
            return;
        }
        // An empty list just gets the task, with no callback. An existing sign row at 0 is
        // replaced in place, also without a callback. Otherwise the task is pushed to the front
        // and onSignAdded fires.
        if (items.size() == 0) {
            items.add(taskEntity);
        } else if (items.size() > 0) {
            Object first = items.get(0);
            if (first instanceof TaskEntity) {
                items.set(0, taskEntity);
            } else {
                items.add(0, taskEntity);
                if (adapterListener != null) {
                    adapterListener.onSignAdded();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first rank array or model entry of any type, skipping sign and
     * shelf rows. For example, [task, shelf, rank] gives 2. It also returns 0 when neither is
     * found, the same value as a real match at the top.
     */
    public int getBookShopPosition() {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Object object = items.get(i);
            if (object instanceof BookShopRankEntity[]) {
                return i;
            }
            if (object instanceof BookShopModelEntity) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Notified when the sign row is inserted at or removed from the top, which shifts every later
     * position by one.
     */
    public interface BookShopAdapterListener {
        void onSignAdded();

        void onSignRemoved();
    }

    /**
     * Inner, non-static holders, so they can reach the adapter's listener and setTopViewHeight.
     * Each subclass fixes T to the entry class it displays.
     */
    abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public Context mContext;

        public BaseViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
        }

        public abstract void bindData(T data, int position);
    }

    class RankViewHolder extends BaseViewHolder<BookShopRankEntity[]> {

        public BookShopRankView rankView;
        public View rankTopView;

        public RankViewHolder(Context context, View itemView) {
            super(context, itemView);
            rankView = (BookShopRankView) itemView.findViewById(R.id.item_rank);
            rankTopView = itemView.findViewById(R.id.v_book_shop_rank_top);
        }

        @Override
        public void bindData(BookShopRankEntity[] data, int position) {
            rankView.setBookShopRankEntity(data);
            // The top spacer shows only for the list's first row. A recycled holder bound at any
            // other position hides it again.
            if (null != rankTopView) {
                if (position == 0) {
                    setTopViewHeight(rankTopView);
                    rankTopView.setVisibility(View.VISIBLE);
                } else {
                    rankTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    class ThemeViewHolder extends BaseViewHolder<BookShopModelEntity> {

        public BookShopThemeView themeView;
        public View themeTopView;

        public ThemeViewHolder(Context context, View itemView) {
            super(context, itemView);
            themeView = (BookShopThemeView) itemView.findViewById(R.id.item_theme);
            themeTopView = itemView.findViewById(R.id.v_book_shop_theme_top);
        }

        @Override
        public void bindData(BookShopModelEntity data, int position) {
            if (null != themeView) {
                themeView.setBookShopModeEntity(data);
            }
            if (null != themeTopView) {
                if (position == 0) {
                    setTopViewHeight(themeTopView);
                    themeTopView.setVisibility(View.VISIBLE);
                } else {
                    themeTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    class ShelfViewHolder extends BaseViewHolder<YueDuBookInfoBean[]> {

        public BookShopShelfView shelfView;

        public View shelfTopView;

        public ShelfViewHolder(Context context, View itemView) {
            super(context, itemView);
            shelfView = (BookShopShelfView) itemView.findViewById(R.id.item_shelf);
            // Takes the listener present when the holder is created. A listener set later does not
            // reach holders already built.
            shelfView.setAndBookListener(shelfAddListener);
            shelfTopView = itemView.findViewById(R.id.v_book_shop_shelf_top);
        }

        @Override
        public void bindData(YueDuBookInfoBean[] data, int position) {
            // A null array leaves the shelf view with whatever it showed before, while the spacer
            // below still updates.
            if (null != shelfView && null != data) {
                shelfView.setBookShopModelEntity(data);
            }
            if (null != shelfTopView) {
                if (position == 0) {
                    setTopViewHeight(shelfTopView);
                    shelfTopView.setVisibility(View.VISIBLE);
                } else {
                    shelfTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    class SignViewHolder extends BaseViewHolder<TaskEntity> {

        public BookShopSignView signView;

        public View signTopView;

        public SignViewHolder(Context context, View itemView) {
            super(context, itemView);
            signView = (BookShopSignView) itemView.findViewById(R.id.sv_book_shop_sign);
            signTopView = itemView.findViewById(R.id.v_book_shop_sign_top);
        }

        @Override
        public void bindData(TaskEntity data, int position) {
            if (null != signView) {
                signView.setData(data);
            }
            if (null != signTopView) {
                if (position == 0) {
                    setTopViewHeight(signTopView);
                    signTopView.setVisibility(View.VISIBLE);
                } else {
                    signTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    class OtherViewHolder extends BaseViewHolder<Object> {

        public OtherViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bindData(Object data, int position) {
            // Unmatched entries, including non-topic model entries, take no visible space.
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Read by ShelfViewHolder at construction, so it should be set through setBookShelfAddListener
     * before rows are created.
     */
    public BookShopShelfAdapter.BookShelfAddListener shelfAddListener;

    public BookShopAdapterListener adapterListener;

    /**
     * Only when bookShopTopMode is 1 is the spacer forced to 50dp, converted to pixels. Otherwise
     * it keeps the height from its layout or from an earlier bind of the same holder.
     */
    private void setTopViewHeight(View topView) {
        if (WKConfig.getInstance().bookShopTopMode == 1) {
            ViewGroup.LayoutParams topViewParams = topView.getLayoutParams();
            topViewParams.height = DeviceInfoUtils.dp2px(50.0F);
            topView.setLayoutParams(topViewParams);
        }
    }
}
