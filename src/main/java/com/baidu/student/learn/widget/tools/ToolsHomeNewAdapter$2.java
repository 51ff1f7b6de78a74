/*
 * Click handler for the trailing add tile. It opens the tool editing dialog with the adapter's
 * mStopMoveSum, then logs the click twice: once through CtjManager and once through EventTracker.
 * It holds only the adapter, which it reads for the host activity and that count.
 */
package com.baidu.student.learn.widget.tools;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;

public class ToolsHomeNewAdapter$2 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ToolsHomeNewAdapter adapter;

    /**
     * As in the other listener, an interceptor whose flag has bit 1 runs the init body itself, and
     * adapter stays unset.
     */
    public ToolsHomeNewAdapter$2(ToolsHomeNewAdapter adapter) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[1];
            context.initArgs = os;
            os[0] = adapter;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The static accessor supplies the activity because mActivity belongs to the adapter,
            // not to this listener.
            new ToolsEditDialog(ToolsHomeNewAdapter.getActivity(adapter), adapter.mStopMoveSum).show();
            CtjManager.getInstance().addAct("50239");
            EventTracker.instance
                    .createEvent("addIcon", "clk", null)
                    .onEvent("6169");
        }
    }
}
