/*
 * Handles taps on the delete footer. The tap only reaches the confirm dialog while the footer is
 * marked selected, which updateDelText does only for a count above zero.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;

public class YoungMyDocActivity$2 implements View.OnClickListener {
    public final YoungMyDocActivity activity;
    public YoungMyDocActivity$2(YoungMyDocActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (YoungMyDocActivity.getDeleteFooterText(activity).isSelected()) {
            YoungMyDocActivity.confirmDelete(activity);
        }
    }
}
