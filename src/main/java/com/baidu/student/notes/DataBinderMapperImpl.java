/*
 * Resolves layout resource ids and view tags to binding classes for two layouts,
 * fragment_note_detail and layout_detail_item. It also maps binding variable ids to names and
 * lists the mappers of dependent libraries. getDataBinder first turns the resource id into a local
 * constant, 1 or 2, then checks that the root view's tag matches exactly before building the
 * binding. getLayoutId does the reverse lookup, from tag to resource id.
 */
package com.baidu.student.notes;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.notes.databinding.FragmentNoteDetailBindingImpl;
import com.baidu.student.notes.databinding.LayoutDetailItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTNOTEDETAIL = 1;
    private static final int LAYOUT_LAYOUTDETAILITEM = 2;
    /**
     * Maps R.layout ids to the local constants; SparseIntArray.get returns 0 for an unknown id.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note_detail, LAYOUT_FRAGMENTNOTEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_detail_item, LAYOUT_LAYOUTDETAILITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A 0 from the lookup means the layout belongs to some other mapper, so null is returned
        // rather than an error.
        if (localizedLayoutId <= 0) {
            return null;
        }

        // The tag must equal the layout's "layout/<name>_0" string exactly; a missing or different
        // tag throws instead of returning null.
        Object objTag = view.getTag();
        if (objTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_FRAGMENTNOTEDETAIL: {
                if ("layout/fragment_note_detail_0".equals(objTag)) {
                    return new FragmentNoteDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_note_detail is invalid. Received: " + objTag);
            }
            case LAYOUT_LAYOUTDETAILITEM: {
                if ("layout/layout_detail_item_0".equals(objTag)) {
                    return new LayoutDetailItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_detail_item is invalid. Received: " + objTag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.baidu.kc.mvvm.DataBinderMapperImpl());
        result.add(new com.baidu.wenku.ubc.databinding.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Id 1 maps to "toolbarViewModel", a name the BR in this package does not declare.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "toolbarViewModel");
            sKeys.put(2, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/fragment_note_detail_0", R.layout.fragment_note_detail);
            sKeys.put("layout/layout_detail_item_0", R.layout.layout_detail_item);
        }
    }
}
