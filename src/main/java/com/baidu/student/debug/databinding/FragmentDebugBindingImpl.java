/*
 * Concrete binding for the debug screen that tracks pending work as a bit set and pushes
 * DebugViewModel click commands, the toolbar view model and fixed fonts into the views. Setters
 * and change callbacks only set bits under the object lock and request a rebind. executeBindings
 * later takes and clears the bits in one step and applies only the groups whose bits are set. The
 * included toolbar binding also receives invalidation, the lifecycle owner and execution, so it
 * refreshes along with this one.
 */
package com.baidu.student.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.baidu.common.fonts.CrucialFontHelper;
import com.baidu.kc.mvvm.R;
import com.baidu.kc.mvvm.base.ToolbarViewModel;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.student.debug.DataBindingIds;
import com.baidu.student.debug.viewmodel.DebugViewModel;

public class FragmentDebugBindingImpl extends FragmentDebugBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // the toolbar layout is included into the root view as binding index 6
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{6},
        new int[]{R.layout.layout_toolbar});
    sViewsWithIds = null;
  }

  /**
   * Root view taken from binding slot 0; the base class has no field for it.
   */
  @NonNull
  public ConstraintLayout rootLayout;
  // bit 0: title changed, bit 1: viewModel changed, bit 2: initial binding
  public long dirtyFlags = -1L;

  /**
   * mapBindings walks root and fills a seven-slot array by binding index, which the private
   * constructor then unpacks.
   */
  public FragmentDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentDebugBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Declares one observed local field, the toolbar binding at local id 0; slots 5, 1, 2, 4, 3
    // and 6 feed the view arguments in the base constructor's order.
    super(bindingComponent, root, 1
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (LayoutToolbarBinding) bindings[6]
        );
    // Each mapped view's tag is cleared once the view has been found.
    this.aiTest.setTag(null);
    this.domainTitle.setTag(null);
    this.findAnswer.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.quickLogin.setTag(null);
    this.scoreDialog.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones flag value with the initial-binding bit, so the first
    // executeBindings applies every group.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment rather than OR: bit 2 alone already selects both the command block and
      // the font block, so earlier bits add nothing.
      dirtyFlags = 0x4L;
    }
    title.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included toolbar also counts; it is checked outside this object's lock.
    if (title.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (DataBindingIds.viewModel == variableId) {
      setViewModel((com.baidu.student.debug.viewmodel.DebugViewModel) variable);
    }
    else {
      // Unknown ids return false, so the caller can tell the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DebugViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Notifies observers of the bindable viewModel property; requestRebind then schedules
    // executeBindings instead of running it here.
    notifyPropertyChanged(DataBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the included toolbar on the same lifecycle owner as this binding.
    title.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((LayoutToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(LayoutToolbarBinding Title, int fieldId) {
    // Only a whole-object change of the toolbar sets bit 0, and bit 0 alone selects no block in
    // executeBindings; the toolbar refreshes itself through executeBindingsOn.
    if (fieldId == DataBindingIds._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing under the lock means a setter that runs during this pass sets fresh bits
    // for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DebugViewModel viewModel = mViewModel;
    BindingCommand<Void> viewModelAiTestClick = null;
    BindingCommand<Void> viewModelDomainClick = null;
    BindingCommand<Void> viewModelFindAnswerClick = null;
    BindingCommand<Void> viewModelQuickLoginClick = null;
    BindingCommand<Void> viewModelScoreDialogClick = null;
    ToolbarViewModel viewModelToolbarViewModel = null;

    // Example: setViewModel right after construction gives 0x4 | 0x2 = 0x6, so both blocks run; a
    // later setViewModel gives 0x2, which rebinds the commands but skips the fonts. A null
    // viewModel leaves every command and the toolbar model null, and those nulls are still passed
    // on below.
    if ((dirtyFlags & 0x6L) != 0) {
      if (viewModel != null) {
        viewModelDomainClick = viewModel.getDomainClick();
        viewModelAiTestClick = viewModel.getAiTestClick();
        viewModelToolbarViewModel = viewModel.toolbarViewModel;
        viewModelQuickLoginClick = viewModel.getQuickLoginClick();
        viewModelScoreDialogClick = viewModel.getScoreDialogClick();
        viewModelFindAnswerClick = viewModel.getFindAnswerClick();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindingAdapter2.bindClick(this.aiTest, viewModelAiTestClick, false);
      ViewBindingAdapter2.bindClick(this.domainTitle, viewModelDomainClick, false);
      ViewBindingAdapter2.bindClick(this.findAnswer, viewModelFindAnswerClick, false);
      ViewBindingAdapter2.bindClick(this.quickLogin, viewModelQuickLoginClick, false);
      ViewBindingAdapter2.bindClick(this.scoreDialog, viewModelScoreDialogClick, false);
      this.title.setToolbarViewModel(viewModelToolbarViewModel);
    }
    // The fonts depend on no variable, so they are applied only on the initial pass or after
    // invalidateAll.
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter2.setTypeface(this.findAnswer, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
      TextViewBindingAdapter2.setFakeBold(this.quickLogin, true);
      TextViewBindingAdapter2.setTypeface(this.scoreDialog, CrucialFontHelper.getInstance().getTypeface("fzCy"), 1);
    }
    // Runs the toolbar binding's pending work after this binding's own view updates.
    executeBindingsOn(title);
  }
}
