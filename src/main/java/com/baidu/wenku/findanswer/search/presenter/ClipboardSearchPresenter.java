/*
 * Reads the system clipboard and offers its text to a clip-board view as a search tip, and also
 * checks and requests runtime permissions for an activity. The constructor links the presenter to
 * the view, checkClipBoard asks getTipText(true) for text and tells the view whether any was
 * found, and onDestroy drops the view. getTipText keeps the last offered clipboard text in shared
 * preferences, so the same text is offered only once. registerEvents and unregisterEvents add and
 * remove one handler for the same five event ids, so they are meant to be called as a pair.
 */
package com.baidu.wenku.findanswer.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.contract.SearchContract;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.ClipboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看剪切板是否有内容
 */
public class ClipboardSearchPresenter implements SearchContract.SearchPresenter {
    public static Interceptable $ic;
    public static String TAG = ClipboardSearchPresenter.class.getSimpleName();
    public Context mContext;
    public SearchContract.ClipBoardView view;

    public ClipboardSearchPresenter(Context context, SearchContract.ClipBoardView clipBoardView) {
        mContext = context;
        view = clipBoardView;
        // Links the view back to this presenter, so the view passed in must not be null.
        clipBoardView.setPresenter(this);
    }

    /**
     * 返回传入权限中尚未授予的权限
     * 列表为空说明都有权限
     * 列表不为空，说明缺乏权限
     */
    @Override
    public List<String> getSearchWords(String... permissions) {
        // Collects the permissions that are not yet granted. A null or empty argument gives an
        // empty list, so an empty result means nothing is missing; asking for two permissions of
        // which one is granted returns a one-element list.
        List<String> list = new ArrayList<>();

        if (permissions != null && permissions.length > 0) {
            list.clear();
            for (String perm : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, perm) != PackageManager.PERMISSION_GRANTED) {
                    list.add(perm);
                }
            }
        }
        return list;
    }

    @Override
    public void addSearchHistory(List<String> list, Activity activity) {
        // Shows the permission dialog with the voice header and content strings and request code
        // 2001 for every permission in list; the negative-button listener does nothing and the
        // next listener is null.
        PermissionsChecker.getInstance().requestPermissionsForResultWithDialog(activity,
                new String[]{mContext.getString(R.string.permission_tips_voice_header),
                        mContext.getString(R.string.permission_tips_voice_content)}, 2001,
                new PermissionsChecker.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClick() {
                    }
                }, null,
                list.toArray(new String[list.size()]));
    }

    @Override
    public void checkClipBoard() {
        // Looper.getQueue() exists only from API 23, so older devices read the clipboard at once
        // instead of waiting for the main thread to go idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    String clipboardWord = getTipText(true);
                    view.onClipBoardTipsUpdate(!TextUtils.isEmpty(clipboardWord), clipboardWord);
                    // Returning false removes this idle handler, so each checkClipBoard call
                    // checks the clipboard once.
                    return false;
                }
            });
        } else {
            String clipboardWord = getTipText(true);
            view.onClipBoardTipsUpdate(!TextUtils.isEmpty(clipboardWord), clipboardWord);
        }
    }

    @Override
    public void registerEvents(EventHandler eventHandler) {
        // Each id added here is removed again in unregisterEvents, so adding or dropping an id
        // means changing both methods.
        EventDispatcher.getInstance().addEventHandler(9001, eventHandler);
        EventDispatcher.getInstance().addEventHandler(9002, eventHandler);
        EventDispatcher.getInstance().addEventHandler(9003, eventHandler);
        EventDispatcher.getInstance().addEventHandler(9004, eventHandler);
        EventDispatcher.getInstance().addEventHandler(164, eventHandler);
    }

    @Override
    public void unregisterEvents(EventHandler eventHandler) {
        EventDispatcher.getInstance().removeEventHandler(9001, eventHandler);
        EventDispatcher.getInstance().removeEventHandler(9002, eventHandler);
        EventDispatcher.getInstance().removeEventHandler(9003, eventHandler);
        EventDispatcher.getInstance().removeEventHandler(9004, eventHandler);
        EventDispatcher.getInstance().removeEventHandler(164, eventHandler);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public String getTipText(boolean onlyIfChanged) {
        String str = "";
        try {
            String clipboardWord = ClipboardUtils.getClipboardText();
            // Flag 0 is Base64.DEFAULT; if reading the clipboard or decoding throws, the catch
            // below makes the result an empty string.
            String clipWord = new String(Base64.decode(clipboardWord, 0));

            // Clipboard text whose Base64 decoding contains both "wkst_refer" and "from" is never
            // offered, whatever onlyIfChanged says.
            if (!TextUtils.isEmpty(clipWord) && clipWord.contains("wkst_refer") && clipWord.contains("from")) {
                return "";
            }
            if (onlyIfChanged) {
                // Only text that differs from the stored value is returned, and it is stored at
                // once: copying "abc" and calling twice gives "abc" and then "". With
                // onlyIfChanged false the text is returned and the stored value is left as it was.
                if (!TextUtils.equals(clipboardWord, SharedPreferenceCache.getDefaultInstance().getString("key_find_answer_last_clipboard_text", ""))) {
                    SharedPreferenceCache.getDefaultInstance().putString("key_find_answer_last_clipboard_text", clipboardWord);
                    return clipboardWord;
                }
                return str;
            }
            return clipboardWord;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
