package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;

/**
 * 电脑传书列表项事件
 */
public interface ITransferItemEventListener {
    /**
     * 取消下载
     */
    void onWenkuBookItemCancelDownload(WenkuBook book);
}
