/*
 * Feeds a ViewPager with pages of tool entries: each element of the outer list becomes one
 * AnswerToolsItemLayout page built from its inner list, and every page shares the click listener
 * given at construction. setAllData swaps the data and forces all pages to be rebuilt, since
 * getItemPosition reports every page as gone. The layout built for page 0 is kept so
 * getToolViewByName can find a tool view by name; before page 0 exists that lookup returns null.
 */
package com.baidu.wenku.findanswer.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.AnswerToolsItemLayout;

import java.util.List;

public class AnswerToolsPAdapter extends PagerAdapter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public List<List<AnswerClasifyData.ToolsItem>> allData;
    /**
     * Set only in instantiateItem for position 0 and never cleared by destroyItem, so it holds the
     * most recent page-0 layout built.
     */
    public AnswerToolsItemLayout currentPageLayout;
    public Context mContext;
    public OnItemClickListener onItemClickListener;

    public AnswerToolsPAdapter(Context context, OnItemClickListener onItemClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = context;
            initArgs[1] = onItemClickListener;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                // If the interceptable takes over the constructor, this return skips the field
                // assignments below, leaving the context and listener null.
                return;
            }
        }
        this.currentPageLayout = null;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void setAllData(List<List<AnswerClasifyData.ToolsItem>> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, list) == null) {
            this.allData = list;
            notifyDataSetChanged();
        }
    }

    public View getToolViewByName(String name) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048579, this, name)) != null) {
            return (View) invokeL.objValue;
        }
        AnswerToolsItemLayout answerToolsItemLayout = this.currentPageLayout;
        if (answerToolsItemLayout == null) {
            return null;
        }
        return answerToolsItemLayout.getToolViewByName(name);
    }

    @Override
    public int getCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }
        // Null data means zero pages, so instantiateItem, which indexes allData with no null
        // check, is never asked for a page.
        List<List<AnswerClasifyData.ToolsItem>> list = this.allData;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLIL(1048576, this, viewGroup, i, obj) == null) {
            // obj is the page view returned by instantiateItem, so it can be removed from the
            // container directly.
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public int getItemPosition(Object obj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048578, this, obj)) != null) {
            return invokeL.intValue;
        }
        // Every page is dropped and rebuilt on
        // notifyDataSetChanged, so new data always shows.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048581, this, view, obj)) != null) {
            return invokeLL.booleanValue;
        }
        // This identity check works because instantiateItem returns the page view itself as the
        // key object.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048580, this, viewGroup, i)) != null) {
            return invokeLI.objValue;
        }
        // Page i shows inner list i; with three inner lists the pager has three pages, each built
        // fresh.
        AnswerToolsItemLayout answerToolsItemLayout = new AnswerToolsItemLayout(this.mContext, this.allData.get(i));
        answerToolsItemLayout.setOnItemClickListener(this.onItemClickListener);
        // Only page 0 is remembered, whichever page is on screen, so name lookups always search
        // the tools of the first page.
        if (i == 0) {
            this.currentPageLayout = answerToolsItemLayout;
        }
        viewGroup.addView(answerToolsItemLayout);
        return answerToolsItemLayout;
    }
}
