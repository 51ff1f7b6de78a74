/*
 * Wraps the StatService analytics calls behind two gates, the static mSwitch flag and
 * WKConfig.agreePrivacy; the tracking methods check consent first and return before looking at the
 * switch. Each StatService call sits in a try/catch that prints and swallows the exception, so
 * callers never see a failure. A device id is fetched from DeviceId on first need and cached in
 * the static cuid field shared by getCuid and getDeviceIdIfEnabled; with the switch off, getCuid
 * takes its id from CuidManager instead.
 */
package com.baidu.wenku.mtjservicecomponent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.mobstat.StatService;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.mtjservicecomponent.cuid.CuidManager;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class StatisticsApi {

    /**
     * Read on every call, so a change applies from the next call; when false no StatService call
     * is made and the id methods take their other path.
     */
    public static boolean mSwitch = true;

    /**
     * Empty means not fetched yet or the last fetch failed, so the next id request asks DeviceId
     * again; once non-empty these methods never refetch it.
     */
    public static String cuid = "";


    public static void enableStatistics(Context context) {
        if (mSwitch) {
            try {
                StatService.setOn(context, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void init(Context context) {
        try {
            // Both steps share this try, so a failure in autoTrace is printed and init returns
            // normally.
            enableStatistics(context);
            // Skipped when mSwitch is off, like the setOn call.
            if (mSwitch) {
                StatService.autoTrace(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取cuid
     */
    public static String getCuid(Context context) {
        // Checked before mSwitch, so before privacy consent neither source is asked for an id.
        if (!WKConfig.agreePrivacy) {
            return "";
        }
        if (mSwitch) {
            if (TextUtils.isEmpty(cuid)) {
                try {
                    cuid = DeviceId.getCUID(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // If DeviceId throws, cuid stays empty and the caller gets "0"; a later call retries
            // the lookup.
            return TextUtils.isEmpty(cuid) ? "0" : cuid;
        } else {
            // The CuidManager result is returned as it comes, without the "0" substitution.
            return CuidManager.getInstance().getCuid(context);
        }
    }

    /**
     * Return deviceId when the switch is on
     */
    public static String getDeviceIdIfEnabled(Context context) {
        // Does not check privacy consent, unlike getCuid.
        if (mSwitch) {
            if (TextUtils.isEmpty(cuid)) {
                try {
                    cuid = DeviceId.getCUID(context);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return TextUtils.isEmpty(cuid) ? "0" : cuid;
        } else {
            // Switch off gives null here, where getCuid would fall back to CuidManager.
            return null;
        }

    }

    /**
     * set AppChannel
     *
     * @param context
     */
    public static void setChannel(Context context) {
        //渠道设置
        if (mSwitch) {
            try {
                StatService.setAppChannel(context,
                        ChannelUtils.getInstance(context).getChannelID(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Business log track
     */
    /**
     * Tracking resume
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        // Without consent nothing is sent, even with the switch on.
        if (!WKConfig.agreePrivacy) {
            return;
        }
        if (mSwitch) {
            try {
                StatService.onResume(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tracking pause
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        if (mSwitch) {
            try {
                StatService.onPause(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pageView track
     *
     * @param context
     * @param pageId
     */
    public static void onPageStart(Context context, String pageId) {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        if (mSwitch) {
            try {
                StatService.onPageStart(context, pageId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pageView track
     *
     * @param context
     * @param pageId
     */
    public static void onPageEnd(Context context, String pageId) {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        if (mSwitch) {
            try {
                StatService.onPageEnd(context, pageId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 通过资源ID获取事件ID和原始串
     *
     * @param eventID
     * @param labelID
     */
    public static void onEventByResId(String eventID, int labelID) {

        if (!WKConfig.agreePrivacy) {
            return;
        }
        try {
            // The app context is fetched from ServiceLocator on each use and must be non-null;
            // labelID is resolved to its string resource text, which becomes the event label, and
            // a missing resource ends in the catch.
            if (mSwitch && ServiceLocator.getInstance().getAppService().getAppContext() != null) {
                StatService.onEvent(ServiceLocator.getInstance().getAppService().getAppContext(), eventID,
                        ServiceLocator.getInstance().getAppService().getAppContext().getString(labelID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报带value值的统计
     *
     * @param eventId
     */
    public static void onEventByResIdWithValue(String eventId, int labelID, int duration) {
        if (!WKConfig.agreePrivacy) {
            return;
        }
        // This condition sits outside the try, unlike in onEventByResId, so only the label lookup
        // and onEvent call are guarded; duration goes to onEvent as its extra value.
        if (mSwitch && ServiceLocator.getInstance().getAppService().getAppContext() != null) {
            try {
                StatService.onEvent(ServiceLocator.getInstance().getAppService().getAppContext(), eventId,
                        ServiceLocator.getInstance().getAppService().getAppContext().getString(labelID), duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上报raw字符串
     *
     * @param rawStr
     */
    public static void onEventRawString(String eventId, String rawStr) {
        // Logged before the consent check, so the raw string appears in logs even before privacy
        // consent.
        LogUtils2.d("StatisticsApi", "onStatisticEventRawStr,rawStr:" + rawStr);
        if (!WKConfig.agreePrivacy) {
            return;
        }
        if (mSwitch && ServiceLocator.getInstance().getAppService().getAppContext() != null) {
            try {
                // The raw string is sent unchanged as the event label.
                StatService.onEvent(ServiceLocator.getInstance().getAppService().getAppContext(), eventId, rawStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
