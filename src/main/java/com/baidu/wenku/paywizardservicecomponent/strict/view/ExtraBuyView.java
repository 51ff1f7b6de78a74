/*
 * Callback contract for an extra-buy screen: refresh its title, then show either the fetched item
 * list or a failure state.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.view;

import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyInfo;

import java.util.List;

public interface ExtraBuyView {

    /**
     * 刷新抬头显示的相关信息
     */
    void refreshTitle(String payCategory, String tipInfo);

    /**
     * 获取加购信息成功显示数据
     */
    void getExtraBuySuccess(List<ExtraBuyInfo.ExtraBuyItem> infos);

    /**
     * 获取加购信息失败显示
     */
    void getExtraBuyFail();
}
