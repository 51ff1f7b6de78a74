/*
 * Implements ExitConfDataSource by sending server requests and caching their results, rather than
 * by drawing any exit UI itself. Five of the callbacks send a request, parse the reply and write
 * flags, URLs, texts or counters into SharedPreferenceCache under fixed keys for other code to
 * read. loadExitConf, onExitClick and onExitShow parse on a TaskExecutor2 task, while
 * onExitDismiss and reportExit parse inside the callback. The exit-dialog config itself is owned
 * by the ExitConfManager field: onExitCancel refreshes it and getExitConf reads it. showExitTip
 * adds a book to the user's library through the download service.
 */
package com.baidu.student.main.model.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.R;
import com.baidu.student.base.request.SplashAdSwitchRequest;
import com.baidu.student.base.request.SyncRecallConfigRequest;
import com.baidu.student.base.request.SyncRecallRequest;
import com.baidu.student.base.request.WKNaBeanSignRequest;
import com.baidu.student.main.exit.model.ExitConfManager;
import com.baidu.student.main.exit.model.entity.ExitConfEntity;
import com.baidu.student.main.model.exitconf.ExitConfDataSource;
import com.baidu.wenku.base.service.DownloadServiceProxy;
import com.baidu.wenku.bdreader.base.params.ActionRequest;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * The only per-instance state is exitModel; everything else lives in the shared preference cache
 * reached through ServiceLocator's app context, so separate instances write to the same keys.
 */
public class AppConfigModel implements ExitConfDataSource {
    /**
     * Shared between onExitCancel, which asks it to fetch, and getExitConf, which only reads, so
     * getExitConf returns whatever the manager holds at that moment and never starts a fetch.
     */
    public ExitConfManager exitModel = new ExitConfManager();

    @Override
    public void showExitTip(Context context, final String bookId) {
        // Builds a WenkuBook from the id alone, with empty strings for the other two arguments,
        // and adds it with source "inapp"; the boolean result of addBookToMyWenku is dropped, so
        // an offline attempt shows a toast and nothing else.
        addBookToMyWenku(context, new WenkuBook(bookId, "", ""), "inapp");
    }

