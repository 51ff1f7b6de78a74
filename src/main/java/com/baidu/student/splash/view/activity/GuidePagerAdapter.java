/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem attaches the view at a
 * position and returns that view as the page key, and isViewFromObject matches keys to views by
 * identity. destroyItem detaches by position. The constructor keeps the caller's list reference,
 * so the adapter and its caller share one list.
 */
package com.baidu.student.splash.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public List<View> pageViews;

    public GuidePagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Page count is simply the list size; an empty list gives a pager with no pages.
        return this.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(1048579, this, view, object)) == null) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
        return invokeLL.booleanValue;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048576, this, container, position, object) == null) {
            // Removes by position rather than through the passed object; both refer to the same
            // view while the list is unchanged.
            container.removeView(this.pageViews.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048578, this, container, position)) != null) {
            return invokeLI.objValue;
        }
        // A view can have only one parent, so a page must have been removed by destroyItem before
        // it is instantiated again.
        container.addView(this.pageViews.get(position), 0);
        return this.pageViews.get(position);
    }
}
