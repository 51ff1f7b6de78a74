/*
 * Binds a DebugDomainViewModel to one screen's views: three address fields, an online/offline
 * radio pair, a switch, a timer label and its container, a loading bar, a recycler list and an
 * included toolbar binding. Setting the view model or a change in one of its observable fields
 * sets bits in dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits,
 * rereads only the values they cover, re-registers the observed fields and pushes the values into
 * the views. dirtyFlags is shared between these paths and is only touched inside
 * synchronized(this). Each overridden or private method first offers the call to the interceptor
 * in $ic.
 */
package com.baidu.student.debug.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.common.fonts.CrucialFontHelper;
import com.baidu.kc.mvvm.R;
import com.baidu.kc.mvvm.base.ToolbarViewModel;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.radiogroup.RadioGroupBindingAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.LayoutManagers;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.ViewAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.switches.SwitchBindingAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.student.debug.DataBindingIds;
import com.baidu.student.debug.viewmodel.DebugDomainViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Every method below starts the same way: when $ic is set and its invoke call returns a non-null
 * InterceptResult, the method returns at once (with result.booleanValue where it returns a
 * boolean) and its own body never runs.
 */
public class FragmentDomainBindingImpl extends FragmentDomainBinding {

    /**
     * Describes the one included layout, the toolbar, which mapBindings places in slot 12 of the
     * bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids with no binding tag to slots 13 to 18 of the bindings array, so mapBindings
     * can still hand those views to the constructor.
     */
    public static final SparseIntArray viewIdIndexes;
    // Titan hotfix hook; a patch may take over the methods of this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds one bit per pending update. 0x1 to 0x20 and 0x400 come from the observed fields, 0x40
     * from setViewModel and 0x80 from invalidateAll. The all-ones start value is replaced by 0x80
     * when the constructor calls invalidateAll.
     */
    public long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Slot 0 of the bindings array, the layout's top view. It has no counterpart among the
     * superclass fields.
     */
    public ConstraintLayout rootLayout;

