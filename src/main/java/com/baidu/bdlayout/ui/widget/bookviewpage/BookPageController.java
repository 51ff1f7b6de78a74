/*
 * Declares the page-count, extra-data, top-data, refresh and fold hooks that a book page view
 * implements.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage;

public interface BookPageController {

    public void autoSetPageCount(int count);

    public void autoSetExtraCount(int index, int count);

    public void autoSetTopData(int index, int value);

    public void toNotifyDataSetChanged();

    public void setNeedFolded(boolean fold);

}
