/*
 * Converts device tilt readings into requested screen orientations, so the album can turn in all
 * four directions, including upside down. AlbumActivity enables it on resume only when system
 * auto-rotate is on, and disables it on pause.
 */
package com.baidu.wenku.bdreader.ui.widget.album;

import android.content.Context;
import android.view.OrientationEventListener;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AlbumActivity$3 extends OrientationEventListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AlbumActivity albumActivity;

    public AlbumActivity$3(AlbumActivity albumActivity, Context context, int rate) {
        // rate is the sensor delay passed to OrientationEventListener; AlbumActivity passes
        // SENSOR_DELAY_NORMAL.
        super(context, rate);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {albumActivity, context, Integer.valueOf(rate)};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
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
    public void onOrientationChanged(int orientation) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, orientation) == null) {
            // The values are ActivityInfo orientation codes: 45 to 134 gives 8 (reverse
            // landscape), 135 to 225 gives 9 (reverse portrait), 226 to 314 gives 0 (landscape),
            // and everything else gives 1 (portrait). An angle of exactly 225 passes the second
            // test first, so it gets 9. ORIENTATION_UNKNOWN (-1), which is reported when the
            // device lies flat, also falls through to portrait.
            if (45 <= orientation && orientation < 135) {
                this.albumActivity.setRequestedOrientation(8);
            } else if (135 <= orientation && orientation <= 225) {
                this.albumActivity.setRequestedOrientation(9);
            } else if (225 <= orientation && orientation < 315) {
                this.albumActivity.setRequestedOrientation(0);
            } else {
                this.albumActivity.setRequestedOrientation(1);
            }
        }
    }
}
