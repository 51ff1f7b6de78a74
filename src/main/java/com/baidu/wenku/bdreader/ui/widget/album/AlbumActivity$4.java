/*
 * Consumes every touch that reaches the album's bottom bar, so those events stop at the bar and
 * are not handled any further.
 */
package com.baidu.wenku.bdreader.ui.widget.album;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AlbumActivity$4 implements View.OnTouchListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AlbumActivity albumActivity;

    public AlbumActivity$4(AlbumActivity albumActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {albumActivity};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When bit 1 of flag is set, invokeInitBody runs in place of the constructor body, and
            // albumActivity stays unassigned.
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.albumActivity = albumActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        // With no $ic, or when invokeLL returns null, the listener returns true, which marks the
        // event as handled. Otherwise the booleanValue from $ic decides.
        if (interceptable == null || (result = interceptable.invokeLL(1048576, this, view, motionEvent)) == null) {
            return true;
        }
        return result.booleanValue;
    }
}
