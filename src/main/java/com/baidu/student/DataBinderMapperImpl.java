/*
 * Answers data-binding lookups for this module and names the other mappers to consult. Its own
 * tables are held in static fields: INTERNAL_LAYOUT_ID_LOOKUP maps layout ids, nested class a maps
 * binding ids to names, and nested class b maps tags to layout ids. Each table is built in its
 * class's static initializer. Every method first passes its call to the interceptor in $ic and
 * returns that result when it is non-null. Each static initializer asks
 * ClassClinitInterceptorStorage.$ic instead, and may receive the $ic for its class from it.
 */
package com.baidu.student;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, so both getDataBinder methods take 0 or
     * below as an unknown layout and treat only values above 0 as known.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // When the class interceptor returns a result, its interceptor, if any, is installed as
        // $ic. If flags & 1 is non-zero, invokePostClinit runs and the block is left without
        // building the table.
        ClassClinitInterceptable classInterceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (classInterceptable != null) {
                InterceptResult clinitResult = classInterceptable.invokeClinit(-1488078716,
                        "Lcom/baidu/student/DataBinderMapperImpl;");
                if (clinitResult != null) {
                    Interceptable interceptor = clinitResult.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((clinitResult.flags & 1) != 0) {
                        // final fields must be assigned on this path as well
                        INTERNAL_LAYOUT_ID_LOOKUP = null;
                        classInterceptable.invokePostClinit(-1488078716, "Lcom/baidu/student/DataBinderMapperImpl;");
                        break clinit;
                    }
                }
            }
            SparseIntArray sparseIntArray = new SparseIntArray(0);
            INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        }
    }

    /**
     * Without an interceptor answer the method returns null or throws, never a binding. An id
     * whose lookup is 0 or below gives null, and so does a view that already has a tag. For
     * example, a known id with view.getTag() null throws "view must have a tag".
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(1048578, this, dataBindingComponent, view, layoutId)) != null) {
            return (ViewDataBinding) invokeLLI.objValue;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(1048579, this, dataBindingComponent, views, layoutId)) != null) {
            return (ViewDataBinding) invokeLLI.objValue;
        }
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only the first view's tag is checked; the rest of the array is not examined.
        if (localizedLayoutId <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048580, this, tag)) != null) {
            return invokeL.intValue;
        }
        // A null tag gives 0 without touching b, and so does a tag missing from b.sKeys.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = b.sKeys.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        int localizedLayoutId = tmpVal.intValue();
        return localizedLayoutId;
    }

    @Override
    public String convertBrIdToString(int id2) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048577, this, id2)) != null) {
            return (String) invokeI.objValue;
        }
        // SparseArray.get returns null for an absent key. With the entries put in a, 0 gives _all,
        // 1 toolbarViewModel, 2 viewModel, and 3 gives null.
        String tmpVal = a.sKeys.get(id2);
        return tmpVal;
    }

    /**
     * When the interceptor gives no answer, a new list is built on each call, so a caller may
     * change it without affecting later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (List) invokeV.objValue;
            }
        }
        // The capacity of 10 matches the ten mappers added. Callers receive them in this order.
        List<DataBinderMapper> result = new ArrayList<>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.baidu.bgk.titanservice.DataBinderMapperImpl());
        result.add(new com.baidu.student.answerrecord.DataBinderMapperImpl());
        result.add(new com.baidu.student.debug.DataBinderMapperImpl());
        result.add(new com.baidu.student.learn.DataBinderMapperImpl());
        result.add(new com.baidu.student.main.DataBinderMapperImpl());
        result.add(new com.baidu.student.notes.DataBinderMapperImpl());
        result.add(new com.baidu.student.taskcenter.DataBinderMapperImpl());
        result.add(new com.baidu.wenku.ubc.databinding.DataBinderMapperImpl());
        result.add(new com.baidu.wenku.usercenter.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binding-id to name table; being private, it is read only from this file, by
     * convertBrIdToString.
     */
    private static class a {
        public static final SparseArray<String> sKeys;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable classInterceptable = ClassClinitInterceptorStorage.$ic;
            clinit:
            {
                // Same interception as the outer class's static initializer, under this class's
                // own key and descriptor.
                if (classInterceptable != null) {
                    InterceptResult clinitResult = classInterceptable.invokeClinit(180444455,
                            "Lcom/baidu/student/DataBinderMapperImpl$a;");
                    if (clinitResult != null) {
                        Interceptable interceptor = clinitResult.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((clinitResult.flags & 1) != 0) {
                            // final fields must be assigned on this path as well
                            sKeys = null;
                            classInterceptable.invokePostClinit(180444455, "Lcom/baidu/student/DataBinderMapperImpl$a;");
                            break clinit;
                        }
                    }
                }
                // The capacity 3 matches the three entries put below. sparseArray and sKeys refer
                // to the same object, so all three puts land in one table.
                SparseArray<String> sparseArray = new SparseArray<>(3);
                sKeys = sparseArray;
                sparseArray.put(0, "_all");
                sKeys.put(1, "toolbarViewModel");
                sKeys.put(2, "viewModel");
            }
        }
    }

    /**
     * Tag to layout-id table, read by getLayoutId.
     */
    private static class b {
        public static final HashMap<String, Integer> sKeys;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable classInterceptable = ClassClinitInterceptorStorage.$ic;
            clinit:
            {
                // Same interception as in a; when flags & 1 is non-zero, sKeys stays null.
                if (classInterceptable != null) {
                    InterceptResult clinitResult = classInterceptable.invokeClinit(180444486,
                            "Lcom/baidu/student/DataBinderMapperImpl$b;");
                    if (clinitResult != null) {
                        Interceptable interceptor = clinitResult.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((clinitResult.flags & 1) != 0) {
                            // final fields must be assigned on this path as well
                            sKeys = null;
                            classInterceptable.invokePostClinit(180444486, "Lcom/baidu/student/DataBinderMapperImpl$b;");
                            break clinit;
                        }
                    }
                }
                // Created empty with capacity 0, and nothing is put in it here.
                HashMap<String, Integer> hashMap = new HashMap<>(0);
                sKeys = hashMap;
            }
        }
    }
}
