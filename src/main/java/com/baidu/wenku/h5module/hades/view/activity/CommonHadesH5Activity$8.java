/*
 * Click handler for the H5 activity's reader footer, empty view and font buttons; every action
 * goes through the activity's static accessors on this$0. Tapping the empty view reloads the page
 * URL if the network is up, and otherwise shows a short loading animation whose finish is handled
 * by CommonHadesH5Activity$8$1. The font buttons keep a level from 0 to 6, push the derived size
 * to a web view and mirror the level on a progress control.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.view.View;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class CommonHadesH5Activity$8 implements View.OnClickListener {
    /**
     * Outer activity that owns all the views and state this listener changes.
     */
    public final CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$8(CommonHadesH5Activity commonHadesH5Activity) {
        this.this$0 = commonHadesH5Activity;
    }

    @Override
    public void onClick(View view) {
        // One listener serves several views, so the clicked view's id selects the branch; ids that
        // match no branch do nothing.
        int id = view.getId();
        if (id == R.id.h5_reader_footer) {
            CommonHadesH5Activity.onReaderFooterClick(this.this$0);
        } else if (id == R.id.activity_online_h5_empty_view) {
            // When online, prepareReload runs before loadUrl, and the stored page URL goes through
            // applyUrlMapping before it is loaded.
            if (NetworkUtils2.isNetworkAvailable(this.this$0)) {
                CommonHadesH5Activity.prepareReload(this.this$0);
                CommonHadesH5Activity.getContentWebView(this.this$0).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(CommonHadesH5Activity.getPageUrl(this.this$0)));
            } else {
                // When offline, the empty view is hidden and the loading container is cleared
                // before a new H5LoadingView is added, so only one loading view sits in it.
                CommonHadesH5Activity.getEmptyView(this.this$0).setVisibility(View.GONE);
                H5LoadingView h5LoadingView = new H5LoadingView(this.this$0);
                CommonHadesH5Activity.fetchLoadingLayout(this.this$0).removeAllViews();
                CommonHadesH5Activity.peekLoadingLayout(this.this$0).addView(h5LoadingView);
                CommonHadesH5Activity.getLoadingLayout(this.this$0).setVisibility(View.VISIBLE);
                h5LoadingView.startLoadingShort(new CommonHadesH5Activity$8$1(this));
            }
        } else if (id == R.id.h5_reader_font_minus) {
            // The level is read again after bridgeEvent, so whatever that call changed is what
            // gets applied; for example, a level of 2 gives a size of 2*3+12 = 18.
            if (CommonHadesH5Activity.getFontSizeLevel(this.this$0) > 0) {
                CommonHadesH5Activity.bridgeEvent(this.this$0);
                // font level 0..6 maps to a font size of 12..30
                CommonHadesH5Activity.getBridgeEvent(this.this$0).fontSizeHelper.applyFontSize(CommonHadesH5Activity.getReaderWebView(this.this$0), (CommonHadesH5Activity.getFontSizeLevel(this.this$0) * 3) + 12);
                CommonHadesH5Activity.mensuration(this.this$0).setProgress(CommonHadesH5Activity.getFontSizeLevel(this.this$0));
                return;
            }
            // At level 0 or below, the size is set to level 0 and nothing is applied to the web
            // view.
            CommonHadesH5Activity.setFontSize(this.this$0, 0);
        } else if (id == R.id.h5_reader_font_plus) {
            if (CommonHadesH5Activity.getFontSizeLevel(this.this$0) < 6) {
                // The level goes up before the size is computed, so level 5 becomes 6 and gives
                // 6*3+12 = 30.
                CommonHadesH5Activity.increaseFontSizeLevel(this.this$0);
                CommonHadesH5Activity.tabWebView(this.this$0).fontSizeHelper.applyFontSize(CommonHadesH5Activity.ownWebView(this.this$0), (CommonHadesH5Activity.getFontSizeLevel(this.this$0) * 3) + 12);
                CommonHadesH5Activity.mensuration(this.this$0).setProgress(CommonHadesH5Activity.getFontSizeLevel(this.this$0));
                return;
            }
            // At level 6 or above, the size is set to level 6.
            CommonHadesH5Activity.setFontSize(this.this$0, 6);
        }
    }
}
