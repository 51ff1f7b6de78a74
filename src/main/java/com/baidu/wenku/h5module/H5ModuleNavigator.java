/*
 * Routes navigation requests from the rest of the app to H5 screens and fragments, either by
 * delegating to static H5Navigator helpers or by building Intents for the H5 activities directly.
 * It also keeps per-instance state. Two SearchTimeStatisticBean slots are written by
 * reportDuration, cleared by showViews and serialized by getTitleById. A list of unsynced
 * search-history rows is filled by setCallback and written back by refreshAll. A map of soft
 * references keyed by a context's hash code lets openBookForResult and onEvent reuse one
 * H5BridgeEventHandler per context until the garbage collector reclaims it.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.hades.view.AnswerDetailH5Fragment;
import com.baidu.wenku.h5module.hades.view.QueryImgResultFragment;
import com.baidu.wenku.h5module.hades.view.QuestionQueryFragment;
import com.baidu.wenku.h5module.hades.view.SearchResultFragment;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.NewsHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.QueryTextResultActivity;
import com.baidu.wenku.h5module.hades.view.activity.SignStudyHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.fragment.CommonHadesH5Fragment;
import com.baidu.wenku.h5module.model.H5ApiModel;
import com.baidu.wenku.h5module.model.PageCollectRepository;
import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.h5module.model.bean.SearchTimeStatisticBean;
import com.baidu.wenku.h5module.model.dao.SearchHistoryDao;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.view.activity.AdsH5Activity;
import com.baidu.wenku.h5module.view.activity.ClassifyH5Activity;
import com.baidu.wenku.h5module.view.activity.PullHeaderH5Activity;
import com.baidu.wenku.h5module.view.activity.WebUpdateActivity;
import com.baidu.wenku.h5module.voice.presenter.VoicePresenter;
import com.baidu.wenku.h5module.voice.view.VoiceFragment;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.paywizardservicecomponent.strict.ExtraBuyTypeFourActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuRouter;
import com.baidu.wenku.uniformbusinesscomponent.listener.Cancellable;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * H5组件实现类
 */
public class H5ModuleNavigator implements WenkuRouter {
    /**
     * Timing slot shared by reportDuration types 1 and 3; showViews and getTitleById address it as
     * id 17.
     */
    private SearchTimeStatisticBean primaryTimeStat;
    /**
     * Timing slot for reportDuration type 2; showViews and getTitleById address it as id 18.
     */
    private SearchTimeStatisticBean secondaryTimeStat;
    /**
     * Holds the history rows that the latest setCallback run found with mCloudSync 0, already
     * switched to 1 in memory; refreshAll persists exactly these rows.
     */
    private List<SearchHistoryBean> searchHistoryList;
    /**
     * Keys are the decimal string of a context's hashCode(). Soft values let a handler be
     * reclaimed under memory pressure, after which the next lookup builds a new one and stores it
     * under the same key.
     */
    private HashMap<String, SoftReference<H5BridgeEventHandler>> eventHandlerCache = new HashMap<String, SoftReference<H5BridgeEventHandler>>();

    /**
     * Creates the statistic slots and history list up front, so reset() and clear() calls
     * elsewhere never meet a null field.
     */
    public H5ModuleNavigator() {
        primaryTimeStat = new SearchTimeStatisticBean();
        secondaryTimeStat = new SearchTimeStatisticBean();
        searchHistoryList = new ArrayList<SearchHistoryBean>();
    }

