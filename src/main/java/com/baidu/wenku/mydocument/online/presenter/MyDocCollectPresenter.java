/*
 * Drives a paged list of collected documents for a view. start and onRefresh reset the paging
 * state and call loadData, which requests 20 items at currentOffset and passes the reply to
 * dataListener; that listener appends the items to bookList and tells the view whether more pages
 * exist. Taps on a row use the same bookList: when the view's getModel() returns 1 a tap toggles
 * the item's check mark, and otherwise it opens the book. A long press shows a two-entry menu.
 * Single removal and batch removal both end in resetViewState and onRefresh, whether the request
 * succeeds or fails, so the list reloads from the first page.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.helper.OfflineDocHelper;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表Presenter
 */

public class MyDocCollectPresenter implements CollectCourseContract.Presenter {

    private CollectCourseContract.View2 view;
    /**
     * Offset of the next page to request. start and onRefresh reset it to 0, and handleCollectData
     * advances it only after a reply that leaves bookList non-empty.
     */
    private int currentOffset = 0;
    /**
     * Row last tapped through onItemClick2. onResume uses it to update that row after the user
     * comes back.
     */
    private int selectedIndex = 0;
    private List<WenkuBookItem> bookList = new ArrayList<>();
    private boolean hasMore = false;
    /**
     * Counter that start and onRefresh increment. loadData captures its value for each request and
     * compares it in the callbacks.
     */
    private int requestGeneration = 0;

    public MyDocCollectPresenter(CollectCourseContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
        currentOffset = 0;
        // The generation is bumped before the list is cleared, so a page still in flight from the
        // earlier load cannot append into the new list.
        requestGeneration++;
        if (bookList != null) {
            bookList.clear();
        }
        loadData();
    }

    /**
     * One listener handles every page request, so results land in the shared bookList in the order
     * the callbacks arrive. Results of requests sent before the latest reset are dropped.
     */
    private IBasicDataLoadListener<CollectDataEntity, String> dataListener
            = new IBasicDataLoadListener<CollectDataEntity, String>() {

        @Override
        public void onSuccess(CollectDataEntity entity) {
            handleCollectData(entity);
        }

        private void handleCollectData(CollectDataEntity entity) {
            boolean isOldHasMore = false;
            // A missing entity, data or list is handled as a failure. onFailed(-1) stops the
            // refresh indicator, paging ends, and the view is redrawn with whatever bookList
            // already holds. currentOffset is left unchanged.
            if (entity == null || entity.mData == null || entity.mData.mList == null) {
                onFailed(-1, "数据解析失败");
                hasMore = false;
                view.setHasMoreDate(hasMore);
                view.refreshAdapterData(bookList);
                if (bookList.size() > 0) {
                    view.showEmptyView(false);
                } else {
                    view.showEmptyView(true);
                }
                return;
            } else if (currentOffset
                    + 20 >= entity.mData.mTotal) {
                // The check uses the offset before it advances. With mTotal 45, offsets 0 and 20
                // give 20 and 40, both below 45, so more pages follow. At offset 40 the sum is 60,
                // which is at least 45, so paging stops.
                hasMore = false;
                view.setHasMoreDate(hasMore);
            } else {
                hasMore = true;
                view.setHasMoreDate(hasMore);
            }
            // Items are appended rather than replacing the list, so successive pages build up in
            // bookList.
            ArrayList<WenkuBookItem> list =
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(entity.mData.mList);
            bookList.addAll(list);

            // isOldHasMore is never set to true, so a successful page always reports errno -1 and
            // false to stopRefresh.
            view.stopRefresh(-1, isOldHasMore);
            view.refreshAdapterData(bookList);
            if (bookList.size() > 0) {
                // The offset moves by a fixed 20 whatever the page size was, and it does not move
                // at all while bookList is still empty.
                currentOffset = currentOffset + 20;
                view.showEmptyView(false);
            } else {
                view.showEmptyView(true);
            }
        }

        @Override
        public void onFailed(int errno, String msg) {
            // A failure only stops the refresh indicator. bookList, hasMore and currentOffset keep
            // their values.
            view.stopRefresh(errno, false);
        }
    };

