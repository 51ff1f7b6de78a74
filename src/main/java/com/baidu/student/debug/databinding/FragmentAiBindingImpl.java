/*
 * Binds the fragment_ai views to a DebugAiViewModel in both directions. When an observed value
 * changes (the saved-message list, msgData or countData), or setViewModel is called, the change is
 * recorded as a bit in dirtyFlags. After requestRebind, executeBindings reads and clears those
 * bits and pushes only the affected values into the views. Typing in either text box flows back
 * the other way through the two InverseBindingListener objects, which write into the same fields
 * the views read from. Calls that touch the included toolbar are forwarded to its binding:
 * invalidation, pending checks, lifecycle owner and each binding pass.
 */
package com.baidu.student.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.R;
import com.baidu.kc.mvvm.base.ToolbarViewModel;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.LayoutManagers;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.ViewAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.student.debug.DataBindingIds;
import com.baidu.student.debug.viewmodel.DebugAiViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentAiBindingImpl extends FragmentAiBinding {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  /**
   * Tells mapBindings that the root's include of layout_toolbar goes into slot 8; built in the
   * static block.
   */
  public static final IncludedLayouts includedLayouts;
  /**
   * Maps view ids to slots for views found by id rather than by tag; holds only tipTv, in slot 9.
   */
  public static final SparseIntArray viewIdIndexes;
  /**
   * Created during field initialisation and given this binding. executeBindings attaches both
   * listeners as text watchers on a full pass.
   */
  public InverseBindingListener contentEtListener = new ContentEtListener(this);
  public InverseBindingListener countEtListener = new CountEtListener(this);
  /**
   * Bit meanings: 1 list, 2 msgData, 4 countData, 8 title, 16 view model, 32 full rebind. The
   * field starts as all ones and is replaced with 32 by invalidateAll in the constructor.
   */
  public long dirtyFlags = -1L;
  public ConstraintLayout rootLayout;

  public FragmentAiBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 10-slot array from the inflated tree, and the private constructor
    // unpacks it. The interceptor check comes afterwards because the this(...) call must come
    // first.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdIndexes));
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      initContext.initArgs = new Object[]{bindingComponent, root};
      interceptable.invokeUnInit(65537, initContext);
      if ((initContext.flag & 1) != 0) {
        initContext.thisArg = this;
        interceptable.invokeInitBody(65537, initContext);
      }
    }
  }

  private FragmentAiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order: 0 root layout, 1 reset tip, 2 reset new day, 3 content box, 4 count box, 5 save,
    // 6 clean, 7 list, 8 toolbar, 9 tip text. The 4 passed up is the number of observed field
    // slots, matching ids 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4, (Button) bindings[6], (EditText) bindings[3], (EditText) bindings[4], (Button) bindings[1], (Button) bindings[2], (Button) bindings[5], (RecyclerView) bindings[7], (TextView) bindings[9], (LayoutToolbarBinding) bindings[8]);
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      initContext.initArgs = new Object[]{bindingComponent, root, bindings};
      interceptable.invokeUnInit(65538, initContext);
      if ((initContext.flag & 1) != 0) {
        initContext.thisArg = this;
        interceptable.invokeInitBody(65538, initContext);
        return;
      }
    }
    // Clears the tags that mapBindings used to locate these views in the tree.
    this.cleanBtn.setTag(null);
    this.contentEt.setTag(null);
    this.countEt.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.resetAiTip.setTag(null);
    this.resetNewDay.setTag(null);
    this.saveBtn.setTag(null);
    this.savedMsg.setTag(null);
    // Links this binding to the root view; invalidateAll then schedules the first full binding
    // pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override // androidx.databinding.ViewDataBinding
  public void invalidateAll() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
      synchronized (this) {
        // Overwrites the flags rather than adding a bit. Bit 32 falls inside every mask
        // executeBindings tests, so the next pass recomputes everything.
        this.dirtyFlags = 32L;
      }
      // The toolbar binding keeps its own flags, so it must be invalidated separately.
      this.title.invalidateAll();
      requestRebind();
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public boolean hasPendingBindings() {
    InterceptResult invokeV;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
      return invokeV.booleanValue;
    }
    synchronized (this) {
      // Reports pending work if any local bit is set or the toolbar binding has work of its own.
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    if (this.title.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override // androidx.databinding.ViewDataBinding
  public boolean setVariable(int variableId, Object variable) {
    InterceptResult invokeIL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeIL = interceptable.invokeIL(1048581, this, variableId, variable)) != null) {
      return invokeIL.booleanValue;
    }
    boolean variableSet = true;
    // Only the viewModel variable is handled here. Any other id returns false, telling the caller
    // the variable was not set.
    if (DataBindingIds.viewModel == variableId) {
      setViewModel((DebugAiViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override // com.baidu.student.debug.databinding.FragmentAiBinding
  public void setViewModel(DebugAiViewModel ViewModel) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048582, this, ViewModel) == null) {
      this.mViewModel = ViewModel;
      synchronized (this) {
        // Bit 16 lies in masks 48, 49, 50 and 52, so every value taken from the view model is read
        // again. The text watchers and layout manager are not reattached, because they depend on
        // bit 32 alone.
        this.dirtyFlags |= 16;
      }
      // Because the field is @Bindable, listeners on this binding's viewModel property are told
      // before the rebind is scheduled.
      notifyPropertyChanged(DataBindingIds.viewModel);
      super.requestRebind();
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048580, this, lifecycleOwner) == null) {
      super.setLifecycleOwner(lifecycleOwner);
      // Keeps the included toolbar observing the same lifecycle as this binding.
      this.title.setLifecycleOwner(lifecycleOwner);
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    InterceptResult invokeCommon;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048579, this, new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})) != null) {
      return invokeCommon.booleanValue;
    }
    // localFieldId is the slot given to updateRegistration: 0 list, 1 msgData, 2 countData, 3
    // title. Any other id is ignored and returns false.
    if (localFieldId == 0) {
      return onListChanged((ObservableArrayList) object, fieldId);
    }
    if (localFieldId == 1) {
      return onMsgDataChanged((ObservableField) object, fieldId);
    }
    if (localFieldId == 2) {
      return onCountDataChanged((ObservableField) object, fieldId);
    }
    if (localFieldId != 3) {
      return false;
    }
    return onTitleChanged((LayoutToolbarBinding) object, fieldId);
  }

  private boolean onListChanged(ObservableArrayList observableArrayList, int fieldId) {
    InterceptResult invokeLI;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLI = interceptable.invokeLI(65539, this, observableArrayList, fieldId)) != null) {
      return invokeLI.booleanValue;
    }
    // Reacts only to the catch-all field id. Returning true tells the library to schedule a
    // rebind, and bit 1 makes that pass reread only the list.
    if (fieldId != DataBindingIds._all) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    return true;
  }

  private boolean onMsgDataChanged(ObservableField<String> observableField, int fieldId) {
    InterceptResult invokeLI;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLI = interceptable.invokeLI(65541, this, observableField, fieldId)) != null) {
      return invokeLI.booleanValue;
    }
    // Same rule as onListChanged; bit 2 limits the next pass to rereading msgData into the content
    // box.
    if (fieldId != DataBindingIds._all) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 2;
    }
    return true;
  }

  private boolean onCountDataChanged(ObservableField<String> observableField, int fieldId) {
    InterceptResult invokeLI;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLI = interceptable.invokeLI(65542, this, observableField, fieldId)) != null) {
      return invokeLI.booleanValue;
    }
    // Same rule; bit 4 limits the next pass to rereading countData into the count box.
    if (fieldId != DataBindingIds._all) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 4;
    }
    return true;
  }

  private boolean onTitleChanged(LayoutToolbarBinding layoutToolbarBinding, int fieldId) {
    InterceptResult invokeLI;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLI = interceptable.invokeLI(65540, this, layoutToolbarBinding, fieldId)) != null) {
      return invokeLI.booleanValue;
    }
    // Same rule, marking bit 8 for the included toolbar.
    if (fieldId != DataBindingIds._all) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 8;
    }
    return true;
  }

  @Override // androidx.databinding.ViewDataBinding
  public void executeBindings() {
    Interceptable interceptable = $ic;
    if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
      return;
    }
    long dirtyFlags_ = 0;
    // Reads and clears the flags under the lock. A change that lands during this pass then sets
    // fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags_ = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    ItemBinding itemBinding = null;
    String msgDataGet = null;
    BindingCommand<Void> saveBtnClickCommand = null;
    BindingCommand<Void> resetIsNewDayBtnClickCommand = null;
    BindingCommand<Void> resetTipBtnClickCommand = null;
    ToolbarViewModel toolbarViewModel = null;
    String countDataGet = null;
    DebugAiViewModel viewModel = this.mViewModel;
    ObservableArrayList observableList = null;
    BindingCommand<Void> cleanBtnClickCommand = null;
    // 55 is 32|16|4|2|1, the union of the masks below. Example: only msgData changed, so the flags
    // are 2. Both 55&2 and 50&2 are non-zero, so msgData is read again and contentEt is set. The
    // masks 48, 49, 52 and 32 all give zero, so the buttons, count box and list stay untouched.
    if ((55 & dirtyFlags_) != 0) {
      if ((dirtyFlags_ & 49) != 0) {
        if (viewModel != null) {
          itemBinding = viewModel.getItemBinding();
          observableList = viewModel.getObservableList();
        }
        // Moves the list listener to the current list. When the view model or the list is null,
        // the old registration is dropped, so later list changes set bit 1 only while a list is
        // observed.
        updateRegistration(0, observableList);
      }
      if ((dirtyFlags_ & 48) != 0) {
        if (viewModel != null) {
          saveBtnClickCommand = viewModel.getSaveBtnClick();
          resetIsNewDayBtnClickCommand = viewModel.getResetIsNewDayBtnClick();
          toolbarViewModel = viewModel.toolbarViewModel;
          cleanBtnClickCommand = viewModel.getCleanBtnClick();
          resetTipBtnClickCommand = viewModel.getResetTipBtnClick();
        }
      }
      if ((dirtyFlags_ & 50) != 0) {
        ObservableField<String> msgData = viewModel != null ? viewModel.getMsgData() : null;
        // Keeps observing whichever msgData the view model now returns; a null field leaves
        // msgDataGet null.
        updateRegistration(1, msgData);
        if (msgData != null) {
          msgDataGet = msgData.get();
        }
      }
      if ((dirtyFlags_ & 52) != 0) {
        ObservableField<String> countData = viewModel != null ? viewModel.getCountData() : null;
        updateRegistration(2, countData);
        if (countData != null) {
          countDataGet = countData.get();
        }
      }
    }
    if ((dirtyFlags_ & 48) != 0) {
      // With no view model every command here is null, so the buttons get null commands and the
      // toolbar a null view model.
      ViewBindingAdapter2.bindClick(this.cleanBtn, cleanBtnClickCommand, false);
      ViewBindingAdapter2.bindClick(this.resetAiTip, resetTipBtnClickCommand, false);
      ViewBindingAdapter2.bindClick(this.resetNewDay, resetIsNewDayBtnClickCommand, false);
      ViewBindingAdapter2.bindClick(this.saveBtn, saveBtnClickCommand, false);
      this.title.setToolbarViewModel(toolbarViewModel);
    }
    if ((50 & dirtyFlags_) != 0) {
      // The library's setText does nothing when the text is unchanged. Text that ContentEtListener
      // just copied from the box therefore does not rewrite the box and start a loop.
      TextViewBindingAdapter.setText(this.contentEt, msgDataGet);
    }
    if ((32 & dirtyFlags_) != 0) {
      // Runs on bit 32 only, that is, the first pass and any pass after invalidateAll. It attaches
      // the inverse listeners and the default layout manager there, not on every view model
      // change.
      TextViewBindingAdapter.setTextWatcher(this.contentEt, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.contentEtListener);
      TextViewBindingAdapter.setTextWatcher(this.countEt, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.countEtListener);
      ViewAdapter.init(this.savedMsg, LayoutManagers.defaultFactory());
    }
    if ((52 & dirtyFlags_) != 0) {
      TextViewBindingAdapter.setText(this.countEt, countDataGet);
    }
    if ((49 & dirtyFlags_) != 0) {
      // Hands the item binding and the list to the adapter helper; with a null view model both are
      // null.
      BindingRecyclerViewAdapters.setAdapter(this.savedMsg, itemBinding, observableList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
    }
    // Runs the toolbar binding's pending work in the same pass, whatever the local bits are.
    executeBindingsOn(this.title);
  }

  static {
    // A runtime patch may replace the default static setup.
    ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
    boolean skipDefaultInit = false;
    if (classClinitInterceptable != null) {
      // Passes this class's type descriptor to the static-init interceptor, which may supply $ic.
      InterceptResult invokeClinit = classClinitInterceptable.invokeClinit(578686976, "Lcom/baidu/student/debug/databinding/FragmentAiBindingImpl;");
      if (invokeClinit != null) {
        Interceptable interceptor = invokeClinit.interceptor;
        if (interceptor != null) {
          $ic = interceptor;
        }
        if ((invokeClinit.flags & 1) != 0) {
          classClinitInterceptable.invokePostClinit(578686976, "Lcom/baidu/student/debug/databinding/FragmentAiBindingImpl;");
          skipDefaultInit = true;
        }
      }
    }
    // When the interceptor reports it handled static setup, both tables stay null, and the public
    // constructor passes those nulls to mapBindings.
    if (skipDefaultInit) {
      includedLayouts = null;
      viewIdIndexes = null;
    } else {
      // The 10 matches the slot count the public constructor gives to mapBindings.
      includedLayouts = new IncludedLayouts(10);
      includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{8}, new int[]{R.layout.layout_toolbar});
      viewIdIndexes = new SparseIntArray();
      viewIdIndexes.put(com.baidu.student.debug.R.id.tipTv, 9);
    }
  }
}
