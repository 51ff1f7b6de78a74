/*
 * Restores the retry state once the short loading animation started by the offline branch of the
 * empty-view click has finished. It swaps the loading container back out for the empty view.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.view.View;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class CommonHadesH5Fragment$6$1 implements H5LoadingView.AnimationEndCallBack {
    public final CommonHadesH5Fragment$6 this$1;

    public CommonHadesH5Fragment$6$1(CommonHadesH5Fragment$6 clickListener) {
        this.this$1 = clickListener;
    }

    @Override // com.baidu.wenku.h5servicecomponent.widget.H5LoadingView.AnimationEndCallBack
    public void onAnimationEnd() {
        // Both empty-view accessors must be non-null. Otherwise nothing is changed, and the
        // loading layout stays visible with the finished animation still in it.
        if (CommonHadesH5Fragment.fetchEmptyView1(this.this$1.this$0) != null && CommonHadesH5Fragment.fetchEmptyView2(this.this$1.this$0) != null) {
            CommonHadesH5Fragment.fetchLoadingLayout5(this.this$1.this$0).removeAllViews();
            CommonHadesH5Fragment.fetchLoadingLayout6(this.this$1.this$0).setVisibility(View.GONE);
            CommonHadesH5Fragment.fetchEmptyView3(this.this$1.this$0).setVisibility(View.VISIBLE);
        }
    }
}