    /**
     * Saves each non-empty '~'-separated piece of foldkey as a search-history keyword with source
     * "na" and mCloudSync 0. Timestamps are in seconds and step back one second per saved piece.
     * Example: "a~b" at T ms stores "a" with T/1000 and "b" with (T-1000)/1000, so the first
     * keyword ranks newest.
     */
    @Override
    public void openByUrl(String foldkey) {
        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
        if (!TextUtils.isEmpty(foldkey)) {
            String[] cd = foldkey.split("~");
            if (cd.length > 0) {
                long time = System.currentTimeMillis();
                for (String aCd : cd) {
                    // Empty pieces, such as the middle one in "a~~b", are skipped and do not
                    // consume a second, because the decrement sits inside this branch.
                    if (!TextUtils.isEmpty(aCd)) {
                        searchHistoryBean.mKeyword = aCd;
                        searchHistoryBean.mTime = String.valueOf(time / 1000);
                        searchHistoryBean.mCloudSync = 0;
                        searchHistoryBean.mSource = "na";
                        SearchHistoryDao.getInstance().saveHistory(searchHistoryBean);
                        time -= 1000;
                    }
                }
            }
        }
    }

    /**
     * Only CommonHadesH5Fragment reacts to tab visibility; null and other fragment types are
     * ignored.
     */
    @Override
    public void setFragmentVisible(Fragment fragment, boolean visible) {
        if (fragment == null) {
            return;
        }
        if (fragment instanceof CommonHadesH5Fragment) {
            ((CommonHadesH5Fragment) fragment).onTabChange(visible);
        }
    }
    /**
     * This method and the thin overrides that follow pass their arguments to an H5Navigator helper
     * unchanged and in the same order.
     */
    @Override
    public void openTitled(Context context, String title, String url, String openType) {
        H5Navigator.openClassifyPage(context, title, url, openType);
    }

    @Override
    public void openSettings(Context context, String title) {
        H5Navigator.openCoursePage(context, title);
    }

    @Override
    public void openItemList(Context context, int from_hot, List<WenkuItem> cardItemList) {
        H5Navigator.openClassifyWithItems(context, from_hot, cardItemList);
    }

    @Override
    public void openWebView(Context context, HashMap<String, String> dataParam, String mVariableName) {
        H5Navigator.openCategory(context, dataParam, mVariableName);
    }

    @Override
    public void openHelp(Context context, String title) {
        H5Navigator.openOnlineWithKeyword(context, title);
    }

    @Override
    public void openTab(Context context, String title, int statisticsType) {
        H5Navigator.openSearchWithType(context, title, statisticsType);
    }

    @Override
    public void openBrowser(Context context, String title, String url) {
        H5Navigator.openOutH5(context, title, url);
    }

    @Override
    public void openLocalPage(Context context, String title, String value, boolean urlType) {
        H5Navigator.openCommonH5WithUrlType(context, title, value, urlType);
    }

    /**
     * Despite taking a page-style map, this entry shows an access dialog instead of launching a
     * page.
     */
    @Override
    public void openWithMap(Context context, Map<String, Object> dataParam) {
        H5Navigator.showAccessDialog(context, dataParam);
    }

    /**
     * Forwards every rating argument, including the float level, to the extra-buy detail helper.
     */
    @Override
    public void sendRating(Context context, String ratingType, String ratingNumber, String ratingSize, String ratingColor, float ratingLevel, String ratingWord) {
        H5Navigator.openExtraBuyDetail(context, ratingType, ratingNumber, ratingSize, ratingColor, ratingLevel, ratingWord);
    }


    @Override
    public void startIntentForResult(Activity context, Intent intent, int requestCode) {
        H5Navigator.startCommonH5ForResult(context, intent, requestCode);
    }

    @Override
    public void openDetail(Context context, String title, String url) {
        H5Navigator.openCommonH5(context, title, url);
    }

    @Override
    public void openPreview(Context context, String title, boolean hide_cuowu_biaoti, String n_biaoti, boolean hide_cuowu_biaoti_zhuangtai) {
        H5Navigator.openCommonHadesWithDark(context, title, hide_cuowu_biaoti, n_biaoti, hide_cuowu_biaoti_zhuangtai);
    }

