/*
 * Routes taps on the import screen's buttons to the presenter or the activity according to the
 * view id. The scan button and the right title view both toggle scan mode, the up button also
 * clears the selection, and an unmatched id does nothing.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.activity;

import android.view.View;

import com.baidu.wenku.importmodule.R;

/**
 * 点击监听
 */
public class ImportClickListener implements View.OnClickListener {
    /**
     * activity
     */
    public final ImportBooksActivity activity;

    /**
     * 构造函数
     *
     * @param activity activity
     */
    public ImportClickListener(ImportBooksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mywenku_import_backbtn) {
            activity.mPresenter.navigateUp();
            activity.mPresenter.clearInvalidSelection();
        } else if (id == R.id.mywenku_import_scanbtn || id == R.id.title_right_view) {
            activity.mPresenter.toggleScanMode();
            activity.mPresenter.clearInvalidSelection();
        } else if (id == R.id.backbutton) {
            activity.animOut();
        } else if (id == R.id.edit_cancel_ly) {
            activity.mPresenter.clearInvalidSelection();
        } else if (id == R.id.edit_import_ly) {
            // Passes the folder from the launching intent to the presenter as the import
            // destination.
            activity.mPresenter.importSelected(ImportBooksActivity.getFolder(activity));
        }
    }
}
