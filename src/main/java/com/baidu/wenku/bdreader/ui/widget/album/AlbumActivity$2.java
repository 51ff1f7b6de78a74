/*
 * Turns pager page selections into album item selections. Pager positions run one ahead of item
 * indexes, and landing on either edge position closes the activity instead of selecting an item.
 */
package com.baidu.wenku.bdreader.ui.widget.album;

import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AlbumActivity$2 extends ViewPager.SimpleOnPageChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AlbumActivity albumActivity;

    public AlbumActivity$2(AlbumActivity albumActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {albumActivity};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // A set bit 1 in flag hands construction to invokeInitBody, which skips the
            // albumActivity assignment below.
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
    public void onPageSelected(int position) {
        Interceptable interceptable = $ic;
        // A non-null invokeI result means $ic handled the selection, and the local body is
        // skipped.
        if (interceptable == null || interceptable.invokeI(1048576, this, position) == null) {
            // The first and the last page lie outside the album items
            if (position == 0 || position == AlbumActivity.getItems(this.albumActivity).size() + 1) {
                this.albumActivity.finish();
            } else {
                // Example with 3 items: positions 1 to 3 select items 0 to 2, while position 0 or
                // position 4 (size plus one) finishes the activity.
                AlbumActivity.selectItem(this.albumActivity, position - 1);
            }
        }
    }
}
