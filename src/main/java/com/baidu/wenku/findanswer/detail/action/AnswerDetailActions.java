/*
 * Drives the user actions of the answer detail screen: collecting and removing the answer, offline
 * download, reading progress and the useful vote. Most actions pass a callback object from this
 * package to an AnswerRepository or AnswerInfoManager call. Those callbacks hold this instance,
 * reach the view and manager through its getters, and report back through AnswerPageView, so a
 * null view silently drops results. The useful flag lives both in usefulChecked and in
 * SharedPreferenceCache under a key built from entrance, and onUsefulClick reads the field that
 * bindUsefulData or refreshUsefulState last set.
 */
package com.baidu.wenku.findanswer.detail.action;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.findanswer.detail.model.entity.PhotoPageData;
import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerPageView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerUsefulData;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.encrypt.Base64;
import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailActions {
    /**
     * Receives every result and may be replaced by setView; each use in these files checks it for
     * null first.
     */
    public AnswerPageView view;
    /**
     * Useful-count text from the last bindUsefulData call with data; null until then.
     */
    public String mCount;
    /**
     * Whether this answer is marked useful; it chooses the vote type in onUsefulClick and is
     * reloaded from the cache by refreshUsefulState.
     */
    public boolean usefulChecked;
    /**
     * A third of the screen width, e.g. 360 on a 1080-pixel-wide screen; mHeight is the full
     * screen height.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Sent with each useful-click statistic and used to build the cache key in getUsefulKey.
     */
    public String entrance;
    public AnswerInfoManager answerManager;
    public int sourceType;

    public AnswerDetailActions(AnswerPageView view, String entrance) {
        this.entrance = entrance;
        this.view = view;
        mWidth = DeviceInfoUtils.getScreenWidth(ServiceLocator.getInstance().getAppService().getAppContext()) / 3;
        mHeight = DeviceInfoUtils.getScreenHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        // A shared singleton, so the callbacks reach the same manager through getAnswerManager.
        this.answerManager = AnswerInfoManager.getInstance();
    }

    // Accessors used by the callback classes of this package
    public AnswerPageView getView() {
        return view;
    }

    public AnswerInfoManager getAnswerManager() {
        return answerManager;
    }

    /**
     * These static bridges let WifiWarningTask, WifiWarningListener and AnswerDetailLoadCallback
     * reach the private downloadAnswer and buildPhotoPages.
     */
    public static void downloadAnswer(AnswerDetailActions actions, Activity activity, AnswerItemEntity answer) {
        actions.downloadAnswer(activity, answer);
    }

    public static List<PhotoPageData> buildPhotoPages(AnswerDetailActions actions, AnswerItemEntity answer, AnswerDetailEntity entity) {
        return actions.buildPhotoPages(answer, entity);
    }

    public void setView(AnswerPageView view) {
        this.view = view;
    }

    /**
     * 收藏答案
     *
     * @param activity Activity
     * @param item     AnswerItemEntity
     */
    public void collectAnswer(final Activity activity, final AnswerItemEntity item) {
        // A logged-out user gets the login page with request code 34 and nothing is collected;
        // remove and download use 35 and 33.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 34);
        } else {
            String uid = ServiceLocator.getInstance().getAccountService().getUid();
            AnswerRepository.getInstance()
                    .loadAnswerDetail(item, uid, new CollectAnswerCallback(this, item, activity));
        }
    }

    /**
     * 从我的列表中删除
     *
     * @param activity Activity
     * @param item     AnswerItemEntity
     */
    public void removeAnswer(final Activity activity, final AnswerItemEntity item) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            String uid = ServiceLocator.getInstance().getAccountService().getUid();
            // The single item is wrapped in a list because loadAnswerDetails and
            // RemoveAnswerCallback take a list of answers.
            final List<AnswerItemEntity> answers = new ArrayList<>();
            answers.add(item);
            AnswerRepository.getInstance()
                    .loadAnswerDetails(answers, uid, new RemoveAnswerCallback(this, item, answers));
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 35);
        }
    }

    /**
     * Starts the download chain: login check, network check, then prepareDownload queries the
     * size, DownloadSizeTask checks storage, WifiWarningTask may ask before using mobile data, and
     * downloadAnswer starts the transfer. Each outcome reaches view.downloadEnd with a code: 1
     * here for no network, 4 for a failed info query, 2 for no space, the listener's own code on
     * error, and 0 on finish.
     */
    public void onDownloadClick(Activity activity, AnswerItemEntity answer) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                if (view != null) {
                    view.downloadEnd(1,answer);
                }
            } else {
                prepareDownload(activity, answer);
            }
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 33);
        }
    }

    private void prepareDownload(Activity activity, AnswerItemEntity answer) {
        answerManager.queryInfo(answer, new DownloadInfoCallback(this, answer, activity));
    }

    private void downloadAnswer(Activity activity, AnswerItemEntity answer) {
        answerManager.downloadAnswer(answer, ServiceLocator.getInstance().getAccountService().getUid(), new OfflineDownloadListener(this, activity, answer), "university");
    }

    /**
     * ReadProgressCallback merges stored progress into the fetched info, then
     * AnswerDetailLoadCallback turns the detail into photo pages for the view.
     */
    public void loadReadProgress(String bookId, String answerId) {
        AnswerRepository.getInstance().fetchAnswerInfo(bookId, answerId, new ReadProgressCallback(this, bookId, answerId));
    }

    /**
     * Only delegates to saveReadProgress.
     */
    public void updateReadProgress(final String bookId, final int currentPage, final int totalPage) {
        saveReadProgress(bookId, currentPage, totalPage);
    }

    public void saveReadProgress(final String bookId, final int currentPage, final int totalPage) {
        // The fresh entity carries only bookId and the two page numbers; all other fields keep
        // their defaults when handed to updateProgress.
        AnswerItemEntity entity = new AnswerItemEntity();
        entity.bookId = bookId;
        entity.currentPage = currentPage;
        entity.totalPage = totalPage;
        answerManager.updateProgress(entity);
    }

    /**
     * Each entry of entity.list becomes one page of type 1, in list order; a null entity or list
     * gives an empty list, never null.
     */
    private List<PhotoPageData> buildPhotoPages(AnswerItemEntity answer, AnswerDetailEntity entity) {
        List<PhotoPageData> pages = new ArrayList<>();
        if (entity != null && entity.list != null) {
            int count = entity.list.size();
            for (int i = 0; i < count; i++) {
                pages.add(new PhotoPageData().setType(1).setData(entity.list.get(i)));
            }
        }
        return pages;
    }

    public void onUsefulClick(String bookId) {
        // Without a network, or on a tap that isFastClickShort flags, a toast is shown and nothing
        // is sent.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showPromptToast("网络不好，请稍后重试");
            return;
        }

        if (ViewClickUtils.isFastClickShort()) {
            WenkuToast.showPromptToast("操作过快");
            return;
        }

        // Type 2 is sent when the answer is already marked useful and type 1 when it is not, with
        // act ids 50023 and 50022; usefulChecked is not flipped here but later by bindUsefulData
        // or refreshUsefulState.
        String type;
        if (usefulChecked) {
            ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_useful_click", "act_id", 50023, "type1", entrance);
            type = "2";
        } else {
            type = "1";
            ServiceLocator.getInstance().getStatisticsService().addAct("find_answer_scan_detail_useful_click", "act_id", 50022, "type1", entrance);
        }
        // UsefulClickCallback hands the result, or null on failure, to view.answerUseFul.
        AnswerRepository.getInstance().searchAnswerByKey(bookId, type, new UsefulClickCallback(this));
    }

    public void refreshUsefulState(final ImageView ansUsefulicon, final TextView ansUseful, final TextView ansUsefulCount) {
        // Reads the flag that bindUsefulData stored under the same key; false if nothing was
        // stored.
        usefulChecked = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean(getUsefulKey(), false);
        if (usefulChecked) {
            ansUsefulicon.setImageResource(R.drawable.find_answer_usefulled_icon);
            ansUseful.setTextColor(ansUseful.getContext().getResources().getColor(R.color.color_1f1f1f));
            ansUsefulCount.setTextColor(ansUseful.getContext().getResources().getColor(R.color.color_1f1f1f));
        } else {
            ansUseful.setTextColor(ansUseful.getContext().getResources().getColor(R.color.color_1f1f1f));
            ansUsefulCount.setTextColor(ansUseful.getContext().getResources().getColor(R.color.color_1f1f1f));
            ansUsefulicon.setImageResource(R.drawable.find_answer_useful_icon);
        }
    }

    /**
     * A null view is ignored; null or empty text hides the view and clears it, any other text
     * shows it.
     */
    public void bindText(WKTextView textView, String str) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
            textView.setText("");
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
        textView.setText(str);
    }

    public void bindUsefulData(AnswerUsefulData entity, View label, ImageView ansUsefulicon, TextView ansUseful, TextView ansUsefulCount) {
        // A null count view ends the call before any state changes; a null entity or mData also
        // leaves the flag, cache and views untouched.
        if (ansUsefulCount == null) {
            return;
        }

        if (entity != null && entity.mData != null) {
            int openType = entity.mData.mAnswerOpenType;
            // The count text is stored in both branches, but only the else branch writes it to
            // ansUsefulCount.
            mCount = entity.mData.mUsefulNum;
            // An openType of 1 marks the answer as useful. The icon changes only on the switch
            // from false to true, and true is stored under the key that refreshUsefulState reads.
            if (openType == 1) {
                if (!usefulChecked) {
                    usefulChecked = true;
                    ansUsefulicon.setImageResource(R.drawable.find_answer_usefulled_icon);
                }
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyBoolean(getUsefulKey(), true);
            } else {
                // Any openType other than 1 clears the flag, resets the icon and colors and stores
                // false; an empty count hides the count view.
                usefulChecked = false;
                ansUseful.setTextColor(ansUseful.getContext().getResources().getColor(R.color.color_1f1f1f));
                ansUsefulCount.setTextColor(ansUseful.getContext().getResources().getColor(R.color.color_1f1f1f));
                ansUsefulicon.setImageResource(R.drawable.find_answer_useful_icon);
                //存储到缓存中
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyBoolean(getUsefulKey(), false);
                if (TextUtils.isEmpty(mCount)) {
                    ansUsefulCount.setVisibility(View.GONE);
                    ansUsefulCount.setText("");
                } else {
                    ansUsefulCount.setVisibility(View.VISIBLE);
                    ansUsefulCount.setText(mCount);
                }
            }
        }
    }

    public void setSourceType(int title) {
        this.sourceType = title;
    }

    /**
     * A null or empty entrance shares one fixed key; otherwise the key is the Base64 encoding of
     * entrance followed by "ads", so each entrance keeps its own flag.
     */
    private String getUsefulKey() {
        return TextUtils.isEmpty(entrance) ? "find_answer_detail_useful_tips" : Base64.encode(entrance + "ads");
    }
}
