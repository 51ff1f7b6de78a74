/*
 * Holds process-wide free-download state as a lazily created singleton: the page type the user
 * came from, a token and a one-element new-user flag. markPurchased fills all three, and clear or
 * clearOnLogout resets them. isFromFreeDownPage compares the page type with "113", and
 * onDownloadSuccess uses that check to reset the state after a download. Each change of the
 * new-user flag is broadcast as event 50.
 */
package com.baidu.wenku.bdreader.wap;

import android.content.Context;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.menu.BDReaderFooterMenu;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class FreeDownLoadManager {


    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * once, without explicit locking.
     */
    private static class InstanceHolder {
        public static final FreeDownLoadManager INSTANCE = new FreeDownLoadManager();

        public static FreeDownLoadManager getInstance(){
            return INSTANCE;
        }
    }


    public static FreeDownLoadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private FreeDownLoadManager() {
        // The flag lives in a single-slot array, and every read and write goes to index 0.
        newUserTag = new int[1];
        fetcher = new FreeDownLoadFetcher();
    }

    public static boolean sFreeDownFlag;
    public String wapFromType;
    public String mToken;
    public int[] newUserTag;
    public FreeDownLoadFetcher fetcher;


    public void requestFreeDown(final FreeDownLoadFetcher.ResultCallback<FreeDownLoadBean.UserUidData> callback) {
        if (fetcher != null) {
            fetcher.requestFreeDownLoad(callback);
        } else {
            callback.onFail("-100");
        }
    }

    /**
     * Resets only while an account is still logged in; if the account service already reports
     * logged out, nothing is cleared.
     */
    public void clearOnLogout() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            setNewUserTag(0);
            clearWapFromType();
            setToken("");
        }
    }

    public void clear() {
        setNewUserTag(0);
        clearWapFromType();
        setToken("");
    }

    private void clearWapFromType() {
        wapFromType = "";
    }

    public void setWapFromType(String wapFromType) {
        this.wapFromType = wapFromType;
    }

    public String getWapFromType() {
        return wapFromType;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    /**
     * The write and the event both depend on the array being non-null and non-empty. A zero-length
     * array makes this call a silent no-op.
     */
    public void setNewUserTag(int newUserTag) {
        if (this.newUserTag != null && this.newUserTag.length > 0) {
            this.newUserTag[0] = newUserTag;
            LogUtils2.d("wap导流", "赋值 setNewUserTag:" + this.newUserTag[0]);
            EventDispatcher.getInstance()
                    .sendEvent(new Event(50, null));
        }
    }

    /**
     * True only when logged in and the slot holds exactly 1. Any other value, such as 0 after
     * clear, gives false.
     */
    public boolean isNewUser() {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            return newUserTag != null && newUserTag[0] == 1;
        }
        return false;
    }

    public MessageDialog createFreeDownDialog(Context context) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessageText("本文档可免券下载，你还未下载，\n是否继续下载？", "不了", "立即下载");
        return dialog;
    }

    /**
     * Matches only the exact string "113", so null or an empty string after clear gives false.
     */
    public boolean isFromFreeDownPage() {
        return wapFromType != null && wapFromType.equals(String.valueOf(113));
    }

    public boolean hasSourceDocFile() {
        return BDReaderFooterMenu.checkSourceDocFile(WenkuBookQueue.getInstance().getCurrentBook());
    }

    /**
     * A download from a free-download page resets all state, which also sends event 50 with the
     * flag at 0. The statistics event is logged for every download.
     */
    public void onDownloadSuccess(String docid) {
        if (isFromFreeDownPage()) {
            clear();
        }
        ConfigState.onEvent("6322文档下载成功");
    }


    /**
     * After this call, isFromFreeDownPage is true, and isNewUser is true while logged in. The
     * status argument is not read.
     */
    public void markPurchased(String token, int status) {
        setWapFromType(String.valueOf(113));
        setToken(token);
        setNewUserTag(1);
    }



}