    /**
     * Uses the same extras as openFile, but targets CommonHadesH5Activity; headerType 112 and the
     * dark-title flag are passed through for the activity to read.
     */
    @Override
    public void openCommonPage(Context context, String title, String url, int mFromType, boolean hide_cuowu_biaoti_zhuangtai) {
        Intent intent = new Intent(context, CommonHadesH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("from_type", mFromType);
        intent.putExtra("headerType", 112);
        intent.putExtra("is_title_bar_dark", hide_cuowu_biaoti_zhuangtai);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The map is copied into the extras by CommonUtils.putMapExtras, so keys must match what
     * CommonHadesH5Activity reads; no extras are added here.
     */
    @Override
    public void openWithStrings(final Context context, Map<String, String> dataParam) {
        final Intent intent = new Intent(context, CommonHadesH5Activity.class);
        CommonUtils.putMapExtras(intent, dataParam);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openSearch(Context context, String title, String url) {
        // url carries the numeric statistics type. Null or empty gives 0, "3" gives 3, and a
        // non-numeric string throws NumberFormatException from Integer.parseInt to the caller.
        H5Navigator.openSearchWithType(context, title, TextUtils.isEmpty(url) ? 0 : Integer.parseInt(url));
    }

    /**
     * i_biaoti becomes the "url" extra, i_ziti becomes "from_type", and trashScan is the request
     * code, so the result returns to baiduWenkuActivity.onActivityResult.
     */
    @Override
    public void openReader(Activity baiduWenkuActivity, String title, boolean hide_cuowu_biaoti, String i_biaoti, boolean hide_cuowu_biaoti_zhuangtai, int i_ziti, int trashScan) {
        Intent intent = new Intent(baiduWenkuActivity, CommonHadesH5Activity.class);
        intent.putExtra("url", i_biaoti);
        intent.putExtra("title", title);
        intent.putExtra("headerType", 112);
        intent.putExtra("boldTitle", hide_cuowu_biaoti);
        intent.putExtra("is_title_bar_dark", hide_cuowu_biaoti_zhuangtai);
        intent.putExtra("from_type", i_ziti);
        baiduWenkuActivity.startActivityForResult(intent, trashScan);
    }

    @Override
    public void startIntentCode(Activity baiduWenkuActivity, Intent intent, int trashScan) {
        H5Navigator.startCommonHadesForResult(baiduWenkuActivity, intent, trashScan);
    }

    /**
     * Flags the page as a pay page and stores mFromType under "pay_referer" rather than
     * "from_type"; codeClick is the request code for the returned result.
     */
    @Override
    public void openRecord(Activity context, String title, String url, String mFromType, int codeClick) {
        Intent intent = new Intent(context, CommonHadesH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("is_pay_page", true);
        intent.putExtra("pay_referer", mFromType);
        intent.putExtra("headerType", 112);
        context.startActivityForResult(intent, codeClick);
    }

    /**
     * Same extras as openCommonPage, but launches SignStudyHadesH5Activity instead.
     */
    @Override
    public void openFile(Context context, String title, String url, int mFromType, boolean hide_cuowu_biaoti_zhuangtai) {
        Intent intent = new Intent(context, SignStudyHadesH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("from_type", mFromType);
        intent.putExtra("headerType", 112);
        intent.putExtra("is_title_bar_dark", hide_cuowu_biaoti_zhuangtai);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openFeedback(Context context, String url) {
        H5Navigator.launchConsult(context, url);
    }

    /**
     * intent may be null; openH5Page calls this through the router with a null intent and passes
     * its title as number.
     */
    @Override
    public void sendIntent(Context context, final Intent intent, String url, String number) {
        H5Navigator.openReader(context, intent, url, number);
    }

    @Override
    public void startIntent(Context context, final Intent intent) {
        NewsHadesH5Activity.start(context, intent);
    }

    /**
     * Null or empty URLs are ignored. Topic URLs open PullHeaderH5Activity and all others open the
     * common H5 page, both under the same fixed title.
     */
    @Override
    public void openTopic(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (H5Navigator.isFromTopicUrl(url)) {
            intent = new Intent(context, PullHeaderH5Activity.class);
            intent.putExtra("title", "不挂科");
            intent.putExtra("url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            H5Navigator.openCommonH5WithUrlType(context, "不挂科", url, true);
        }
    }

    @Override
    public Fragment createScrollFragment(OuterScrollView mScrollView, String mVariableName) {
        return QuestionQueryFragment.getFragment(mScrollView, mVariableName);
    }

    @Override
    public Fragment createScrollFragmentWithTag(OuterScrollView mScrollView, String url, String tag) {
        return QueryImgResultFragment.getFragment(mScrollView, url, tag);
    }

    /**
     * Only a QuestionQueryFragment receives the detail; any other fragment is silently ignored.
     * The arguments keep their order: ratingWord, keyword type, scaled image URL.
     */
    @Override
    public void bindFragment(String ratingWord, String mSearchKeywordType, String mScaledImgUrl, Fragment fragment) {
        if (fragment instanceof QuestionQueryFragment) {
            QuestionQueryFragment f = (QuestionQueryFragment) fragment;
            f.setQuestionDetail(ratingWord, mSearchKeywordType, mScaledImgUrl);
        }
    }

    /**
     * Relays a JavaScript callback (type, url, method) into a QuestionQueryFragment; other
     * fragment types are ignored.
     */
    @Override
    public void showFragment(Fragment fragment, String mFromType, String url, String method) {
        if (fragment instanceof QuestionQueryFragment) {
            QuestionQueryFragment f = (QuestionQueryFragment) fragment;
            f.onJsCallback(mFromType, url, method);
        }
    }

    /**
     * context is already an Activity, so no new-task flag is needed.
     */
    @Override
    public void openWithExtras(Activity context, HashMap<String, String> extras) {
        Intent intent = new Intent(context, ClassifyH5Activity.class);
        CommonUtils.putMapExtras(intent, extras);
        context.startActivity(intent);
    }


    @Override
    public void openWithArgs(Activity context, HashMap<String, String> params) {
        Intent intent = new Intent(context, PullHeaderH5Activity.class);
        CommonUtils.putMapExtras(intent, params);
        if (TextUtils.isEmpty(intent.getStringExtra("url")) && TextUtils.isEmpty(intent.getStringExtra("openurl"))) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Posts Event(45, 0) before building the fragment. The VoiceFragment and its VoicePresenter
     * hold each other. The fragment replaces whatever occupies R.id.container.
     * commitAllowingStateLoss avoids the IllegalStateException thrown after onSaveInstanceState,
     * but the transaction can be lost if the state is later restored.
     */
    @Override
    public void addFragments(FragmentManager manager, Bundle bundle) {
        Event event = new Event(45, 0);
        EventDispatcher.getInstance().sendEvent(event);
        VoiceFragment voiceFragment = new VoiceFragment();
        voiceFragment.setPresenter(new VoicePresenter(voiceFragment));
        voiceFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.container, voiceFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Queries all history on the calling thread, then filters on the UI thread. Each row with
     * mCloudSync 0 is set to 1 in memory, added to searchHistoryList and mapped keyword→time in
     * param. Example: rows (a,0), (b,1), (c,0) yield the list [a, c] and the map {a, c}. The
     * listener gets code 0 only when at least one row qualified. Duplicate keywords collapse to
     * the last time seen.
     */
    @Override
    public void setCallback(ParamsBaseListener paramsListener) {
        final ArrayList<SearchHistoryBean> histories = SearchHistoryDao.getInstance().queryHistory(null);
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared even when the query finds nothing, so a following refreshAll
                // then saves nothing.
                searchHistoryList.clear();
                if (histories != null && histories.size() > 0) {
                    Map<String, String> param = new HashMap<String, String>();
                    for (SearchHistoryBean history : histories) {
                        if (history.mCloudSync == 0) {
                            history.mCloudSync = 1;
                            searchHistoryList.add(history);
                            param.put(history.mKeyword, history.mTime);
                        }
                    }
                    if (searchHistoryList.size() > 0) {
                        if (paramsListener != null) {
                            paramsListener.onSuccess(0, param);
                        }
                    }
                }
            }
        });

    }

    /**
     * Persists only what the latest setCallback runnable collected, so it must run after that
     * runnable has executed on the UI thread. The copy gives the background task a snapshot that a
     * later clear() cannot change mid-loop.
     */
    @Override
    public void refreshAll() {
        if (searchHistoryList.size() > 0) {
            final List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
            list.addAll(searchHistoryList);
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    for (SearchHistoryBean item : list) {
                        SearchHistoryDao.getInstance().saveHistory(item);
                    }
                }
            });
        }
    }


    @Override
    public void openDocument(Context context, String title, String n_biaoti, String n_ziti) {
        H5Navigator.openVipChannelClassify(context, title, n_biaoti, n_ziti);
    }


    /**
     * Type 0 is ignored. Types 1 and 3 write the primary slot and type 2 writes the secondary
     * slot; any other type changes nothing. The five-minute bound is inclusive: aTime 1000 with
     * bTime 301000 is exactly 300000 ms and is kept, while bTime 301001 resets the slot.
     */
    @Override
    public void reportDuration(String actionId, long aTime, long bTime, int type) {
        if (type == 0) {
            return;
        }
        // Durations that are missing, reversed or longer than five minutes clear the statistic
        if (TextUtils.isEmpty(actionId) || aTime == 0 || bTime == 0 || bTime < aTime || (bTime - aTime) > 5 * 60 * 1000) {
            if (type == 1 || type == 3) {
                primaryTimeStat.reset();
            } else if (type == 2) {
                secondaryTimeStat.reset();
            }
            return;
        }

        // A valid report overwrites the whole slot. searchType keeps 1 or 3 so getTitleById can
        // tell the two types apart even though they share one slot.
        if (type == 1 || type == 3) {
            primaryTimeStat.actionId = actionId;
            primaryTimeStat.aTime = aTime;
            primaryTimeStat.bTime = bTime;
            primaryTimeStat.searchType = type;
        } else if (type == 2) {
            secondaryTimeStat.actionId = actionId;
            secondaryTimeStat.aTime = aTime;
            secondaryTimeStat.bTime = bTime;
            secondaryTimeStat.searchType = type;
        }
    }

    @Override
    public void openWithListener(Context ctx, final String url, Cancellable cancel) {
        // The Cancellable goes to the helper as is, so the caller can cancel the flow it starts.
        H5Navigator.openWeiXinPay(ctx, url, cancel);

    }

    /**
     * Topic URLs open PullHeaderH5Activity directly. Read-page URLs go through sendIntent with a
     * null intent and the title as the number argument. All other URLs go through openLocalPage
     * with urlType true. The last two use the router from BusinessServiceHub rather than calling
     * this instance.
     */
    @Override
    public void openH5Page(Activity activity, String title, String url) {
        if (H5Navigator.isFromTopicUrl(url)) {
            Intent intent = new Intent(activity, PullHeaderH5Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else if (H5Navigator.isReadPageUrl(url)) {
            BusinessServiceHub.getInstance().getWenkuRouter().sendIntent(activity, null, url, title);
        } else {
            BusinessServiceHub.getInstance().getWenkuRouter().openLocalPage(activity, title, url, true);
        }
    }

    @Override
    public void openLink(Activity ctx, String title, String url) {
        H5Navigator.openQueryText(ctx, title, url);
    }

    @Override
    public void openPersonal(Activity ctx) {
        // Opens the query-result detail page through H5Navigator; only the Activity is passed.
        H5Navigator.openQueryResultDetail(ctx);
    }

    /**
     * Does nothing unless the activity is a QueryTextResultActivity, which then shows its submit
     * page.
     */
    @Override
    public void openHome(Activity baiduWenkuActivity) {
        if (baiduWenkuActivity instanceof QueryTextResultActivity) {
            ((QueryTextResultActivity) baiduWenkuActivity).showSubmitPassNotePage();
        }
    }

    @Override
    public Fragment createWebFragment(String title, String u, String n_biaoti) {
        return SearchResultFragment.newInstance(title, u, n_biaoti);
    }


    /**
     * Each id 18 resets the secondary slot and each 17 resets the primary slot. Other ids and
     * repeats are harmless, and an empty call changes nothing.
     */
    @Override
    public void showViews(int... ids) {
        int len = ids.length;
        for (int i = 0; i < len; i++) {
            if (ids[i] == 18) {
                secondaryTimeStat.reset();
            } else if (ids[i] == 17) {
                primaryTimeStat.reset();
            }
        }
    }

    @Override
    public void openSubject(Activity activity, String url) {
        // Always passes true for releaseTTs; openContent lets the caller choose.
        H5Navigator.openWordDetail(activity, url, true);
    }

    /**
     * finish is passed to openWordDetail unchanged.
     */
    @Override
    public void openContent(Activity activity, String url, boolean finish) {
        H5Navigator.openWordDetail(activity, url, finish);
    }


    /**
     * Looks up the handler by the activity's hash code and reuses it if the soft reference still
     * holds it; otherwise a new one is made. The entry is rewritten in both cases, so the map
     * always points at the handler that just showed the buy dialog.
     */
    @Override
    public void openBookForResult(Activity mBaiduWenkuActivity, WenkuBook book, int trashScan) {
        H5BridgeEventHandler bridgeEventHandler;
        if (eventHandlerCache.containsKey("" + mBaiduWenkuActivity.hashCode())) {
            SoftReference<H5BridgeEventHandler> ref = eventHandlerCache.get("" + mBaiduWenkuActivity.hashCode());
            H5BridgeEventHandler eventHandler = ref.get();
            if (eventHandler != null) {
                eventHandler.showBuyDialog(mBaiduWenkuActivity, book, trashScan);
                bridgeEventHandler = eventHandler;
            } else {
                H5BridgeEventHandler eventHandler2 = new H5BridgeEventHandler();
                eventHandler2.showBuyDialog(mBaiduWenkuActivity, book, trashScan);
                bridgeEventHandler = eventHandler2;
            }
            eventHandlerCache.put("" + mBaiduWenkuActivity.hashCode(), new SoftReference<H5BridgeEventHandler>(bridgeEventHandler));
        } else {
            H5BridgeEventHandler eventHandler = new H5BridgeEventHandler();
            eventHandler.showBuyDialog(mBaiduWenkuActivity, book, trashScan);
            eventHandlerCache.put("" + mBaiduWenkuActivity.hashCode(), new SoftReference<H5BridgeEventHandler>(eventHandler));
        }
    }

    /**
     * Uses the same cache and key format as openBookForResult, so when view.getMContext() is that
     * activity, the bridge events and the buy dialog share one handler. A null view or null
     * context is ignored.
     */
    @Override
    public void onEvent(BridgeView view, Event event, int eventType) {
        if (view != null && view.getMContext() != null) {
            H5BridgeEventHandler bridgeEventHandler;
            if (eventHandlerCache.containsKey("" + view.getMContext().hashCode())) {

                SoftReference<H5BridgeEventHandler> ref = eventHandlerCache.get("" + view.getMContext().hashCode());
                H5BridgeEventHandler eventHandler = ref.get();
                if (eventHandler != null) {
                    eventHandler.onEvent(view, event, eventType);
                    bridgeEventHandler = eventHandler;
                } else {
                    H5BridgeEventHandler eventHandler2 = new H5BridgeEventHandler();
                    eventHandler2.onEvent(view, event, eventType);
                    bridgeEventHandler = eventHandler2;
                }
                eventHandlerCache.put("" + view.getMContext().hashCode(), new SoftReference<H5BridgeEventHandler>(bridgeEventHandler));
            } else {
                H5BridgeEventHandler eventHandler = new H5BridgeEventHandler();
                eventHandler.onEvent(view, event, eventType);
                eventHandlerCache.put("" + view.getMContext().hashCode(), new SoftReference<H5BridgeEventHandler>(eventHandler));
            }
        }
    }

    /**
     * Returns early for a null or finishing activity or an empty ratingWord. The regex removes
     * every whitespace character: " ab c " becomes "abc", and input made only of whitespace
     * becomes empty and is dropped. hide_cuowu_biaoti_ziti serves as the request code.
     */
    @Override
    public void openItem(final Activity context, final String ratingWord, final int hide_cuowu_biaoti_ziti) {
        if (context == null || context.isFinishing() || TextUtils.isEmpty(ratingWord)) {
            return;
        }
        final String url = ratingWord.replaceAll("\\s*", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Intent intent = new Intent(context, AdsH5Activity.class);
        intent.putExtra("url", url);
        context.startActivityForResult(intent, hide_cuowu_biaoti_ziti);
    }

    @Override
    public void openPageByName(final Activity context, final String url) {
        try {
            // URLs containing this marker start WebUpdateActivity. On Wi-Fi it starts at once;
            // otherwise it starts only after the user accepts the dialog, and declining does
            // nothing. Any other URL opens through an ACTION_VIEW intent.
            if (url.contains("reader-app.example")) {

                if (NetworkUtils2.isWifiConnected(context)) {
                    WebUpdateActivity.start(context, url, true);
                    return;
                }

                final MessageDialog dialog = new MessageDialog(context);
                dialog.setMessageText("当前您处于4G网络，\n是否继续下载？", "取消",
                        "继续下载");
                dialog.setListener(new MessageDialog.NegativeClickListener() {
                    @Override
                    public void onPositiveClick() {
                        WebUpdateActivity.start(context, url, true);
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
                dialog.show();

            } else {

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);

            }

        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
    }

    /**
     * Follows the same branching as openPageByName, but starts through
     * WebUpdateActivity.startFromExit with a fixed message and false, and uses a different dialog
     * text; exceptions are likewise only logged.
     */
    @Override
    public void openCategory(final Activity context, final String url) {

        try {

            if (url.contains("reader-app.example")) {

                if (NetworkUtils2.isWifiConnected(context)) {
                    WebUpdateActivity.startFromExit(context, url, "正在为您下载云舟阅读，安装后即可领取100元代金券", false);

                } else {

                    final MessageDialog dialog = new MessageDialog(context);
                    dialog.setMessageText("当前您处于4G网络，是否继续下载云舟阅读并领取100元代金券？", "取消",
                            "继续下载");
                    dialog.setListener(new MessageDialog.NegativeClickListener() {
                        @Override
                        public void onPositiveClick() {
                            WebUpdateActivity.startFromExit(context, url, "正在为您下载云舟阅读，安装后即可领取100元代金券", false);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                    dialog.show();

                }

            } else {

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);

            }

        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
    }

    /**
     * Checks connectivity against the application context and shows a short toast when offline.
     * Otherwise it opens a verification dialog whose two callbacks share one H5ApiModel: fetchCode
     * refreshes the code, and submit sends the code, its id and params to checkSpam.
     */
    @Override
    public void openWithParams(final Activity context, final HashMap<String, String> params) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
            return;
        }
        final H5ApiModel apiModel = new H5ApiModel();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showVerificationDialog(context, "", "", "", "", new VerificationDialog.VerificationCallback() {
            @Override
            public void fetchCode(ParamsBaseListener positiveListener) {
                apiModel.refreshVCode(positiveListener);
            }

            @Override
            public void submit(String verifyCode, String codeId, final ParamsBaseListener listener) {
                apiModel.checkSpam(verifyCode, codeId, params, new ParamsBaseListener() {
                    @Override
                    public void onSuccess(int i, Object data) {

                        if (listener != null) {
                            listener.onSuccess(i, data);
                        }
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "下载券领取成功");
                        EventDispatcher.getInstance().sendEvent(new Event(63, 1));
                    }

                    @Override
                    public void setParams(Map<String, Object> paramsMap) {
                        // Keeps the base listener's params and also passes them on to the dialog
                        // listener.
                        super.setParams(paramsMap);
                        if (listener != null) {
                            listener.setParams(paramsMap);
                        }
                    }

                    @Override
                    public void onError(int i, Object data) {

                        if (data instanceof Integer) {
                            int resulut = (int) data;
                            if (resulut == 4) {
                                final MessageDialog dialog = new MessageDialog(context);
                                dialog.setMessageText("您已参与过该活动\n不符合领取条件", "知道了",
                                        "知道了");
                                dialog.hideNegativeBtn();
                                dialog.show();
                                if (listener != null) {
                                    listener.onSuccess(i, data);
                                }
                                EventDispatcher.getInstance().sendEvent(new Event(63, 0));
                            } else if (resulut == 2000) {
                                if (listener != null) {
                                    listener.onError(i, data);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSuccess(i, data);
                                }
                                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "下载券领取失败");
                                EventDispatcher.getInstance().sendEvent(new Event(63, 0));
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(i, data);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void openNamed(Context context, String title, String u, String n_biaoti) {
        H5Navigator.openHomeRecommend(context, title, u, n_biaoti);
    }

    @Override
    public Fragment createFragmentByUrl(String url) {
        return AnswerDetailH5Fragment.newInstance(url);
    }

    @Override
    public Fragment createFragment(Bundle bundle) {
        return CommonHadesH5Fragment.newInstance(bundle);
    }

    /**
     * For a CommonHadesH5Fragment this calls showAiGc and returns; null and other fragment types
     * are ignored.
     */
    @Override
    public void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment instanceof CommonHadesH5Fragment) {
            CommonHadesH5Fragment f = (CommonHadesH5Fragment) fragment;
            f.showAiGc();
            return;
        }
    }

    /**
     * Serializes a slot as {"id": actionId, "type": searchType, "time": {"a": aTime, "b": bTime}}.
     * Example: after reportDuration("x", 1000, 5000, 3), id 17 yields id "x", type 3, a 1000, b
     * 5000. Any id other than 17 or 18 yields "{}".
     */
    @Override
    public String getTitleById(int id) {
        JSONObject timeStatistic = new JSONObject();
        JSONObject castObject = new JSONObject();
        if (id == 17) {
            timeStatistic.put("a", primaryTimeStat.aTime);
            timeStatistic.put("b", primaryTimeStat.bTime);
            castObject.put("id", primaryTimeStat.actionId);
            castObject.put("type", primaryTimeStat.searchType);
            castObject.put("time", timeStatistic);
        } else if (id == 18) {
            timeStatistic.put("a", secondaryTimeStat.aTime);
            timeStatistic.put("b", secondaryTimeStat.bTime);
            castObject.put("id", secondaryTimeStat.actionId);
            castObject.put("type", secondaryTimeStat.searchType);
            castObject.put("time", timeStatistic);
        }
        return castObject.toString();
    }

    /**
     * Builds a new PageCollectRepository on every call; the result arrives through callback, and
     * ratingWord is passed last, after the callback.
     */
    @Override
    public void requestPermission(String url, String mSearchKeywordType, boolean ratingWord, final ResultCallback callback) {
        final PageCollectRepository feedbackModel = new PageCollectRepository();
        feedbackModel.fetchCollectStatus(url, mSearchKeywordType, callback, ratingWord);
    }

    @Override
    public void openCardPage(Activity context, String title, String pageType) {
        // pageType is passed as is; this class does not check its value.
        H5Navigator.openTabHades(context, title, pageType);
    }

    // the goods page of template 4
    @Override
    public void openGoodsDetail(Context context, String goodsId, String goodsType, String goodsTpl, String title, String jumpUrl) {
        // Forwards all five goods arguments as string extras, adding the new-task flag only when
        // context is not an Activity.
        Intent intent = new Intent(context, ExtraBuyTypeFourActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("goodsTpl", goodsTpl);
        intent.putExtra("title", title);
        intent.putExtra("jumpUrl", jumpUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
