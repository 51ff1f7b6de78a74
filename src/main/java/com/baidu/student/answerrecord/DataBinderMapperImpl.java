package com.baidu.student.answerrecord;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.answerrecord.databinding.FragmentAnswerRecordBindingImpl;
import com.baidu.student.answerrecord.databinding.LayoutAnswerRecordListItemBindingImpl;
import com.baidu.student.answerrecord.databinding.LayoutAnswerRecordListItemTimeTagBindingImpl;
import com.baidu.student.answerrecord.databinding.LayoutAnswerRecordMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the answer record module: its four layouts and their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTANSWERRECORD = 1;
    private static final int LAYOUT_LAYOUTANSWERRECORDLISTITEM = 2;
    private static final int LAYOUT_LAYOUTANSWERRECORDLISTITEMTIMETAG = 3;
    private static final int LAYOUT_LAYOUTANSWERRECORDMENU = 4;
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_answer_record, LAYOUT_FRAGMENTANSWERRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_answer_record_list_item, LAYOUT_LAYOUTANSWERRECORDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_answer_record_list_item_time_tag, LAYOUT_LAYOUTANSWERRECORDLISTITEMTIMETAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_answer_record_menu, LAYOUT_LAYOUTANSWERRECORDMENU);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object objTag = view.getTag();
        if (objTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case LAYOUT_FRAGMENTANSWERRECORD: {
                if ("layout/fragment_answer_record_0".equals(objTag)) {
                    return new FragmentAnswerRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_answer_record is invalid. Received: " + objTag);
            }
            case LAYOUT_LAYOUTANSWERRECORDLISTITEM: {
                if ("layout/layout_answer_record_list_item_0".equals(objTag)) {
                    return new LayoutAnswerRecordListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_answer_record_list_item is invalid. Received: " + objTag);
            }
            case LAYOUT_LAYOUTANSWERRECORDLISTITEMTIMETAG: {
                if ("layout/layout_answer_record_list_item_time_tag_0".equals(objTag)) {
                    return new LayoutAnswerRecordListItemTimeTagBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_answer_record_list_item_time_tag is invalid. Received: " + objTag);
            }
            case LAYOUT_LAYOUTANSWERRECORDMENU: {
                if ("layout/layout_answer_record_menu_0".equals(objTag)) {
                    return new LayoutAnswerRecordMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_answer_record_menu is invalid. Received: " + objTag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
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
        return InnerBrLookup.sKeys.get(localId);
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
        public static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "toolbarViewModel");
            sKeys.put(2, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/fragment_answer_record_0", R.layout.fragment_answer_record);
            sKeys.put("layout/layout_answer_record_list_item_0", R.layout.layout_answer_record_list_item);
            sKeys.put("layout/layout_answer_record_list_item_time_tag_0", R.layout.layout_answer_record_list_item_time_tag);
            sKeys.put("layout/layout_answer_record_menu_0", R.layout.layout_answer_record_menu);
        }
    }
}
