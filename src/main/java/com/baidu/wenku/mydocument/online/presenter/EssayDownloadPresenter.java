/*
 * Presenter for a list of downloaded essays. It loads books through TaskExecutor2.executeTask and
 * shows them in the view. A tap opens a document, or toggles its check mark in selection mode.
 * Books are deleted one at a time from a long-press menu or in batches. The helper Runnables
 * EssayDownloadPresenter$1 and $2 read and write this presenter's fields through the static
 * accessors and post their results back with runTaskOnUiThread. Both deletion paths end in
 * onRefresh, so the list is rebuilt from the manager after each deletion.
 */
package com.baidu.wenku.mydocument.online.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class EssayDownloadPresenter implements CollectCourseContract.Presenter {
    private CollectCourseContract.View2 view;
    private int pageIndex = 0;
    /**
     * The loader runnable clears and refills this list; the positions the view passes in index
     * into it.
     */
    private List<WenkuBookItem> bookItems = new ArrayList<WenkuBookItem>();
    private boolean hasMore = false;
    private CommonDocMenuDialog dialog;
    /**
     * Index of the last tapped item, which onResume uses to refresh just that row.
     */
    private int selectedPosition = 0;

    /**
     * These static accessors let the helper runnables reach this presenter's private state.
     */
    public static List<WenkuBookItem> getBookItems(EssayDownloadPresenter presenter) {
        return presenter.bookItems;
    }

    public static CollectCourseContract.View2 getView(EssayDownloadPresenter presenter) {
        return presenter.view;
    }

    public static boolean getHasMore(EssayDownloadPresenter presenter) {
        return presenter.hasMore;
    }

    public EssayDownloadPresenter(CollectCourseContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
        pageIndex = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        loadData();
    }

    @Override
    public void onItemClick2(AdapterView<?> parent, View view, int position, long id) {
        // Guards against stale positions, such as a tap arriving after a refresh has cleared the
        // list.
        if (position < 0 || position >= bookItems.size() || this.view == null) {
            return;
        }
        selectedPosition = position;
        WenkuBookItem item = bookItems.get(position);
        // Model 1 toggles selection and rewrites the delete label with the checked count; model 0
        // opens the document for reading.
        if (this.view.getModel() == 1) {
            item.setChecked(!item.isChecked());
            int checkCount = getCheckedCount();
            if (checkCount == 0) {
                this.view.updateDelText(
                        this.view.getActivity().getString(R.string.del_with_no_num), checkCount);
            } else {//有选择项
                this.view.updateDelText(
                        this.view.getActivity().getString(R.string.del, checkCount), checkCount);
            }
            this.view.notifyItemChanged(position);
        } else if (this.view.getModel() == 0) {
            // The cache values, from type 104 and the book's id, are stored before openDocument is
            // called.
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("from_type", String.valueOf(104));
            BusinessServiceHub.getInstance().getReaderBookService().putCacheValue("bd_book_pay_doc_id", item.mBook.mWkId);
            item.mBook.mFromType = 2;
            BusinessServiceHub.getInstance().getReaderBookService().openDocument(this.view.getActivity(), item.mBook, true);
        }
    }

    @Override
    public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (bookItems == null || position < 0 || position >= bookItems.size()) {
            return;
        }
        final WenkuBookItem item = bookItems.get(position);
        // The menu's first entry (index 0) deletes this one item; any choice dismisses the dialog.
        dialog = new CommonDocMenuDialog(EssayDownloadPresenter.this.view.getActivity());
        dialog.setItems(R.array.md_del_cancel, new DeleteItemClickListener(item, position));
        dialog.show();

    }

    @Override
    public void onRefresh() {
        // Same reset as start, plus view.isLoadData when a view is attached.
        pageIndex = 0;
        if (bookItems != null) {
            bookItems.clear();
        }
        if ((view != null)) {
            view.isLoadData();
        }
        loadData();
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void loadData() {
        loadDataAsync();
    }

    @Override
    public void onResume() {
        // Runs only when the remembered position still fits the list; for example,
        // selectedPosition 3 needs at least 4 items. The manager then refreshes history and
        // updates that item before the row is redrawn.
        if (bookItems != null && bookItems.size() > selectedPosition) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().refreshHistory();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookItems(bookItems, selectedPosition);
            if (view != null) {
                view.notifyItemChanged(selectedPosition);
            }
        }
    }

    private void loadDataAsync() {
        TaskExecutor2.executeTask(new EssayDownloadPresenter$1(this));
    }

    @Override
    public void onClickBatDel() {

        int count = getCheckedCount();
        // More than 100 checked items are refused with a toast and the progress dialog is
        // dismissed; 100 or fewer go to startDelete.
        if (count > 100) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_doc);
            if (view != null) {
                view.disProgressDialog();
            }
            return;
        }
        List<WenkuBookItem> items = getCheckedItems(bookItems);
        startDelete(items);
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    private int getCheckedCount() {
        int count = 0;
        for (WenkuBookItem item : bookItems) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private List<WenkuBookItem> getCheckedItems(List<WenkuBookItem> items) {
        // Builds a separate list, so the deletion task does not iterate bookItems, which the later
        // reload clears.
        List<WenkuBookItem> bookItems = new ArrayList<WenkuBookItem>();
        for (WenkuBookItem item : items) {
            if (item.isChecked()) {
                bookItems.add(item);
            }
        }
        return bookItems;
    }

    /**
     * Keeps the item captured at long-press time, so the deletion targets that item even if the
     * list changes before the menu is used.
     */
    private class DeleteItemClickListener implements AdapterView.OnItemClickListener {
        private WenkuBookItem bookItem;
        private int position;


        public DeleteItemClickListener(WenkuBookItem bookItem, int position) {
            this.bookItem = bookItem;
            this.position = position;

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Here position is the menu row, not the list position stored in the field.
            if (position == 0) {//删除
                List<WenkuBookItem> list = new ArrayList<WenkuBookItem>();
                list.add(bookItem);
                startDelete(list);
            }
            if (dialog != null)
                dialog.dismiss();
        }
    }

    private void startDelete(final List<WenkuBookItem> items) {
        // The deletion runs in EssayDownloadPresenter$2, which ends by refreshing the list.
        TaskExecutor2.executeTask(new EssayDownloadPresenter$2(this, items));
    }
}
