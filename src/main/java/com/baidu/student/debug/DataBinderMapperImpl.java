/*
 * Connects this module's data-binding layouts to their generated binding classes. A static table
 * turns each of seven layout resource ids into a local case number. getDataBinder uses that number
 * to pick a binding class, after checking that the root view's tag is the exact string expected
 * for that layout. Two nested tables translate tags to layout ids and variable ids to names, for
 * getLayoutId and convertBrIdToString. Each overridden method first offers the call to the static
 * interceptor $ic and returns its result whenever that result is non-null. collectDependencies
 * lists the mappers of the libraries this module binds through.
 */
package com.baidu.student.debug;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.debug.databinding.FragmentAiBindingImpl;
import com.baidu.student.debug.databinding.FragmentDebugBindingImpl;
import com.baidu.student.debug.databinding.FragmentDomainBindingImpl;
import com.baidu.student.debug.databinding.FragmentLoginBindingImpl;
import com.baidu.student.debug.databinding.LayoutAiMsgListItemBindingImpl;
import com.baidu.student.debug.databinding.LayoutDomainListItemBindingImpl;
import com.baidu.student.debug.databinding.LayoutQuickLoginListItemBindingImpl;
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
   * Local case numbers start at 1 because SparseIntArray.get yields 0 for a missing key, so 0 can
   * only mean an unknown layout.
   */
  private static final int LAYOUT_FRAGMENTAI = 1;

  private static final int LAYOUT_FRAGMENTDEBUG = 2;

  private static final int LAYOUT_FRAGMENTDOMAIN = 3;

  private static final int LAYOUT_FRAGMENTLOGIN = 4;

  private static final int LAYOUT_LAYOUTAIMSGLISTITEM = 5;

  private static final int LAYOUT_LAYOUTDOMAINLISTITEM = 6;

  private static final int LAYOUT_LAYOUTQUICKLOGINLISTITEM = 7;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants switched on in getDataBinder; it is
   * filled once in the static block below.
   */
  public static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

  public transient FieldHolder $fh;

  static {
    // When a class-init interceptor is registered it is consulted before the table is built, and
    // any interceptor it returns becomes $ic for every call on this class.
    ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
    init: {
      if (interceptable != null) {
        InterceptResult result = interceptable.invokeClinit(1184539464,
            "Lcom/baidu/student/debug/DataBinderMapperImpl;");
        if (result != null) {
          Interceptable interceptor = result.interceptor;
          if (interceptor != null) {
            $ic = interceptor;
          }
          // The interceptor handles the static initialization itself
          if ((result.flags & 1) != 0) {
            interceptable.invokePostClinit(1184539464, "Lcom/baidu/student/debug/DataBinderMapperImpl;");
            // Leaving the block here skips the table setup below, so INTERNAL_LAYOUT_ID_LOOKUP is
            // not filled by this class on this path.
            break init;
          }
        }
      }
      // The capacity of 7 matches the seven layouts put below.
      INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ai, LAYOUT_FRAGMENTAI);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug, LAYOUT_FRAGMENTDEBUG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_domain, LAYOUT_FRAGMENTDOMAIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ai_msg_list_item, LAYOUT_LAYOUTAIMSGLISTITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_domain_list_item, LAYOUT_LAYOUTDOMAINLISTITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_quick_login_list_item, LAYOUT_LAYOUTQUICKLOGINLISTITEM);
    }
  }

  public DataBinderMapperImpl() {
    // With no interceptor the constructor does nothing more; otherwise the interceptor is called
    // before init and, when bit 1 of the context flag is set, again with this object as thisArg.
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      interceptable.invokeUnInit(65537, context);
      if ((context.flag & 1) != 0) {
        context.thisArg = this;
        interceptable.invokeInitBody(65537, context);
      }
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // Any non-null intercept result replaces the local lookup, even when its objValue is null.
      InterceptResult result = interceptable.invokeLLI(1048578, this, component, view, layoutId);
      if (result != null) {
        return (ViewDataBinding) result.objValue;
      }
    }
    // Example: R.layout.fragment_domain maps to 3 and selects the fragment_domain case, while an
    // unknown id maps to 0, skips the switch and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Once the layout id is recognized, a root view without a tag is an error rather than a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTAI: {
          // Only the exact tag string for this layout matches; a tag from another known layout
          // throws here instead of building the wrong binding class.
          if ("layout/fragment_ai_0".equals(tag)) {
            return new FragmentAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUG: {
          if ("layout/fragment_debug_0".equals(tag)) {
            return new FragmentDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOMAIN: {
          if ("layout/fragment_domain_0".equals(tag)) {
            return new FragmentDomainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_domain is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAIMSGLISTITEM: {
          if ("layout/layout_ai_msg_list_item_0".equals(tag)) {
            return new LayoutAiMsgListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ai_msg_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOMAINLISTITEM: {
          if ("layout/layout_domain_list_item_0".equals(tag)) {
            return new LayoutDomainListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_domain_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTQUICKLOGINLISTITEM: {
          if ("layout/layout_quick_login_list_item_0".equals(tag)) {
            return new LayoutQuickLoginListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_quick_login_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLLI(1048579, this, component, views, layoutId);
      if (result != null) {
        return (ViewDataBinding) result.objValue;
      }
    }
    // A null or empty array returns before views[0] is indexed.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for recognized layout ids; when the tag is
      // present the method still returns null.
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
    // A null tag returns 0 without a map lookup; an unknown tag also gives 0 through the null
    // check below, while layout/fragment_ai_0 gives R.layout.fragment_ai.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = b.sKeys.get(tag);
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
    // SparseArray.get returns null for an id not in the table, so 2 gives viewModel and 5 gives
    // null.
    String tmpVal = a.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<DataBinderMapper> collectDependencies() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048576, this);
      if (result != null) {
        return (List<DataBinderMapper>) result.objValue;
      }
    }
    // Each call builds a new list holding six new mapper instances; the capacity matches the six
    // adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baidu.kc.mvvm.DataBinderMapperImpl());
    result.add(new com.baidu.wenku.ubc.databinding.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  // Binding variable ids to their names
  private static class a {
    public static Interceptable $ic;

    /**
     * Holds ids 0 to 2 after the static block runs; id 1 has no matching constant in
     * DataBindingIds.
     */
    public static SparseArray<String> sKeys;

    public transient FieldHolder $fh;

    static {
      // Same interception pattern as the outer class: when bit 1 of the result flags is set, sKeys
      // is not built here.
      ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
      init: {
        if (interceptable != null) {
          InterceptResult result = interceptable.invokeClinit(176072427,
              "Lcom/baidu/student/debug/DataBinderMapperImpl$a;");
          if (result != null) {
            Interceptable interceptor = result.interceptor;
            if (interceptor != null) {
              $ic = interceptor;
            }
            if ((result.flags & 1) != 0) {
              interceptable.invokePostClinit(176072427,
                  "Lcom/baidu/student/debug/DataBinderMapperImpl$a;");
              break init;
            }
          }
        }
        sKeys = new SparseArray<String>(3);
        sKeys.put(0, "_all");
        sKeys.put(1, "toolbarViewModel");
        sKeys.put(2, "viewModel");
      }
    }
  }

  // Layout tags to layout resource ids
  private static class b {
    public static Interceptable $ic;

    /**
     * Keys are the same tag strings getDataBinder compares against, so both must change together
     * when a layout is added or renamed.
     */
    public static HashMap<String, Integer> sKeys;

    public transient FieldHolder $fh;

    static {
      ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
      init: {
        if (interceptable != null) {
          InterceptResult result = interceptable.invokeClinit(176072458,
              "Lcom/baidu/student/debug/DataBinderMapperImpl$b;");
          if (result != null) {
            Interceptable interceptor = result.interceptor;
            if (interceptor != null) {
              $ic = interceptor;
            }
            if ((result.flags & 1) != 0) {
              interceptable.invokePostClinit(176072458,
                  "Lcom/baidu/student/debug/DataBinderMapperImpl$b;");
              break init;
            }
          }
        }
        // Each tag maps to the R.layout id that getLayoutId returns for it.
        sKeys = new HashMap<String, Integer>(7);
        sKeys.put("layout/fragment_ai_0", R.layout.fragment_ai);
        sKeys.put("layout/fragment_debug_0", R.layout.fragment_debug);
        sKeys.put("layout/fragment_domain_0", R.layout.fragment_domain);
        sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
        sKeys.put("layout/layout_ai_msg_list_item_0", R.layout.layout_ai_msg_list_item);
        sKeys.put("layout/layout_domain_list_item_0", R.layout.layout_domain_list_item);
        sKeys.put("layout/layout_quick_login_list_item_0", R.layout.layout_quick_login_list_item);
      }
    }
  }
}