    static {
        // The static tables are built only when the class-init interceptor does not claim
        // initialization.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean intercepted = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-286888548,
                    "Lcom/baidu/student/debug/databinding/FragmentDomainBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of result.flags means the interceptor has done the class setup itself, so
                // the default tables below are skipped.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-286888548,
                            "Lcom/baidu/student/debug/databinding/FragmentDomainBindingImpl;");
                    intercepted = true;
                }
            }
        }
        if (intercepted) {
            includes = null;
            viewIdIndexes = null;
        } else {
            // 19 is the size of the bindings array, the same count the public constructor passes
            // to mapBindings.
            includes = new ViewDataBinding.IncludedLayouts(19);
            includes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{12},
                    new int[]{R.layout.layout_toolbar});
            viewIdIndexes = new SparseIntArray();
            viewIdIndexes.put(com.baidu.student.debug.R.id.customEnvironment, 13);
            viewIdIndexes.put(com.baidu.student.debug.R.id.serverText, 14);
            viewIdIndexes.put(com.baidu.student.debug.R.id.h5Text, 15);
            viewIdIndexes.put(com.baidu.student.debug.R.id.jyH5Text, 16);
            viewIdIndexes.put(com.baidu.student.debug.R.id.passRadio, 17);
            viewIdIndexes.put(com.baidu.student.debug.R.id.tip, 18);
        }
    }

    public FragmentDomainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 19-entry array, using the include
        // table and the id table above, and the private constructor then casts each entry to its
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includes, viewIdIndexes));
    }
    private FragmentDomainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, ids 0 to 6, which is the range onFieldChange
        // dispatches on.
        super(bindingComponent, root, 7
            , (TextView) bindings[11]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[13]
            , (Switch) bindings[7]
            , (TextView) bindings[15]
            , (EditText) bindings[2]
            , (TextView) bindings[16]
            , (EditText) bindings[3]
            , (ProgressBar) bindings[8]
            , (TextView) bindings[17]
            , (RadioGroup) bindings[4]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (TextView) bindings[14]
            , (EditText) bindings[1]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[18]
            , (LayoutToolbarBinding) bindings[12]
            );
        // Clearing the binding tags once the views are mapped leaves them free for other uses.
        this.closeTimer.setTag(null);
        this.closeTimerLayout.setTag(null);
        this.domainSupportSwitch.setTag(null);
        this.h5Url.setTag(null);
        this.jyH5Url.setTag(null);
        this.loadingBar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioGroup.setTag(null);
        // The two radio buttons are given the strings "2" and "1" as tags instead of being cleared
        // like the other views.
        this.radioOffline.setTag("2");
        this.radioOnline.setTag("1");
        this.serverUrl.setTag(null);
        this.sulaDomains.setTag(null);
        // Both steps must come last: the superclass fields are only set by the super call, and
        // invalidateAll requests the first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        synchronized(this) {
                // This is an assignment, not an OR, so any bits already pending are replaced. 0x80
                // still forces every update block in executeBindings, because every mask used
                // there includes 0x80.
                dirtyFlags = 0x80L;
        }
        // The toolbar include keeps its own dirty state, so it has to be invalidated separately.
        title.invalidateAll();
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
        // The check is true while any dirty bit is set here, or while the included toolbar still
        // has work of its own.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeIL(1048581, this, variableId, variable);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Returns true only for DataBindingIds.viewModel. A null value under that id still counts
        // as set and clears the view model. Any other id is ignored and returns false.
        boolean variableSet = true;
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((DebugDomainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(DebugDomainViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048582, this, ViewModel) != null) {
            return;
        }
        // The field is stored before the dirty bit is set, so the pass that the rebind request
        // starts reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every mask in executeBindings except 0x80 alone, so a new view model
            // rereads every field and rebinds every command. The typeface and the layout manager
            // are not set again.
            dirtyFlags |= 0x40L;
        }
        // Tells listeners that watch this binding as an Observable that its viewModel property
        // changed, then schedules the rebind.
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048580, this, lifecycleOwner) != null) {
            return;
        }
        // The toolbar binding gets the same owner, so observers inside it follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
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
        // localFieldId is the slot given to updateRegistration. Slots 0 to 6 map to dirty bits
        // 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and 0x400. An unknown slot returns false, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onCloseTimerChange((ObservableField<String>) object, fieldId);
            case 1 :
                return onPassDataChange((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onSwitchDataChange((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onItemListChange((ObservableArrayList) object, fieldId);
            case 4 :
                return onToolbarChange((LayoutToolbarBinding) object, fieldId);
            case 5 :
                return onDomainsChange((ObservableField<String[]>) object, fieldId);
            case 6 :
                return onShowLoadingChange((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCloseTimerChange(ObservableField<String> ViewModelCloseTimer, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65541, this, ViewModelCloseTimer, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only whole-object notifications (DataBindingIds._all, which ObservableField.set sends) mark the
        // field dirty. Any other property id returns false.
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires for the radio-selection field in slot 1. It sets 0x2, which executeBindings turns into
     * the checked state of the two radio buttons.
     */
    private boolean onPassDataChange(ObservableField<Integer> ViewModelPassData, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65542, this, ViewModelPassData, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires for the switch field in slot 2. It sets 0x4, which only updates the switch's checked
     * state.
     */
    private boolean onSwitchDataChange(ObservableField<Boolean> ViewModelSwitchData, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65543, this, ViewModelSwitchData, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires for the list in slot 3. It sets 0x8, which hands the current item binding and list to
     * the recycler adapter again.
     */
    private boolean onItemListChange(ObservableArrayList ViewModelItemList, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, ViewModelItemList, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires for the toolbar in slot 4. It sets 0x10, and no update block in executeBindings tests
     * that bit, so only the toolbar's own binding runs.
     */
    private boolean onToolbarChange(LayoutToolbarBinding Toolbar, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65540, this, Toolbar, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires for the address array in slot 5. It sets 0x20, which refreshes all three address
     * fields together.
     */
    private boolean onDomainsChange(ObservableField<String[]> ViewModelDomains, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65544, this, ViewModelDomains, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowLoadingChange(ObservableField<Boolean> ViewModelShowLoading, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65545, this, ViewModelShowLoading, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Slot 6 maps to 0x400 rather than 0x40, because 0x40 and 0x80 are already used by
        // setViewModel and invalidateAll.
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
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
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets bits in the now-empty field, and those bits are kept for the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String ViewModelCloseTimerGet = null;
        int closeTimerLayoutVisibility = 0;
        int loadingBarVisibility = 0;
        int ViewModelPassDataGet = 0;
        boolean ViewModelPassDataGetIsOne = false;
        boolean ViewModelPassDataGetIsNotOne = false;
        ToolbarViewModel ViewModelToolbarViewModel = null;
        BindingCommand<Boolean> ViewModelOnDomainSupportSwitchClicked = null;
        BindingCommand<Void> ViewModelDoNothingClick = null;
        BindingCommand<String> ViewModelOnPassRadioClicked = null;
        boolean ViewModelSwitchDataGetBoolean = false;
        ItemBinding ViewModelItemBinding = null;
        ObservableArrayList ViewModelItemList = null;
        String ViewModelDomainsGetFromArrayViewModelDomainsGet0 = null;
        String ViewModelDomainsGetFromArrayViewModelDomainsGet1 = null;
        String ViewModelDomainsGetFromArrayViewModelDomainsGet2 = null;
        // The view model is read once into a local, so the whole pass uses one view model even if
        // setViewModel runs in the meantime.
        DebugDomainViewModel ViewModel = mViewModel;

        // 0x4ef is every dirty bit except 0x10. A toolbar-only change needs no reads from the view
        // model.
        if ((dirtyFlags & 0x4efL) != 0) {
                // 0xc1 is 0x80, 0x40 and 0x1. The timer text is reread on a full invalidation, on
                // a new view model or on a change to the timer field.
                if ((dirtyFlags & 0xc1L) != 0) {
                        ObservableField<String> ViewModelCloseTimer = null;
                        if (ViewModel != null) {
                            ViewModelCloseTimer = ViewModel.getCloseTimer();
                        }
                        // The field is re-registered on every read, so slot 0 follows the field of
                        // the current view model, not the field of a replaced one.
                        updateRegistration(0, ViewModelCloseTimer);

                        if (ViewModelCloseTimer != null) {
                            ViewModelCloseTimerGet = ViewModelCloseTimer.get();
                        }

                        // TextUtils.isEmpty is true for both null and "". A missing view model
                        // therefore leaves the timer text null and hides its container.
                        boolean ViewModelCloseTimerGetIsEmpty = TextUtils.isEmpty(ViewModelCloseTimerGet);
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(ViewModelCloseTimerGetIsEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // the layout is hidden while there is no timer text
                    closeTimerLayoutVisibility = ViewModelCloseTimerGetIsEmpty ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        ObservableField<Integer> ViewModelPassData = null;
                        if (ViewModel != null) {
                            ViewModelPassData = ViewModel.getPassData();
                        }
                        updateRegistration(1, ViewModelPassData);

                        // safeUnbox turns a null Integer into 0. Example: a null value or a value
                        // of 0 gives isOne false and isNotOne true, so the offline button is
                        // checked and the online button is not. Only a value of exactly 1 checks
                        // the online button.
                        ViewModelPassDataGet = ViewDataBinding.safeUnbox(ViewModelPassData != null ? ViewModelPassData.get() : null);
                        ViewModelPassDataGetIsNotOne = ViewModelPassDataGet != 1;
                        ViewModelPassDataGetIsOne = ViewModelPassDataGet == 1;
                }
                // 0x4c0 is 0x400, 0x80 and 0x40. A null field or a null Boolean unboxes to false
                // and hides the bar.
                if ((dirtyFlags & 0x4c0L) != 0) {
                        ObservableField<Boolean> ViewModelShowLoading = null;
                        if (ViewModel != null) {
                            ViewModelShowLoading = ViewModel.getShowLoading();
                        }
                        updateRegistration(6, ViewModelShowLoading);

                        // the bar shows only while the domain list is loading
                        loadingBarVisibility = ViewDataBinding.safeUnbox(ViewModelShowLoading != null ? ViewModelShowLoading.get() : null) ? View.VISIBLE : View.GONE;
                }
                // The commands and the toolbar view model are plain getters, not observed fields,
                // so only a new view model or a full invalidation refreshes them. With no view
                // model they stay null and are bound as null.
                if ((dirtyFlags & 0xc0L) != 0 && ViewModel != null) {
                        ViewModelToolbarViewModel = ViewModel.toolbarViewModel;
                        ViewModelOnDomainSupportSwitchClicked = ViewModel.getOnDomainSupportSwitchClicked();
                        ViewModelDoNothingClick = ViewModel.getDoNothingClick();
                        ViewModelOnPassRadioClicked = ViewModel.getOnPassRadioClicked();
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                        ObservableField<Boolean> ViewModelSwitchData = null;
                        if (ViewModel != null) {
                            ViewModelSwitchData = ViewModel.getSwitchData();
                        }
                        updateRegistration(2, ViewModelSwitchData);

                        // A null field or a null value unboxes to false, so the switch shows as
                        // unchecked.
                        ViewModelSwitchDataGetBoolean = ViewDataBinding.safeUnbox(ViewModelSwitchData != null ? ViewModelSwitchData.get() : null);
                }
                // The item binding and the list are read together so the adapter never gets a list
                // paired with a stale item binding. Only the list is registered, in slot 3.
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (ViewModel != null) {
                            ViewModelItemBinding = ViewModel.getItemBinding();
                            ViewModelItemList = ViewModel.getObservableList();
                        }
                        updateRegistration(3, ViewModelItemList);
                }
                // 0xe0 is 0x80, 0x40 and 0x20. All three address entries are read from the one
                // array.
                if ((dirtyFlags & 0xe0L) != 0) {
                        ObservableField<String[]> ViewModelDomains = null;
                        if (ViewModel != null) {
                            ViewModelDomains = ViewModel.getDomains();
                        }
                        updateRegistration(5, ViewModelDomains);

                        String[] ViewModelDomainsGet = null;
                        if (ViewModelDomains != null) {
                            ViewModelDomainsGet = ViewModelDomains.get();
                        }

                    // getFromArray returns null for an index past the end. Example: a two-entry
                    // array fills entries 0 and 1, and entry 2 stays null. A null array leaves all
                    // three entries null.
                    if (ViewModelDomainsGet != null) {
                        ViewModelDomainsGetFromArrayViewModelDomainsGet0 = getFromArray(ViewModelDomainsGet, 0);
                        ViewModelDomainsGetFromArrayViewModelDomainsGet1 = getFromArray(ViewModelDomainsGet, 1);
                        ViewModelDomainsGetFromArrayViewModelDomainsGet2 = getFromArray(ViewModelDomainsGet, 2);
                    }
                }
        }
        // The views are written only after every value has been read. Each block below uses the
        // same mask as the read that produced its values.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.closeTimer, ViewModelCloseTimerGet);
            this.closeTimerLayout.setVisibility(closeTimerLayoutVisibility);
        }
        // The typeface and the linear layout manager are set only on a full invalidation (0x80),
        // which first happens from the constructor. They do not depend on the view model.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter2.setTypeface(this.closeTimer, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
            ViewAdapter.setLayoutManager(this.sulaDomains, LayoutManagers.linearLayout());
        }
        // Click, check and radio commands are rebound together with the toolbar view model
        // whenever the view model changes, so the old view model's commands stop receiving events.
        if ((dirtyFlags & 0xc0L) != 0) {
            ViewBindingAdapter2.bindClick(this.closeTimerLayout, ViewModelDoNothingClick, false);
            SwitchBindingAdapter.bindChecked(this.domainSupportSwitch, ViewModelOnDomainSupportSwitchClicked);
            RadioGroupBindingAdapter.bindChecked(this.radioGroup, ViewModelOnPassRadioClicked);
            this.title.setToolbarViewModel(ViewModelToolbarViewModel);
        }
        // This sets the switch's checked state from the field. The checked-change command is bound
        // separately, in the 0xc0 block above.
        if ((dirtyFlags & 0xc4L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.domainSupportSwitch, ViewModelSwitchDataGetBoolean);
        }
        // Entry 0 goes to serverUrl, entry 1 to h5Url and entry 2 to jyH5Url, which is not the
        // order the fields appear in.
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.h5Url, ViewModelDomainsGetFromArrayViewModelDomainsGet1);
            TextViewBindingAdapter.setText(this.jyH5Url, ViewModelDomainsGetFromArrayViewModelDomainsGet2);
            TextViewBindingAdapter.setText(this.serverUrl, ViewModelDomainsGetFromArrayViewModelDomainsGet0);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {
            this.loadingBar.setVisibility(loadingBarVisibility);
        }
        // The two buttons always get opposite states, so exactly one of them is checked after each
        // pass.
        if ((dirtyFlags & 0xc2L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioOffline, ViewModelPassDataGetIsNotOne);
            CompoundButtonBindingAdapter.setChecked(this.radioOnline, ViewModelPassDataGetIsOne);
        }
        // The adapter receives the current item binding and list, and all the optional adapter,
        // id, view-holder and differ arguments are null.
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.sulaDomains, ViewModelItemBinding, ViewModelItemList,
                    (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
        }
        // This runs on every pass, whatever bits were set, so the toolbar binding applies its own
        // pending changes, including any made through setToolbarViewModel above.
        executeBindingsOn(title);
    }
}
