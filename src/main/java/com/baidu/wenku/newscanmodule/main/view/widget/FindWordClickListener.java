/*
 * Click handler for the choose dialog's lookup toggle; it sets the button look from the listener's
 * paused state, then forwards the click.
 */
package com.baidu.wenku.newscanmodule.main.view.widget;

import android.view.View;

public class FindWordClickListener implements View.OnClickListener {
    public final NewScanChooseDialog dialog;

    public FindWordClickListener(NewScanChooseDialog newScanDialogHidden) {
        this.dialog = newScanDialogHidden;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (NewScanChooseDialog.isDialogClickable(this.dialog) && this.dialog.listener != null) {
            // Paused means this click resumes lookup, so the running look is shown; the look
            // changes before the listener is told.
            if (this.dialog.listener.isFindWordPaused()) {
                this.dialog.startFindWordOrNot(true);
            } else {
                this.dialog.startFindWordOrNot(false);
            }
            this.dialog.listener.onFindWordClick();
        }
    }
}
