/*
 * Groups the MVP interfaces for the consult H5 page: the view gets status and mask updates, the
 * presenter opens, closes and reports on consult pages, and the model runs requests that answer
 * through OnConsultReqListener.
 */
package com.baidu.wenku.h5module.contract;

import com.baidu.wenku.base.mvp.BaseModel2;
import com.baidu.wenku.base.mvp.MvpView;
import com.baidu.wenku.base.mvp.Presenter;
import com.baidu.wenku.h5module.model.bean.ConsultPageInfoBean;

public interface ConsultH5Contract {

    interface ConsultH5View extends MvpView<ConsultH5Presenter> {

        void onCloStatusUpdate(boolean z);

        void onMaskShow(boolean z);
    }
    interface ConsultH5Presenter extends Presenter {

        void closeConsultPage(String pageType);

        void openConsultPage(String pageType);

        void loadAdBanner();

        void reportConsultClick(String string);
    }

    interface ConsultH5Model extends BaseModel2 {

        void checkConsultAuth(OnConsultReqListener<Boolean, String> listener, String... pageType);

        void loadConsultPageInfo(String url,final String pageType, OnConsultReqListener<ConsultPageInfoBean.ConsultPageInfo, String> listener);

        void checkConsultAvailable(String url, OnConsultReqListener<Boolean, String> onReqListener);

    }



    /**
     * Generic callback: T is the success payload, V the error payload paired with an int code; the
     * model uses Boolean or ConsultPageInfo for T and String for V.
     */
    interface OnConsultReqListener<T, V> {

        public void onSuccess(T t);

        public void onError(int code, V v);
    }


}
