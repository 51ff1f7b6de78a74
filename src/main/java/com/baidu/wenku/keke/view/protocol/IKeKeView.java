package com.baidu.wenku.keke.view.protocol;

import com.baidu.wenku.keke.model.entity.GuideCopyWrittingEntity;
import com.baidu.wenku.keke.model.entity.KeKeChatEntity;
import com.baidu.wenku.uniformcomponent.model.bean.KeKeFuncEntity;

import java.util.List;

/**
 * 科科页面：功能列表、引导文案和问答结果的回调
 */
public interface IKeKeView {
    void handleKeKeFuncData(List<KeKeFuncEntity> funcList);

    void onChatResult(KeKeChatEntity chatEntity, boolean success);

    void onGuideCopyResult(GuideCopyWrittingEntity entity);
}
