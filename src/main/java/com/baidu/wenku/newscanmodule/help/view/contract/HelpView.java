/*
 * Callback through which the presenter delivers the built help list.
 */
package com.baidu.wenku.newscanmodule.help.view.contract;

import com.baidu.wenku.newscanmodule.help.model.HelpInfo;

import java.util.List;

public interface HelpView {

    void loadData(List<HelpInfo> helpInfos);
}
