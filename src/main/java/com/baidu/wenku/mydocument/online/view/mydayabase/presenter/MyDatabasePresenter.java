/*
 * Drives a paged, selectable list screen. Its state is mList, the page counter mPn and the hasMore
 * flag. start and onRefresh reset the page, clear mList and call loadData; results come back
 * through showLoadResult and onRefreshResult, which push mList to the view. Subclasses supply
 * deleteItems, getSelectedIds and onItemClicked. A long press opens a two-entry menu whose first
 * entry deletes that row, and batch delete checks the network and a cap of 50 before delegating.
 * Both paths end in onDeleteSucceed or onDeleteFailed, depending on how deleteItems reports. Every
 * method except showMessage first offers the call to the interceptor and runs its own body only
 * when it returns null.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.presenter;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.CommonDocMenuDialog;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.view.mydayabase.MyDatabaseModel;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.MyDataBaseSyncEnum;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public abstract class MyDatabasePresenter implements CollectCourseContract.Presenter {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    /**
     * Kept so the delete listener can dismiss it; a new dialog replaces it on every long press.
     */
    public CommonDocMenuDialog dialog;
    /**
     * True until the first onResume, so the first resume does not reload.
     */
    public boolean firstResume;
    public boolean hasMore;
    public List<CheckableBean> mList;
    public MyDatabaseModel model;
    /**
     * Zero-based page counter, reset to 0 by start and onRefresh and advanced by showLoadResult.
     */
    public int mPn;
    public MyDataBaseSyncEnum syncType;
    public CollectCourseContract.View2 view;

    /**
     * The int is -1 for a batch delete and the row position for a single delete; onDeleteSucceed
     * treats any negative value as a batch.
     */
    public abstract void deleteItems(List<String> list, int i);

    public abstract List<String> getSelectedIds();

    public abstract void onItemClicked(AdapterView<?> adapterView, View itemView, int position, long id);

    public MyDatabasePresenter(CollectCourseContract.View2 view2, MyDataBaseSyncEnum syncType2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = view2;
            os[1] = syncType2;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Fields are set only on the uninterrupted path; if the interceptor runs the body, this
        // block is skipped.
        this.mPn = 0;
        this.mList = new ArrayList();
        this.hasMore = false;
        this.firstResume = true;
        this.view = view2;
        this.syncType = syncType2;
        this.model = new MyDatabaseModel();
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void start() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048592, this) == null) {
            // Resets the page and clears mList before loading, so the first page replaces the old
            // rows instead of appending to them.
            this.mPn = 0;
            List<CheckableBean> list = this.mList;
            if (list != null) {
                list.clear();
            }
            loadData();
        }
    }

    public void showLoadResult(int pageSize) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048583, this, pageSize) == null) {
            this.view.stopRefresh(-1, false);
            this.hasMore = this.mList.size() < pageSize;
            this.view.setHasMoreDate(this.hasMore);
            this.view.refreshAdapterData(this.mList);
            // mPn advances only when mList holds rows; an empty result keeps the page number and
            // switches to the empty view.
            if (this.mList.size() > 0) {
                this.mPn++;
                this.view.showEmptyView(false);
                return;
            }
            this.view.showEmptyView(true);
        }
    }

    public void onRefreshResult(boolean success, int code) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048585, this, new Object[]{Boolean.valueOf(success), Integer.valueOf(code)}) == null) {
            // On success the list is final (hasMore becomes false) and the empty view shows when
            // mList has no rows; on failure only stopRefresh gets the error code.
            if (success) {
                this.hasMore = false;
                this.view.setHasMoreDate(false);
                this.view.refreshAdapterData(this.mList);
                this.view.showEmptyView(this.mList.size() <= 0);
            } else {
                this.view.stopRefresh(code, false);
            }
        }
    }

    /**
     * Binds the menu to the long-pressed row by capturing its item and index when the dialog
     * opens.
     */
    private class DeleteItemClickListener implements AdapterView.OnItemClickListener {
        public static Interceptable $ic = null;
        public transient FieldHolder $fh;
        public CheckableBean item;
        public int position;

        public DeleteItemClickListener(CheckableBean item2, int position2) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                Object[] os = new Object[3];
                context.initArgs = os;
                os[0] = MyDatabasePresenter.this;
                os[1] = item2;
                os[2] = position2;
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.item = item2;
            this.position = position2;
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{parent, view, Integer.valueOf(position2), Long.valueOf(id)}) == null) {
                // Only entry 0 deletes; any choice, including entry 0, closes the dialog below.
                if (position2 == 0) {
                    List<String> ids = new ArrayList<>();
                    // The id field depends on syncType: video collect uses mCourseHstrId, audio
                    // viewed uses mAudioHstrId; any other type passes an empty list to
                    // deleteItems.
                    if (MyDatabasePresenter.this.syncType == MyDataBaseSyncEnum.MY_DATABASE_VIDEO_COLLECT) {
                        ids.add(((BuyDataEntity.ListEntity) this.item).mCourseHstrId);
                    } else if (MyDatabasePresenter.this.syncType == MyDataBaseSyncEnum.MY_DATABASE_AUDIO_VIEWED) {
                        ids.add(((BuyDataEntity.ListEntity) this.item).mAudioHstrId);
                    }
                    // The captured position lets a successful delete remove exactly this row from
                    // mList.
                    MyDatabasePresenter.this.deleteItems(ids, this.position);
                }
                if (MyDatabasePresenter.this.dialog != null) {
                    MyDatabasePresenter.this.dialog.dismiss();
                }
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onItemClick2(AdapterView<?> adapterView, View view, int position, long id) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}) == null) {
            // Delegates only for an index inside mList while a view exists; for example, a
            // position equal to mList.size() is ignored.
            if (position >= 0 && position < this.mList.size() && this.view != null) {
                onItemClicked(adapterView, view, position, id);
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048580, this, new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}) == null) {
            if (this.mList != null && position >= 0 && position < this.mList.size()) {
                // Opens only for an in-range position; the listener gets the item at that index
                // together with the index itself.
                this.dialog = new CommonDocMenuDialog(this.view.getActivity());
                this.dialog.setItems(R.array.md_del_cancel, new DeleteItemClickListener(this.mList.get(position), position));
                this.dialog.show();
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            // The first resume only clears the flag; each later resume calls start, which reloads
            // from page 0.
            if (!this.firstResume) {
                start();
            }
            this.firstResume = false;
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onClickRight() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048588, this) == null) {
            // Logs only when the view's getModel() returns 1; any other mode does nothing here.
            if (this.view != null && this.view.getModel() == 1) {
                logCollectControlClick();
            }
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            // Unlike start, this sets hasMore to true and calls view.isLoadData before loadData.
            this.mPn = 0;
            this.hasMore = true;
            List<CheckableBean> list = this.mList;
            if (list != null) {
                list.clear();
            }
            if (this.view != null) {
                this.view.isLoadData();
            }
            loadData();
        }
    }

    public void refreshView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048591, this) == null) {
            // The view state is reset first, then the list is reloaded through onRefresh.
            if (this.view != null) {
                this.view.resetViewState();
            }
            onRefresh();
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public void onClickBatDel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048587, this) == null) {
            // Without a network the progress dialog is closed and a toast shown, and nothing is
            // deleted.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (this.view != null) {
                    this.view.disProgressDialog();
                }
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
                return;
            }
            List<String> selected = getSelectedIds();
            // At most 50 ids go out in one batch: 50 proceeds, 51 shows a toast and returns.
            if (selected.size() > 50) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.more_del_lw);
                if (this.view != null) {
                    this.view.disProgressDialog();
                    return;
                }
                return;
            }
            // -1 marks a batch delete, so a success clears mList and reloads it.
            deleteItems(selected, -1);
        }
    }

    /**
     * With a null interceptor this does nothing, and msg is not shown.
     */
    public void showMessage(String msg) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048586, this, msg);
        }
    }

    @Override // com.baidu.wenku.mydocument.online.presenter.CollectCourseContract.Presenter
    public boolean isHasMore() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        return this.hasMore;
    }

    private void logCollectControlClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            StatisticsApi.onEventByResId("my_collect_control_click ", R.string.page_collect_control);
        }
    }

    public void onDeleteFailed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // Only the progress dialog and a toast change; mList is left as it was.
            this.view.disProgressDialog();
            WenkuToast.showShort(this.view.getActivity(), this.view.getActivity().getString(R.string.del_failed));
        }
    }

    public void onDeleteSucceed(int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048584, this, position) == null) {
            this.view.disProgressDialog();
            WenkuToast.showShort(this.view.getActivity(), this.view.getActivity().getString(R.string.del_succeed));
            // A negative position (batch) clears mList and reloads everything through refreshView;
            // a position of 0 or more removes one row in place.
            if (position < 0) {
                List<CheckableBean> list = this.mList;
                if (list != null) {
                    list.clear();
                }
                this.view.notifyDataChange();
                refreshView();
                return;
            }
            // The int argument selects List.remove(int index); an index outside mList throws
            // IndexOutOfBoundsException.
            this.mList.remove(position);
            this.view.refreshAdapterData(this.mList);
        }
    }
}
