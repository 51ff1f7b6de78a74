/*
 * Maps this module's layouts to their generated data-binding classes for the data-binding
 * framework. A static table turns each R.layout id into a private code from 1 to 6. getDataBinder
 * switches on that code, checks the root view's tag against the expected "layout/<name>_0" string,
 * and builds the matching binding. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns variable ids into names; both read lazily initialized nested holder
 * classes. Every public method, and each of the three static initializers, first offers the call
 * to a Titan interceptor, which can return a result or take over initialization before the
 * built-in code runs.
 */
package com.baidu.student.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.main.databinding.FragmentMainTabBindingImpl;
import com.baidu.student.main.databinding.FragmentTabLayoutBindingImpl;
import com.baidu.student.main.databinding.LayoutRecommendListItemDocBindingImpl;
import com.baidu.student.main.databinding.LayoutRecommendListItemOnlineBindingImpl;
import com.baidu.student.main.databinding.LayoutRecommendListItemTextbookBindingImpl;
import com.baidu.student.main.databinding.LayoutRecommendListMoreItemBindingImpl;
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
     * Private switch codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * means the layout does not belong to this mapper.
     */
    private static final int LAYOUT_FRAGMENTMAINTAB = 1;

    private static final int LAYOUT_FRAGMENTTABLAYOUT = 2;

    private static final int LAYOUT_LAYOUTRECOMMENDLISTITEMDOC = 3;

    private static final int LAYOUT_LAYOUTRECOMMENDLISTITEMONLINE = 4;

    private static final int LAYOUT_LAYOUTRECOMMENDLISTITEMTEXTBOOK = 5;

    private static final int LAYOUT_LAYOUTRECOMMENDLISTMOREITEM = 6;

    /**
     * Maps R.layout ids to the private codes above and is filled once in the static block.
     * getDataBinder is the only reader.
     */
    public static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    // Titan hotfix hook; when set, a patch may replace the method bodies below.
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // A non-null class-level interceptor is asked first and may install $ic for this class.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        l1: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-372511310,
                        "Lcom/baidu/student/main/DataBinderMapperImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // A patch has taken over the static initialization.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-372511310, "Lcom/baidu/student/main/DataBinderMapperImpl;");
                        // Skipping the block leaves the lookup table unbuilt here, so it is not
                        // filled by this class's own code.
                        break l1;
                    }
                }
            }
            // The capacity of 6 matches the six layouts this module binds.
            INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_tab, LAYOUT_FRAGMENTMAINTAB);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_layout, LAYOUT_FRAGMENTTABLAYOUT);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recommend_list_item_doc, LAYOUT_LAYOUTRECOMMENDLISTITEMDOC);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recommend_list_item_online, LAYOUT_LAYOUTRECOMMENDLISTITEMONLINE);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recommend_list_item_textbook, LAYOUT_LAYOUTRECOMMENDLISTITEMTEXTBOOK);
            INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recommend_list_more_item, LAYOUT_LAYOUTRECOMMENDLISTMOREITEM);
        }
    }

    /**
     * super() runs first. If an interceptor exists and its context sets bit 1 of the flag, the
     * patch's init body then runs with this instance as thisArg.
     */
    public DataBinderMapperImpl() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
            }
        }
    }

    /**
     * When a patch returns a result, that binding is returned as is and the lookup below is
     * skipped.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLI(1048578, this, component, view, layoutId);
            if (result != null) {
                return (ViewDataBinding) result.objValue;
            }
        }
        // A layout id not in the table yields 0, which fails the test below and ends at the final
        // return null. Other mappers can then claim it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The generated layout root must carry its tag; for a known layout, a missing tag is
            // treated as an error rather than as "not mine".
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: layoutId R.layout.fragment_tab_layout maps to code 2. The tag must then
            // equal "layout/fragment_tab_layout_0", and a FragmentTabLayoutBindingImpl is built.
            // Any other tag throws IllegalArgumentException with the received tag in the message.
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTMAINTAB: {
                    if ("layout/fragment_main_tab_0".equals(tag)) {
                        return new FragmentMainTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTABLAYOUT: {
                    if ("layout/fragment_tab_layout_0".equals(tag)) {
                        return new FragmentTabLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_tab_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTRECOMMENDLISTITEMDOC: {
                    if ("layout/layout_recommend_list_item_doc_0".equals(tag)) {
                        return new LayoutRecommendListItemDocBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_recommend_list_item_doc is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTRECOMMENDLISTITEMONLINE: {
                    if ("layout/layout_recommend_list_item_online_0".equals(tag)) {
                        return new LayoutRecommendListItemOnlineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_recommend_list_item_online is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTRECOMMENDLISTITEMTEXTBOOK: {
                    if ("layout/layout_recommend_list_item_textbook_0".equals(tag)) {
                        return new LayoutRecommendListItemTextbookBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_recommend_list_item_textbook is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTRECOMMENDLISTMOREITEM: {
                    if ("layout/layout_recommend_list_more_item_0".equals(tag)) {
                        return new LayoutRecommendListMoreItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_recommend_list_more_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts that are not in the table, because each known code either
        // returns a binding or throws.
        return null;
    }

    /**
     * This overload is for layouts whose binding spans several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLI(1048579, this, component, views, layoutId);
            if (result != null) {
                return (ViewDataBinding) result.objValue;
            }
        }
        // A null or empty array returns null before the lookup, so views[0] below is never read
        // out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only the first view's tag is checked. No case here builds a binding from an array, so a
        // known layout with a tag still reaches return null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048580, this, tag);
            if (result != null) {
                return result.intValue;
            }
        }
        if (tag == null) {
            return 0;
        }
        // Reading sKeys triggers InnerLayoutIdLookup's static initializer on first use, so the map
        // is built only when tags are first resolved.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null check, so an unknown tag cannot throw
        // NullPointerException here.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeI(1048577, this, localId);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (List) result.objValue;
            }
        }
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.baidu.kc.mvvm.DataBinderMapperImpl());
        result.add(new com.baidu.wenku.ubc.databinding.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class whose static initializer runs on the first read of sKeys, from
     * convertBrIdToString, and follows the same interceptor steps as the outer class.
     */
    private static class InnerBrLookup {
        public static SparseArray<String> sKeys;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            l1: {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-1501102379,
                            "Lcom/baidu/student/main/DataBinderMapperImpl$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-1501102379,
                                    "Lcom/baidu/student/main/DataBinderMapperImpl$a;");
                            break l1;
                        }
                    }
                }
                // Holds ids 0 to 2 only, so any other id resolves to null.
                sKeys = new SparseArray<String>(3);
                sKeys.put(0, "_all");
                sKeys.put(1, "toolbarViewModel");
                sKeys.put(2, "viewModel");
            }
        }
    }

    /**
     * Holder for the tag-to-layout map, initialized on the first read from getLayoutId, with the
     * same interceptor steps as the outer class.
     */
    private static class InnerLayoutIdLookup {
        public static HashMap<String, Integer> sKeys;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            l1: {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-1501102348,
                            "Lcom/baidu/student/main/DataBinderMapperImpl$b;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-1501102348,
                                    "Lcom/baidu/student/main/DataBinderMapperImpl$b;");
                            break l1;
                        }
                    }
                }
                // The keys are the same tag strings that getDataBinder checks. The values are
                // R.layout ids, not the private codes 1 to 6.
                sKeys = new HashMap<String, Integer>(6);
                sKeys.put("layout/fragment_main_tab_0", R.layout.fragment_main_tab);
                sKeys.put("layout/fragment_tab_layout_0", R.layout.fragment_tab_layout);
                sKeys.put("layout/layout_recommend_list_item_doc_0", R.layout.layout_recommend_list_item_doc);
                sKeys.put("layout/layout_recommend_list_item_online_0", R.layout.layout_recommend_list_item_online);
                sKeys.put("layout/layout_recommend_list_item_textbook_0", R.layout.layout_recommend_list_item_textbook);
                sKeys.put("layout/layout_recommend_list_more_item_0", R.layout.layout_recommend_list_more_item);
            }
        }
    }
}
