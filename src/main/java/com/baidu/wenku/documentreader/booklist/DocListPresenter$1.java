/*
 * Load callback for DocListPresenter. Each successful CollectDataEntity response is converted into
 * list entries, added to the end of the presenter's mDocList, and the full list is passed to the
 * presenter's view. A page with items keeps load-more enabled. A null or empty response, or a
 * failure, re-sends the list unchanged and disables load-more. Nothing happens while the presenter
 * has no view.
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

public class DocListPresenter$1 implements IBasicDataLoadListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public DocListPresenter this$0;

    public DocListPresenter$1(DocListPresenter docListPresenter) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{docListPresenter};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = docListPresenter;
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
            // Treats a null entity, data object or raw list alike, as the end of the list.
            if (collectDataEntity == null || collectDataEntity.mData == null || collectDataEntity.mData.mList == null) {
                this.this$0.view.onDocDataReturn(this.this$0.mDocList);
                this.this$0.view.setLoadMoreEnabled(false);
                return;
            }
            // The shared business manager performs the conversion. For example, 20 converted items
            // added to 40 already held gives the view a list of 60.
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
     * Ignores the code and message. The view is sent the items it already holds, and paging stops.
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
