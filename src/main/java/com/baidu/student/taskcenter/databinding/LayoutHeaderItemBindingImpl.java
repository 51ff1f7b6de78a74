/*
 * Binds a TaskEntryViewModel to a header item made of a clickable view, a ConstraintLayout
 * container, a number TextView and a unit ImageView. Setting the view model, or a change in its
 * observable count text, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the lock and pushes only the affected values into the views.
 * The search-entry flag picks the margins, background, unit icon and text colour, and the count
 * text's length picks the unit icon's right margin. Each instance method and constructor first
 * offers the call to the Titan interceptor in $ic and runs its own body only when no interceptor
 * result comes back.
 */
package com.baidu.student.taskcenter.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.viewmodel.TaskEntryViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LayoutHeaderItemBindingImpl extends LayoutHeaderItemBinding {
    public static Interceptable $ic;
    /**
     * Both are null, so mapBindings is given no included layouts and no extra id-only views, and
     * the bindings array holds just the four bound views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public transient FieldHolder $fh;
    /**
     * Pending-change bits: 0x1 means the count text changed, 0x2 means the view model was set, and
     * 0x4 means a full invalidate. Higher bits appear only in the local copy inside
     * executeBindings. The starting value of -1 (every bit set) makes hasPendingBindings true
     * until the constructor's invalidateAll narrows it to 4. After construction it is only changed
     * while holding the lock on this.
     */
    public long mDirtyFlags = -1L;

    static {
        // Asks the class-init interceptor, if one is installed, for an Interceptable. When one
        // comes back it becomes $ic, which the methods below consult, and flag bit 1 requests the
        // post-init callback.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1408567673,
                    "Lcom/baidu/student/taskcenter/databinding/LayoutHeaderItemBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1408567673,
                            "Lcom/baidu/student/taskcenter/databinding/LayoutHeaderItemBindingImpl;");
                }
            }
        }
    }

    public LayoutHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // interceptInit runs before the delegated constructor so a Titan interceptor can supply
        // replacement arguments. Without an interceptor it returns null and the given arguments
        // are used.
        this(interceptInit(65537, bindingComponent, root), bindingComponent, root);
    }

    private LayoutHeaderItemBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root) {
        // When the constructor is intercepted, the context's callArgs replace all three arguments,
        // including the bindings array. Otherwise mapBindings collects the 4 views under root into
        // an array indexed as the next constructor expects.
        this(context != null ? (DataBindingComponent) context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Object[]) context.callArgs[2]
                        : mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        // The replacement constructor body needs the finished object, so thisArg is filled in
        // before invokeInitBody.
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    private LayoutHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(interceptInit(65538, bindingComponent, root, bindings), bindingComponent, root, bindings);
    }

    private LayoutHeaderItemBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Index mapping from the bindings array: 0 is itemLayout, 1 is the number TextView, 2 is
        // the unit ImageView and 3 is the clickable view. The 1 passed as the local field count
        // reserves the single observable slot used for the count text.
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Integer) context.callArgs[2] : 1,
                context != null ? (View) context.callArgs[3] : (View) bindings[3],
                context != null ? (ConstraintLayout) context.callArgs[4] : (ConstraintLayout) bindings[0],
                context != null ? (TextView) context.callArgs[5] : (TextView) bindings[1],
                context != null ? (ImageView) context.callArgs[6] : (ImageView) bindings[2]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            // An intercepted construction returns here and skips the tag clearing and the initial
            // invalidate below.
            return;
        }
        // Clears the binding tags that inflation left on the views, then tags the root with this
        // binding and schedules the first full bind.
        this.btnItem.setTag(null);
        this.itemLayout.setTag(null);
        this.numberView.setTag(null);
        this.unitView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Lets the Titan hotfix runtime take over a constructor; returns its context when it does.
    private static InitContext interceptInit(int methodId, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = args;
            interceptable.invokeUnInit(methodId, context);
            // Flag bit 1 signals that the interceptor takes over this constructor; any other
            // result falls back to normal construction.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the call was handled and the body is skipped.
        // Assigning 4 replaces any pending bits, because a full invalidate already covers them.
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                this.mDirtyFlags = 4L;
            }
            requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        synchronized (this) {
            // Any remaining bit counts as pending, including the initial -1.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048580, this, variableId, variable);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((TaskEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.baidu.student.taskcenter.databinding.LayoutHeaderItemBinding
    public void setViewModel(TaskEntryViewModel viewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, viewModel) == null) {
            // The field is written outside the lock. Bit 2 then tells executeBindings to recompute
            // everything that depends on the view model, and notifyPropertyChanged reports the new
            // value to observers.
            this.mViewModel = viewModel;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            Object[] objArr = new Object[3];
            objArr[0] = Integer.valueOf(localFieldId);
            objArr[1] = object;
            objArr[2] = Integer.valueOf(fieldId);
            InterceptResult invokeCommon = interceptable.invokeCommon(1048579, this, objArr);
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Local field 0 is the count-text ObservableField registered in executeBindings. No other
        // slot exists, so any other id is reported as not handled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelText((ObservableField) object, fieldId);
    }

    private boolean onChangeViewModelText(ObservableField<String> ObservableField, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65539, this, ObservableField, fieldId);
            if (invokeLI != null) {
                return invokeLI.booleanValue;
            }
        }
        // Only a change reported under BindingIds._all sets bit 1 and returns true. Changes
        // reported under any other property id return false and are ignored.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirtyFlags;
            synchronized (this) {
                // The flags are copied and zeroed under the lock. Changes that arrive while the
                // views are being updated therefore set fresh bits and cause another pass instead
                // of being lost.
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0L;
            }
            TaskEntryViewModel taskEntryViewModel = this.mViewModel;
            // Bits 0x1, 0x2 and 0x4 all affect the count text, so any of them re-reads it. Only
            // 0x2 and 0x4 (mask 6) re-read the view model's appearance values.
            long viewModelDirtyFlags = dirtyFlags & 7L;
            String viewModelCountTextGet;
            int viewModelCountTextLength;
            boolean countTextViewModelLength1;
            BindingCommand<Void> viewModelBtnClick;
            float marginLeft;
            Drawable viewModelIsSearchEntryUnitViewDrawable;
            float marginRight;
            Drawable viewModelIsSearchEntryItemLayoutBackground;
            int numberViewTextColor;
            if (viewModelDirtyFlags != 0L) {
                ObservableField<String> viewModelCountText;
                if (taskEntryViewModel != null) {
                    viewModelCountText = taskEntryViewModel.getCountText();
                } else {
                    viewModelCountText = null;
                }
                // Moves the slot-0 listener onto the current count text, or drops it when there is
                // none, so later changes reach onFieldChange.
                updateRegistration(0, viewModelCountText);
                if (viewModelCountText != null) {
                    viewModelCountTextGet = viewModelCountText.get();
                } else {
                    viewModelCountTextGet = null;
                }
                // A null text counts as length 0. That is neither 1 nor 2, so it later selects
                // header_item_unit_view_margin_3.
                if (viewModelCountTextGet != null) {
                    viewModelCountTextLength = viewModelCountTextGet.length();
                } else {
                    viewModelCountTextLength = 0;
                }
                countTextViewModelLength1 = viewModelCountTextLength == 1;
                // 0x1000 marks a one-character count and 0x800 marks any other length. Only 0x800
                // is tested below, where it gates the length-2 check.
                if (viewModelDirtyFlags != 0L) {
                    if (countTextViewModelLength1) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                long searchEntryDirtyFlags = dirtyFlags & 6L;
                if (searchEntryDirtyFlags != 0L) {
                    boolean viewModelIsSearchEntry;
                    if (taskEntryViewModel != null) {
                        viewModelIsSearchEntry = taskEntryViewModel.isSearchEntry();
                        viewModelBtnClick = taskEntryViewModel.getBtnClick();
                    } else {
                        viewModelBtnClick = null;
                        viewModelIsSearchEntry = false;
                    }
                    if (searchEntryDirtyFlags != 0L) {
                        if (viewModelIsSearchEntry) {
                            dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L | 0x4000L;
                        } else {
                            dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x200L | 0x2000L;
                        }
                    }
                    // A search entry gets header_item_margin_8 on the left and
                    // header_item_margin_0 on the right, black number text, bg_header_search and
                    // ic_header_item_ci. Any other entry mirrors the margins and gets white text,
                    // bg_header_member and ic_header_item_tian. A null view model counts as a
                    // non-search entry with a null click command.
                    marginLeft = this.itemLayout.getResources()
                            .getDimension(viewModelIsSearchEntry ? R.dimen.header_item_margin_8 : R.dimen.header_item_margin_0);
                    viewModelIsSearchEntryUnitViewDrawable = viewModelIsSearchEntry
                            ? AppCompatResources.getDrawable(this.unitView.getContext(), R.drawable.ic_header_item_ci)
                            : AppCompatResources.getDrawable(this.unitView.getContext(), R.drawable.ic_header_item_tian);
                    marginRight = this.itemLayout.getResources()
                            .getDimension(viewModelIsSearchEntry ? R.dimen.header_item_margin_0 : R.dimen.header_item_margin_8);
                    viewModelIsSearchEntryItemLayoutBackground = viewModelIsSearchEntry
                            ? AppCompatResources.getDrawable(this.itemLayout.getContext(), R.drawable.bg_header_search)
                            : AppCompatResources.getDrawable(this.itemLayout.getContext(), R.drawable.bg_header_member);
                    numberViewTextColor = getColorFromResource(this.numberView,
                            viewModelIsSearchEntry ? R.color.black : R.color.white);
                } else {
                    // Reached when only the count text changed. These defaults are never applied,
                    // because the mask-6 block below is skipped.
                    viewModelBtnClick = null;
                    viewModelIsSearchEntryItemLayoutBackground = null;
                    viewModelIsSearchEntryUnitViewDrawable = null;
                    numberViewTextColor = 0;
                    marginRight = 0.0f;
                    marginLeft = 0.0f;
                }
            } else {
                // Reached when no relevant bit is set. These defaults are not applied, because
                // both apply blocks below are skipped.
                viewModelBtnClick = null;
                viewModelIsSearchEntryItemLayoutBackground = null;
                viewModelCountTextGet = null;
                viewModelIsSearchEntryUnitViewDrawable = null;
                numberViewTextColor = 0;
                viewModelCountTextLength = 0;
                marginRight = 0.0f;
                marginLeft = 0.0f;
                countTextViewModelLength1 = false;
            }
            long countTextNotLength1DirtyFlags = dirtyFlags & 0x800L;
            float unitViewMarginRight;
            // Worked example: "12" has length 2 and gives header_item_unit_view_margin_2, while
            // "123" or a null text (length 0) gives header_item_unit_view_margin_3.
            if (countTextNotLength1DirtyFlags != 0L) {
                boolean countTextViewModelLength2 = viewModelCountTextLength == 2;
                if (countTextNotLength1DirtyFlags != 0L) {
                    dirtyFlags |= countTextViewModelLength2 ? 0x10000L : 0x8000L;
                }
                unitViewMarginRight = this.unitView.getResources().getDimension(countTextViewModelLength2
                        ? R.dimen.header_item_unit_view_margin_2 : R.dimen.header_item_unit_view_margin_3);
            } else {
                unitViewMarginRight = 0.0f;
            }
            long countTextDirtyFlags = dirtyFlags & 7L;
            if (countTextDirtyFlags != 0L) {
                // A one-character text such as "5" never set 0x800, so its margin comes only from
                // here, as header_item_unit_view_margin_1. Other lengths keep the value chosen
                // above.
                if (countTextViewModelLength1) {
                    unitViewMarginRight = this.unitView.getResources().getDimension(R.dimen.header_item_unit_view_margin_1);
                }
            } else {
                unitViewMarginRight = 0.0f;
            }
            // The click command, container margins, background, text colour and unit icon are
            // applied only when the view model was set or everything was invalidated.
            if ((dirtyFlags & 6L) != 0L) {
                ViewBindingAdapter2.bindClick(this.btnItem, viewModelBtnClick, false);
                ViewBindingAdapter2.setMarginLeft(this.itemLayout, marginLeft);
                ViewBindingAdapter2.setMarginRight(this.itemLayout, marginRight);
                ViewBindingAdapter.setBackground(this.itemLayout, viewModelIsSearchEntryItemLayoutBackground);
                this.numberView.setTextColor(numberViewTextColor);
                ImageViewBindingAdapter.setImageDrawable(this.unitView, viewModelIsSearchEntryUnitViewDrawable);
            }
            // The text and the unit margin are applied for any of the three low bits. A count-text
            // change alone therefore updates just these two properties.
            if (countTextDirtyFlags != 0L) {
                TextViewBindingAdapter.setText(this.numberView, viewModelCountTextGet);
                ViewBindingAdapter2.setMarginRight(this.unitView, unitViewMarginRight);
            }
        }
    }
}
