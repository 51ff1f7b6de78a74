package com.baidu.wenku.findanswer.entity.callback;

import com.baidu.wenku.findanswer.entity.AnswerHotNewAnswerData;

/**
 * 热门/最新答案列表回调
 */
public abstract class HotNewAnswerListCallBack {

    public abstract void onFailture(int errorNo, Object errorMsg);

    /**
     * @param page 下一页的起始值
     */
    public abstract void onSuccess(int status, int page, AnswerHotNewAnswerData.AnswerHotNewAnswerEntity entity);
}
