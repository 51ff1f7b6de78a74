/*
 * Action-sheet listener behind the feedback popup that QueryResultActivity.showFeedback opens. It
 * carries the callback id, callback function name and question ids given to showFeedback. Each
 * choice or cancellation is reported as a fastjson payload to the fragment on the pager's current
 * page, and a chosen item also sends a feedback request through the query presenter. Afterwards
 * the popup is dismissed if it exists, and its dismiss listener fades the mask out. Each call is
 * first offered to the static Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKBottomLinearView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import component.toolkit.utils.toast.WenkuToast;

public class QueryResultActivity$10 implements WKBottomLinearView.ActionSheetListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;
    /**
     * These values are captured from showFeedback, whose arguments arrive in a different order:
     * callbackId is its str3, callbackFunction its str4 and questionIds its str2.
     */
    public final String val$callbackId;
    public final String val$callbackFunction;
    public final String val$questionIds;

    public QueryResultActivity$10(QueryResultActivity queryResultActivity, String str, String str2, String str3) {
        this.this$0 = queryResultActivity;
        this.val$callbackId = str;
        this.val$callbackFunction = str2;
        this.val$questionIds = str3;
        if ($ic != null) {
            InitContext initContextNewInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[4];
            initContextNewInitContext.initArgs = objArr;
            objArr[0] = queryResultActivity;
            objArr[1] = str;
            objArr[2] = str2;
            objArr[3] = str3;
            InitContext initContext = initContextNewInitContext;
            $ic.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                $ic.invokeInitBody(65536, initContext);
            }
        }
    }

    @Override
    public void onItemClick(int i, String str) {
        if ($ic == null || $ic.invokeIL(1048576, this, i, str) == null) {
            // Without a pager adapter there is no page to notify and no request is sent, so only
            // the popup is dismissed.
            if (QueryResultActivity.getPagerAdapter(this.this$0) != null) {
                // The payload has the keys type, position and str. Picking index 2, for example,
                // sends type click, position 2 and the string the sheet reported for it.
                JSONObject payload = new JSONObject();
                payload.put("type", "click");
                payload.put("position", Integer.valueOf(i));
                payload.put("str", str);
                // The payload goes to the fragment of the page currently shown, together with the
                // captured callback id and callback function name.
                BusinessServiceHub.getInstance().getWenkuRouter().showFragment(QueryResultActivity.getPagerAdapter(this.this$0).getItem(QueryResultActivity.getViewPager(this.this$0).getCurrentItem()), this.val$callbackId, this.val$callbackFunction, payload.toJSONString());
                // Index 0 is the only choice sent with the query image path; any other index sends
                // an empty path. The index itself travels as a string, so 3 is sent as "3".
                if (i == 0) {
                    QueryResultActivity.getQueryPresenter(this.this$0).requestByIds(this.val$questionIds, String.valueOf(i), QueryResultActivity.getImagePath(this.this$0));
                } else {
                    QueryResultActivity.getQueryPresenter(this.this$0).requestByIds(this.val$questionIds, String.valueOf(i), "");
                }
                WenkuToast.showShort(this.this$0, "感谢您的反馈");
            }
            // This runs whether or not the adapter existed, so a choice always closes an open
            // popup.
            if (QueryResultActivity.getFeedbackPopup(this.this$0) != null) {
                QueryResultActivity.getFeedbackPopup(this.this$0).dismiss();
            }
        }
    }

    @Override
    public void onCancel(String str) {
        if ($ic == null || $ic.invokeL(1048577, this, str) == null) {
            // Cancelling notifies the same page with type cancel and the sheet's string, but sends
            // no feedback request and shows no toast.
            if (QueryResultActivity.getPagerAdapter(this.this$0) != null) {
                JSONObject payload = new JSONObject();
                payload.put("type", "cancel");
                payload.put("str", str);
                BusinessServiceHub.getInstance().getWenkuRouter().showFragment(QueryResultActivity.getPagerAdapter(this.this$0).getItem(QueryResultActivity.getViewPager(this.this$0).getCurrentItem()), this.val$callbackId, this.val$callbackFunction, payload.toJSONString());
            }
            if (QueryResultActivity.getFeedbackPopup(this.this$0) != null) {
                QueryResultActivity.getFeedbackPopup(this.this$0).dismiss();
            }
        }
    }
}
