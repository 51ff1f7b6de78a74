/*
 * Handles the keyboard's search action on the search box: it puts the label back to the grey "取消",
 * keeps the cursor and clear button visible and hides the keyboard.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.wenku.mydocument.R;

public class OfflineWenkuSearchActivity$6 implements TextView.OnEditorActionListener {
    public final OfflineWenkuSearchActivity this$0;

    public OfflineWenkuSearchActivity$6(OfflineWenkuSearchActivity offlineWenkuSearchActivity) {
        this.this$0 = offlineWenkuSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions other than search return false and keep their default
        // handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // No search is started here, since the text watcher already queued one on each edit;
        // returning true consumes the action so no default handling follows.
        this.this$0.h5SearchOperateText.setText("取消");
        this.this$0.h5SearchEditTextInside.setCursorVisible(true);
        this.this$0.h5SearchOperateText.setTextColor(this.this$0.getResources().getColor(R.color.color_777777));
        this.this$0.clearButton.setVisibility(View.VISIBLE);
        OfflineWenkuSearchActivity.accessHideInputMethod(this.this$0);
        return true;
    }
}
