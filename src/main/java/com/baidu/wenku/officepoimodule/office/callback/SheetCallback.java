package com.baidu.wenku.officepoimodule.office.callback;

import java.util.List;

/**
 * Description: 表格解析回调，解析器在工作线程上报html、sheet、行、tab和错误
 **/
public interface SheetCallback {
    void onHtmlParsed(String html);

    void onSheetParsed(int index, int total);

    void onRowParsed(int row, String refer, int total);

    void onError(String reason);

    void onSheetProgress(int index, int total);

    void onTabsParsed(List<String> tabs);
}
