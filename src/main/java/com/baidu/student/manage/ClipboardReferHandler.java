/*
 * Reads the primary clipboard's plain text, Base64-decodes it and, when the result is a JSON
 * object whose "from" is "wkst", acts on it. It copies the object's refer, channel and source
 * fields into the WKConfig singleton, records an event, follows its router link and handles its
 * invite code. readClipboard finds the text, handleClipboardText parses and acts on it, and
 * resumeAfterClipboardPopup runs once the invite check reports back. An accepted clip is replaced
 * with empty text, so the next read stops early instead of handling it again.
 */
package com.baidu.student.manage;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.student.WKApplication;
import com.baidu.student.splash.view.activity.WelcomeActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.newscanmodule.invite.InviteManager;
import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;


import org.json.JSONObject;

public class ClipboardReferHandler {
    /**
     * Set only when an accepted clip carries an invite code and the activity is a WelcomeActivity;
     * otherwise it keeps its earlier value.
     */
    public String inviteCode;
    /**
     * Router of the last accepted clip, overwritten with "" when that clip has no "router" key.
     */
    public String mRouter;

    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    public static final ClipboardReferHandler INSTANCE = new ClipboardReferHandler();

    public static ClipboardReferHandler getInstance() {
        return INSTANCE;
    }

    private ClipboardReferHandler() {
    }

    /**
     * Only item 0 of a plain-text clip is used, and any exception, such as a null clipboard
     * service, is caught and printed, so callers never see a failure.
     */
    public void readClipboard(Activity activity) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.getInstance().getAppService().getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            LogUtils2.d("剪贴板", "---1--getClipBoardText-clipboardManager.hasPrimaryClip():" + clipboardManager.hasPrimaryClip());
            if (clipboardManager.hasPrimaryClip()) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null) {
                    ClipDescription primaryClipDescription = clipboardManager.getPrimaryClipDescription();
                    if (primaryClipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                            && primaryClip.getItemAt(0) != null && primaryClip.getItemAt(0).getText() != null) {
                        handleClipboardText(activity, clipboardManager, primaryClip.getItemAt(0).getText().toString());
                        // Returning here means the second log below runs only when no usable text
                        // was found.
                        return;
                    }
                }
            }
            LogUtils2.d("剪贴板", "----2-getClipBoardText-clipboardManager.hasPrimaryClip():" + clipboardManager.hasPrimaryClip());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleClipboardText(Activity activity, ClipboardManager clipboardManager, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Invalid Base64 or invalid JSON throws inside this block and is only logged, which leaves
        // the clipboard contents unchanged.
        try {
            LogUtils2.d("剪贴板", "当前activity:" + activity + "-----内容:" + text);

            // The clipboard text is expected to be Base64-encoded JSON
            String decryptText = new String(Base64.decode(text, Base64.DEFAULT));
            LogUtils2.d("剪贴板", "--独立弹窗--当前activity:" + activity + "-----解析内容:" + decryptText);

            if (!TextUtils.isEmpty(decryptText)) {
                // This substring test lets the code skip JSON parsing for text that cannot match;
                // both substrings must be present.
                if ((decryptText.contains("wkst_refer")) && decryptText.contains("from")) {
                    JSONObject json = new JSONObject(decryptText);
                    // optString yields "" for a missing key, so a clip without "from", or with any
                    // other value, is ignored and stays on the clipboard.
                    if ("wkst".equals(json.optString("from"))) {
                        WKConfig.getInstance().wkstRefer = json.optString("wkst_refer", "");
                        WKConfig.getInstance().wkstChannelId = json.optString("channelId", "");
                        WKConfig.getInstance().wkstSource = json.optString("source", "");
                        String ustr_id = json.optString("ustrId", "");
                        // The event reports the app's own channel ID, not the clip's "channelId",
                        // together with the refer and ustrId.
                        CtjManager.getInstance().addAct("50285", "act_id", "50285", "wkst_refer",
                                WKConfig.getInstance().wkstRefer, "channel_id",
                                ChannelUtils.getInstance(App.getInstance().app).getChannelID(), "ustrId", ustr_id);
                        String inviteCode = json.optString("inviteCode", "");
                        mRouter = json.optString("router", "");
                        WKConfig.getInstance().wkstRouter = mRouter;
                        LogUtils2.d("剪贴板", "--------inviteCode:" + inviteCode + "---refer:" + WKConfig.getInstance().wkstRefer + "---router:" + mRouter + "----解密后剪贴板内容：" + decryptText);
                        if (!TextUtils.isEmpty(mRouter)) {
                            if (mRouter.startsWith("bdwkst")) {
                                if (mRouter.contains("type=108")) {
                                    WKConfig.getInstance().copyPendingChannel();
                                }
                                RouterManager.getInstance().tryRoute(activity, mRouter);
                            }
                        }
                        if (!TextUtils.isEmpty(inviteCode)) {
                            WKConfig.getInstance().isHasInviteCode = true;
                            LogUtils2.d("独立弹窗", "-----------剪贴板内容含有邀请码，WKConfig.getInstance().isHasInviteCode：" + WKConfig.getInstance().isHasInviteCode + "WKApplication.isHotStart:" + WKApplication.isHotStart);
                            // On the welcome screen the check is not started; the code waits in
                            // the field. On any other activity checkInvite runs, and its boolean
                            // result goes to resumeAfterClipboardPopup.
                            if (activity instanceof WelcomeActivity) {
                                this.inviteCode = inviteCode;
                            } else {
                                InviteManager.getInstance().checkInvite(activity, inviteCode, isShowPopLable -> {
                                    resumeAfterClipboardPopup(activity, isShowPopLable);
                                });
                            }
                        }
                        // Runs for every accepted clip, even one with no router or invite code. A
                        // later readClipboard then gets empty text and returns at the isEmpty
                        // check.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.d(e.toString());
        }
    }

    /**
     * Acts only on a cold start. When isShow is true it clears the invite flag and shows the
     * new-user VIP dialog, and on a hot start or when isShow is false it does nothing.
     */
    public static void resumeAfterClipboardPopup(Activity activity, boolean isShow) {
        if (!WKApplication.isHotStart) {
            LogUtils2.d("独立弹窗", "-剪贴板入口----助力弹窗流程结束，继续弹窗新人礼包弹窗:" + isShow);
            if (isShow) {
                WKConfig.getInstance().isHasInviteCode = false;
                CommonDialogManager.getInstance().showOnlyNewUserVipDialog(activity, "clipBord");
            }
        }
    }
}
