package com.baidu.searchbox.net.update.v2;

import android.content.Context;

import com.baidu.searchbox.net.update.UpdateRequestInfo;

import org.json.JSONException;

/**
 * 一个云控命令的监听：请求前报告本地版本和上行数据，收到结果后执行命令
 *
 * @param <T> 命令数据的类型
 */
public abstract class AbstractCommandListener<T> {

    /**
     * 本地保存的版本，服务端据此决定是否下发新数据
     */
    public abstract String getLocalVersion(Context context, String scene, String command);

    /**
     * 请求前往 version 部分写入本命令的版本，默认不写
     */
    public void addVersionInfo(Context context, String scene, String command, UpdateRequestInfo info)
            throws JSONException {
    }

    /**
     * 请求前往 post 数据写入本命令的内容，默认不写
     */
    public void addPostData(Context context, String scene, String command, UpdateRequestInfo info)
            throws JSONException {
    }

    /**
     * 执行下发的命令
     *
     * @return 数据被采用时返回 true
     */
    public abstract boolean executeCommand(Context context, String scene, String command, JsonUpdateResult<T> result);
}
