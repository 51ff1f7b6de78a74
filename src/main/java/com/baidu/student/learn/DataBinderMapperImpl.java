/*
 * Resolves the learn module's ten data-binding layouts into their binding classes. A layout
 * resource id is first mapped by INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 10, and a
 * switch on that index checks the root view's tag before building the matching binding.
 * getLayoutId runs the other way, from tag string to resource id, and convertBrIdToString turns
 * property ids into names. collectDependencies returns the mappers of six other modules for the
 * data-binding framework to use alongside this one.
 */
package com.baidu.student.learn;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.learn.databinding.FragmentInsideLearnTabBindingImpl;
import com.baidu.student.learn.databinding.FragmentLearnTabBindingImpl;
import com.baidu.student.learn.databinding.FragmentListLayoutBindingImpl;
import com.baidu.student.learn.databinding.LayoutLearnRecommendHotSearchItemBindingImpl;
import com.baidu.student.learn.databinding.LayoutLearnRecommendListItemDocBindingImpl;
import com.baidu.student.learn.databinding.LayoutListItemDocBindingImpl;
import com.baidu.student.learn.databinding.LayoutListItemFindAnswerBindingImpl;
import com.baidu.student.learn.databinding.LayoutListItemOnlineBindingImpl;
import com.baidu.student.learn.databinding.LayoutListItemTextbookBindingImpl;
import com.baidu.student.learn.databinding.LayoutListItemTimeTagBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Property id to property name, read by convertBrIdToString; id 0 is "_all" and ids 1 and 2
     * are the two view model properties.
     */
    private static class BindingPropertyKeys {

        static final SparseArray<String> sKeys = new SparseArray<>(3);
        static {
            BindingPropertyKeys.sKeys.put(0, "_all");
            BindingPropertyKeys.sKeys.put(1, "toolbarViewModel");
            BindingPropertyKeys.sKeys.put(2, "viewModel");
        }

        private BindingPropertyKeys() {
        }
    }
    /**
     * Tag string to layout resource id, read by getLayoutId; each key must match exactly the tag
     * that getDataBinder checks for the same layout.
     */
    private static class LayoutTagKeys {

        static final HashMap<String, Integer> sKeys = new HashMap<>(10);
        static {
            LayoutTagKeys.sKeys.put("layout/fragment_inside_learn_tab_0", R.layout.fragment_inside_learn_tab);
            LayoutTagKeys.sKeys.put("layout/fragment_learn_tab_0", R.layout.fragment_learn_tab);
            LayoutTagKeys.sKeys.put("layout/fragment_list_layout_0", R.layout.fragment_list_layout);
            LayoutTagKeys.sKeys.put("layout/layout_learn_recommend_hot_search_item_0", R.layout.layout_learn_recommend_hot_search_item);
            LayoutTagKeys.sKeys.put("layout/layout_learn_recommend_list_item_doc_0", R.layout.layout_learn_recommend_list_item_doc);
            LayoutTagKeys.sKeys.put("layout/layout_list_item_doc_0", R.layout.layout_list_item_doc);
            LayoutTagKeys.sKeys.put("layout/layout_list_item_find_answer_0", R.layout.layout_list_item_find_answer);
            LayoutTagKeys.sKeys.put("layout/layout_list_item_online_0", R.layout.layout_list_item_online);
            LayoutTagKeys.sKeys.put("layout/layout_list_item_textbook_0", R.layout.layout_list_item_textbook);
            LayoutTagKeys.sKeys.put("layout/layout_list_item_time_tag_0", R.layout.layout_list_item_time_tag);
        }

        private LayoutTagKeys() {
        }
    }

    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
     * mean "not a layout of this module".
     */
    private static final int LAYOUT_FRAGMENTINSIDELEARNTAB = 1;

    private static final int LAYOUT_FRAGMENTLEARNTAB = 2;

    private static final int LAYOUT_FRAGMENTLISTLAYOUT = 3;

    private static final int LAYOUT_LAYOUTLEARNRECOMMENDHOTSEARCHITEM = 4;

    private static final int LAYOUT_LAYOUTLEARNRECOMMENDLISTITEMDOC = 5;

    private static final int LAYOUT_LAYOUTLISTITEMDOC = 6;

    private static final int LAYOUT_LAYOUTLISTITEMFINDANSWER = 7;

    private static final int LAYOUT_LAYOUTLISTITEMONLINE = 8;

    private static final int LAYOUT_LAYOUTLISTITEMTEXTBOOK = 9;

    private static final int LAYOUT_LAYOUTLISTITEMTIMETAG = 10;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        // Each of the ten layouts gets its own index; a layout added here also needs a case in
        // getDataBinder and a tag in LayoutTagKeys.
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inside_learn_tab, LAYOUT_FRAGMENTINSIDELEARNTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learn_tab, LAYOUT_FRAGMENTLEARNTAB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_layout, LAYOUT_FRAGMENTLISTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_learn_recommend_hot_search_item, LAYOUT_LAYOUTLEARNRECOMMENDHOTSEARCHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_learn_recommend_list_item_doc, LAYOUT_LAYOUTLEARNRECOMMENDLISTITEMDOC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_item_doc, LAYOUT_LAYOUTLISTITEMDOC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_item_find_answer, LAYOUT_LAYOUTLISTITEMFINDANSWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_item_online, LAYOUT_LAYOUTLISTITEMONLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_item_textbook, LAYOUT_LAYOUTLISTITEMTEXTBOOK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_list_item_time_tag, LAYOUT_LAYOUTLISTITEMTIMETAG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        final int localizedLayoutId;
        // An unknown layoutId yields 0, which makes this mapper return null instead of throwing.
        localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The root view's tag identifies the layout variant, so a known layout with no tag is an
        // error rather than a miss.
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only its one exact tag and throws otherwise. For example,
        // R.layout.layout_list_item_doc maps to index 6, and a view tagged
        // "layout/layout_list_item_doc_0" produces a LayoutListItemDocBindingImpl.
        switch (localizedLayoutId) {
            case  LAYOUT_FRAGMENTINSIDELEARNTAB:  {
                if ("layout/fragment_inside_learn_tab_0".equals(tag)) {
                    return new FragmentInsideLearnTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for fragment_inside_learn_tab is invalid. Received: " + tag));
            }
            case  LAYOUT_FRAGMENTLEARNTAB:  {
                if ("layout/fragment_learn_tab_0".equals(tag)) {
                    return new FragmentLearnTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for fragment_learn_tab is invalid. Received: " + tag));
            }
            case  LAYOUT_FRAGMENTLISTLAYOUT:  {
                if ("layout/fragment_list_layout_0".equals(tag)) {
                    return new FragmentListLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for fragment_list_layout is invalid. Received: " + tag));
            }
            case  LAYOUT_LAYOUTLEARNRECOMMENDHOTSEARCHITEM:  {
                if ("layout/layout_learn_recommend_hot_search_item_0".equals(tag)) {
                    return new LayoutLearnRecommendHotSearchItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for layout_learn_recommend_hot_search_item is invalid. Received: " + tag));
            }
            case  LAYOUT_LAYOUTLEARNRECOMMENDLISTITEMDOC:  {
                if ("layout/layout_learn_recommend_list_item_doc_0".equals(tag)) {
                    return new LayoutLearnRecommendListItemDocBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for layout_learn_recommend_list_item_doc is invalid. Received: " + tag));
            }
            case  LAYOUT_LAYOUTLISTITEMDOC:  {
                if ("layout/layout_list_item_doc_0".equals(tag)) {
                    return new LayoutListItemDocBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for layout_list_item_doc is invalid. Received: " + tag));
            }
            case  LAYOUT_LAYOUTLISTITEMFINDANSWER:  {
                if ("layout/layout_list_item_find_answer_0".equals(tag)) {
                    return new LayoutListItemFindAnswerBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for layout_list_item_find_answer is invalid. Received: " + tag));
            }
            case  LAYOUT_LAYOUTLISTITEMONLINE:  {
                if ("layout/layout_list_item_online_0".equals(tag)) {
                    return new LayoutListItemOnlineBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for layout_list_item_online is invalid. Received: " + tag));
            }
            case  LAYOUT_LAYOUTLISTITEMTEXTBOOK:  {
                if ("layout/layout_list_item_textbook_0".equals(tag)) {
                    return new LayoutListItemTextbookBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for layout_list_item_textbook is invalid. Received: " + tag));
            }
            case  LAYOUT_LAYOUTLISTITEMTIMETAG:  {
                if ("layout/layout_list_item_time_tag_0".equals(tag)) {
                    return new LayoutListItemTimeTagBindingImpl(component, view);
                }
                throw new IllegalArgumentException(("The tag for layout_list_item_time_tag is invalid. Received: " + tag));
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        final int localizedLayoutId;
        if(views == null) {
            return null;
        }
        if(views.length == 0) {
            return null;
        }
        localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        final Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for a null tag or for a tag not in LayoutTagKeys, e.g.
        // "layout/fragment_learn_tab_0" gives R.layout.fragment_learn_tab while any other spelling
        // gives 0.
        final Integer tmpVal;
        if (tag == null) {
            return 0;
        }
        tmpVal = LayoutTagKeys.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        // An id absent from BindingPropertyKeys yields null, e.g. 1 gives "toolbarViewModel" and 3
        // gives null.
        String localizedString = null;
        localizedString = BindingPropertyKeys.sKeys.get(localizedId);
        return localizedString;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list of six mapper instances on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.baidu.kc.mvvm.DataBinderMapperImpl());
        result.add(new com.baidu.wenku.ubc.databinding.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return result;
    }
}
