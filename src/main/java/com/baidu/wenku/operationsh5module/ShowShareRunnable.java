/*
 * Posted for a type-116 command. It builds a WenkuBook from the fragment's current share fields,
 * either the defaults or whatever UpdateShareOptionRunnable last stored, and opens the share popup
 * on the fragment's activity.
 */
package com.baidu.wenku.operationsh5module;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class ShowShareRunnable implements Runnable {
    public final OperationsH5Fragment fragment;

    public ShowShareRunnable(OperationsH5Fragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void run() {
        // 无注册的弹窗服务：用页面当前的分享信息打开分享面板（与右上角分享按钮相同）
        WenkuBook wenkuBook = new WenkuBook();
        wenkuBook.shareUrl = fragment.shareClickUrl;
        wenkuBook.mTitle = fragment.shareTitle;
        wenkuBook.shareDes = fragment.shareDes;
        wenkuBook.shareSmallPicUrl = fragment.sharePicUrl;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showBookSharePopup(fragment.getActivity(), wenkuBook, 1, null);
    }
}