    @Override
    public void loadExitConf() {
        final SplashAdSwitchRequest splashAdSwitchRequest = new SplashAdSwitchRequest();
        // Only onSuccess is overridden, so a failed request falls to CodedCallback's own handling
        // and the cached values stay as they were.
        HttpRequestManager.getInstance().postJsonAsync(splashAdSwitchRequest.buildRequestUrl(), splashAdSwitchRequest.buildJsonParams(), new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, final String content) {
                // Parsing and the preference writes run on a TaskExecutor2 task instead of inside
                // the network callback.
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = SearchResultParser.parseSearchItemObject(content, splashAdSwitchRequest.getSceneId());
                        if (jsonObject != null) {
                            try {
                                int hotstart_switch = jsonObject.getIntValue("hotstart_switch");
                                int interval = jsonObject.getIntValue("interval");
                                // The switch is stored as true only when hotstart_switch is
                                // exactly 1; fastjson's getIntValue gives 0 for a missing key, so
                                // an absent field turns the switch off.
                                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("background_ads_switch", hotstart_switch == 1);
                                // A zero, negative or missing interval leaves the stored interval
                                // untouched, so a reply with interval 0 keeps, say, an earlier 30.
                                if (interval > 0) {
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("background_ads_interval", interval);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onExitClick() {
        final SyncRecallRequest syncRecallRequest = new SyncRecallRequest();
        HttpRequestManager.getInstance().postJsonAsync(syncRecallRequest.buildRequestUrl(), syncRecallRequest.buildJsonParams(), new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, final String content) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // SearchResultParser extracts the data for this request's scene id; an
                        // empty result skips all writes and keeps the earlier flags.
                        String jsonData = SearchResultParser.parseSearchItemData(content, syncRecallRequest.getSceneId());
                        if (!TextUtils.isEmpty(jsonData)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(jsonData);
                                if (jsonObject != null) {
                                    int androidOpenNetCheck = jsonObject.getIntValue("androidOpenNetCheck");
                                    int androidShowNetCheck = jsonObject.getIntValue("androidShowNetCheck");
                                    int androidOpenWebCheck = jsonObject.getIntValue("androidOpenWebCheck");
                                    int androidOpenWebSSLCheck = jsonObject.getIntValue("androidOpenWebSSLCheck");
                                    String androidNetCheckUrl = jsonObject.getString("androidNetCheckUrl");

                                    // Each check flag becomes true only when its field equals 1,
                                    // so 0, 2 or a missing field all store false.
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                                            .commitBoolean("net_check_switch", androidOpenNetCheck == 1);
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                                            .commitBoolean("net_check_show", androidShowNetCheck == 1);
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                                            .putString("net_check_url", androidNetCheckUrl);
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                                            .commitBoolean("web_net_check_switch", androidOpenWebCheck == 1);
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                                            .commitBoolean("web_ssl_net_check_switch", androidOpenWebSSLCheck == 1);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onExitCancel() {
        // Refreshing the exit config is left to ExitConfManager; the new config is visible through
        // getExitConf once that fetch has completed.
        exitModel.fetchConfig();
    }

    @Override
    public ExitConfEntity getExitConf() {
        return exitModel.getConfig();
    }

    /**
     * Returns false with a toast when the network is unavailable and true once the download
     * service has been handed the book, not when the download finishes.
     */
    private boolean addBookToMyWenku(Context context, final WenkuBook bookItem, String source) {
        // The statistics event fires before the network check, so attempts made offline are
        // counted too.
        StatisticsApi.onEventByResId("mywenku_action",R.string.stat_addtomywenku);

        if (!NetworkUtils2.isNetworkAvailable(context)) {
            WenkuToast.showShort(context, com.baidu.student.main.R.string.network_not_available);
            return false;
        }

        // time added is kept in seconds
        bookItem.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
        bookItem.mFolderId = "0";
        DownloadServiceProxy.getInstance().downloadBookWithType(context, bookItem, source,0, -1);

        return true;
    }

    @Override
    public void onExitShow() {
        // Fetches sign-in page settings (background image, button texts, share image, lottery
        // button image and route) and caches them as strings.
        final WKNaBeanSignRequest signRequest = new WKNaBeanSignRequest();
        HttpRequestManager.getInstance().postJsonAsync(signRequest.buildRequestUrl(), signRequest.buildJsonParams(), new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, final String content) {
                TaskExecutor2.executeTask(new Runnable() {
                    @Override
                    public void run() {
                        String jsonData = SearchResultParser.parseSearchItemData(content, signRequest.getSceneId());
                        if (!TextUtils.isEmpty(jsonData)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(jsonData);

                                // If the payload has no data object, getJSONObject returns null
                                // and the next line throws; the catch swallows it and nothing is
                                // stored.
                                JSONObject dataMap = jsonObject.getJSONObject("data");
                                String imgString = dataMap.getString("sign_back_img_url");
                                String lotteryButtonString = dataMap.getString("sign_start_lottery_button_text");
                                String shareUrlString = dataMap.getString("share_image_url");
                                String buttonPicUrl = dataMap.getString("sign_lottery_success_button_image_url");
                                String buttonJumpUrl = dataMap.getString("sign_lottery_success_button_route");
                                String btnToCenter = dataMap.getString("sign_start_signin_center_button_text");

                                // Each value is written only when present, so a field missing from
                                // one reply keeps the value cached from an earlier reply.
                                if (imgString != null) {
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("sign_back_img_url", imgString);
                                }
                                if (lotteryButtonString != null) {
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("sign_start_lottery_button_text", lotteryButtonString);
                                }
                                if (shareUrlString != null) {
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("share_image_url", shareUrlString);
                                }
                                if (buttonPicUrl != null) {
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("sign_lottery_success_button_image_url", buttonPicUrl);
                                }
                                if (buttonJumpUrl != null) {
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("sign_lottery_success_button_route", buttonJumpUrl);
                                }
                                if (btnToCenter != null) {
                                    // This field is stored under sign_btn_to_center, a key that
                                    // differs from its JSON field name, so readers must use that
                                    // key.
                                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("sign_btn_to_center", btnToCenter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // Adds nothing to the default failure handling; cached sign values stay unchanged.
                super.onFailure(statusCode, content);
            }
        });
    }

    @Override
    public void onExitDismiss() {
        // The counter defaults to 0, so the request is sent until a reply has stored a value of 3
        // or more.
        int reader_copy_num = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("reader_copy_num", 0);
        // no further request once three or more copies are recorded
        if (reader_copy_num >= 3) {
            return;
        }

        ActionRequest actionRequest = new ActionRequest("1");
        // Unlike the POST requests here, this is a GET with the full parameter map, and its reply
        // is parsed whole in the callback without SearchResultParser or TaskExecutor2.
        HttpRequestManager.getInstance().getAsync(actionRequest.buildRequestUrl(), actionRequest.buildFullParamsMap(), new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(content);
                        if (jsonObject != null) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The server's count replaces the local one: a reply of 3 makes the
                            // next dismiss return early, while a reply of 2 leaves the request
                            // enabled.
                            int used_limit_num = data.getIntValue("used_limit_num");
                            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("reader_copy_num", used_limit_num);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
            }
        });
    }

    @Override
    public void reportExit() {
        final SyncRecallConfigRequest syncRecallConfigRequest = new SyncRecallConfigRequest();
        // Fetches the reader menu config and caches it as a JSON string.
        HttpRequestManager.getInstance().postJsonAsync(syncRecallConfigRequest.buildRequestUrl(), syncRecallConfigRequest.buildJsonParams(), new CodedCallback() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // Here the parsing runs directly in the success callback rather than on a
                // TaskExecutor2 task.
                String jsonData = SearchResultParser.parseSearchItemData(content, syncRecallConfigRequest.getSceneId());
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(jsonData);
                        if (jsonObject != null) {
                            JSONObject readerMenuConfig = jsonObject.getJSONObject("reader_menu_config");
                            // The nested object is serialized back to text for storage; if
                            // reader_menu_config is missing, this call throws, the catch swallows
                            // it and the previous cached string remains.
                            String configString = readerMenuConfig.toJSONString();
                            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("reader_more_menu_config", configString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
