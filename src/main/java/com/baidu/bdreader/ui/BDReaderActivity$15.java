/*
 * Listener that keeps the reader's clock and battery displays current from phone-state broadcasts.
 * On a time tick or a battery change, it stores the new value on the activity, refreshes the
 * activity's own view from the stored value and, when a view-pager adapter exists, passes the same
 * value to the adapter. Any other action is ignored.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.ui.manager.PhoneStateManager;
import com.baidu.wenku.bdreader.ui.manager.PhoneStateModel;

public class BDReaderActivity$15 implements PhoneStateManager.OnPhoneStateChangedListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity readerActivity;

    public BDReaderActivity$15(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.readerActivity = bDReaderActivity;
    }

    @Override // com.baidu.wenku.bdreader.ui.manager.PhoneStateManager.OnPhoneStateChangedListener
    public void onPhoneStateChanged(String str, PhoneStateModel phoneStateModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, str, phoneStateModel) == null) {
            // The action string must not be null, because equals is called on it. The actions are
            // compared against the standard Android intent action names.
            if (str.equals("android.intent.action.TIME_TICK")) {
                // The value is stored first and then read back through the getter. The activity
                // view and the adapter therefore both receive the value the activity now holds.
                BDReaderActivity.setLastTime(this.readerActivity, phoneStateModel.getTimeValue());
                BDReaderActivity bDReaderActivity = this.readerActivity;
                BDReaderActivity.refreshTimeView(bDReaderActivity, BDReaderActivity.getLastTime(bDReaderActivity));
                // The adapter may still be null. In that case only the activity's own time view is
                // updated.
                if (BDReaderActivity.getViewPagerAdapter(this.readerActivity) != null) {
                    BDReaderActivity.getViewPagerAdapter(this.readerActivity).setReaderTime(BDReaderActivity.getLastTime(this.readerActivity));
                }
            } else if (str.equals("android.intent.action.BATTERY_CHANGED")) {
                // The battery branch follows the same order as the time branch: store the level,
                // refresh the activity view, then update the adapter when it exists.
                BDReaderActivity.setBatteryLevel(this.readerActivity, phoneStateModel.getBatteryValue());
                BDReaderActivity bDReaderActivity2 = this.readerActivity;
                BDReaderActivity.refreshBatteryView(bDReaderActivity2, BDReaderActivity.getBatteryLevel(bDReaderActivity2));
                if (BDReaderActivity.getViewPagerAdapter(this.readerActivity) != null) {
                    BDReaderActivity.getViewPagerAdapter(this.readerActivity).setBatteryLevel(BDReaderActivity.getBatteryLevel(this.readerActivity));
                }
            }
        }
    }
}