    @Override
    public void loadData() {
        // The generation is captured at request time. If onRefresh runs before this reply arrives,
        // the two values differ and the reply is never forwarded to dataListener.
        final int generation = requestGeneration;
        // The page size 20 here must match the step of 20 used for the hasMore check and the
        // offset advance in handleCollectData.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineRank(currentOffset, 20,
                new IBasicDataLoadListener<CollectDataEntity, String>() {
                    @Override
                    public void onSuccess(CollectDataEntity entity) {
                        if (generation == requestGeneration) {
                            dataListener.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onFailed(int errno, String msg) {
                        if (generation == requestGeneration) {
                            dataListener.onFailed(errno, msg);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        currentOffset = 0;
        // Unlike start, this sets hasMore to true and calls view.isLoadData before the request
        // goes out.
        hasMore = true;
        requestGeneration++;

        if (this.bookList != null) {
            bookList.clear();
        }

        if (view != null) {
            view.isLoadData();
        }

        loadData();
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onItemClick2(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions and a missing view are ignored, so selectedIndex always points
        // into bookList when it is set.
        if (position < 0 || position >= bookList.size() || null == this.view) {
            return;
        }

        selectedIndex = position;

        final WenkuBookItem bookItem = bookList.get(position);
        // When getModel() returns 1 a tap only toggles the check state and never opens the book.
        if (this.view.getModel() == 1) {

            if (bookItem.isChecked()) {
                bookItem.setChecked(false);
            } else {
                bookItem.setChecked(true);
            }

            // The whole list is recounted after each toggle. A count of 0 uses the delete label
            // without a number, and any other count is formatted into the label.
            int count = getCheckedCount();
            if (count == 0) {
                this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num),
                        count);
            } else {
                this.view.updateDelText(this.view.getActivity().getString(R.string.del,
                        count), count);
            }

            this.view.notifyItemChanged(position);
        } else {
            // Both cache entries and mFromType are set before openBookWithAnswer, so they are
            // already in place when the reader service opens the book.
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String
                    .valueOf(104));
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id",
                    bookItem.mBook.mWkId);

            bookItem.mBook.mFromType = 2;
            boolean result = BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this
                    .view.getActivity(), bookItem.mBook, true);
            // A false result from the reader service means the book could not be opened, so only a
            // toast is shown.
            if (!result) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                        R.string.current_book_not_exist);
            }
        }
    }

    /**
     * Handles the long-press menu for one book. The menu position passed to onItemClick, not the
     * list position, selects the action.
     */
    class CollectItemClickListener implements AdapterView.OnItemClickListener {

        private WenkuBook book;

        private int position;

        public CollectItemClickListener(WenkuBook book, int position) {
            this.book = book;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {

            switch (_position) {
                // The request carries the book's mWkId. Both callbacks reset the view and reload,
                // so the list reflects the server state either way.
                case 0:
                    // 取消收藏
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag
                            (book.mWkId,
                            new IBasicDataLoadListener<BasicErrorModel, String>() {

                                @Override
                                public void onSuccess(BasicErrorModel model) {
                                    if (MyDocCollectPresenter.this.view != null) {
                                        MyDocCollectPresenter.this.view.resetViewState();
                                    }
                                    onRefresh();
                                }

                                @Override
                                public void onFailed(int errno, String msg) {
                                    if (MyDocCollectPresenter.this.view != null) {
                                        MyDocCollectPresenter.this.view.resetViewState();
                                    }
                                    onRefresh();
                                }
                            });
                    break;
                case 1:
                    // Without network the progress dialog is dismissed and a toast is shown
                    // instead of opening the book.
                    if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                        if (MyDocCollectPresenter.this.view != null) {
                            MyDocCollectPresenter.this.view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                                .network_not_available);
                    } else {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().openBookFromRecent
                                (MyDocCollectPresenter.this.view.getActivity
                                (), book);
                    }
                    break;
            }

            // The dialog is dismissed after any menu position, including ones not handled by the
            // switch.
            if (MyDocCollectPresenter.this.dialog != null) {
                MyDocCollectPresenter.this.dialog.dismiss();
            }
        }
    }

    /**
     * Holds the most recent long-press dialog. Each long press replaces it, and
     * CollectItemClickListener dismisses whichever one is current.
     */
    private CommonDocMenuDialog dialog;

    @Override
    public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (bookList == null || position < 0 || position >= bookList.size()) {
            return;
        }

        WenkuBookItem item = bookList.get(position);

        // A new dialog is built for each long press and bound to a listener for that row's book.
        dialog = new CommonDocMenuDialog(this.view.getActivity());
        dialog.setItems(R.array.md_my_doc_operate_del_offline, new CollectItemClickListener(item.mBook,
                position));
        dialog.show();

    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickBatDel() {

        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (view != null) {
                view.disProgressDialog();
            }
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                    .network_not_available);
            return;
        }

        // More than 100 checked items stops the batch with a toast and a dismissed progress
        // dialog, and no request is sent.
        if (getCheckedCount() > 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                    .more_del_doc);
            if (view != null) {
                view.disProgressDialog();
            }
            return;
        }
        // One request carries the id string that OfflineDocHelper.joinWkIds builds from bookList.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag
                (OfflineDocHelper
                .joinWkIds(bookList), new
                IBasicDataLoadListener<BasicErrorModel, String>() {
            @Override
            public void onSuccess(BasicErrorModel model) {
                if (MyDocCollectPresenter.this.view != null) {
                    MyDocCollectPresenter.this.view.resetViewState();
                }
                onRefresh();
            }

            @Override
            public void onFailed(int errno, String msg) {
                if (MyDocCollectPresenter.this.view != null) {
                    MyDocCollectPresenter.this.view.resetViewState();
                }
                onRefresh();
            }
        });
    }

    /**
     * Linear scan that counts items whose isChecked() is true. It returns 0 for an empty list.
     */
    private int getCheckedCount() {
        int count = 0;
        for (WenkuBookItem bookItem : bookList) {
            if (bookItem.isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onResume() {
        // The update runs only while selectedIndex still fits the list, which may have been
        // reloaded shorter since the tap.
        if (bookList != null && bookList.size() > selectedIndex) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
            // History is refreshed before updateBookItems is called for the selected row. That row
            // is then redrawn through notifyItemChanged.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(bookList, selectedIndex);

            if (view != null) {
                view.notifyItemChanged(selectedIndex);
            }
        }
    }
}
