/*
 * Captures a list's scroll position as the first visible row and its top pixel offset, and
 * reapplies it later with setSelectionFromTop.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import android.view.View;
import android.widget.ListView;

public class ListScrollState {
    public int selectedPosition;
    public int firstVisiblePosition;
    public int mOffset;

    public ListScrollState(ListView lv) {
        selectedPosition = ListView.INVALID_POSITION;
        firstVisiblePosition = lv.getFirstVisiblePosition();
        View itemView;
        if (lv.getCount() == 0) {
            itemView = null;
        } else {
            itemView = lv.getChildAt(0);
        }
        if (itemView != null) {
            // Example: if row 5 is first and scrolled 30 px out of view, top is -30, and restoring
            // puts row 5 back at -30.
            mOffset = itemView.getTop();
        } else {
            mOffset = 0;
        }
    }

    public void restorePosition(ListView lv) {
        lv.setSelectionFromTop(firstVisiblePosition, mOffset);
    }
}
