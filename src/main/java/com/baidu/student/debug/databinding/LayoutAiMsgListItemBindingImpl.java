/*
 * Shows the message text of the view model's observable AIMsgEntity in the title view and
 * refreshes it when the view model or that observable changes. mDirtyFlags records what changed:
 * 0x1 is the observable data, 0x2 is the view model and 0x4 is a full invalidation. Setters and
 * change callbacks set bits under the object lock and request a rebind. executeBindings then takes
 * and clears the flags, re-registers the observable and writes the message into tvTitle. As in the
 * base class, each method yields to the static $ic hook when it returns a result.
 */
package com.baidu.student.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.student.debug.DataBindingIds;
import com.baidu.student.debug.entity.AIMsgEntity;
import com.baidu.student.debug.viewmodel.DebugAiItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutAiMsgListItemBindingImpl extends LayoutAiMsgListItemBinding {

  /**
   * Both tables are null because mapBindings needs no included layouts or extra id lookups for
   * this layout.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  public static Interceptable $ic;
  public transient FieldHolder $fh;

  static {
    // A class-level hook may install $ic here, and when flag bit 1 is set it gets a
    // post-initialization callback; the two tables are nulled either way.
    ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeClinit(-2126735516,
          "Lcom/baidu/student/debug/databinding/LayoutAiMsgListItemBindingImpl;");
      if (result != null) {
        Interceptable interceptor = result.interceptor;
        if (interceptor != null) {
          $ic = interceptor;
        }
        if ((result.flags & 1) != 0) {
          interceptable.invokePostClinit(-2126735516,
              "Lcom/baidu/student/debug/databinding/LayoutAiMsgListItemBindingImpl;");
        }
      }
    }
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
   */
  public long mDirtyFlags = -1L;

  public LayoutAiMsgListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects the layout's bound views into a one-slot array; slot 0 is the root view
    // itself, the title text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LayoutAiMsgListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field gives observer slot 0, which executeBindings uses for the view model's data
    // observable.
    super(bindingComponent, root, 1
        , (WKTextView) bindings[0]
        );
    // The layout's binding tag is only used by mapBindings, so it is cleared; setRootTag then
    // records this binding on the root so bind() can find it.
    this.tvTitle.setTag(null);

    setRootTag(root);
    // Makes the first executeBindings set the text even before any view model is given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    Interceptable interceptable = $ic;
    if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
      return;
    }
    synchronized(this) {
        // Plain assignment is enough because 0x4 alone passes the 0x7 mask that executeBindings
        // tests.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048577, this);
      if (result != null) {
        return result.booleanValue;
      }
    }
    synchronized(this) {
        // Any pending bit, including 0x4 from construction, reports true until executeBindings
        // clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeIL(1048580, this, variableId, variable);
      if (result != null) {
        return result.booleanValue;
      }
    }
    boolean variableSet = true;
    // Only the viewModel id is accepted; any other id returns false, telling the caller the
    // variable is not part of this layout.
    if (DataBindingIds.viewModel == variableId) {
      setViewModel((DebugAiItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DebugAiItemViewModel ViewModel) {
    Interceptable interceptable = $ic;
    if (interceptable != null && interceptable.invokeL(1048581, this, ViewModel) != null) {
      return;
    }
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks a new model; notifyPropertyChanged informs listeners on this binding and
      // requestRebind schedules executeBindings.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(DataBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeCommon(1048579, this, new Object[]{localFieldId, object, fieldId});
      if (result != null) {
        return result.booleanValue;
      }
    }
    // Local field 0 is the data observable registered in executeBindings; other ids report no
    // change.
    switch (localFieldId) {
        case 0 :
            return handleDataChange((ObservableField<AIMsgEntity>) object, fieldId);
    }
    return false;
  }
  private boolean handleDataChange(ObservableField<AIMsgEntity> Data, int fieldId) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLI(65539, this, Data, fieldId);
      if (result != null) {
        return result.booleanValue;
      }
    }
    // Only a whole-object notification (_all, as sent when ObservableField.set changes the value)
    // sets 0x1 and asks for a rebind; other field ids return false.
    if (fieldId == DataBindingIds._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    Interceptable interceptable = $ic;
    if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
      return;
    }
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means a change that arrives while binding sets fresh
        // bits and leads to another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        DebugAiItemViewModel viewModel = mViewModel;
        ObservableField<AIMsgEntity> viewModelData = null;
        AIMsgEntity viewModelDataGet = null;
        String viewModelDataGetMsg = null;
        // Any of the three bits triggers the same full re-read, e.g. a data change alone gives 0x1
        // & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Re-registering each pass moves the listener to the current model's observable,
                // or removes it when viewModelData is null.
                updateRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }

                // A null model, data or entity leaves the message null, and that null is what
                // setText receives.
                if (viewModelDataGet != null) {
                    // read viewModel.data.get().getMsg()
                    viewModelDataGetMsg = viewModelDataGet.getMsg();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewModelDataGetMsg);
        }
  }
}
