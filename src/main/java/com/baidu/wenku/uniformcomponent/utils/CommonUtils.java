package com.baidu.wenku.uniformcomponent.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import com.baidu.wenku.mydocument.offline.view.OfflineWenkuActivity;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import component.toolkit.utils.encrypt.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转参数、会员收银台地址、领券签名与提示动画.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * 跳转参数放进 Intent, 同 OfflineWenkuActivity.getIntentFromMap: "true"/"false" 放成 boolean,
     * 能转 int 的放成 int (页面用 getIntExtra 读, 如 fromCurrentVC), 其余放成字符串.
     */
    public static void putMapExtras(Intent intent, Map<String, String> extras) {
        if (intent != null && extras != null) {
            OfflineWenkuActivity.getIntentFromMap(intent, new HashMap<>(extras));
        }
    }

    /**
     * 会员收银台地址: vipPaySource 为支付来源, third_fr 为页面来源, 有文档时带 docId;
     * isSanPage 为 1 时用新页面. 空的参数不拼.
     */
    public static String buildReadUrl(String docId, String fromType, String paySource, String pageSource, int isSanPage) {
        StringBuilder sb = new StringBuilder(ApiUrls.Urls.vipCashierUrl);
        sb.append("?vipPaySource=").append(FilePathUtils.urlEncode(paySource));
        appendParam(sb, "third_fr", pageSource);
        appendParam(sb, "from_type", fromType);
        appendParam(sb, "docId", docId);
        sb.append("&isSanPage=").append(isSanPage);
        return sb.toString();
    }

    /**
     * 领券请求的签名: 模块、券类型、页面、平台以 "_" 连接后的 MD5.
     */
    public static String signVoucher(String moduleId, String voucherType, String page, String platform) {
        return MD5.md5(nonNull(moduleId) + "_" + nonNull(voucherType) + "_" + nonNull(page) + "_" + nonNull(platform));
    }

    /**
     * shake 为 true 时左右晃动几下以引起注意, false 时停止晃动.
     */
    public static void shakeView(View view, boolean shake) {
        if (view == null) {
            return;
        }
        if (!shake) {
            view.clearAnimation();
            return;
        }
        RotateAnimation animation = new RotateAnimation(-8f, 8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(animation);
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            sb.append('&').append(key).append('=').append(FilePathUtils.urlEncode(value));
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
