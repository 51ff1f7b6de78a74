/*
 * Handles taps on the activity's back button, empty view and share icon, dispatching on the tapped
 * view's id. Back walks the web view history. The empty view either retries loading or plays
 * offline feedback. The share icon opens a share dialog built from the values that
 * ApplyShareInfoRunnable stored.
 */
package com.baidu.wenku.h5module.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

class ToolbarClickListener implements View.OnClickListener {
    final PullHeaderH5Activity pullHeaderActivity;

    ToolbarClickListener(PullHeaderH5Activity activity) {
        this.pullHeaderActivity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_h5_back) {  //返回上一页,实现网页返回
            if (pullHeaderActivity.getWebViewOf().canGoBack()) {
                pullHeaderActivity.getWebViewOf().goBack();
            } else {
                pullHeaderActivity.finish();
            }
        } else if (id == R.id.js_common_view_stub_empty) {  //网络失败空屏重新加载
            if (NetworkUtils2.isNetworkAvailable(pullHeaderActivity)) {
                // Prefers the web view's original URL so a retry reloads the current page. If that
                // URL is empty, it falls back to the activity's load URL, and both paths go
                // through applyUrlMapping.
                if (!TextUtils.isEmpty(pullHeaderActivity.getWebViewOf().getOriginalUrl())) {
                    pullHeaderActivity.getWebViewOf().loadUrl(HttpRequestManager.getInstance().applyUrlMapping
                            (pullHeaderActivity.getWebViewOf().getOriginalUrl()));
                } else {
                    pullHeaderActivity.getWebViewOf().loadUrl(HttpRequestManager.getInstance().applyUrlMapping(pullHeaderActivity.getLoadUrl()));
                }
            } else {
                // When still offline, the empty view is swapped for a short H5LoadingView
                // animation, and LoadingAnimationEndListener restores the empty view when it ends.
                // This way each tap gives visible feedback without loading anything.
                pullHeaderActivity.getEmptyViewOf().setVisibility(View.GONE);
                H5LoadingView loadingView = new H5LoadingView(pullHeaderActivity);
                pullHeaderActivity.getLoadingLayout().removeAllViews();
                pullHeaderActivity.getLoadingLayout().addView(loadingView);
                pullHeaderActivity.getLoadingLayout().setVisibility(View.VISIBLE);
                loadingView.startLoadingShort(new LoadingAnimationEndListener(ToolbarClickListener.this));
            }
        } else if (id == R.id.my_h5_title_right) {  //分享
            // Share values that no command has set are passed on as stored. The dialog opens with
            // type 3, and the same 3 plus the current URL are then passed to shareClickStatis.
            WenkuBook mWenkuBook = new WenkuBook();
            mWenkuBook.shareUrl = pullHeaderActivity.getShareClickUrl();
            mWenkuBook.mTitle = pullHeaderActivity.getShareTitle();
            mWenkuBook.shareDes = pullHeaderActivity.getShareDes();
            mWenkuBook.shareSmallPicUrl = pullHeaderActivity.getSharePicUrl();
            ((H5BridgeEventHandler) pullHeaderActivity.getBridgeEventOf()).showBuyDialog(pullHeaderActivity, mWenkuBook, 3);
            pullHeaderActivity.shareClickStatis(3, pullHeaderActivity.getWebViewOf().getUrl());
        }
    }
}
