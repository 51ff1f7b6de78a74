/*
 * Routes clicks on the album screen: the activity's download button starts saving the current
 * image, and the pager closes the activity. It holds the owning AlbumActivity and reaches that
 * activity's fields and methods through its static accessors; clicks on any other view do nothing.
 */
package com.baidu.wenku.bdreader.ui.widget.album;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AlbumActivity$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AlbumActivity albumActivity;

    public AlbumActivity$1(AlbumActivity albumActivity) {
        Interceptable interceptable = $ic;
        // If $ic is set and its init step raises bit 1 of flag, invokeInitBody takes over
        // construction and albumActivity is never assigned.
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {albumActivity};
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
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // These are identity checks, so only the exact button and pager instances held by the
            // activity match.
            if (view == AlbumActivity.getDownloadButton(this.albumActivity)) {
                AlbumActivity.startSaveImage(this.albumActivity);
            } else if (view == AlbumActivity.getPager(this.albumActivity)) {
                this.albumActivity.finish();
            }
        }
    }
}
