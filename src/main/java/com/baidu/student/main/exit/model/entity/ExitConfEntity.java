/*
 * Holds the exit dialog settings parsed from the cached config JSON and decides whether the dialog
 * may be shown on this install. isShowDialog requires the show flag, a match on the optional
 * version ranges and the optional channel list, and non-empty route and image URLs. The app's
 * channel and version name are looked up through ServiceLocator and then held in static fields
 * shared by every instance.
 */
package com.baidu.student.main.exit.model.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.Serializable;

/**
 * 退出配置实体类
 * 包含从服务器获取的退出页面配置信息
 */
public class ExitConfEntity implements Serializable {

    // 缓存当前渠道和版本名，避免重复获取
    public static String currentChannel;
    /**
     * Both statics are filled lazily by the first check that needs them and kept for the process;
     * an empty lookup result is retried on the next call.
     */
    public static String currentVerName;

    /**
     * Maps the JSON key "commonConfinfo"; it stays null when the key is absent, so callers must
     * check it before calling isShowDialog.
     */
    @JSONField(name = "commonConfinfo")
    public YeuduCommonConfEntity commonConf;

    /**
     * 共用配置实体类
     */
    public static class YeuduCommonConfEntity implements Serializable {
        /**
         * 是否需要弹窗
         */
        @JSONField(name = "dialog_show")
        public boolean dialogShow;

        /**
         * 跳转链接
         */
        @JSONField(name = "dialog_route_url")
        public String dialogRouteUrl;

        /**
         * 图片链接
         */
        @JSONField(name = "dialog_image_url")
        public String dialogImageUrl;

        /**
         * 弹窗的ID
         */
        @JSONField(name = "dialog_id")
        public int dialogId;

        /**
         * 弹窗展示次数
         */
        @JSONField(name = "dialog_show_times")
        public int dialogShowTimes;

        /**
         * 弹窗间隔时间
         */
        @JSONField(name = "dialog_between_time")
        public int dialogBetweenTime;

        /**
         * 指定渠道显示，如果不指定则忽略
         */
        @JSONField(name = "dialog_show_channel")
        public String dialogShowChannel;

        /**
         * 指定版本展示，如果不指定则忽略
         */
        @JSONField(name = "dialog_show_version")
        public String dialogShowVersion;

        /**
         * Fastjson builds the object through this constructor and then sets only the keys present,
         * so missing keys keep these values: dialogShow stays false, dialogShowTimes is 1, and
         * there is no version or channel limit.
         */
        public YeuduCommonConfEntity() {
            // 设置默认值
            dialogRouteUrl = "";
            dialogImageUrl = "";
            dialogId = 0;
            dialogShowTimes = 1;
            dialogBetweenTime = 0;
            dialogShowChannel = "";
            dialogShowVersion = "";
        }

        /**
         * 检查是否显示弹窗
         * @return true表示显示弹窗
         */
        public boolean isShowDialog() {
            if(!dialogShow){
                return false;
            }

            // 检查版本
            boolean isVersionValid = checkVersion();

            // 检查渠道
            boolean isChannelValid = checkChannel();

            return dialogShow && isVersionValid && isChannelValid
                    && !TextUtils.isEmpty(dialogRouteUrl) && !TextUtils.isEmpty(dialogImageUrl);
        }

        private boolean checkChannel() {
            // 没有指定渠道的默认显示
            if (TextUtils.isEmpty(dialogShowChannel)) {
                return true;
            }

            // 获取当前渠道并缓存
            if (TextUtils.isEmpty(currentChannel)) {
                currentChannel = ChannelUtils.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getChannelID();
            }

            // Unlike the version check, an unknown current channel hides the dialog once a channel
            // list is set.
            if (TextUtils.isEmpty(currentChannel)) {
                return false;
            }

            // 解析
            String[] dialogShowChannels = dialogShowChannel.split("[,]");
            // split drops trailing empty strings, so a value made only of commas, such as ",,",
            // yields an empty array and hides the dialog.
            if (dialogShowChannels.length <= 0) {
                return false;
            }
            boolean isValidChannel = false;
            for (int i = 0; i < dialogShowChannels.length; i++) {
                // Empty entries, as in "a,,b", are skipped. Matching is exact and case-sensitive,
                // so "a,b" with current channel "b" passes and "B" does not.
                if (TextUtils.isEmpty(dialogShowChannels[i])) {
                    continue;
                }
                // 渠道相等
                if (currentChannel.equals(dialogShowChannels[i])) {
                    isValidChannel = true;
                    break;
                }
            }
            return isValidChannel;
        }

