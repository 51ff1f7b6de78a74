/*
 * Decides whether an incoming push message gets stored, opening a fresh DataHelper for each call
 * and closing it afterward. getInstance lazily creates one shared instance under a class lock, and
 * the instance methods synchronize on that instance, so calls made through it run one at a time.
 * getMsgModel turns a JSON string into a MsgModel, and updateMsg records it and reports whether it
 * was saved.
 */
package com.baidu.magihands.msgduprv.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.magihands.MagiHandsManager;
import com.baidu.magihands.msgduprv.db.helper.DataHelper;
import com.baidu.magihands.msgduprv.model.MsgModel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgManager {

    public static MsgManager instance;



    public static MsgManager getInstance() {
        synchronized (MsgManager.class) {
            if (instance == null) {
                instance = new MsgManager();
            }
            return instance;
        }
    }

    public MsgManager() {
    }

    /**
     * Ids on MagiHandsManager's write list are saved without a duplicate check; other messages are
     * saved only if no unexpired row has the same title and content. Null input, an overtime
     * message, a duplicate or any exception gives false.
     */
    public boolean updateMsg(Context context, final MsgModel msg) {
        synchronized (this) {
            try {
                if (msg == null || context == null || msg.isOvertime()) {
                    return false;
                }
                DataHelper dataHelper = new DataHelper(context.getApplicationContext());
                //保存消息到本地数据库
                boolean isSaved = false;
                if (MagiHandsManager.getInstance().getWriteList() != null && MagiHandsManager.getInstance().getWriteList().contains(msg.getMsgid())) {
                    isSaved = true;
                    dataHelper.saveMsgInfo(msg);
                } else {
                    Boolean ishave = dataHelper.haveMsgInfo(msg.getTitle(),msg.getContent());
                    if (ishave) {
                        isSaved = false;
                    } else {
                        isSaved = true;
                        dataHelper.saveMsgInfo(msg);
                    }
                }
                //清理过期消息
                dataHelper.delMsgInfoByTime(new Date());
                // Runs after the expired-row purge, which happens on every call whether or not msg
                // was saved.
                dataHelper.close();
                return isSaved;
            } catch (Exception e) {

            }
        }

        return false;
    }


    public void getList(Context context) {
        synchronized (this) {
            DataHelper dataHelper = new DataHelper(context.getApplicationContext());
            dataHelper.getMsgList();
            dataHelper.close();
        }
    }


    /**
     * Fills a new MsgModel from message parsed as a JSON object; an empty string, invalid JSON
     * (its stack trace is printed) or any other failure gives null.
     */
    public MsgModel getMsgModel(String message) {
        synchronized (this) {
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    MsgModel msg = new MsgModel();
                    msg.parseJson(json);
                    return msg;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

}
