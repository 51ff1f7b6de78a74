/*
 * Load callback for CollectDocPresenter. It converts a CollectDataEntity response into list
 * entries, appends them to the presenter's mDocList, and sends the whole accumulated list to the
 * presenter's view. A non-empty page enables load-more. An empty or missing response, or any
 * failure, re-sends the current list and disables load-more, so the view stops asking for further
 * pages. All of this is skipped when the presenter has no view.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;

import java.util.List;

public class CollectDocPresenter$1 implements IBasicDataLoadListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CollectDocPresenter this$0;

    public CollectDocPresenter$1(CollectDocPresenter collectDocPresenter) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{collectDocPresenter};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = collectDocPresenter;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
    public void onFailed(int i, Object obj) {
        // The error payload is expected to be a String.
        onFailed(i, (String) obj);
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener
    public void onSuccess(Object obj) {
        // The payload is expected to be a CollectDataEntity or null.
        handleData((CollectDataEntity) obj);
    }

    public void handleData(CollectDataEntity collectDataEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, collectDataEntity) == null) {
            if (this.this$0.view == null) {
                return;
            }
            // A missing entity, data or list at any level counts as the end of the list.
            if (collectDataEntity == null || collectDataEntity.mData == null || collectDataEntity.mData.mList == null) {
                this.this$0.view.onDocDataReturn(this.this$0.mDocList);
                this.this$0.view.setLoadMoreEnabled(false);
                return;
            }
            // Conversion is handled by the shared business manager. For example, if it yields 20
            // items while 20 are already held, the view receives a list of 40.
            List items = BusinessServiceHub.getInstance().getWenkuBusinessManager().convertCollectList(collectDataEntity.mData.mList);
            if (items == null || items.size() <= 0) {
                this.this$0.view.onDocDataReturn(this.this$0.mDocList);
                this.this$0.view.setLoadMoreEnabled(false);
                return;
            }
            this.this$0.mDocList.addAll(items);
            this.this$0.view.onDocDataReturn(this.this$0.mDocList);
            this.this$0.view.setLoadMoreEnabled(true);
        }
    }

    /**
     * The error code and message are not used. The view just receives the items it already had,
     * with load-more turned off.
     */
    public void onFailed(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048578, this, i, str) == null) {
            if (this.this$0.view == null) {
                return;
            }
            this.this$0.view.onDocDataReturn(this.this$0.mDocList);
            this.this$0.view.setLoadMoreEnabled(false);
        }
    }
}
