/*
 * Declares the asynchronous loading contract the presenter calls. The cover and detail loads
 * report back through their own callback interfaces, while the extras variant takes an empty
 * marker type in place of a callback.
 */
package com.baidu.questionquery.callback;

import com.baidu.questionquery.model.bean.QuestionDetailBean;

import java.util.List;

public interface QueryDataSource {

    void loadImageCover(String query, ImageCoverCallback callback);
    void loadDetail(String qid, DetailCallback callback);
    void loadDetailWithExtras(String qid, String queId, String imagePath, QueryExtras extras);

    interface QueryExtras {
    }

    interface ImageCoverCallback {
        void onImageCoverWordSuccess(String query, String image_cover);
        void onImageCoverWordFail(Exception e);

    }

    interface DetailCallback {
        void onDetailLoaded(List<QuestionDetailBean.DataBean.QueinfoBean> queinfoBean);
        void onDetailFail(int status, Object message);
    }
}
