/*
 * One touch listener shared by the search box, the empty view and the result list, told apart by
 * view id. Touching the search box switches the action label to the highlighted "搜索" and shows the
 * cursor; touching the empty view or the list hides the keyboard.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.wenku.mydocument.R;

public class OfflineWenkuSearchActivity$4 implements View.OnTouchListener {
    public final OfflineWenkuSearchActivity this$0;

    public OfflineWenkuSearchActivity$4(OfflineWenkuSearchActivity offlineWenkuSearchActivity) {
        this.this$0 = offlineWenkuSearchActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every branch returns false so the touched view still handles the event itself, letting
        // the box take focus and the list scroll.
        int id = v.getId();
        if (id == R.id.h5_search_edit_text_inside) {
            this.this$0.h5SearchOperateText.setText("搜索");
            this.this$0.h5SearchOperateText.setTextColor(this.this$0.getResources().getColor(R.color.main_theme_color));
            this.this$0.h5SearchEditTextInside.setCursorVisible(true);
            return false;
        } else if (id == R.id.offline_search_empty_view) {
            OfflineWenkuSearchActivity.accessHideInputMethod(this.this$0);
            return false;
        } else if (id != R.id.offline_content) {
            return false;
        } else {
            OfflineWenkuSearchActivity.accessHideInputMethod(this.this$0);
            return false;
        }
    }
}