        private boolean checkVersion() {
            // 没有设置版本范围的默认显示
            if (TextUtils.isEmpty(dialogShowVersion)) {
                return true;
            }

            // 获取当前版本名并缓存
            if (TextUtils.isEmpty(currentVerName)) {
                currentVerName = DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext());
            }
            // 取不到当前版本名时默认显示
            if (TextUtils.isEmpty(currentVerName)) {
                return true;
            }

            // 解析版本
            String[] dialogShowVersions = dialogShowVersion.split("[;]");
            // A value made only of semicolons, e.g. ";;", splits to nothing and shows the dialog.
            if (dialogShowVersions.length <= 0) {
                return true;
            }

            // Each non-empty entry is a range "left,right"; entries with fewer than two parts or
            // an empty bound are skipped, and parts after the second are ignored. If no range
            // matches, including when every entry was skipped, the result is false.
            boolean safe = false;
            for (int i = 0; i < dialogShowVersions.length; i++) {
                if (TextUtils.isEmpty(dialogShowVersions[i])) {
                    continue;
                }

                // 将版本区间 以 , 分开
                String[] intervals = dialogShowVersions[i].split(",");
                if (intervals.length < 2) {
                    continue;
                }
                // 区间左边版本号
                String mLegalLeftVersion = intervals[0];
                // 区间右边版本号
                String mLegalRightVersion = intervals[1];

                if (TextUtils.isEmpty(mLegalLeftVersion) || TextUtils.isEmpty(mLegalRightVersion)) {
                    continue;
                }

                // Both bounds are inclusive and may come in either order. For "1.0.0,2.0.0" and
                // current "1.5.0", left compares below zero and right above, so the first clause
                // matches; "2.0.0,1.0.0" matches through the second.
                int intervalLeft = compareVersion(mLegalLeftVersion, currentVerName);
                int intervalRight = compareVersion(mLegalRightVersion, currentVerName);

                // 符合版本区间显示弹窗
                if (intervalLeft <= 0 && intervalRight >= 0
                        || intervalLeft >= 0 && intervalRight <= 0) {
                    safe = true;
                    break;
                } else {
                    safe = false;
                }
            }

            return safe;
        }

        /**
         * 比较两个版本号的大小
         * @param localVersion 本地版本号
         * @param remoteVersion 远程版本号
         * @return localVersion < remoteVersion 小于0; localVersion == remoteVersion 等于0; localVersion > remoteVersion 大于0
         */
        public static int compareVersion(String localVersion, String remoteVersion) {
            // A null on either side counts as equal.
            if (localVersion == null || remoteVersion == null) {
                return 0;
            }
            String[] localVersions = localVersion.split("\\.");
            String[] remoteVersions = remoteVersion.split("\\.");

            final int minLength = Math.min(localVersions.length, remoteVersions.length);
            int diff = 0;
            for (int i = 0; i < minLength; i++) {
                // Segments are compared by length first and only then as strings, which orders
                // digit-only segments numerically: "10" beats "9" by length, and "05" also beats
                // "5", since a leading zero adds length.
                diff = localVersions[i].length() - remoteVersions[i].length();
                if (diff != 0) {
                    break;
                }
                diff = localVersions[i].compareTo(remoteVersions[i]);
                if (diff != 0) {
                    break;
                }
            }
            // When all shared segments match, the version with more segments is larger, so "1.2"
            // against "1.2.0" gives -1; only the sign of the result carries meaning.
            diff = (diff != 0) ? diff : localVersions.length - remoteVersions.length;
            return diff;
        }
    }
}
