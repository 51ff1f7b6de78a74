/*
 * Loads the user's collected essays from an online source ten per page and turns each essay into a
 * book item for a list view. It also handles the view's events: opening an item, toggling
 * selection in batch-delete mode, and a long-press menu with delete. mBookItems, mPageNum, hasMore
 * and selectedPosition are shared by the event methods and the load callbacks. start and onRefresh
 * reset the page to 1 and clear the list before loadData, and the shared listener appends each
 * response. Single or batch deletion ends in refreshView, which resets the view state and reloads
 * from page 1.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.base.model.WenkuEssayEntity;
import com.baidu.wenku.mydocument.offline.helper.OfflineDocHelper;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EssayCollectPresenter implements CollectCourseContract.Presenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonDocMenuDialog dialog;
    /**
     * Set from the server's hasMore flag after each page; onRefresh sets it to true while a reload
     * is pending.
     */
    public boolean hasMore;
    /**
     * Items gathered across all loaded pages, so an index here matches the row position the view
     * reports.
     */
    public List<WenkuBookItem> mBookItems;
    public IBasicDataLoadListener<WenkuEssayEntity, String> mLocalBookListLoadListener;
    /**
     * Next page to request. It starts at 1 and only the success callback advances it.
     */
    public int mPageNum;
    /**
     * Last clicked row, which onResume uses to update that single item after the user returns.
     */
    public int selectedPosition;
    public CollectCourseContract.View2 view2;

    public EssayCollectPresenter(CollectCourseContract.View2 view3) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{view3};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mPageNum = 1;
        this.mBookItems = new ArrayList();
        this.hasMore = false;
        this.selectedPosition = 0;
        // One listener serves every loadData call, so each response appends to the same list.
        this.mLocalBookListLoadListener = new IBasicDataLoadListener<WenkuEssayEntity, String>() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            public void onSuccess(WenkuEssayEntity wenkuEssayEntity) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, wenkuEssayEntity) == null) {
                    boolean showEmpty = true;
                    // A missing entity, data or list counts as a parse failure. onFailed stops the
                    // refresh and disables paging, and then the view is redrawn with the items
                    // already held, showing the empty view only if none are held.
                    if (wenkuEssayEntity == null || wenkuEssayEntity.mData == null || wenkuEssayEntity.mData.mList == null) {
                        onFailed(-1, "数据解析失败");
                        EssayCollectPresenter.this.hasMore = false;
                        EssayCollectPresenter.this.view2.setHasMoreDate(EssayCollectPresenter.this.hasMore);
                        EssayCollectPresenter.this.view2.refreshAdapterData(EssayCollectPresenter.this.mBookItems);
                        if (EssayCollectPresenter.this.mBookItems.size() > 0) {
                            showEmpty = false;
                        }
                        EssayCollectPresenter.this.view2.showEmptyView(showEmpty);
                        return;
                    }
                    // Only the value 1 means more pages; any other value ends paging.
                    EssayCollectPresenter.this.hasMore = wenkuEssayEntity.mData.hasMore == 1;
                    EssayCollectPresenter.this.view2.setHasMoreDate(EssayCollectPresenter.this.hasMore);
                    EssayCollectPresenter.this.mBookItems.addAll(EssayCollectPresenter.this.convertEssayItems(wenkuEssayEntity.mData.mList));
                    EssayCollectPresenter.this.view2.stopRefresh(-1, false);
                    EssayCollectPresenter.this.view2.refreshAdapterData(EssayCollectPresenter.this.mBookItems);
                    // The check is on the whole list, not on this page. For example, page 1
                    // returning 10 items moves mPageNum from 1 to 2, and a later page with no
                    // items still advances it while earlier items remain.
                    if (EssayCollectPresenter.this.mBookItems.size() > 0) {
                        EssayCollectPresenter.this.mPageNum++;
                        EssayCollectPresenter.this.view2.showEmptyView(false);
                        return;
                    }
                    EssayCollectPresenter.this.view2.showEmptyView(true);
                }
            }

            public void onFailed(int i, String str) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeIL(1048578, this, i, str) == null) {
                    // On failure the items already loaded stay visible, and the empty view appears
                    // only when the list has none.
                    EssayCollectPresenter.this.view2.stopRefresh(i, false);
                    EssayCollectPresenter.this.view2.setHasMoreDate(false);
                    if (EssayCollectPresenter.this.mBookItems.size() <= 0) {
                        EssayCollectPresenter.this.view2.showEmptyView(true);
                    }
                }
            }
        };
        this.view2 = view3;
    }

    @Override
    public void start() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            // Resetting the page and clearing the list before loading makes the first response
            // replace the old contents instead of appending to them.
            this.mPageNum = 1;
            List<WenkuBookItem> list = this.mBookItems;
            if (list != null) {
                list.clear();
            }
            loadData();
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onItemClick2(AdapterView<?> adapterView, View view, int i, long j) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{adapterView, view, Integer.valueOf(i), Long.valueOf(j)}) == null) {
            // Positions outside the list, or a click with no view attached, are ignored.
            if (i >= 0 && i < this.mBookItems.size() && this.view2 != null) {
                this.selectedPosition = i;
                WenkuBookItem wenkuBookItem = this.mBookItems.get(i);
                // Mode 1 toggles selection and mode 0 opens the document; any other mode does
                // nothing.
                if (this.view2.getModel() == 1) {
                    wenkuBookItem.setChecked(!wenkuBookItem.isChecked());
                    // The count is recomputed by scanning every item on each toggle. Zero selects
                    // the label without a number; three selected items format the delete label
                    // with 3.
                    int checkedCount = getCheckedCount();
                    if (checkedCount == 0) {
                        this.view2.updateDelText(this.view2.getActivity().getString(R.string.del_with_no_num), checkedCount);
                    } else {
                        this.view2.updateDelText(this.view2.getActivity().getString(R.string.del, new Object[]{Integer.valueOf(checkedCount)}), checkedCount);
                    }
                    this.view2.notifyItemChanged(i);
                } else if (this.view2.getModel() == 0) {
                    // Before opening, the reader service cache receives the source type 104 and
                    // the document id, and the book is marked with from-type 2.
                    BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(104));
                    BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", wenkuBookItem.mBook.mWkId);
                    wenkuBookItem.mBook.mFromType = 2;
                    BusinessServiceHub.getInstance().getReaderBookService().openDocument(this.view2.getActivity(), wenkuBookItem.mBook, true);
                }
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048579, this, new Object[]{adapterView, view, Integer.valueOf(i), Long.valueOf(j)}) == null) {
            List<WenkuBookItem> list = this.mBookItems;
            if (list != null && i >= 0 && i < list.size()) {
                WenkuBookItem wenkuBookItem = this.mBookItems.get(i);
                // A new dialog is created on each long press and kept in a field so the menu
                // listener can dismiss it.
                this.dialog = new CommonDocMenuDialog(this.view2.getActivity());
                // The listener captures the book and position at the moment of the press, not when
                // a menu entry is chosen.
                this.dialog.setItems(R.array.md_del_cancel, new DialogItemClickListener(wenkuBookItem.mBook, i));
                this.dialog.show();
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048583, this) == null) {
            List<WenkuBookItem> list = this.mBookItems;
            // Runs only while selectedPosition is still inside the list. History is refreshed
            // first, then that one item is updated and its row redrawn.
            if (list != null && list.size() > this.selectedPosition) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
                BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(this.mBookItems, this.selectedPosition);
                if (this.view2 != null) {
                    this.view2.notifyItemChanged(this.selectedPosition);
                }
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void loadData() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Requests category 1, the current page, with a page size of 10; the result goes to
            // the shared listener.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlinePage(1, this.mPageNum, 10, this.mLocalBookListLoadListener);
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            // Resets paging and clears the list so the reload starts from page 1, and tells the
            // view a load is in progress.
            this.mPageNum = 1;
            this.hasMore = true;
            List<WenkuBookItem> list = this.mBookItems;
            if (list != null) {
                list.clear();
            }
            if (this.view2 != null) {
                this.view2.isLoadData();
            }
            loadData();
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onClickRight() {
        Interceptable interceptable = $ic;
        // Apart from the interceptor check, this does nothing.
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            return;
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onClickBatDel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            // Network availability is checked first, then the limit of 50 selected items; in
            // either case the progress dialog is dismissed with a toast and no request is sent.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (this.view2 != null) {
                    this.view2.disProgressDialog();
                }
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            } else if (getCheckedCount() > 50) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_lw);
                if (this.view2 != null) {
                    this.view2.disProgressDialog();
                }
            } else {
                // Success and failure both end in refreshView, so the list is reloaded from page 1
                // whatever the server returned.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineCategory(OfflineDocHelper.joinWkIds(this.mBookItems), new IBasicDataLoadListener<BasicErrorModel, String>() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    public void onSuccess(BasicErrorModel basicErrorModel) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeL(1048578, this, basicErrorModel) == null) {
                            EssayCollectPresenter.this.refreshView();
                        }
                    }

                    public void onFailed(int i, String str) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeIL(1048577, this, i, str) == null) {
                            EssayCollectPresenter.this.refreshView();
                        }
                    }
                });
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public boolean isHasMore() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null interceptor result supplies the answer instead of the field.
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return this.hasMore;
    }

    /**
     * Resets the view state first, then reloads through onRefresh, which clears the list and
     * returns to page 1.
     */
    private void refreshView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65548, this) == null) {
            if (this.view2 != null) {
                this.view2.resetViewState();
            }
            onRefresh();
        }
    }

    /**
     * Counts checked items in a linear pass; an empty list gives 0.
     */
    private int getCheckedCount() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65542, this);
            if (result != null) {
                return result.intValue;
            }
        }
        Iterator<WenkuBookItem> it = this.mBookItems.iterator();
        int count = 0;
        while (it.hasNext()) {
            if (it.next().isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Menu handler bound to the book and position captured at long-press time.
     */
    class DialogItemClickListener implements AdapterView.OnItemClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public WenkuBook book;
        public int position;

        public DialogItemClickListener(WenkuBook wenkuBook, int i) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = new Object[]{EssayCollectPresenter.this, wenkuBook, Integer.valueOf(i)};
                interceptable.invokeUnInit(65536, newInitContext);
                int i2 = newInitContext.flag;
                if ((i2 & 1) != 0) {
                    int i3 = i2 & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.book = wenkuBook;
            this.position = i;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{adapterView, view, Integer.valueOf(i), Long.valueOf(j)}) == null) {
                // The first menu entry deletes the essay
                if (i == 0) {
                    // Sends the book's mLwId with the value "2"; either outcome reloads the list
                    // through refreshView.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDocs(this.book.mLwId, "2", new IBasicDataLoadListener() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        public void onFailed(int i, Object obj) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) {
                                EssayCollectPresenter.this.refreshView();
                            }
                        }

                        public void onSuccess(Object obj) {
                            Interceptable interceptable = $ic;
                            if (interceptable == null || interceptable.invokeL(1048577, this, obj) == null) {
                                EssayCollectPresenter.this.refreshView();
                            }
                        }
                    });
                }
                // The dialog closes after any entry is chosen, not only the delete entry.
                if (EssayCollectPresenter.this.dialog != null) {
                    EssayCollectPresenter.this.dialog.dismiss();
                }
            }
        }
    }

    /**
     * For each essay, builds a WenkuBook from its id, doc id, title, abstract and keyword,
     * attaches it as the essay's mBook, and adds the essay itself to the result. A null list gives
     * an empty list.
     */
    private List<WenkuBookItem> convertEssayItems(List<WenkuEssayEntity.DataEntity.EssayItem> list) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65541, this, list);
            if (result != null) {
                return (List) result.objValue;
            }
        }
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (WenkuEssayEntity.DataEntity.EssayItem essayItem : list) {
                WenkuBook wenkuBook = new WenkuBook();
                wenkuBook.mLwId = essayItem.lunwenId;
                wenkuBook.mWkId = essayItem.doc_id;
                wenkuBook.mTitle = essayItem.title;
                wenkuBook.mAbstrAact = essayItem.abstractX;
                wenkuBook.mKeyword = essayItem.keyword;
                // Attaching the book lets later code read mBook from the item, as the click and
                // long-press handlers do.
                essayItem.mBook = wenkuBook;
                arrayList.add(essayItem);
            }
        }
        return arrayList;
    }
}
