package com.baidu.wenku.h5module.manager;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

/**
 * 邀请礼包弹窗配置：取自缓存的 xpage 配置（data.form_data.Android.inviteGiftpackPopupConfig）
 */
public class InviteGiftConfigManager {
    /** 缓存的 xpage 配置（XPageConfDataBean 的 JSON 文本） */
    public static final String KEY_XPAGE_CONF = "key_xpage_conf_data";

    private static final InviteGiftConfigManager INSTANCE = new InviteGiftConfigManager();

    private InviteGiftConfigManager() {
    }

    public static InviteGiftConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 没有缓存配置、没有礼包配置或配置已关闭（isDisabled == 1）时返回 null
     */
    public XPageConfDataBean.InviteGiftPackPopupConfig getInviteGiftConfig(Context context) {
        XPageConfDataBean bean = SharedPreferenceCache.getInstance(context).getObject(KEY_XPAGE_CONF, XPageConfDataBean.class);
        if (bean == null || bean.mData == null || bean.mData.mFromData == null
                || bean.mData.mFromData.mSpecialConfig == null) {
            return null;
        }
        XPageConfDataBean.InviteGiftPackPopupConfig config = bean.mData.mFromData.mSpecialConfig.inviteGiftPackPopupConfig;
        if (config == null || config.isDisabled == 1) {
            return null;
        }
        return config;
    }
}
