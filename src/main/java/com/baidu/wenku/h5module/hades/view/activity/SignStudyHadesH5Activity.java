/*
 * Hosts a sign-in study web page that also listens for app-wide events of type 91. Registration is
 * tied to the activity lifecycle: the handler is added in onCreate and removed in onDestroy. When
 * such an event carries data, its text is handed to the page's JavaScript function refreshDayCount
 * on the UI thread. Header buttons route back and right-text clicks, and book opening picks a
 * source type before delegating to the pay helper.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.view.widget.CommonHadesH5HeaderView;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class SignStudyHadesH5Activity extends CommonHadesH5Activity implements CommonHadesH5HeaderView.HeaderBtnListener {

    @Override
    public void onBackClick() {
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The right-hand header text is set after super.initViews(), which is where the header
        // view this call relies on gets its state.
        onlineH5TitleRoot.setRightTitleText("详细规则");
        onlineH5TitleRoot.setBtnListener(this, false);
    }

    @Override
    public void onRightTextClick() {
        // 打开详细规则页
        BusinessServiceHub.getInstance().getSignGiftManager().showSignGiftDialog(this);
    }

    @Override
    public void onImageTextClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the removal in onDestroy, so the dispatcher stops
        // calling this activity once it is destroyed.
        EventDispatcher.getInstance().addEventHandler(91, this);
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }

        // Events without data are ignored, because toString() on null data would throw.
        if (event.getType() == 91 && event.getData() != null) {
            final String dayCount = event.getData().toString();
            // Events may arrive off the main thread, while the web view must be called on the UI
            // thread, so the script call is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mAgentWeb != null) {
                            mAgentWeb.evaluateJavascriptByFunctionNameAndParam("refreshDayCount", dayCount, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(91, this);
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void openBook(H5RequestCommand request) {
        // The header type is the default; a non-empty fromType in the request replaces it, and
        // "bestDoc" becomes "114", so "bestDoc" yields "114" while "x" stays "x".
        String fromType = String.valueOf(mHeaderType);
        if (request != null && !TextUtils.isEmpty(request.fromType)) {
            fromType = "bestDoc".equals(request.fromType) ?
                    String.valueOf(114) : request.fromType;
        }
        bridgeEvent.payHelper.openWenkuBook(this, request, fromType, true);
    }
}
