/*
 * Opens the VIP purchase flow in one of two ways: a web cashier page opened in the reader when
 * WKConfig's vipPayH5Switch is 1, or otherwise a pay dialog from the reader book service. The
 * open* entry points only unpack an optional WenkuBook into docId, extStr and a test-paper flag,
 * pass null for arguments they lack, and all end in showVipPay. The web path tags its URL with
 * appendThirdFrom. The dialog path, when no Bundle is supplied, builds one from the current book
 * in WenkuBookQueue, using getFavourablePrice for the saving.
 */
package com.baidu.wenku.vippay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.text.DecimalFormat;

public class VipPayHelper {
    // Titan hotfix hook: a patch may take over any method below
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Shortest entry: no bundle and no thirdFr, routed through openVipPayWithBundle.
     */
    public static void openVipPay(Context context, String vipPaySource, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLLL(65539, null, context, vipPaySource, wenkuBook) != null) {
            return;
        }
        openVipPayWithBundle(context, null, vipPaySource, wenkuBook);
    }

    /**
     * Passes a null bundle, so the dialog path always builds its bundle from the current book.
     */
    public static void openVipPayWithDocId(Context context, String vipPaySource, WenkuBook wenkuBook, String thirdFr) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeLLLL(65540, null, context, vipPaySource, wenkuBook, thirdFr) != null) {
            return;
        }
        if (wenkuBook != null) {
            // isTestPaper is true only when the book's field equals 1; a null book sends null
            // docId, null extStr and false.
            showVipPay(context, null, vipPaySource, wenkuBook.mWkId, wenkuBook.extStr, wenkuBook.isTestPaper == 1, thirdFr);
        } else {
            showVipPay(context, null, vipPaySource, null, null, false, thirdFr);
        }
    }

    public static void openVipPayWithBundle(Context context, Bundle payBundle, String vipPaySource, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeLLLL(65536, null, context, payBundle, vipPaySource, wenkuBook) != null) {
            return;
        }
        openVipPayWithBundleAndDocId(context, payBundle, vipPaySource, wenkuBook, null);
    }

    public static void openVipPayWithBundleAndDocId(Context context, Bundle payBundle, String vipPaySource, WenkuBook wenkuBook, String thirdFr) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeLLLLL(65537, null, context, payBundle, vipPaySource, wenkuBook, thirdFr) != null) {
            return;
        }
        if (wenkuBook != null) {
            showVipPay(context, payBundle, vipPaySource, wenkuBook.mWkId, wenkuBook.extStr, wenkuBook.isTestPaper == 1, thirdFr);
        } else {
            showVipPay(context, payBundle, vipPaySource, null, null, false, thirdFr);
        }
    }

    /**
     * Does nothing for a null context. On the web path it also does nothing for a context that is
     * not an Activity, because openReader needs one. An empty vipPaySource is replaced by the
     * default below.
     */
    public static void showVipPay(Context context, Bundle payBundle, String vipPaySource, String docId, String extStr, boolean isTestPaper, String thirdFr) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeCommon(65538, null, new Object[]{context, payBundle, vipPaySource, docId, extStr, Boolean.valueOf(isTestPaper), thirdFr}) != null) {
            return;
        }
        if (context != null) {
            if (TextUtils.isEmpty(vipPaySource)) {
                vipPaySource = "ydy_position_center_card";
            }
            if (WKConfig.getInstance().vipPayH5Switch == 1) {
                if (context instanceof Activity) {
                    // Example: source S with docId D and no extStr gives
                    // vipCashierUrl?vipPaySource=S&doc_id=D, then the third_fr tag.
                    StringBuilder sb = new StringBuilder(ApiUrls.Urls.vipCashierUrl + "?vipPaySource=" + vipPaySource);
                    if (!TextUtils.isEmpty(docId)) {
                        sb.append("&doc_id=").append(docId);
                    }
                    if (!TextUtils.isEmpty(extStr)) {
                        sb.append("&ext_info=").append(extStr);
                    }
                    sb = new StringBuilder(appendThirdFrom(sb.toString(), isTestPaper, thirdFr));
                    BusinessServiceHub.getInstance().getWenkuRouter().openReader((Activity) context, "不挂科会员", false, sb.toString(), false, 1, 22);
                }
            } else {
                // A caller-supplied bundle is used as is. Otherwise one is built, and with no
                // current book it stays null, so no dialog appears.
                if (payBundle == null) {
                    payBundle = buildPayBundle(vipPaySource);
                }
                if (payBundle != null) {
                    BusinessServiceHub.getInstance().getReaderBookService().showPayDialog(true, payBundle);
                }
            }
        }
    }

    /**
     * Adds a third_fr tag unless the URL already contains &third_fr=. Example: isTestPaper false
     * and thirdFr "x" append &third_fr=Appwendang-Apptext-text_x, while an empty thirdFr stops
     * after -Apptext. targetUrl must be non-null.
     */
    public static String appendThirdFrom(String targetUrl, boolean isTestPaper, String thirdFr) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(65541, null, new Object[]{targetUrl, Boolean.valueOf(isTestPaper), thirdFr});
            if (result != null) {
                return (String) result.objValue;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(targetUrl);
        if (!targetUrl.contains("&third_fr=")) {
            sb.append("&third_fr=Appwendang");
            if (isTestPaper) {
                sb.append("-Apppaper");
            } else {
                sb.append("-Apptext");
            }
            if (TextUtils.isEmpty(thirdFr)) {
                return sb.toString();
            }
            if (!isTestPaper) {
                sb.append("-text_" + thirdFr);
            } else {
                sb.append("-paper_" + thirdFr);
            }
        }
        return sb.toString();
    }

    /**
     * Returns null when WenkuBookQueue has no current book. discount_type and favourablePriceKey
     * are added only for non-empty discount fields, and docImg carries the book's mExtName.
     */
    public static Bundle buildPayBundle(String vipPaySource) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65543, null, vipPaySource);
            if (result != null) {
                return (Bundle) result.objValue;
            }
        }
        Bundle payBundle = null;
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null) {
            // The panel URL carries the device screen size as its screen parameter.
            String payUrl = ApiUrls.Urls.vipCashierPanelUrl + "?screen=" + DeviceInfoUtils.getScreenSize();
            payBundle = new Bundle();
            payBundle.putString("payUrl", payUrl);
            payBundle.putString("docId", book.mWkId);
            payBundle.putString("vipPaySource", vipPaySource);
            payBundle.putString("docImg", book.mExtName);
            payBundle.putString("docTitle", book.mTitle);
            payBundle.putString("docSize", ApkFileUtils.formatFileSize(book.mSize));
            payBundle.putBoolean("isProDoc", book.isProDoc());
            if (!TextUtils.isEmpty(book.mDiscountType)) {
                payBundle.putString("discount_type", book.mDiscountType);
            }
            if (!TextUtils.isEmpty(book.mDiscountPrice)) {
                payBundle.putString("favourablePriceKey", getFavourablePrice(book.mOriginPrice, book.mDiscountPrice));
            }
        }
        return payBundle;
    }

    /**
     * Returns prePrice minus curPrice with two decimals and drops a trailing .00. For example,
     * "10.50" and "8.50" give "2", and "10" and "7.5" give "2.50". Float math shows through: 10.5
     * minus 8.3 is 2.1999998 before it rounds to "2.20". If either price fails to parse, prePrice
     * comes back unchanged, so it must then be non-null.
     */
    public static String getFavourablePrice(String prePrice, String curPrice) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65542, null, prePrice, curPrice);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        String saveMoney;
        try {
            float prePriceReal = Float.parseFloat(prePrice);
            float curPriceReal = Float.parseFloat(curPrice);
            float result = prePriceReal - curPriceReal;
            saveMoney = new DecimalFormat("0.00").format(result);
        } catch (Exception e) {
            saveMoney = prePrice;
        }
        if (saveMoney.contains(".00")) {
            saveMoney = saveMoney.replace(".00", "");
        }
        return saveMoney;
    }

    public VipPayHelper() {
    }
}
