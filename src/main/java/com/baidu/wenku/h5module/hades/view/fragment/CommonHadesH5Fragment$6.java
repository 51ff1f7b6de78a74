/*
 * Dispatches clicks by view id, so one listener serves the reader footer, the empty view and both
 * font buttons. Tapping the empty view while online reloads the mapped jump URL. While offline it
 * hides the empty view and plays a short loading animation, and the $6$1 callback shows the empty
 * view again afterwards. The font buttons step a level kept on the fragment within 0 to 6, push
 * the derived size into the web view and move the font bar to match.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.view.View;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class CommonHadesH5Fragment$6 implements View.OnClickListener {
    public final CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$6(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.h5_reader_footer) {
            CommonHadesH5Fragment.invokeHideMenu(this.this$0);
        } else if (id == R.id.activity_online_h5_empty_view) {
            // The network check picks the branch: online goes straight to the reload and returns,
            // and offline only plays the animation and reloads nothing.
            if (NetworkUtils2.isNetworkAvailable(CommonHadesH5Fragment.fetchContext6(this.this$0))) {
                CommonHadesH5Fragment.invokeEmptyHook(this.this$0);
                CommonHadesH5Fragment.fetchAgentWeb1(this.this$0).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(CommonHadesH5Fragment.getJumpUrl(this.this$0)));
                return;
            }
            CommonHadesH5Fragment.fetchEmptyView4(this.this$0).setVisibility(View.GONE);
            H5LoadingView h5LoadingView = new H5LoadingView(CommonHadesH5Fragment.fetchContext7(this.this$0));
            // The container is cleared before the new loading view is added, so repeated offline
            // taps do not stack loading views.
            CommonHadesH5Fragment.fetchLoadingLayout1(this.this$0).removeAllViews();
            CommonHadesH5Fragment.fetchLoadingLayout2(this.this$0).addView(h5LoadingView);
            CommonHadesH5Fragment.fetchLoadingLayout3(this.this$0).setVisibility(View.VISIBLE);
            // The callback keeps this listener so it can reach the fragment when the animation
            // ends.
            h5LoadingView.startLoadingShort(new CommonHadesH5Fragment$6$1(this));
        } else if (id == R.id.h5_reader_font_minus) {
            // At level 0 or below, the level is clamped to 0 and returns early, so no size is
            // applied and the bar is not moved.
            if (CommonHadesH5Fragment.getFontSize(this.this$0) <= 0) {
                CommonHadesH5Fragment.setFontSize(this.this$0, 0);
                return;
            }
            CommonHadesH5Fragment.decrementFontSize(this.this$0);
            // The level maps to a size of level * 3 + 12, so levels 0 to 6 give 12 to 30. For
            // example, stepping down from 3 to 2 applies 18.
            CommonHadesH5Fragment.fetchFontSizeHelper(this.this$0).fontSizeHandler.applyFontSize(CommonHadesH5Fragment.fetchWebView9(this.this$0), CommonHadesH5Fragment.getFontSize(this.this$0) * 3 + 12);
            CommonHadesH5Fragment.fetchFontSizeBar(this.this$0).setProgress(CommonHadesH5Fragment.getFontSize(this.this$0));
        } else if (id == R.id.h5_reader_font_plus) {
            // The upper bound mirrors the minus branch: at 6 or above the level is pinned to 6 and
            // nothing else happens.
            if (CommonHadesH5Fragment.getFontSize(this.this$0) >= 6) {
                CommonHadesH5Fragment.setFontSize(this.this$0, 6);
                return;
            }
            CommonHadesH5Fragment.incrementFontSize(this.this$0);
            // Uses the same formula as the minus branch, but goes through the handler returned by
            // fetchBridgeEvent2.
            CommonHadesH5Fragment.fetchBridgeEvent2(this.this$0).fontSizeHandler.applyFontSize(CommonHadesH5Fragment.fetchWebView10(this.this$0), CommonHadesH5Fragment.getFontSize(this.this$0) * 3 + 12);
            CommonHadesH5Fragment.fetchFontSizeBar(this.this$0).setProgress(CommonHadesH5Fragment.getFontSize(this.this$0));
        }
    }
}
