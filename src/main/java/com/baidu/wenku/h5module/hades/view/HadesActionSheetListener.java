/*
 * Relays a bottom action sheet's choices back to the web page and then closes the sheet. Each
 * callback builds a small JSON object and passes its string form through
 * HadesBaseActivity.runJsCallback, using the stored callback id and function. It then dismisses
 * the activity's action sheet dialog if one is present. The JavaScript call comes before the
 * dismissal, so the page is notified even when no dialog is found.
 */
package com.baidu.wenku.h5module.hades.view;

import com.alibaba.fastjson.JSONObject;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKBottomLinearView;

public class HadesActionSheetListener implements WKBottomLinearView.ActionSheetListener {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String callbackFunction;
    public String callbackId;
    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;

    /**
     * As in the other Hades callbacks, an interceptor that sets bit 1 of the init flag replaces
     * this body, and the three fields are then left unassigned here.
     */
    public HadesActionSheetListener(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = hadesBaseActivity;
            objArr[1] = callbackId;
            objArr[2] = callbackFunction;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = hadesBaseActivity;
        this.callbackId = callbackId;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public void onItemClick(int position, String title) {
        Interceptable interceptable = $ic;
        // For example, position 2 with title Share gives an object with type click, position 2 and
        // str Share, sent as a JSON string.
        if (interceptable == null || interceptable.invokeIL(1048576, this, position, title) == null) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", "click");
            jSONObject.put("position", position);
            jSONObject.put("str", title);

            HadesBaseActivity.runJsCallback(this.activity, this.callbackId, this.callbackFunction, jSONObject.toJSONString());
            // The dialog is fetched twice; the null check keeps dismiss from being called on a
            // missing dialog.
            if (HadesBaseActivity.getActionSheetDialog(this.activity) != null) {
                HadesBaseActivity.getActionSheetDialog(this.activity).dismiss();
            }
        }
    }

    @Override
    public void onCancel(String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, title) == null) {
            JSONObject jSONObject = new JSONObject();
            // Cancel carries no position, so the page tells the two cases apart by the type field
            // alone.
            jSONObject.put("type", "cancel");
            jSONObject.put("str", title);
            HadesBaseActivity.runJsCallback(this.activity, this.callbackId, this.callbackFunction, jSONObject.toJSONString());
            if (HadesBaseActivity.getActionSheetDialog(this.activity) != null) {
                HadesBaseActivity.getActionSheetDialog(this.activity).dismiss();
            }
        }
    }
}
