/*
 * Drives an answer detail screen in the online class module: adding or removing an answer from the
 * user's list, downloading it offline after login, network, storage and Wi-Fi checks, loading its
 * pages, saving reading progress and toggling a "useful" vote. Results come back through
 * asynchronous callbacks to the AnswerPageView in the view field, and every callback null-checks
 * it, so setView(null) detaches the screen without crashes. OnlineClassRepository does the remote
 * fetches and event posts, while the AnswerInfoManager singleton does local queries, downloads and
 * progress. toggleUseful reads isUseful to choose its operation, so refreshUsefulState or
 * updateUsefulView must have set it first; otherwise it is false.
 */
package com.baidu.wenku.onlineclass.detail.favorite;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.findanswer.detail.model.entity.PhotoPageData;
import com.baidu.wenku.findanswer.detail.model.info.callback.AnswerDownloadCallback;
import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerPageView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerUsefulData;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.encrypt.Base64;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailPresenter {
    public AnswerPageView view;
    /**
     * mWidth is a third of the screen width and mHeight the full screen height, both read once in
     * the constructor; a 1080 px wide screen gives mWidth 360.
     */
    public int mWidth, mHeight;
    public AnswerInfoManager dataManager;
    public String answerId;
    public boolean isUseful;
    public int usefulLayoutLeft;
    /**
     * Holds the useful count string from the last updateUsefulView call that got past its null
     * checks.
     */
    public String mCount;

    public AnswerDetailPresenter(AnswerPageView view, String answerId) {
        this.answerId = answerId;
        this.view = view;
        // Screen size and the shared data manager come from the application context, so the
        // presenter needs no Activity to be built.
        this.mWidth = DeviceInfoUtils.getScreenWidth(ServiceLocator.getInstance().getAppService().getAppContext()) / 3;
        this.mHeight = DeviceInfoUtils.getScreenHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        dataManager = AnswerInfoManager.getInstance();
    }

    public void setView(AnswerPageView view) {
        this.view = view;
    }

    /**
     * Only a logged-in user reaches the repository; otherwise the login screen opens for a result
     * with request code 34, which lets the caller tell this flow apart from the remove (35) and
     * download (33) flows.
     */
    public void addAnswer(Activity activity, AnswerItemEntity entity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            OnlineClassRepository.getInstance().fetchAnswerInfo(entity, ServiceLocator.getInstance().getAccountService().getUid(), new AnswerInfoCallback() {
                @Override
                public void onSuccess(int statusCode, Object responseObject) {
                    // entity may be null, so the added flag is set only when it is present; the
                    // view is still told the add succeeded.
                    if (entity != null) {
                        entity.isAdd = true;
                    }
                    if (view != null) {
                        view.addAnswerToMyList(true);
                    }

                    // Posts the updated entity, now with isAdd set, after the view has been
                    // notified.
                    OnlineClassRepository.getInstance().postBookEvent(entity);
                }

                @Override
                public void onFailture(int statusCode, Object responseObject) {
                    if (view != null) {
                        view.addAnswerToMyList(false);
                    }
                }
            });

        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 34);
        }

    }

    /**
     * fetchAnswerInfoList takes a list, so the single entity is wrapped in a one-element list that
     * the success callback later reads back to collect book ids.
     */
    public void removeAnswer(Activity activity, AnswerItemEntity entity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {

            final List<AnswerItemEntity> list = new ArrayList<AnswerItemEntity>();
            list.add(entity);

            OnlineClassRepository.getInstance().fetchAnswerInfoList(list, ServiceLocator.getInstance().getAccountService().getUid(), new AnswerInfoCallback() {
                @Override
                public void onSuccess(int statusCode, Object responseObject) {
                    // On success the manager's current work is cancelled before the entity is
                    // reset to not added with status 0.
                    dataManager.cancel();
                    if (entity != null) {
                        entity.isAdd = false;
                        entity.status = 0;
                    }
                    if (view != null) {
                        view.removeAnswerToMyList(true);
                    }
                    // Gathers the book id of every entity in the wrapped list; with one entity
                    // this posts a one-id list.
                    List<String> bookIds = new ArrayList<String>();
                    for (int i = 0; i < list.size(); i++) {
                        bookIds.add(list.get(i).bookId);
                    }
                    OnlineClassRepository.getInstance().postBookIdsEvent(bookIds);
                }

                @Override
                public void onFailture(int statusCode, Object responseObject) {
                    if (view != null) {
                        view.removeAnswerToMyList(false);
                    }
                }
            });

        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 35);
        }

    }

    /**
     * With no network the view gets end code 1 at once and no query is made; only with a
     * connection does the size and storage check in checkAndDownload run.
     */
    public void downloadAnswer(Activity activity, AnswerItemEntity entity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                if (view != null) {
                    view.downloadEnd(1, entity);
                }

            } else {
                checkAndDownload(activity, entity);
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 33);
        }

    }


    /**
     * Queries the entity's info to learn its online size, then decides between starting at once,
     * asking the user first, or reporting end code 2 (storage) or 4 (bad or failed query).
     */
    private void checkAndDownload(final Activity activity, final AnswerItemEntity entity) {
        dataManager.queryInfo(entity, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                if (responseObject != null && responseObject instanceof AnswerItemEntity) {
                    AnswerItemEntity lEntity = (AnswerItemEntity) responseObject;
                    // Storage must exist and have needSize * 2.5 + 1 free, truncated to long;
                    // onlineSize 10 asks hasEnoughSpace for 26.
                    double needSize = lEntity.onlineSize;
                    // 可用空间充足
                    if (!(!FileUtils2.isSDCardAvailable() || !FileUtils2.hasEnoughSpace((long) (needSize * 2.5 + 1)))) {
                        // 网络可用
                        if (NetworkUtils2.isNetworkAvailable(activity)) {
                            // On Wi-Fi the download starts at once; on another connection a dialog
                            // states the expected usage as needSize + 1 truncated, so 10.4 shows
                            // 11, and only the positive button starts the download.
                            if (NetworkUtils2.isWifiConnected(activity)) {
                                startDownload(activity, entity);
                            } else {
                                final MessageDialog messageDialog = new MessageDialog(activity);
                                StringBuilder message = new StringBuilder();
                                message.append("您当前处于非wifi状态，离线将消耗");
                                message.append((long) (needSize + 1));
                                message.append("M流量，是否继续离线？");
                                messageDialog.setMessageText(message.toString(), "取消", "继续");
                                messageDialog.setListener(new MessageDialog.NegativeClickListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        startDownload(activity, entity);
                                    }

                                    // Cancelling does nothing, so the view gets no downloadEnd
                                    // call in this case.
                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                                // Showing a dialog on an Activity that is finishing can throw a
                                // window token error in Android, so the dialog is skipped then.
                                if (!activity.isFinishing()) {
                                    messageDialog.show();
                                }
                            }
                        } else {
                            startDownload(activity, entity);
                        }
                    } else {

                        // Missing storage or too little space ends with code 2.
                        if (view != null) {
                            view.downloadEnd(2, entity);
                        }
                    }
                } else {
                    // A response that is null or not an AnswerItemEntity is treated like a query
                    // error, with code 4.
                    if (view != null) {
                        view.downloadEnd(4, entity);
                    }

                }
            }

            @Override
            public void onError(int statusCode, Object responseObject) {
                if (view != null) {
                    view.downloadEnd(4, entity);
                }

            }
        });
    }

    /**
     * Starts the manager's download for the current user; onStart marks the entity as added and
     * posts it, onFinish reports code 0, and onError passes the manager's own code straight to the
     * view.
     */
    private void startDownload(Activity activity, AnswerItemEntity entity) {
        dataManager.downloadAnswer(entity, ServiceLocator.getInstance().getAccountService().getUid(), new AnswerDownloadCallback() {

            @Override
            public void onStart() {
                WenkuToast.showShort(activity, "开始离线");
                entity.isAdd = true;
                OnlineClassRepository.getInstance().postBookEvent(entity);
                if (view != null) {
                    view.downloadStart(entity);
                }

            }

            @Override
            public void onProgress(AnswerItemEntity entity, long downloaded, long total) {
                // Progress is only logged; the view gets no progress updates.
                LogUtils2.d("hello:" + downloaded + "--" + total);
            }

            @Override
            public void onFinish(AnswerItemEntity entity) {
                if (view != null) {
                    // Uses the entity handed back by the download callback, while onStart and
                    // onError use the one passed to startDownload.
                    view.downloadEnd(0, entity);
                }
            }

            @Override
            public void onError(int code, String errorInfo) {
                if (view != null) {
                    view.downloadEnd(code, entity);
                }
            }
        }, "wangke");
    }

    /**
     * Loads in two stages: fetchAnswerItem gives the entity, then queryStatus gives its detail
     * pages, and either stage failing calls onLoadingFail.
     */
    public void loadAnswerDetail(String bookId, String docId) {

        OnlineClassRepository.getInstance().fetchAnswerItem(bookId, docId, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                // A success response that is not an AnswerItemEntity calls no view method, so the
                // screen gets neither data nor a failure.
                if (responseObject != null && responseObject instanceof AnswerItemEntity) {
                    AnswerItemEntity entity = (AnswerItemEntity) responseObject;
                    OnlineClassRepository.getInstance().doNothing(bookId, docId);

                    // Stored progress is a percentage string; totalPage 50 and progress "40" give
                    // currentPage 50 * 40 / 100 = 20, and a value that is not a number makes
                    // parseFloat throw NumberFormatException.
                    String progress = dataManager.getProgressValue(bookId);
                    if (!TextUtils.isEmpty(progress)) {
                        entity.currentPage = (int) (entity.totalPage * Float.parseFloat(progress) / 100);
                        entity.isHasRead = true;
                    } else {
                        entity.isHasRead = false;
                    }
                    dataManager.queryStatus(entity, new ResultCallback() {
                        @Override
                        public void onSuccess(int statusCode, Object responseObject) {
                            // The cover info is set before the pages, and both are skipped if the
                            // detail response has the wrong type.
                            if (responseObject != null && responseObject instanceof AnswerDetailEntity) {
                                AnswerDetailEntity entity_detail = (AnswerDetailEntity) responseObject;
                                if (view != null) {
                                    view.setAnswerCoverInfo(entity);
                                }

                                List<PhotoPageData> photoPages = buildPhotoPages(entity, entity_detail);
                                if (view != null) {
                                    view.getAnswerData(photoPages);
                                }

                            }
                        }

                        @Override
                        public void onError(int statusCode, Object responseObject) {
                            if (view != null) {
                                view.onLoadingFail();
                            }
                        }
                    });

                }
            }

            @Override
            public void onError(int statusCode, Object responseObject) {
                if (view != null) {
                    view.onLoadingFail();
                }
            }
        });


    }

    public void updateProgress(String bookId, int page, int totalPage) {
        saveProgress(bookId, page, totalPage);
    }

    /**
     * Builds a new entity holding only the book id, page and total page, which is all that is
     * passed to the manager's progress update.
     */
    public void saveProgress(String bookId, int page, int totalPage) {
        AnswerItemEntity entity = new AnswerItemEntity();
        entity.bookId = bookId;
        entity.currentPage = page;
        entity.totalPage = totalPage;
        dataManager.updateProgress(entity);
    }

    /**
     * Wraps each detail list item in a PhotoPageData of type 1, in order; a null detail or list
     * gives an empty list, never null.
     */
    private List<PhotoPageData> buildPhotoPages(AnswerItemEntity entity, AnswerDetailEntity entity_detail) {
        List<PhotoPageData> pageDatas = new ArrayList<>();
        if (entity_detail != null && entity_detail.list != null) {

            for (int i = 0; i < entity_detail.list.size(); i++) {
                PhotoPageData pageData = new PhotoPageData();
                pageData.setType(1).setData(entity_detail.list.get(i));
                pageDatas.add(pageData);
            }
        }
        return pageDatas;
    }

    /**
     * Network and fast-click checks each show a prompt and return before any statistics or
     * request, so a blocked tap changes nothing.
     */
    public void toggleUseful(String docUrl) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showPromptToast("网络不好，请稍后重试");
            return;
        }

        if (ViewClickUtils.isFastClickShort()) {
            WenkuToast.showPromptToast("操作过快");
            return;
        }

        String operate;
        // When already useful the request sends operate "2" with statistics id 50023, otherwise
        // "1" with 50022; isUseful itself is not changed here but later in updateUsefulView.
        if (isUseful) {
            ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_useful_click", "act_id", 50023, "type1", answerId);
            operate = "2";
        } else {
            ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_useful_click", "act_id", 50022, "type1", answerId);
            operate = "1";
        }
        OnlineClassRepository.getInstance().loadOnlineClass(docUrl, operate, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                if (responseObject != null && responseObject instanceof AnswerUsefulData) {
                    AnswerUsefulData entity = (AnswerUsefulData) responseObject;
                    if (view != null) {
                        view.answerUseFul(entity);
                    }
                } else {
                    // Any success response that is not AnswerUsefulData goes to onError, so the
                    // view gets null in both failure cases.
                    onError(0, null);
                }
            }

            @Override
            public void onError(int statusCode, Object responseObject) {
                if (view != null) {
                    view.answerUseFul(null);
                }
            }
        });
    }

    /**
     * Reloads isUseful from preferences, false when nothing is stored, and sets the icon to match;
     * this must run before toggleUseful for the toggle to send the right operation.
     */
    public void refreshUsefulState(ImageView usefulIcon, TextView mUsefulLabel, TextView mUsefullCount) {

        isUseful = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean(getUsefulKey(), false);
        if (isUseful) {
            usefulIcon.setImageResource(R.drawable.find_answer_usefulled_icon);
            mUsefulLabel.setTextColor(mUsefulLabel.getContext().getResources().getColor(R.color.color_1f1f1f));
            mUsefullCount.setTextColor(mUsefulLabel.getContext().getResources().getColor(R.color.color_1f1f1f));
        } else {
            mUsefulLabel.setTextColor(mUsefulLabel.getContext().getResources().getColor(R.color.color_1f1f1f));
            mUsefullCount.setTextColor(mUsefulLabel.getContext().getResources().getColor(R.color.color_1f1f1f));
            usefulIcon.setImageResource(R.drawable.find_answer_useful_icon);
        }
    }

    /**
     * A null view is ignored; empty or null content hides the view and clears its text, any other
     * content shows it.
     */
    public void setTextOrHide(WKTextView view, String content) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
            view.setText("");
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        }
        view.setText(content);
    }

    /**
     * Returns early when the count view, the entity or its mData is null, leaving isUseful and the
     * stored flag unchanged.
     */
    public void updateUsefulView(AnswerUsefulData entity, final View parent, ImageView usefulIcon, TextView mUsefulLabel, TextView mUsefullCount) {
        if (mUsefullCount == null || entity == null || entity.mData == null) {
            return;
        }
        int folowType = entity.mData.mAnswerOpenType;
        mCount = entity.mData.mUsefulNum; // 点赞人数
        // Type 1 means useful. The icon is only swapped when the state actually changes. The true
        // state is written to preferences as well.
        if (folowType == 1) {
            if (!isUseful) {
                isUseful = true;
                usefulIcon.setImageResource(R.drawable.find_answer_usefulled_icon);
            }
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putBoolean(getUsefulKey(), true);
        } else {
            // The not-useful branch always resets the icon and colours and stores false, then
            // shows the count or hides it when empty.
            isUseful = false;
            mUsefulLabel.setTextColor(mUsefulLabel.getContext().getResources().getColor(R.color.color_1f1f1f));
            mUsefullCount.setTextColor(mUsefulLabel.getContext().getResources().getColor(R.color.color_1f1f1f));
            usefulIcon.setImageResource(R.drawable.find_answer_useful_icon);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putBoolean(getUsefulKey(), false);
            if (TextUtils.isEmpty(mCount)) {
                mUsefullCount.setVisibility(View.GONE);
                mUsefullCount.setText("");
            } else {
                mUsefullCount.setVisibility(View.VISIBLE);
                mUsefullCount.setText(mCount);
            }
        }

    }

    /**
     * Each answer gets its own preferences key, the Base64 of answerId with "ads" appended; an
     * empty answerId falls back to one fixed key that all such answers share.
     */
    private String getUsefulKey() {
        String key;
        if (TextUtils.isEmpty(answerId)) {
            key = "find_answer_detail_useful_tips";
        } else {
            key = Base64.encode(answerId + "ads");
        }
        return key;
    }

    /**
     * Only stores the value; no method in this class reads it.
     */
    public void setUsefulLayoutLeft(int usefulLayoutLeft) {
        this.usefulLayoutLeft = usefulLayoutLeft;
    }
}
