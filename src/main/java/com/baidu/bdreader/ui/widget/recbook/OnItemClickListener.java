package com.baidu.bdreader.ui.widget.recbook;

/**
 * 推荐书点击回调
 */
public interface OnItemClickListener {
    void onItemClick(String bookId);
}
