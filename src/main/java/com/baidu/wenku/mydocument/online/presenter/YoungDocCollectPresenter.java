/*
 * Presents a paged list of collected documents and turns list gestures into reading, selection and
 * delete requests. loadData asks the business manager for 20 items at pageOffset, and loadListener
 * passes the result to handleCollectData, which appends to bookItems, updates the has-more flag
 * and pushes the list to the view. start and onRefresh clear the list and reset pageOffset before
 * loading, so later pages only append. Every delete path, whether batch or from the long-press
 * menu, resets the view state and reruns onRefresh on both success and failure. selectedPosition
 * links a click that opens a book to the row that onResume refreshes.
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

public class YoungDocCollectPresenter implements BatchDelContract.Presenter {
    private BatchDelContract.View2 view;
    private CommonDocMenuDialog operateDialog;
    /**
     * Offset of the next page to request; it grows by 20 only after a page leaves the list
     * non-empty.
     */
    private int pageOffset = 0;
    private List<WenkuBookItem> bookItems = new ArrayList<>();
    private boolean hasMoreData = false;
    /**
     * Row last clicked, which onResume refreshes after the reader closes; it stays at its last
     * value until another click.
     */
    private int selectedPosition = 0;

    public YoungDocCollectPresenter(BatchDelContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Offset and list are cleared before loading so the first page replaces old rows instead
        // of being appended to them.
        pageOffset = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        loadData();
    }

    @Override
    public void onItemClick5(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions, such as header or footer rows, and a null view are ignored.
        if (position >= 0 && position < bookItems.size() && this.view != null) {
            selectedPosition = position;
            WenkuBookItem bookItem = bookItems.get(position);
            // In selection mode a click toggles the item and updates the delete button text
            if (this.view.getModel() == 1) {
                if (bookItem.isChecked()) {
                    bookItem.setChecked(false);
                } else {
                    bookItem.setChecked(true);
                }
                // The count is taken after toggling, so checking a third item gives 3 and a label
                // built from R.string.del with 3, while unchecking the last item gives the plain
                // label.
                int count = getCheckedCount();
                if (count == 0) {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del_with_no_num), count);
                } else {
                    this.view.updateDelText(this.view.getActivity().getString(R.string.del, count), count);
                }
                this.view.notifyItemChanged(position);
            } else {
                // These reader cache values and mFromType are set before openBookWithAnswer is
                // called; a false return means the book could not be opened and shows a toast.
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type",  String.valueOf(104));
                BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", bookItem.mBook.mWkId);
                bookItem.mBook.mFromType = 2;
                if (!BusinessServiceHub.getInstance().getReaderBookService().openBookWithAnswer(this.view.getActivity(),
                        bookItem.mBook, true)) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.current_book_not_exist);
                }
            }
        }

    }

    @Override
    public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (bookItems != null && position >= 0 && position < bookItems.size()) {
            WenkuBookItem book = bookItems.get(position);

            // A new dialog is built on every long press; the field keeps only the latest so the
            // menu listener can dismiss it.
            operateDialog = new CommonDocMenuDialog(this.view.getActivity());
            operateDialog.setItems(R.array.md_my_doc_operate_del_offline,
                    new CollectItemClickListener(book.mBook, position));
            operateDialog.show();
        }
    }

    @Override
    public void onResume() {
        // The size check keeps selectedPosition inside the current list, since a refresh may have
        // shrunk it after the click.
        if (bookItems != null && bookItems.size() > selectedPosition) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(bookItems, selectedPosition);
            if (this.view != null) {
                this.view.notifyItemChanged(selectedPosition);
            }
        }
    }

    @Override
    public void loadData() {
        // Always requests a page of 20 at the current offset; the result arrives in loadListener.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineRank(pageOffset, 20, loadListener);
    }

    @Override
    public void onRefresh() {
        pageOffset = 0;
        // Unlike start, a refresh assumes more data until handleCollectData reads the total.
        hasMoreData = true;
        if (bookItems != null) {
            bookItems.clear();
        }
        if (this.view != null) {
            this.view.isLoadData();
        }
        loadData();
    }

    @Override
    public void onClickBatDel() {
        // With no network the progress dialog is closed and nothing is sent.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (this.view != null) {
                this.view.disProgressDialog();
            }
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }

        // The cap is exclusive, so 100 checked items pass and 101 are rejected with a toast.
        if (getCheckedCount() > 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_doc);
            if (this.view != null) {
                this.view.disProgressDialog();
            }
            return;
        }

        // The id string comes from OfflineDocHelper.joinWkIds applied to bookItems; the listener
        // treats success and failure the same way, resetting the view and reloading from page one.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(OfflineDocHelper.joinWkIds(bookItems),
                new IBasicDataLoadListener<BasicErrorModel, String>() {
                    @Override
                    public void onSuccess(BasicErrorModel data) {
                        if (view != null) {
                            view.resetViewState();
                        }
                        onRefresh();
                    }

                    @Override
                    public void onFailed(int error, String msg) {
                        if (view != null) {
                            view.resetViewState();
                        }
                        onRefresh();
                    }
                });
    }

    @Override
    public boolean isHasMore() {
        return hasMoreData;
    }

    /**
     * Counts checked rows with a linear scan, giving 0 for an empty list.
     */
    private int getCheckedCount() {
        int count = 0;
        for (WenkuBookItem item : bookItems) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Initialised with the object, so it exists before any loadData call; onFailed uses view
     * without a null check.
     */
    private IBasicDataLoadListener<CollectDataEntity, String> loadListener =
            new IBasicDataLoadListener<CollectDataEntity, String>() {
                @Override
                public void onSuccess(CollectDataEntity data) {
                    handleCollectData(data);
                }

                @Override
                public void onFailed(int error, String msg) {
                    view.stopRefresh(error, false);
                }
            };


    private void handleCollectData(CollectDataEntity collectDataEntity) {
        if (collectDataEntity != null && collectDataEntity.mData != null &&
                collectDataEntity.mData.mList != null) {
            // Uses the offset from before this page, e.g. offset 40 with total 55 gives 60 >= 55,
            // so no more, while offset 0 with total 45 gives 20 < 45, so more pages exist.
            if (pageOffset + 20 >= collectDataEntity.mData.mTotal) {
                hasMoreData = false;
                view.setHasMoreDate(hasMoreData);
            } else {
                hasMoreData = true;
                view.setHasMoreDate(hasMoreData);
            }
            // The raw entries are converted and appended, so the view always receives the whole
            // list collected so far.
            List<WenkuBookItem> bookItems = BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(collectDataEntity.mData.mList);
            this.bookItems.addAll(bookItems);
            view.stopRefresh(-1, false);
            view.refreshAdapterData(this.bookItems);
            // pageOffset advances only when the list holds items, so an empty first page keeps the
            // offset at 0 and shows the empty view.
            if (this.bookItems.size() > 0) {
                pageOffset += 20;
                view.showEmptyView(false);
            } else {
                view.showEmptyView(true);
            }

        } else {
            // A null entity, data or list is reported through the same failure callback, then
            // paging stops and the view shows whatever rows remain.
            loadListener.onFailed(-1, "数据解析失败");
            hasMoreData = false;
            view.setHasMoreDate(hasMoreData);
            view.refreshAdapterData(this.bookItems);
            if (this.bookItems.size() > 0) {
                view.showEmptyView(false);
            } else {
                view.showEmptyView(true);
            }
        }
    }

    /**
     * Handles a choice in the long-press menu for one book; the menu index is the switch value.
     */
    class CollectItemClickListener implements AdapterView.OnItemClickListener {
        private WenkuBook book;
        private int position;

        public CollectItemClickListener(WenkuBook book, int position) {
            this.book = book;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            switch (position) {
                case 0: {
                    // Index 0 sends this one book id to loadOnlineTag and reloads the list from
                    // the first page whatever the outcome.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(book.mWkId,
                            new IBasicDataLoadListener<BasicErrorModel, String>() {
                                @Override
                                public void onSuccess(BasicErrorModel data) {
                                    if (view != null) {
                                        view.resetViewState();
                                    }
                                    onRefresh();
                                }

                                @Override
                                public void onFailed(int error, String msg) {
                                    if (view != null) {
                                        view.resetViewState();
                                    }
                                    onRefresh();
                                }
                            });
                    break;
                }
                case 1: {
                    // Index 1 opens the book through openBookFromRecent only when the network is
                    // available; otherwise it closes the progress dialog and shows a toast.
                    if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                        if (view != null) {
                            view.disProgressDialog();
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                R.string.network_not_available);
                    } else {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().openBookFromRecent(
                                YoungDocCollectPresenter.this.view.getActivity(), book);
                    }
                    break;
                }
                default:
                    break;
            }
            // The dialog is dismissed after every choice, including unknown indices.
            if (operateDialog != null) {
                operateDialog.dismiss();
            }
        }
    }

    @Override
    public void onClickRight() {

    }
}
