/*
 * Pages through a fixed list of prebuilt views, using each view itself as the page key, with
 * titles taken from a parallel list. instantiateItem adds the view for a position to the container
 * and returns it, isViewFromObject matches that key by identity, and destroyItem removes it again.
 * Each method defers to the static $ic interceptor when it returns a non-null result.
 */
package com.baidu.wenku.mt.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.List;

public class HomeRecommendFoldAdapter extends PagerAdapter {
    // Titan hot-patch interceptor
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public List<String> titles;
    public List<View> views;

    /**
     * Both lists are kept by reference, not copied. A caller that changes them later must notify
     * the pager itself.
     */
    public HomeRecommendFoldAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            List<View> list = this.views;
            // A null or empty views list gives zero pages, so the pager requests no items.
            return (list == null || list.size() <= 0) ? 0 : this.views.size();
        }
        return invokeV.intValue;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(1048579, this, viewGroup, i)) == null) {
            View view = this.views.get(i);
            // The same View object is reused each time its page is shown, so it must have no
            // parent when added. ViewGroup.addView throws IllegalStateException otherwise.
            viewGroup.addView(view);
            return view;
        }
        return invokeLI.objValue;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeI = interceptable.invokeI(1048578, this, i)) == null) {
            List<String> list = this.titles;
            // A null or empty titles list gives "" for every page. A non-empty list must be at
            // least as long as views, or get(i) throws IndexOutOfBoundsException.
            return (list == null || list.size() <= 0) ? "" : this.titles.get(i);
        }
        return (CharSequence) invokeI.objValue;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048576, this, viewGroup, i, obj) == null) {
            // obj is the View that instantiateItem returned, so removing it detaches the page.
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeLL = interceptable.invokeLL(1048580, this, view, obj)) == null) {
            // The key is the view itself, so identity comparison suffices.
            return view == obj;
        }
        return invokeLL.booleanValue;
    }
}
