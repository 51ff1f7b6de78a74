package com.baidu.searchbox.danmakulib.stats;

import com.baidu.ubc.Flow;

/**
 * Duration flows of the danmaku popups.
 */
public class PopupFlowManager {

    /** Flow of the danmaku edit dialog, from its start to its close. */
    public static final String EDIT_DIALOG_POPUP_FLOW = "danmaku_edit_dialog_popup";

    public static Flow createEditDialogPopupFlow() {
        return new Flow(EDIT_DIALOG_POPUP_FLOW);
    }
}
