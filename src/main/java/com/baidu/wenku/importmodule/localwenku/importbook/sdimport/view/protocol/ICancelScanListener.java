package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.protocol;

/**
 * 取消扫描本地文件
 */
public interface ICancelScanListener {
    void cancelScan();
}
