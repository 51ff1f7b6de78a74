/*
 * Answers questions about the device's network link and about URL-like strings. The connectivity
 * checks read NetworkInfo from ConnectivityManager and all end in isNetworkActive. The generation
 * checks read TelephonyManager's network type, and only once READ_PHONE_STATE is granted.
 * getNetworkType chains isWifiConnected, isMobileConnected, is3GNetwork and is2GNetwork into a
 * code, while getNetworkTypeName, getNetworkClass and getNetworkTypeId each map the active network
 * and subtype on their own, so their groupings differ. Every method first offers its call to the
 * static $ic hook and returns the hook's non-null result instead.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

public final class NetworkUtils2 {
    /**
     * Static hook shared by every method below. Each method passes it a fixed id plus its
     * arguments and, on a non-null InterceptResult, returns that result's field without running
     * its own body.
     */
    public static Interceptable $ic;
    /**
     * Overwritten by is3GNetwork and is2GNetwork on each call that passes the permission check. It
     * holds the most recently fetched TelephonyManager and is read only inside those two methods.
     */
    public static TelephonyManager mTelephonyManager;
    public transient FieldHolder $fh;

    /**
     * Returns true when the whole string, after normalizeUrl, matches the pattern and does not
     * start with javascript: in any letter case.
     */
    public static boolean isUrl(String url) {
        String url2 = url;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65546, null, url);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Query parameters are stripped before matching; on a malformed URI the raw input is matched
        try {
            url2 = normalizeUrl(url);
        } catch (URISyntaxException e) {
        }
        if (Pattern.compile("(http://|ftp://|https://|www){0,1}[^一-龥\\s]*?\\.(com|net|cn|me|tw|fr)[^一-龥\\s]*").matcher(url2).matches() && !url2.regionMatches(true, 0, "javascript:", 0, 11)) {
            return true;
        }
        return false;
    }

    public static String normalizeUrl(String httpUrl) throws URISyntaxException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65547, null, httpUrl);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        URI uri = new URI(httpUrl);
        return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
    }

    /**
     * Reports whether the active network is both connected and available, and returns false for a
     * null context.
     */
    public static boolean isNetworkAvailable(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65545, null, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = null;
        // The catch-all also covers a null ConnectivityManager, because the dereference happens
        // inside the try. Any failure leaves info null, which isNetworkActive turns into false.
        try {
            info = cm.getActiveNetworkInfo();
        } catch (Throwable th) {
        }
        return isNetworkActive(info);
    }

    /**
     * A null context or manager is not guarded here.
     */
    public static boolean isMobileConnected(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65536, null, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Queries the mobile interface's NetworkInfo rather than the active network; a null result
        // reads as false through isNetworkActive.
        return isNetworkActive(((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
    }

    /**
     * A null context or manager is not guarded here.
     */
    public static boolean isWifiConnected(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // Same as isMobileConnected but for the WiFi interface. getNetworkType depends on this to
        // report code 0 before any mobile check runs.
        return isNetworkActive(((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    public static boolean isNetworkActive(NetworkInfo networkInfo) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65544, null, networkInfo);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // All three must hold. A null NetworkInfo, or one that is connected but marked
        // unavailable, yields false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    /**
     * Requires a non-null context and a granted READ_PHONE_STATE permission. Otherwise it returns
     * false. It also overwrites the shared mTelephonyManager field.
     */
    public static boolean is3GNetwork(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65538, null, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        if (context != null && ActivityCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
            // True only for UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA and HSPA. CDMA, 1xRTT and every
            // unlisted type, including LTE, EVDO_B and HSPAP, fall to false, so an LTE link is not
            // counted as 3G here.
            switch (mTelephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                default:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
            }
        }
        return false;
    }

    /**
     * Uses the same gate as is3GNetwork: a null context or a missing READ_PHONE_STATE gives false,
     * and a permitted call replaces mTelephonyManager.
     */
    public static boolean is2GNetwork(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, null, context);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        if (context != null && ActivityCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
            int type = mTelephonyManager.getNetworkType();
            // An undeterminable type counts as 2G, so getNetworkType maps a connected mobile link
            // of unknown type to code 2.
            if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                return true;
            }
            // GPRS, EDGE, CDMA, 1xRTT and, on the next check, IDEN form the 2G set. Any other
            // type, LTE included, returns false.
            if (type == TelephonyManager.NETWORK_TYPE_GPRS || type == TelephonyManager.NETWORK_TYPE_EDGE || type == TelephonyManager.NETWORK_TYPE_CDMA || type == TelephonyManager.NETWORK_TYPE_1xRTT) {
                return true;
            }
            if (type == TelephonyManager.NETWORK_TYPE_IDEN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 for WiFi, 1 when a mobile link is 3G by is3GNetwork, 2 when it is 2G by
     * is2GNetwork, and -1 otherwise. WiFi wins because it is tested first. For example, connected
     * mobile on LTE fails both generation checks and returns -1, while connected mobile with type
     * UNKNOWN fails is3GNetwork, passes is2GNetwork and returns 2. Without READ_PHONE_STATE both
     * checks are false, so any mobile link gives -1.
     */
    public static int getNetworkType(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65543, null, context);
            if (invokeL != null) {
                return invokeL.intValue;
            }
        }
        if (isWifiConnected(context)) {
            return 0;
        }
        if (isMobileConnected(context)) {
            if (is3GNetwork(context)) {
                return 1;
            }
            if (is2GNetwork(context)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Returns WIFI for an active WiFi network, NO_NETWORK when there is no active network, and the
     * telephony subtype's name otherwise. It returns UNKNOWN when there is no context or
     * READ_PHONE_STATE is not granted.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo networkInfo = null;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65540, null, context);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        String type = "UNKNOWN";
        if (context != null && ActivityCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            // A failure here is logged and leaves networkInfo null, so the result becomes
            // NO_NETWORK rather than an exception.
            try {
                ConnectivityManager mgr = (ConnectivityManager) context.getSystemService("connectivity");
                if (mgr != null) {
                    networkInfo = mgr.getActiveNetworkInfo();
                }
            } catch (Throwable e) {
                LogUtils2.e(e.getMessage());
            }
            // 0 equals NETWORK_TYPE_UNKNOWN, so a null TelephonyManager ends in the UNKNOWN case.
            int subType = 0;
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            if (tm != null) {
                subType = tm.getNetworkType();
            }
            if (networkInfo == null) {
                type = "NO_NETWORK";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else {
                // Any active non-WiFi network, not only a mobile one, is named by its telephony
                // subtype. Subtypes without a case, such as IDEN or TD_SCDMA, keep the initial
                // UNKNOWN.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        type = "UNKNOWN";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = "GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = "EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = "UMTS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = "CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = "EVDO_0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        type = "EVDO_A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = "1xRTT";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        type = "HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        type = "HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        type = "HSPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = "EVDO_B";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "LTE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        type = "EHRPD";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "HSPAP";
                        break;
                }
            }
        }
        return type;
    }

    /**
     * Groups the subtype into 2G, 3G or 4G for a non-WiFi active network and returns WIFI for an
     * active WiFi network. Unlike getNetworkTypeName it has no NO_NETWORK value: a missing active
     * network, a missing permission or an unlisted subtype all give UNKNOWN.
     */
    public static String getNetworkClass(Context context) {
        NetworkInfo networkInfo = null;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65541, null, context);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        String type = "UNKNOWN";
        if (context != null && ActivityCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            try {
                ConnectivityManager mgr = (ConnectivityManager) context.getSystemService("connectivity");
                if (mgr != null) {
                    // This inner catch keeps networkInfo null on failure, and the method goes on
                    // to read the telephony type.
                    try {
                        networkInfo = mgr.getActiveNetworkInfo();
                    } catch (Throwable th) {
                    }
                }
                // A failure fetching the telephony type lands in the outer catch before type
                // changes, so the method prints the trace and returns UNKNOWN.
                int nType = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        type = "WIFI";
                    } else {
                        switch (nType) {
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                type = "UNKNOWN";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                type = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            // TD_SCDMA is grouped as 3G here. getNetworkTypeName and
                            // getNetworkTypeId have no case for it and give UNKNOWN and -1.
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                type = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                type = "4G";
                                break;
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Returns the active connection as a number: 0 WiFi, 1 3G, 2 2G, 3 LTE, 4 no active network,
     * and -1 for unknown subtypes or a missing context or permission. Codes 0 to 2 and -1 match
     * getNetworkType, but the inputs differ: a connected LTE mobile link gives 3 here and -1
     * there, and an UNKNOWN subtype gives -1 here and 2 there.
     */
    public static int getNetworkTypeId(Context context) {
        NetworkInfo networkInfo = null;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65542, null, context);
            if (invokeL != null) {
                return invokeL.intValue;
            }
        }
        int type = -1;
        if (context != null && ActivityCompat.checkSelfPermission(context.getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService("connectivity");
            try {
                // A failure leaves networkInfo null, which maps to 4.
                networkInfo = mgr.getActiveNetworkInfo();
            } catch (Throwable th) {
            }
            int nType = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
            if (networkInfo == null) {
                type = 4;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 0;
            } else {
                // Subtypes without a case, such as TD_SCDMA, keep the initial -1.
                switch (nType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        type = -1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = 1;
                        break;
                }
            }
        }
        return type;
    }
}
