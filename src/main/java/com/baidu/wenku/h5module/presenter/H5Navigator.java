/*
 * Launches the module's H5 and Hades web screens and its search pages from any Context, filling
 * each Intent with the extras its target activity reads. Every method first offers its call to the
 * static Interceptable in $ic, together with a fixed id and its arguments. A non-null result then
 * replaces the method: its value is returned, or a void method skips its body. When $ic is null
 * the plain body runs. Most launchers add FLAG_ACTIVITY_NEW_TASK for non-Activity contexts, and
 * createOnlineIntent builds the search Intent that three launchers share.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.ConsultH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.NewsHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.QueryResultDetailActivity;
import com.baidu.wenku.h5module.hades.view.activity.QueryTextResultActivity;
import com.baidu.wenku.h5module.hades.view.activity.TabHadesH5Activity;
import com.baidu.wenku.h5module.hades.view.activity.WordDetailHadesActivity;
import com.baidu.wenku.h5module.search.OnlineNewH5Activity;
import com.baidu.wenku.h5module.view.activity.AccessActivity;
import com.baidu.wenku.h5module.view.activity.ClassifyH5Activity;
import com.baidu.wenku.h5module.view.activity.CommonH5Activity;
import com.baidu.wenku.h5module.view.activity.ExtraBuyDetailActivity;
import com.baidu.wenku.h5module.view.activity.OnlineH5Activity;
import com.baidu.wenku.h5module.view.activity.OutH5Activity;
import com.baidu.wenku.h5module.view.activity.VipChannelClassifyH5Activity;
import com.baidu.wenku.h5module.view.activity.homerecommend.HomeRecommendHadesH5Activity;
import com.baidu.wenku.h5module.view.activity.weixinpay.WeiXinPayHadesH5Activity;
import com.baidu.wenku.uniformbusinesscomponent.listener.Cancellable;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5Navigator {
    /**
     * Static hook checked at the top of every method. It starts null, so each method runs its own
     * body until something assigns it.
     */
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    /**
     * Plain substring test, not query parsing. It is true for any non-empty URL that contains
     * isFromTopic=true anywhere, so both a?x=1&isFromTopic=true and isFromTopic=trueish match.
     * Null or empty gives false.
     */
    public static boolean isFromTopicUrl(String url) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65567, null, url)) != null) {
            return invokeL.booleanValue;
        }
        return !TextUtils.isEmpty(url) && url.contains("isFromTopic=true");
    }

    /**
     * Same substring rule as isFromTopicUrl, applied to is_read_page=true.
     */
    public static boolean isReadPageUrl(String url) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65568, null, url)) != null) {
            return invokeL.booleanValue;
        }
        return !TextUtils.isEmpty(url) && url.contains("is_read_page=true");
    }

    /**
     * Opens ClassifyH5Activity in its classify_page mode, with title, categoryId and pid passed as
     * string extras.
     */
    public static void openClassifyPage(Context context, String title, String categoryId, String pid) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(65561, null, context, title, categoryId, pid) == null) {
            Intent intent = new Intent(context, ClassifyH5Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("page_type", "classify_page");
            intent.putExtra("pid", pid);
            // Starting an activity from a non-Activity Context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK or Android throws. An Activity caller keeps the new
            // screen in its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same target and page_type as openClassifyPage, but it passes a position and the category
     * items instead of a title and ids.
     */
    public static void openClassifyWithItems(Context context, int currentIndex, List<WenkuItem> categoryItem) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(65540, null, context, currentIndex, categoryItem) == null) {
            Intent intent = new Intent(context, ClassifyH5Activity.class);
            ArrayList list = new ArrayList<>();
            list.add(categoryItem);
            intent.putCharSequenceArrayListExtra("categoryItem", list);
            intent.putExtra("position", currentIndex);
            intent.putExtra("page_type", "classify_page");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Routes a category map one of two ways. When hasTab is "1" it opens ClassifyH5Activity as a
     * plate_page. Any other value opens a generic Hades page whose URL carries the category fields
     * as query parameters.
     */
    public static void openCategory(Context context, HashMap category, String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65544, null, context, category, title) == null) {
            // Appending "" turns each map value into text, so a missing key or a null value
            // becomes the text null.
            String cid = category.get("cid") + "";
            String plateType = category.get("plateType") + "";
            // The comparison is on text, so an Integer 1 and a String "1" both pick the tab page.
            if ("1".equals(category.get("hasTab") + "")) {
                Intent intent = new Intent(context, ClassifyH5Activity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("plateType", plateType);
                intent.putExtra("page_type", "plate_page");
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
            String str = category.get("displayType") + "";
            String scid = category.get("scid") + "";
            // With cid 5, scid 7, displayType 2 and plateType 1, the URL ends in
            // cid=5&scid=7&displayType=2&plateType=1. No separator is added between the path
            // constant and cid=, and the title is empty.
            openCommonHades(context, "", ApiUrls.Urls.stSanHomeUrl + ApiUrls.Urls.generalCategoryListPath + "cid=" + cid + "&scid=" + scid + "&displayType=" + str + "&plateType=" + plateType);
        }
    }

    /**
     * Course pages reuse ClassifyH5Activity and are told apart only by page_type page_course.
     */
    public static void openCoursePage(Context context, String pid) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65545, null, context, pid) == null) {
            Intent intent = new Intent(context, ClassifyH5Activity.class);
            intent.putExtra("page_type", "page_course");
            intent.putExtra("pid", pid);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * When not full screen, FLAG_ACTIVITY_NO_ANIMATION makes the search page appear without the
     * window transition. Full screen keeps the default animation.
     */
    public static void openOnlineH5(Context context, boolean isFullScreen) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(65566, null, context, isFullScreen) == null) {
            Intent intent = createOnlineIntent(context);
            if (!isFullScreen) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The keyword extra is added on top of whichever search activity createOnlineIntent picked.
     */
    public static void openOnlineWithKeyword(Context context, String keyword) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65546, null, context, keyword) == null) {
            Intent intent = createOnlineIntent(context);
            intent.putExtra("keyword", keyword);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Builds the search Intent without starting it, so callers can add keyword, statistics and
     * task flags before launching. The new-search switch decides first. When it is on,
     * OnlineNewH5Activity is used and the default-tab setting is never read.
     */
    public static Intent createOnlineIntent(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65554, null, context)) != null) {
            return (Intent) invokeL.objValue;
        }
        Intent intent;
        if (WKConfig.getInstance().isNewSearchEnabled()) {
            intent = new Intent(context, OnlineNewH5Activity.class);
        } else {
            intent = new Intent(context, OnlineH5Activity.class);
            // from_page is set only on the OnlineH5Activity path, and only when the default tab is
            // search.
            if (WKConfig.getInstance().isDefaultTabSearch()) {
                intent.putExtra("from_page", "vip_channel");
            }
        }
        return intent;
    }

    /**
     * statisticsType goes out as an int extra beside the keyword, on the same search activity
     * choice.
     */
    public static void openSearchWithType(Context context, String keyword, int statisticsType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(65559, null, context, keyword, statisticsType) == null) {
            Intent intent = createOnlineIntent(context);
            intent.putExtra("keyword", keyword);
            intent.putExtra("statisticsType", statisticsType);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as openCommonH5WithBold with a normal-weight title. The forwarded call also passes
     * through that method's own interceptor check, under its own id.
     */
    public static void openCommonH5(Context context, String title, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65536, null, context, title, url) == null) {
            openCommonH5WithBold(context, title, false, url);
        }
    }

    /**
     * The fixed headerType 112 is also used by openCommonH5WithUrlType and openReader.
     * openCommonH5WithFromType takes the header type from the caller instead.
     */
    public static void openCommonH5WithBold(Context context, String title, boolean boldTitle, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65542, null, new Object[]{context, title, Boolean.valueOf(boldTitle), url}) == null) {
            Intent intent = new Intent(context, CommonH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("headerType", 112);
            intent.putExtra("boldTitle", boldTitle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Compared with openCommonH5WithBold, this adds url_type and leaves boldTitle unset.
     */
    public static void openCommonH5WithUrlType(Context context, String title, String url, boolean urlType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65556, null, new Object[]{context, title, url, Boolean.valueOf(urlType)}) == null) {
            Intent intent = new Intent(context, CommonH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("url_type", urlType);
            intent.putExtra("headerType", 112);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Both from_type and headerType come from the caller, so this is the only CommonH5Activity
     * opener here with no fixed header type.
     */
    public static void openCommonH5WithFromType(Context context, String title, String url, int fromType, int headerType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65550, null, new Object[]{context, title, url, Integer.valueOf(fromType), Integer.valueOf(headerType)}) == null) {
            Intent intent = new Intent(context, CommonH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("from_type", fromType);
            intent.putExtra("headerType", headerType);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * A caller's Intent is reused and only retargeted to CommonH5Activity, so the extras it
     * carries go through unchanged and none are added. The launch silently does nothing unless url
     * or openurl is non-empty. A null Intent becomes a fresh one with neither extra, so it never
     * starts anything.
     */
    public static void startCommonH5ForResult(Activity activity, Intent intent, int requestCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(65548, null, activity, intent, requestCode) == null) {
            if (intent == null) {
                intent = new Intent(activity, CommonH5Activity.class);
            } else {
                intent.setClass(activity, CommonH5Activity.class);
            }
            String url = intent.getStringExtra("url");
            // openurl is only tested for presence as a fallback. Either extra being non-empty is
            // enough, and neither is rewritten.
            if (TextUtils.isEmpty(url)) {
                String url2 = intent.getStringExtra("openurl");
                if (TextUtils.isEmpty(url2)) {
                    return;
                }
            }
            // requestCode is returned to this activity's onActivityResult when the opened page
            // finishes.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Turns the saved reader font level and night mode into URL parameters, then opens
     * CommonH5Activity as a reading page. A caller's Intent, with its extras, is reused when one
     * is given.
     */
    public static void openReader(Context context, Intent intent, String url, String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(65553, null, context, intent, url, title) == null) {
            if (intent == null) {
                intent = new Intent(context, CommonH5Activity.class);
            } else {
                intent.setClass(context, CommonH5Activity.class);
            }
            // The stored level maps linearly to a size. The default level 3 gives 3*3+12 = 21,
            // level 0 gives 12 and level 5 gives 27. Both settings are read through the
            // application Context from ServiceLocator, not through the passed context.
            int fontSize = (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("h5_reader_font_size", 3) * 3) + 12;
            // The parameters are appended with a leading &, so url should already have a query
            // part. Night mode sends day=0 and day mode sends day=1, so ...?id=9 becomes
            // ...?id=9&fontSize=21&day=1.
            if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("h5_reader_is_night_mode", false)) {
                url = url + "&fontSize=" + fontSize + "&day=0";
            } else {
                url = url + "&fontSize=" + fontSize + "&day=1";
            }
            // This is a boolean extra, separate from the is_read_page=true URL text that
            // isReadPageUrl looks for.
            intent.putExtra("is_read_page", true);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("headerType", 112);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Hades counterpart of openCommonH5: it forwards to openCommonHadesWithBold with a
     * normal-weight title.
     */
    public static void openCommonHades(Context context, String title, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65537, null, context, title, url) == null) {
            openCommonHadesWithBold(context, title, false, url);
        }
    }

    /**
     * Sends the same extras as openCommonH5WithBold, but to CommonHadesH5Activity.
     */
    public static void openCommonHadesWithBold(Context context, String title, boolean boldTitle, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65551, null, new Object[]{context, title, Boolean.valueOf(boldTitle), url}) == null) {
            Intent intent = new Intent(context, CommonHadesH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("headerType", 112);
            intent.putExtra("boldTitle", boldTitle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same extras as openCommonHadesWithBold, plus is_title_bar_dark for the title bar style.
     */
    public static void openCommonHadesWithDark(Context context, String title, boolean boldTitle, String url, boolean isTitleBarDark) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65543, null, new Object[]{context, title, Boolean.valueOf(boldTitle), url, Boolean.valueOf(isTitleBarDark)}) == null) {
            Intent intent = new Intent(context, CommonHadesH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("headerType", 112);
            intent.putExtra("boldTitle", boldTitle);
            intent.putExtra("is_title_bar_dark", isTitleBarDark);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The url argument is stored under tab_page_type rather than url, so TabHadesH5Activity gets
     * no url extra from here.
     */
    public static void openTabHades(Context context, String title, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65538, null, context, title, url) == null) {
            Intent intent = new Intent(context, TabHadesH5Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("headerType", 112);
            intent.putExtra("tab_page_type", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Hades counterpart of openCommonH5WithUrlType: it sets url_type and header type 112, and
     * leaves boldTitle unset.
     */
    public static void openCommonHadesWithUrlType(Context context, String title, String url, boolean urlType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65562, null, new Object[]{context, title, url, Boolean.valueOf(urlType)}) == null) {
            Intent intent = new Intent(context, CommonHadesH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("url_type", urlType);
            intent.putExtra("headerType", 112);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Mirrors startCommonH5ForResult for CommonHadesH5Activity. It keeps the caller's extras,
     * applies the same url or openurl presence rule and returns silently in the same way.
     */
    public static void startCommonHadesForResult(Activity activity, Intent intent, int requestCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLI(65552, null, activity, intent, requestCode) == null) {
            if (intent == null) {
                intent = new Intent(activity, CommonHadesH5Activity.class);
            } else {
                intent.setClass(activity, CommonHadesH5Activity.class);
            }
            String url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                String url2 = intent.getStringExtra("openurl");
                if (TextUtils.isEmpty(url2)) {
                    return;
                }
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Builds an Intent with no target component and leaves choosing the activity and starting it
     * to NewsHadesH5Activity.start. showSearchFlag is sent as headerType in place of the fixed 112
     * the other openers use.
     */
    public static void openNewsHades(Context context, String url, String title, int showSearchFlag) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLI(65560, null, context, url, title, showSearchFlag) == null) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("headerType", showSearchFlag);
            NewsHadesH5Activity.start(context, intent);
        }
    }

    /**
     * A null context makes this do nothing. Otherwise it follows the usual pattern, including the
     * new-task flag for non-Activity contexts.
     */
    public static void openOutH5(Context context, String title, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65539, null, context, title, url) == null) {
            if (context != null) {
                Intent intent = new Intent(context, OutH5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Turns the map into a query string and shows the access dialog through AccessActivity. A null
     * map picks the overload that takes no parameters.
     */
    public static void showAccessDialog(Context context, Map<String, Object> accessCheckData) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65565, null, context, accessCheckData) == null) {
            if (context != null) {
                StringBuilder paramBuilder = null;
                if (accessCheckData != null) {
                    paramBuilder = new StringBuilder();
                    // Entries are joined in the map's iteration order as key=value&. For example,
                    // {a=1, b=x} first gives a=1&b=x&, and the trim then leaves a=1&b=x. Values
                    // are appended as their string forms, with no URL encoding.
                    for (Map.Entry<String, Object> entry : accessCheckData.entrySet()) {
                        paramBuilder.append(entry.getKey());
                        paramBuilder.append("=");
                        paramBuilder.append(entry.getValue());
                        paramBuilder.append("&");
                    }
                    // Removes the trailing &. An empty map skips this and passes an empty string,
                    // which still uses the overload with parameters rather than the one for null.
                    if (paramBuilder.length() > 0) {
                        paramBuilder.deleteCharAt(paramBuilder.length() - 1);
                    }
                }
                if (paramBuilder == null) {
                    AccessActivity.showDialog(context);
                } else {
                    AccessActivity.showDialog(context, paramBuilder.toString());
                }
            }
        }
    }

    /**
     * All six values go out as separate extras, with price kept as a float extra.
     */
    public static void openExtraBuyDetail(Context context, String goodId, String goodType, String tpl, String url, float price, String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65541, null, new Object[]{context, goodId, goodType, tpl, url, Float.valueOf(price), title}) == null) {
            Intent intent = new Intent(context, ExtraBuyDetailActivity.class);
            intent.putExtra("goodId", goodId);
            intent.putExtra("goodType", goodType);
            intent.putExtra("tpl", tpl);
            intent.putExtra("url", url);
            intent.putExtra("price", price);
            intent.putExtra("title", title);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * cid, title and data are forwarded as given to VipChannelClassifyH5Activity.
     */
    public static void openVipChannelClassify(Context context, String cid, String title, String data) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(65563, null, context, cid, title, data) == null) {
            Intent intent = new Intent(context, VipChannelClassifyH5Activity.class);
            intent.putExtra("cid", cid);
            intent.putExtra("title", title);
            intent.putExtra("data", data);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Takes an Activity because overridePendingTransition belongs to it. That call comes straight
     * after startActivity so the slide-in-from-bottom animation, with R.anim.none for the leaving
     * screen, applies to this launch.
     */
    public static void openQueryText(Activity activity, String keyword, String fromType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(65558, null, activity, keyword, fromType) == null) {
            Intent intent = new Intent(activity, QueryTextResultActivity.class);
            intent.putExtra("search_content_key", keyword);
            intent.putExtra("from_type", fromType);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
        }
    }

    /**
     * from_type is set only when the caller is a QueryTextResultActivity. Since that is an
     * Activity, the new-task flag is never added in that case.
     */
    public static void openQueryResultDetail(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65555, null, context) == null) {
            Intent intent = new Intent(context, QueryResultDetailActivity.class);
            if (context instanceof QueryTextResultActivity) {
                intent.putExtra("from_type", "QueryTextResultActivity");
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Every launch detail, including any task flags, is left to ConsultH5Activity.launch.
     */
    public static void launchConsult(Context context, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65547, null, context, url) == null) {
            ConsultH5Activity.launch(context, url);
        }
    }

    /**
     * releaseTTs is forwarded under the key is_release_TTs, beside the url.
     */
    public static void openWordDetail(Context context, String mUrl, boolean releaseTTs) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLZ(65557, null, context, mUrl, releaseTTs) == null) {
            Intent intent = new Intent(context, WordDetailHadesActivity.class);
            intent.putExtra("url", mUrl);
            intent.putExtra("is_release_TTs", releaseTTs);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * title, tabRecommendPage and defaultTabName go out under title, tab_recommend_page and
     * default_tab_name.
     */
    public static void openHomeRecommend(Context context, String title, String tabRecommendPage, String defaultTabName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(65564, null, context, title, tabRecommendPage, defaultTabName) == null) {
            Intent intent = new Intent(context, HomeRecommendHadesH5Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("tab_recommend_page", tabRecommendPage);
            intent.putExtra("default_tab_name", defaultTabName);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Starts the pay page, then attaches wxPayCallback to a WeiXinPayHadesH5Activity. That is the
     * calling context when it is one, otherwise the pay activity found on top after a delay. The
     * interceptor check is written as an early return but follows the same non-null rule, and a
     * null context returns before anything starts.
     */
    public static void openWeiXinPay(Context context, String url, final Cancellable wxPayCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(65549, null, context, url, wxPayCallback) != null) {
            return;
        }
        if (context == null) {
            return;
        }
        // The launch happens before the callback is attached in both branches. The Intent itself
        // comes from WeiXinPayHadesH5Activity.newInstance.
        context.startActivity(WeiXinPayHadesH5Activity.newInstance(context, url));
        // When the caller is already a pay page, the callback goes at once to that calling
        // instance, not to the one just started.
        if (context instanceof WeiXinPayHadesH5Activity) {
            ((WeiXinPayHadesH5Activity) context).setMyWxPayCallback(wxPayCallback);
        } else {
            // The pay page is not on top yet; hand the callback over once it has started
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                // The anonymous Runnable has its own static hook, checked in run the same way as
                // the outer methods.
                public static Interceptable $ic;

                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        // Runs on the UI thread 2000 ms after scheduling. If by then the pay page
                        // is not the top activity, the callback is not attached and nothing tries
                        // again.
                        Activity topActivity = ActivityStack.getInstance().getTopActivity();
                        if (topActivity != null && (topActivity instanceof WeiXinPayHadesH5Activity)) {
                            ((WeiXinPayHadesH5Activity) topActivity).setMyWxPayCallback(wxPayCallback);
                        }
                    }
                }
            }, 2000);
        }
    }
}
