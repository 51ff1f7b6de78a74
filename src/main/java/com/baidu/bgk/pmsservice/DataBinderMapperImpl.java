/*
 * Answers data-binding lookups for this module: layout names to ids, binding-variable ids to
 * names, and which other mappers to consult. Every method first offers its call to the Titan
 * interceptor in $ic. When that interceptor returns a non-null result, the method returns it;
 * otherwise it runs its own body. The layout tables hold no entries, so getDataBinder returns null
 * for every layout id, and real binding creation is left to the mappers listed by
 * collectDependencies. The static initializers of this class and its two holder classes can pass
 * their work to the class-init interceptor instead of filling the tables.
 */
package com.baidu.bgk.pmsservice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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
    /**
     * Maps layout ids to internal indexes. It is created with no entries, so get returns its
     * default 0 for every id. It stays unassigned when the class-init interceptor sets bit 1 of
     * its flags.
     */
    public static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    /**
     * Assigned only by the static initializer, from the class-init result; while it is null, every
     * method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        init: {
            if (interceptable != null) {
                // A null result or a null interceptor leaves $ic null, and the code falls through
                // to the default table setup below.
                InterceptResult invokeClinit = interceptable.invokeClinit(-583770195, "Lcom/baidu/bgk/pmsservice/DataBinderMapperImpl;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // Bit 1 means the interceptor has taken over initialization: it gets the
                    // post-init callback, and the break skips the assignment below.
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-583770195, "Lcom/baidu/bgk/pmsservice/DataBinderMapperImpl;");
                        break init;
                    }
                }
            }
            INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
        }
    }

    public DataBinderMapperImpl() {
        // beforeInit has to be the argument here because no statement may run before the this(...)
        // call.
        this(beforeInit());
    }

    // The Titan hook has to run before the superclass constructor, so it is done in a static helper.
    private DataBinderMapperImpl(InitContext newInitContext) {
        super();
        // The interceptor's init body receives this only after super() has finished, so it sees a
        // constructed object; a null context means no interception, and nothing more happens.
        if (newInitContext != null) {
            newInitContext.thisArg = this;
            $ic.invokeInitBody(65537, newInitContext);
        }
    }

    /**
     * Returns a context only when an interceptor exists and sets bit 1 of the flag during
     * invokeUnInit; in every other case it returns null.
     */
    private static InitContext beforeInit() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                boolean superFlag = (flag & 2) != 0;
                return newInitContext;
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the method body entirely.
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(1048578, this, dataBindingComponent, view, i)) != null) {
            return (ViewDataBinding) invokeLLI.objValue;
        }
        // A missing id reads as 0, so the lookup decides first. With the empty table, id 5 gives 0
        // and null is returned without reading the tag; the exception is reached only for a
        // positive entry on an untagged view.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(i) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(1048579, this, dataBindingComponent, viewArr, i)) != null) {
            return (ViewDataBinding) invokeLLI.objValue;
        }
        // The null and empty checks come first, so viewArr[0] is never read from an empty array;
        // only the first view's tag is checked.
        if (viewArr == null || viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048580, this, str)) != null) {
            return invokeL.intValue;
        }
        // A null name yields 0, the same value an unknown name gives.
        if (str == null) {
            return 0;
        }
        // The holder map has no entries, so any name ends at 0 unless the interceptor answered.
        Integer num = LayoutIdMap.sKeys.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(1048577, this, i)) != null) {
            return (String) invokeI.objValue;
        }
        // SparseArray.get returns null for absent keys: 0 gives "_all", 1 gives
        // "toolbarViewModel", and 2 gives null.
        return BrIdMap.sKeys.get(i);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (List) invokeV.objValue;
        }
        // A new list of five new mapper instances is built on every call, in the order they are
        // added; the capacity matches the five adds.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.baidu.kc.mvvm.DataBinderMapperImpl());
        arrayList.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        arrayList.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        arrayList.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Holder class whose static initializer runs on the first read of sKeys in getLayoutId, not
     * when the outer class loads.
     */
    private static class LayoutIdMap {
        public static HashMap<String, Integer> sKeys;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init: {
                if (interceptable != null) {
                    InterceptResult invokeClinit = interceptable.invokeClinit(1637539375, "Lcom/baidu/bgk/pmsservice/DataBinderMapperImpl$b;");
                    if (invokeClinit != null) {
                        Interceptable interceptor = invokeClinit.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((invokeClinit.flags & 1) != 0) {
                            interceptable.invokePostClinit(1637539375, "Lcom/baidu/bgk/pmsservice/DataBinderMapperImpl$b;");
                            break init;
                        }
                    }
                }
                sKeys = new HashMap<>(0);
            }
        }
    }

    /**
     * Holder for binding-variable names, initialized on its first use in convertBrIdToString.
     */
    private static class BrIdMap {
        public static SparseArray<String> sKeys;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init: {
                if (interceptable != null) {
                    InterceptResult invokeClinit = interceptable.invokeClinit(1637539344, "Lcom/baidu/bgk/pmsservice/DataBinderMapperImpl$a;");
                    if (invokeClinit != null) {
                        Interceptable interceptor = invokeClinit.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((invokeClinit.flags & 1) != 0) {
                            interceptable.invokePostClinit(1637539344, "Lcom/baidu/bgk/pmsservice/DataBinderMapperImpl$a;");
                            break init;
                        }
                    }
                }
                // The capacity of 2 matches the two entries put below.
                sKeys = new SparseArray<>(2);
                sKeys.put(0, "_all");
                sKeys.put(1, "toolbarViewModel");
            }
        }
    }
}
