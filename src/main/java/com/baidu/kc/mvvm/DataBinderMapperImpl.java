/*
 * Maps layout IDs, layout tags and bindable-property IDs for the data binding library, creating a
 * LayoutToolbarBindingImpl for the toolbar layout. Each public method first asks the shared static
 * interceptor $ic and returns its result when non-null, otherwise running the built-in lookup. The
 * lookup tables are built in static initializers that a class-init interceptor may skip, leaving
 * them null.
 */
package com.baidu.kc.mvvm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBindingImpl;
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
   * Must stay above 0: SparseIntArray.get yields 0 for unknown IDs, and getDataBinder only handles
   * results above 0.
   */
  private static final int LAYOUT_LAYOUTTOOLBAR = 1;

  /**
   * Maps R.layout IDs to local indices such as LAYOUT_LAYOUTTOOLBAR, filled once in the static
   * block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
  /**
   * Set from the class-init result's interceptor; when non-null, each overridden method routes
   * through it first.
   */
  public static Interceptable $ic;
  public transient FieldHolder $fh;

  static {
    ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
    // The Titan runtime may take over class initialization entirely
    boolean intercepted = false;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeClinit(1665978816,
          "Lcom/baidu/kc/mvvm/DataBinderMapperImpl;");
      if (result != null) {
        Interceptable interceptor = result.interceptor;
        if (interceptor != null) {
          $ic = interceptor;
        }
        // Bit 0 of the flags makes the static block skip building the table and call
        // invokePostClinit instead.
        intercepted = (result.flags & 1) != 0;
      }
    }
    if (intercepted) {
      // A static final field must be assigned on every path, so this path sets it to null.
      INTERNAL_LAYOUT_ID_LOOKUP = null;
      interceptable.invokePostClinit(1665978816, "Lcom/baidu/kc/mvvm/DataBinderMapperImpl;");
    } else {
      INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    }
  }

  public DataBinderMapperImpl() {
    // beginInit runs as the argument of this(...), the only code that can run before the
    // superclass constructor.
    this(beginInit());
  }

  // Runs the superclass constructor, then lets an installed interceptor replace the constructor body
  private DataBinderMapperImpl(InitContext context) {
    super();
    Interceptable interceptable = $ic;
    // Delegation needs a context, an interceptor and bit 0 of context.flag; thisArg hands the new
    // instance to the interceptor.
    if (context != null && interceptable != null && (context.flag & 1) != 0) {
      context.thisArg = this;
      interceptable.invokeInitBody(65537, context);
    }
  }

  /**
   * Returns null when no interceptor is installed, otherwise a fresh context that invokeUnInit
   * fills in.
   */
  private static InitContext beginInit() {
    Interceptable interceptable = $ic;
    if (interceptable == null) {
      return null;
    }
    InitContext context = TitanRuntime.newInitContext();
    interceptable.invokeUnInit(65537, context);
    return context;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null result replaces the whole lookup; a null result falls through to it.
      InterceptResult result = interceptable.invokeLLI(1048578, this, component, view, layoutId);
      if (result != null) {
        return (ViewDataBinding) result.objValue;
      }
    }
    // Unknown layout IDs map to 0 and end in a null return; R.layout.layout_toolbar maps to 1, so
    // its tag is checked.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTTOOLBAR: {
          // Only this exact tag yields a binding; any other non-null tag throws
          // IllegalArgumentException.
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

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
    // Null or empty arrays return null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked and a missing tag throws; every path
    // that doesn't throw returns null.
    if(localizedLayoutId > 0) {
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
    // A null tag gives 0, the same value as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    // Example: layout/layout_toolbar_0 gives R.layout.layout_toolbar; unboxing happens only when a
    // value was found.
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
    // Example: 1 gives toolbarViewModel; an ID not in the table gives null.
    String tmpVal = a.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<DataBinderMapper> collectDependencies() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult interceptResult = interceptable.invokeV(1048576, this);
      if (interceptResult != null) {
        return (List<DataBinderMapper>) interceptResult.objValue;
      }
    }
    // Holds one mapper per dependent binding library, four in all, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the tag-to-layout table for getLayoutId; its static block runs on first access, under
   * the same interception rules as the outer class.
   */
  private static class b {
    public static final HashMap<String, Integer> sKeys;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
      ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
      boolean intercepted = false;
      if (interceptable != null) {
        InterceptResult result = interceptable.invokeClinit(-1017178238,
            "Lcom/baidu/kc/mvvm/DataBinderMapperImpl$b;");
        if (result != null) {
          Interceptable interceptor = result.interceptor;
          if (interceptor != null) {
            $ic = interceptor;
          }
          intercepted = (result.flags & 1) != 0;
        }
      }
      if (intercepted) {
        sKeys = null;
        interceptable.invokePostClinit(-1017178238, "Lcom/baidu/kc/mvvm/DataBinderMapperImpl$b;");
      } else {
        // Keys are the tag strings getDataBinder checks; values are R.layout IDs.
        sKeys = new HashMap<String, Integer>(1);
        sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      }
    }
  }

  private static class a {
    public static final SparseArray<String> sKeys;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
      ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
      boolean intercepted = false;
      if (interceptable != null) {
        InterceptResult result = interceptable.invokeClinit(-1017178269,
            "Lcom/baidu/kc/mvvm/DataBinderMapperImpl$a;");
        if (result != null) {
          Interceptable interceptor = result.interceptor;
          if (interceptor != null) {
            $ic = interceptor;
          }
          intercepted = (result.flags & 1) != 0;
        }
      }
      if (intercepted) {
        sKeys = null;
        interceptable.invokePostClinit(-1017178269, "Lcom/baidu/kc/mvvm/DataBinderMapperImpl$a;");
      } else {
        // Entries mirror the BR constants so convertBrIdToString can name each ID.
        sKeys = new SparseArray<String>(2);
        sKeys.put(0, "_all");
        sKeys.put(1, "toolbarViewModel");
      }
    }
  }
}
