/*
 * Maps this module's eleven data-binding layouts to their binding classes, and turns
 * binding-variable ids and view tags into names and layout ids. A static SparseIntArray gives each
 * Android layout resource id a local index from 1 to 11. getDataBinder uses that index to pick the
 * binding class, but only after checking the root view's tag string. Two nested holder classes
 * build the id-to-name and tag-to-layout tables the first time they are read. The constructor,
 * each static initializer and each overridden method first offer the call to a Titan
 * Interceptable, and run their own body only when no interceptor is set or it returns no result.
 */
package com.baidu.student.taskcenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.databinding.DialogAwardBindingImpl;
import com.baidu.student.taskcenter.databinding.DialogAwardRecordBindingImpl;
import com.baidu.student.taskcenter.databinding.DialogExchangeBindingImpl;
import com.baidu.student.taskcenter.databinding.DialogRulesBindingImpl;
import com.baidu.student.taskcenter.databinding.DialogSignBindingImpl;
import com.baidu.student.taskcenter.databinding.FragmentTaskCenterBindingImpl;
import com.baidu.student.taskcenter.databinding.LayoutHeaderItemBindingImpl;
import com.baidu.student.taskcenter.databinding.LayoutSignItemBindingImpl;
import com.baidu.student.taskcenter.databinding.LayoutTaskItemBindingImpl;
import com.baidu.student.taskcenter.databinding.LayoutTaskRecordItemBindingImpl;
import com.baidu.student.taskcenter.databinding.LayoutWinnerItemBindingImpl;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static Interceptable $ic;
    /**
     * Maps a layout resource id to a local index from 1 to 11. SparseIntArray.get returns 0 for an
     * id that is not in the table, and getDataBinder reads 0 as a layout this module does not
     * handle. The field is left null if an interceptor skips class setup.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    public transient FieldHolder $fh;

    /**
     * Holds the table from binding-variable id to name, which is built when convertBrIdToString
     * first reads it.
     */
    private static class BrIdNames {
        public static Interceptable $ic;
        /**
         * Ids 0, 1 and 2 map to their variable names, and SparseArray.get returns null for any
         * other id.
         */
        public static final SparseArray<String> sKeys;
        public transient FieldHolder $fh;

        static {
            // Works like the outer class's setup: a returned interceptor is stored in $ic, and
            // flag bit 1 skips building the table.
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            clinit: {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-650666314,
                            "Lcom/baidu/student/taskcenter/DataBinderMapperImpl$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        // Flag bit 1 means the interceptor did the initialization itself, so the
                        // default table is not built and the field stays null.
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-650666314,
                                    "Lcom/baidu/student/taskcenter/DataBinderMapperImpl$a;");
                            sKeys = null;
                            break clinit;
                        }
                    }
                }
                sKeys = new SparseArray<>(3);
                sKeys.put(0, "_all");
                sKeys.put(1, "toolbarViewModel");
                sKeys.put(2, "viewModel");
            }
        }
    }

    /**
     * Holds the table from view tag to layout resource id that getLayoutId reads.
     */
    private static class LayoutIds {
        public static Interceptable $ic;
        public static final HashMap<String, Integer> sKeys;
        public transient FieldHolder $fh;

        static {
            // Works like the other holder: the interceptor may replace $ic and may skip building
            // the table.
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            clinit: {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-650666283,
                            "Lcom/baidu/student/taskcenter/DataBinderMapperImpl$b;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-650666283,
                                    "Lcom/baidu/student/taskcenter/DataBinderMapperImpl$b;");
                            sKeys = null;
                            break clinit;
                        }
                    }
                }
                // Each tag ends in _0, the same string getDataBinder compares against; for
                // example, the tag layout/dialog_sign_0 maps to R.layout.dialog_sign.
                sKeys = new HashMap<>(11);
                sKeys.put("layout/dialog_award_0", Integer.valueOf(R.layout.dialog_award));
                sKeys.put("layout/dialog_award_record_0", Integer.valueOf(R.layout.dialog_award_record));
                sKeys.put("layout/dialog_exchange_0", Integer.valueOf(R.layout.dialog_exchange));
                sKeys.put("layout/dialog_rules_0", Integer.valueOf(R.layout.dialog_rules));
                sKeys.put("layout/dialog_sign_0", Integer.valueOf(R.layout.dialog_sign));
                sKeys.put("layout/fragment_task_center_0", Integer.valueOf(R.layout.fragment_task_center));
                sKeys.put("layout/layout_header_item_0", Integer.valueOf(R.layout.layout_header_item));
                sKeys.put("layout/layout_sign_item_0", Integer.valueOf(R.layout.layout_sign_item));
                sKeys.put("layout/layout_task_item_0", Integer.valueOf(R.layout.layout_task_item));
                sKeys.put("layout/layout_task_record_item_0", Integer.valueOf(R.layout.layout_task_record_item));
                sKeys.put("layout/layout_winner_item_0", Integer.valueOf(R.layout.layout_winner_item));
            }
        }
    }

    static {
        // A hotfix interceptor may take over class initialization and skip the default setup.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // The labeled block lets the skip path leave before the default table is built, while the
        // final field is still assigned exactly once on each path.
        clinit: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-1842015789,
                        "Lcom/baidu/student/taskcenter/DataBinderMapperImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1842015789,
                                "Lcom/baidu/student/taskcenter/DataBinderMapperImpl;");
                        INTERNAL_LAYOUT_ID_LOOKUP = null;
                        break clinit;
                    }
                }
            }
            // The numbers 1 to 11 are the case labels in getDataBinder, so a new layout needs an
            // entry here, a matching case there, and a tag in LayoutIds.
            INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_award, 1);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_award_record, 2);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exchange, 3);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rules, 4);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sign, 5);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_center, 6);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_item, 7);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sign_item, 8);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_task_item, 9);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_task_record_item, 10);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_winner_item, 11);
        }
    }

    /**
     * If an interceptor is set and leaves flag bit 1 after invokeUnInit, the interceptor runs the
     * constructor body through invokeInitBody with this as its target. Otherwise nothing runs
     * beyond the implicit superclass call.
     */
    public DataBinderMapperImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
    }

    /**
     * Returns the mappers of the libraries this module's bindings depend on, so data binding can
     * also resolve layouts and variable ids owned by them. A new list is built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces this method's result, and a null result falls
        // through to the default list.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (List) invokeV.objValue;
        }
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.baidu.kc.mvvm.DataBinderMapperImpl());
        arrayList.add(new com.baidu.wenku.ubc.databinding.DataBinderMapperImpl());
        arrayList.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        arrayList.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        arrayList.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Turns layoutId into a local index, then constructs the matching binding only if the root
     * view's tag equals the layout/<name>_0 string. For example, R.layout.dialog_rules gives index
     * 4, and a view tagged layout/dialog_rules_0 yields a DialogRulesBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(1048578, this, dataBindingComponent, view, layoutId)) != null) {
            return (ViewDataBinding) invokeLLI.objValue;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An index of 0 or less means the layout is not in this module's table, so null is
        // returned instead of an exception.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // The layout is known to belong here, so a view without a tag is an error and throws
        // instead of returning null.
        if (tag != null) {
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/dialog_award_0".equals(tag)) {
                        return new DialogAwardBindingImpl(dataBindingComponent, view);
                    }
                    // A tag that names a different layout throws here instead of binding the view
                    // with the wrong class.
                    throw new IllegalArgumentException("The tag for dialog_award is invalid. Received: " + tag);
                case 2:
                    if ("layout/dialog_award_record_0".equals(tag)) {
                        return new DialogAwardRecordBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_award_record is invalid. Received: " + tag);
                case 3:
                    if ("layout/dialog_exchange_0".equals(tag)) {
                        return new DialogExchangeBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_exchange is invalid. Received: " + tag);
                case 4:
                    if ("layout/dialog_rules_0".equals(tag)) {
                        return new DialogRulesBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rules is invalid. Received: " + tag);
                case 5:
                    if ("layout/dialog_sign_0".equals(tag)) {
                        return new DialogSignBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_sign is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_task_center_0".equals(tag)) {
                        return new FragmentTaskCenterBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_task_center is invalid. Received: " + tag);
                case 7:
                    if ("layout/layout_header_item_0".equals(tag)) {
                        return new LayoutHeaderItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_header_item is invalid. Received: " + tag);
                case 8:
                    if ("layout/layout_sign_item_0".equals(tag)) {
                        return new LayoutSignItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_sign_item is invalid. Received: " + tag);
                case 9:
                    if ("layout/layout_task_item_0".equals(tag)) {
                        return new LayoutTaskItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_task_item is invalid. Received: " + tag);
                case 10:
                    if ("layout/layout_task_record_item_0".equals(tag)) {
                        return new LayoutTaskRecordItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_task_record_item is invalid. Received: " + tag);
                case 11:
                    if ("layout/layout_winner_item_0".equals(tag)) {
                        return new LayoutWinnerItemBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_winner_item is invalid. Received: " + tag);
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        // This is reached only for an index with no case, which the table built above never
        // produces.
        return null;
    }

    /**
     * Only the first view is checked. The method returns null when there are no views, the layout
     * is unknown, or the first view has a tag. It throws only when a known layout's first view has
     * no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(1048579, this, dataBindingComponent, views, layoutId)) != null) {
            return (ViewDataBinding) invokeLLI.objValue;
        }
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the variable name for a binding id through the BrIdNames table. For example, 2 gives
     * viewModel and 5 gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048577, this, id)) != null) {
            return (String) invokeI.objValue;
        }
        return BrIdNames.sKeys.get(id);
    }

    /**
     * Returns the layout resource id for a view tag, or 0 when the tag is null or not in the
     * LayoutIds table.
     */
    @Override
    public int getLayoutId(String tag) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048580, this, tag)) != null) {
            return invokeL.intValue;
        }
        if (tag == null) {
            return 0;
        }
        // A tag is matched only by its exact string, so layout/dialog_award without the _0 ending
        // gives 0.
        Integer num = LayoutIds.sKeys.get(tag);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }
}
