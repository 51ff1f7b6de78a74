/*
 * Collects push settings in a Builder and copies them into a MagiHandsConfiguration, which exposes
 * them through the IConfiguration getters. Each setter returns the builder so calls chain. Only
 * build() checks the values, so setters may come in any order but build() must come last. debug()
 * also writes the shared ModelConfig.isDebug flag at once, before build() runs. The built object's
 * fields stay public, so code holding it can still change them.
 */
package com.baidu.magihands;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.magihands.common.ModelConfig;
import com.baidu.magihands.common.protocol.IConfiguration;

/**
 * 配置信息
 * <p/>
 * 非线程安全
 */
public final class MagiHandsConfiguration implements IConfiguration {
    public String xiaomiAppkey;
    public String xiaomiAppId;
    public String baiduAppkey;
    public boolean openHuawei;
    public boolean openGetui;

    public boolean isDebug;
    /**
     * Holds the application context taken by the Builder, not the Activity or Service context the
     * caller passed in.
     */
    public Context mContext;
    /**
     * build() refuses a null or empty value, so a built configuration always starts with a
     * non-empty cuid.
     */
    public String cuid;

    /**
     * tpl, appid and appSignKey are set together by setProductLineInfo; build() does not check
     * them, so they may be null.
     */
    public String tpl; // 产品线相关
    public String appid;
    public String appSignKey;

    /**
     * Copies each builder field into the matching public field; reachable only through
     * Builder.build(), after its checks pass.
     */
    private MagiHandsConfiguration(Builder builder) {

        xiaomiAppkey = builder.buildXiaomiAppkey;
        xiaomiAppId = builder.buildXiaomiAppId;
        baiduAppkey = builder.buildBaiduAppkey;
        openHuawei = builder.buildOpenHuawei;
        openGetui = builder.buildOpenGetui;
        isDebug = builder.buildIsDebug;
        mContext = builder.mBuildContext;
        tpl = builder.buildTpl;
        appid = builder.buildAppId;
        appSignKey = builder.buildAppSignKey;
        cuid = builder.buildCuid;
    }

    /**
     * Getters return the public fields directly, so a later write to a field shows through here.
     */
    @Override
    public String getXiaomiAppkey() {
        return xiaomiAppkey;
    }

    @Override
    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    @Override
    public String getBaiduAppkey() {
        return baiduAppkey;
    }

    @Override
    public boolean isHuaweiEnable() {
        return openHuawei;
    }

    @Override
    public boolean isGetuiEnable() {
        return openGetui;
    }

    @Override
    public boolean getDebugState() {
        return isDebug;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getProductLineTpl() {
        return tpl;
    }

    @Override
    public String getProductLineAppId() {
        return appid;
    }

    @Override
    public String getProductLineAppSignKey() {
        return appSignKey;
    }

    @Override
    public String getCuid() {
        return cuid;
    }

    /**
     * Public mutable fields plus chained setters; one builder can call build() more than once,
     * each time producing a separate snapshot.
     */
    public static class Builder {
        public Context mBuildContext;
        public String buildXiaomiAppkey;
        public String buildXiaomiAppId;
        public String buildBaiduAppkey;
        public boolean buildOpenHuawei;
        public boolean buildOpenGetui;
        public boolean buildIsDebug;

        public String buildTpl;
        public String buildAppId;
        public String buildAppSignKey;
        public String buildCuid;

        public Builder(Context context) {
            // Storing the application context keeps the configuration from holding a short-lived
            // context; a null context throws NullPointerException here.
            mBuildContext = context.getApplicationContext();
        }

        public Builder debug(boolean isDebug) {
            buildIsDebug = isDebug;
            // Side effect on shared static state that happens even if build() is never called or
            // later throws.
            ModelConfig.isDebug = isDebug;
            return this;
        }

        /**
         * 设置小米的key appid
         *
         * @param xiaomiAppId
         * @param xiaomiAppkey
         * @return
         */
        public Builder setXiaomiAppkey(String xiaomiAppId, String xiaomiAppkey) {
            // Takes the id first and the key second, the reverse of the method name.
            this.buildXiaomiAppId = xiaomiAppId;
            this.buildXiaomiAppkey = xiaomiAppkey;
            return this;
        }

        /**
         * 设置百度Appkey
         *
         * @param baiduAppkey
         * @return
         */
        public Builder setBaiduAppkey(String baiduAppkey) {
            this.buildBaiduAppkey = baiduAppkey;
            return this;
        }

        /**
         * 是否开启华为推送
         *
         * @param openHuawei
         * @return
         */
        public Builder setOpenHuawei(boolean openHuawei) {
            this.buildOpenHuawei = openHuawei;
            return this;
        }

        /**
         * 是否开启个推推送
         *
         * @param openGetui
         * @return
         */
        public Builder setOpenGetui(boolean openGetui) {
            this.buildOpenGetui = openGetui;
            return this;
        }

        /**
         * 推送跟用户关联
         *
         * @param cuid
         * @return
         */
        public Builder setCuid(String cuid) {
            this.buildCuid = cuid;
            return this;
        }

        /**
         * 产品线相关信息，是产品线上报的必填参数，
         *
         * @param tpl       tpl
         * @param appid     appid
         * @param appSignKy 签名key
         * @return
         */
        public Builder setProductLineInfo(String tpl, String appid, String appSignKy) {
            this.buildTpl = tpl;
            this.buildAppId = appid;
            this.buildAppSignKey = appSignKy;
            return this;
        }

        public MagiHandsConfiguration build()
                throws IllegalArgumentException {
            // At least one channel must be on. For example, with both keys empty and both flags
            // false it throws, while setOpenGetui(true) alone passes this check. TextUtils.isEmpty
            // treats null and "" alike, and buildXiaomiAppId is not checked.
            if (TextUtils.isEmpty(buildXiaomiAppkey)
                    && TextUtils.isEmpty(buildBaiduAppkey)
                    && !buildOpenHuawei
                    && !buildOpenGetui) {
                throw new IllegalArgumentException(
                        "xiaomiAppkey, baiduAppkey, baiduAppkey is null, please init.");
            }
            // Runs after the channel check, so when both are missing the channel error is the one
            // reported.
            if (TextUtils.isEmpty(buildCuid)) {
                throw new IllegalArgumentException(
                        "cuid is null, please init.");
            }
            return new MagiHandsConfiguration(this);
        }
    }
}
