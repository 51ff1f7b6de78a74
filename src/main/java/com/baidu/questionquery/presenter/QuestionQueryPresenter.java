/*
 * Links a listener, which must also be a Context, to a repository data source. Requests go to the
 * data source, and each callback is passed on to the listener only when it is non-null. A word
 * search fetches just the image cover, while details come through requestDetail and the shared
 * detailCallback. Search clicks are counted and logged with device and account data.
 */
package com.baidu.questionquery.presenter;

import android.content.Context;

import com.baidu.questionquery.callback.QueryDataSource;
import com.baidu.questionquery.callback.QuestionQueryListener;
import com.baidu.questionquery.model.QuestionQueryRepository;
import com.baidu.questionquery.model.bean.QuestionDetailBean;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class QuestionQueryPresenter {
    public QuestionQueryListener listener;
    public QueryDataSource dataSource;
    public Context mContext;

    public QuestionQueryPresenter(QuestionQueryListener listener) {
        this.listener = listener;
        dataSource = new QuestionQueryRepository();
        // The listener is cast to Context, so a listener that is not a Context throws
        // ClassCastException during construction.
        mContext = (Context) listener;
    }

    /**
     * search the word
     */
    public void searchWord(final String query) {
        loadQuestionDetail(query);
    }

    public void loadQuestionDetail(final String query) {
        // Only the image cover is requested here; the listener's detail methods are reached
        // through requestDetail instead.
        dataSource.loadImageCover(query, new QueryDataSource.ImageCoverCallback() {
            @Override
            public void onImageCoverWordSuccess(String query, String image_cover) {
                if (listener != null) {
                    listener.onImageCoverWordSuccess(query, image_cover);
                }
            }

            @Override
            public void onImageCoverWordFail(Exception e) {
                if (listener != null) {
                    listener.onImageCoverWordFail(e);
                }
            }
        });
    }

    /**
     * Increments the stored click count first, so the search id logged below is read after the
     * increment.
     */
    public void logSearchClick(String query) {
        SearchClickUtils.incrementSearchClickCount(mContext);
        CtjManager.getInstance().addAct("50148",
            "act_id", "50148",
            "device_id", DeviceInfoUtils.getDeviceId(mContext),
            "user_id", ServiceLocator.getInstance().getAccountService().getUid(),
            "search_id", SearchClickUtils.getSearchClickCountKey(mContext),
            "from_type", "1",
            "query_word", query,
            "click_time", DateTimeUtil.getCurrentDateTime());
    }

    public void requestDetail(String qid) {
        dataSource.loadDetail(qid, detailCallback);
    }

    /**
     * One shared instance serves every requestDetail call. The failure status and message are
     * dropped, and the listener only gets onDetailError.
     */
    public QueryDataSource.DetailCallback detailCallback = new QueryDataSource.DetailCallback() {
        @Override
        public void onDetailLoaded(List<QuestionDetailBean.DataBean.QueinfoBean> queinfoBean) {
            if (listener != null) {
                listener.onDetailSuccess(queinfoBean);
            }
        }

        @Override
        public void onDetailFail(int status, Object message) {
            if (listener != null) {
                listener.onDetailError();
            }
        }
    };

    /**
     * Reuses onDetailSuccess with a null list to signal no result, so listeners must handle a null
     * list.
     */
    public void notifyNoResult() {
        if (listener != null) {
            listener.onDetailSuccess(null);
        }
    }

    /**
     * Does nothing when no data source is set, and passes the extras as null.
     */
    public void requestByIds(String qid, String queId, String imagePath) {
        if (dataSource == null) {
            return;
        }
        dataSource.loadDetailWithExtras(qid, queId, imagePath, null);
    }
}
