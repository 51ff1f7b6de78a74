/*
 * Presenter for a paged online list that is fetched with loadOnlineRank for logged-in users and
 * reported through the DocumentReaderCallback given to the constructor. BaseDocPresenter decides
 * when loadPage runs. Responses arrive in the CollectDocPresenter$1 instance held in loadListener,
 * which appends each page to the shared mDocList.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.documentreader.view.fragment.DocumentReaderCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CollectDocPresenter extends BaseDocPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * A single listener instance serves every page request this presenter makes.
     */
    public IBasicDataLoadListener<CollectDataEntity, String> loadListener = new CollectDocPresenter$1(this);

    public CollectDocPresenter(DocumentReaderCallback documentReaderCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{documentReaderCallback};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.view = documentReaderCallback;
    }

    @Override // com.baidu.wenku.documentreader.booklist.BaseDocPresenter
    public void loadPage(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, i) == null) {
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                // Pages hold 20 items and are requested by offset, so page 3 asks for 20 items
                // starting at offset 60.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineRank(i * 20, 20, this.loadListener);
            } else if (this.view == null) {
            } else {
                // When the user is logged out and a view exists, the login view is shown if
                // nothing has been loaded yet. Otherwise the loaded items are re-sent and
                // load-more is turned off. With no view, the call does nothing.
                if (this.mDocList == null || this.mDocList.size() <= 0) {
                    this.view.showLoginView();
                } else {
                    this.view.onDocDataReturn(this.mDocList);
                    this.view.setLoadMoreEnabled(false);
                }
            }
        }
    }
}
