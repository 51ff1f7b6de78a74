package com.baidu.questionquery;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.questionquery.model.bean.QuestionDetailBean;
import com.baidu.questionquery.view.QueryResultActivity;
import com.baidu.wenku.uniformbusinesscomponent.FragmentNavigator;

import java.util.List;

/**
 * Photo-search service of the business hub: opens the query result screen and passes the state of
 * its answer pages (the H5 fragments inside the result pager) on to that screen.
 */
public class QuestionQueryServiceImpl implements FragmentNavigator {

    public void startQueryResultActivity(Context context, String imagePath, String sourcePath, boolean needNormalExit) {
        QueryResultActivity.startQueryResultActivity(context, imagePath, sourcePath, needNormalExit);
    }

    public void startQueryResultActivity(Context context, String imagePath, String sourcePath, boolean needNormalExit,
                                         boolean showReCrop) {
        QueryResultActivity.startQueryResultActivity(context, imagePath, sourcePath, needNormalExit, showReCrop);
    }

    /**
     * A page finished loading: the pager is shown once it holds pages.
     */
    public void onLoadStopped(Fragment fragment) {
        QueryResultActivity activity = getHost(fragment);
        if (activity != null) {
            activity.pageReady();
        }
    }

    public void onQuestionPageShown(Fragment fragment) {
        QueryResultActivity activity = getHost(fragment);
        if (activity != null) {
            activity.pageReady();
        }
    }

    /**
     * Shows the bottom bar; its impression is logged by whether the content is empty.
     */
    public void refreshState(Fragment fragment) {
        QueryResultActivity activity = getHost(fragment);
        if (activity != null) {
            activity.showBottomView();
        }
    }

    public void onLoadError(Fragment fragment) {
        QueryResultActivity activity = getHost(fragment);
        if (activity != null) {
            activity.notifyQueryImgResultEmpty(true);
        }
    }

    public void onJudgeAnswerDetail(Fragment fragment, boolean hasDetail) {
        QueryResultActivity activity = getHost(fragment);
        if (activity != null) {
            activity.notifyQueryImgResultEmpty(!hasDetail);
        }
    }

    /**
     * The answer of question qid is loaded, so its page may be shared.
     */
    public void onAnswerLoadFinished(Fragment fragment, String qid) {
        QueryResultActivity activity = getHost(fragment);
        if (activity != null && qid != null && activity.idToPosition.containsKey(qid)) {
            activity.shareReady(qid);
        }
    }

    public void showQuestionActionSheet(Fragment fragment, boolean show, List<String> items, String cancelText,
                                        String qid, String userInfo, String cardType) {
        QueryResultActivity activity = getHost(fragment);
        if (activity != null) {
            activity.showFeedback(show, items, cancelText, qid, userInfo, cardType);
        }
    }

    /**
     * The decrypted answer json of question key, as the result screen holds it; null when the
     * context is no result screen or the question is not loaded.
     */
    public String convertBdJson(Context context, String key) {
        if (!(context instanceof QueryResultActivity) || TextUtils.isEmpty(key)) {
            return null;
        }
        List<QuestionDetailBean.DataBean.QueinfoBean> list = ((QueryResultActivity) context).detailList;
        if (list == null) {
            return null;
        }
        for (QuestionDetailBean.DataBean.QueinfoBean bean : list) {
            if (bean != null && key.equals(bean.qid)) {
                return bean.bdjson;
            }
        }
        return null;
    }

    private static QueryResultActivity getHost(Fragment fragment) {
        if (fragment != null && fragment.getActivity() instanceof QueryResultActivity) {
            return (QueryResultActivity) fragment.getActivity();
        }
        return null;
    }
}
