/*
 * Binds a debug login screen to a DebugLoginViewModel: it fills the user name, the login state,
 * the button text and three error labels, feeds three RecyclerViews, and wires the login click and
 * the included toolbar. Observable fields and lists from the model are registered under local ids
 * 0–7 and the toolbar binding under 8. When one of them reports a change, its handler sets one bit
 * in dirtyFlags; setViewModel and invalidateAll set 0x200 and 0x400. executeBindings later takes
 * and clears those bits under the object's lock and updates only the views whose masks match.
 * Every method except the constructors first offers the call to $ic and runs its own body only
 * when no result comes back.
 */
package com.baidu.student.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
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
import com.baidu.student.debug.viewmodel.DebugLoginViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    /**
     * Filled once by the static block. It tells mapBindings that root slot 0 includes
     * layout_toolbar, whose binding lands at index 10 of the 14-slot array.
     */
    public static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps three views that carry only ids to slots 11–13, so mapBindings can find them even
     * though executeBindings never writes to them.
     */
    public static SparseIntArray viewsWithIds;
    /**
     * Checked at the start of each method; when it is set and its call returns a result, that
     * result replaces the method's own work.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds one bit per change source: 0x1–0x80 for the model fields registered as ids 0–7, 0x100
     * for the toolbar binding, 0x200 for a new model and 0x400 for a full invalidation. The
     * starting value of -1 matches every mask until invalidateAll in the constructor narrows it to
     * 0x400.
     */
    public long dirtyFlags = -1L;
    /**
     * Root of the layout, taken from slot 0 of the mapped views.
     */
    public ConstraintLayout rootLayout;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // the Titan runtime may take over the static initialization
        init:
        {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(116143165,
                        "Lcom/baidu/student/debug/databinding/FragmentLoginBindingImpl;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // Bit 1 of the flags means the interceptor has handled initialization itself.
                    // The default setup below is then skipped, which leaves both static tables
                    // null.
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(116143165,
                                "Lcom/baidu/student/debug/databinding/FragmentLoginBindingImpl;");
                        break init;
                    }
                }
            }
            // Fourteen slots: the root at 0, bound views at 1–9, the toolbar include at 10 and the
            // id-only views at 11–13.
            includedLayouts = new ViewDataBinding.IncludedLayouts(14);
            includedLayouts.setIncludes(0,
                    new String[]{"layout_toolbar"},
                    new int[]{10},
                    new int[]{R.layout.layout_toolbar});
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(com.baidu.student.debug.R.id.historyLoginTitle, 11);
            viewsWithIds.put(com.baidu.student.debug.R.id.shareLoginTitle, 12);
            viewsWithIds.put(com.baidu.student.debug.R.id.oneKeyLoginTitle, 13);
        }
    }

    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns a 14-entry array filled according to
        // the two static tables. The private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));

    }

    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable ids, matching cases 0–8 in onFieldChange. Each
        // cast must match the slot that mapBindings filled for that view.
        super(bindingComponent, root, 9
                , (TextView) bindings[1]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[13]
                , (TextView) bindings[8]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (LayoutToolbarBinding) bindings[10]
                , (TextView) bindings[2]
        );
        // Clears the tags that mapBindings used to locate these views; slots 11–13 and the toolbar
        // are not touched.
        this.currentState.setTag(null);
        this.historyList.setTag(null);
        this.historyLoginTitleState.setTag(null);
        this.loginBtn.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oneKeyList.setTag(null);
        this.oneKeyLoginTitleState.setTag(null);
        this.shareList.setTag(null);
        this.shareLoginTitleState.setTag(null);
        this.userName.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);

        // Makes the first executeBindings bind every view, because 0x400 is part of every mask
        // there.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them, because 0x400 alone already matches every
     * mask in executeBindings; for example, 0x400 & 0x601 is non-zero. The included toolbar is
     * invalidated as well, so its views rebind in the same pass.
     */
    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                dirtyFlags = 0x400L;
            }
            title.invalidateAll();
            requestRebind();
            return;
        }
    }

    /**
     * Returns true while any bit is set here or while the toolbar binding still has work. The lock
     * is released before the toolbar is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            if (this.title.hasPendingBindings()) {
                return true;
            }
            return false;
        }
        return invokeV.booleanValue;
    }

    /**
     * Accepts only the viewModel variable id. Any other id returns false, which tells the caller
     * that this layout does not declare that variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        Interceptable interceptable = $ic;
        InterceptResult invokeIL;
        if (interceptable == null
                || (invokeIL = interceptable.invokeIL(1048581, this, variableId, variable)) == null) {
            if (DataBindingIds.viewModel == variableId) {
                setViewModel((DebugLoginViewModel) variable);
            } else
                handled = false;
            return handled;
        }
        return invokeIL.booleanValue;
    }

    /**
     * Stores the model without observing it, since only its fields are registered, in
     * executeBindings. Bit 0x200 makes the next pass re-read every field from the new model. That
     * pass re-registers the listeners at ids 0–7, or clears them when the model is null.
     */
    @Override
    public void setViewModel(DebugLoginViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, ViewModel) == null) {
            this.mViewModel = ViewModel;
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(DataBindingIds.viewModel);
            super.requestRebind();
            return;
        }
    }

    /**
     * The toolbar gets the same owner, so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, lifecycleOwner) == null) {
            super.setLifecycleOwner(lifecycleOwner);
            this.title.setLifecycleOwner(lifecycleOwner);
            return;
        }
    }

    /**
     * localFieldId is the index passed to updateRegistration in executeBindings (0–7), or 8 for
     * the included toolbar binding. Returning true makes the base class schedule a rebind; an
     * unknown id returns false and changes nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeCommon;
        if (interceptable == null || (invokeCommon = interceptable.invokeCommon(1048579, this,
                new Object[]{localFieldId, object, fieldId})) == null) {
            switch (localFieldId) {
                case 0:
                    return onChangeUserNameData((ObservableField<String>) object, fieldId);
                case 1:
                    return onChangeShareErrorData((ObservableField<String>) object, fieldId);
                case 2:
                    return onChangeHistoryErrorData((ObservableField<String>) object, fieldId);
                case 3:
                    return onChangeObservablePhoneNumberList((ObservableArrayList) object, fieldId);
                case 4:
                    return onChangeObservableShareList((ObservableArrayList) object, fieldId);
                case 5:
                    return onChangeLoginData((ObservableField<Boolean>) object, fieldId);
                case 6:
                    return onChangePhoneNumErrorData((ObservableField<String>) object, fieldId);
                case 7:
                    return onChangeObservableHistoryList((ObservableArrayList) object, fieldId);
                case 8:
                    return onChangeTitle((LayoutToolbarBinding) object, fieldId);
            }
            return false;
        }
        return invokeCommon.booleanValue;
    }

    /**
     * Only a whole-object change (_all) marks bit 0x1, which rewrites userName on the next pass.
     * Any other property id is ignored and triggers no rebind; the handlers below follow the same
     * rule with their own bit.
     */
    private boolean onChangeUserNameData(ObservableField<String> UserNameData, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(65543, this, UserNameData, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x2 leads to shareErrorData being re-read into shareLoginTitleState.
     */
    private boolean onChangeShareErrorData(ObservableField<String> shareErrorData, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(65544, this, shareErrorData, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x4 leads to historyErrorData being re-read into historyLoginTitleState.
     */
    private boolean onChangeHistoryErrorData(ObservableField<String> historyErrorData, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(65545, this, historyErrorData, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x8 makes the next pass rebuild the oneKeyList adapter with the current phone number
     * list.
     */
    private boolean onChangeObservablePhoneNumberList(ObservableArrayList ObservablePhoneNumberList, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null
                || (invokeLI = interceptable.invokeLI(65540, this, ObservablePhoneNumberList, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x10 makes the next pass rebuild the shareList adapter.
     */
    private boolean onChangeObservableShareList(ObservableArrayList ObservableShareList, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null
                || (invokeLI = interceptable.invokeLI(65541, this, ObservableShareList, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x20 recomputes both the currentState text and the loginBtn text, since both depend on
     * loginData.
     */
    private boolean onChangeLoginData(ObservableField<Boolean> loginData, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(65546, this, loginData, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x40 leads to phoneNumErrorData being re-read into oneKeyLoginTitleState.
     */
    private boolean onChangePhoneNumErrorData(ObservableField<String> phoneNumErrorData, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null
                || (invokeLI = interceptable.invokeLI(65547, this, phoneNumErrorData, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x80 makes the next pass rebuild the historyList adapter.
     */
    private boolean onChangeObservableHistoryList(ObservableArrayList ObservableHistoryList, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null
                || (invokeLI = interceptable.invokeLI(65542, this, ObservableHistoryList, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Bit 0x100 lies outside the 0x6ff read mask, so a toolbar-only change reads nothing from the
     * model. It is handled by executeBindingsOn at the end of the pass.
     */
    private boolean onChangeTitle(LayoutToolbarBinding Title, int fieldId) {
        Interceptable interceptable = $ic;
        InterceptResult invokeLI;
        if (interceptable == null || (invokeLI = interceptable.invokeLI(65539, this, Title, fieldId)) == null) {
            if (fieldId == DataBindingIds._all) {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
            return false;
        }
        return invokeLI.booleanValue;
    }

    /**
     * Works in two phases: it first reads from the model only the values whose bits are set, then
     * writes only to the views whose masks match. A value that was not read stays null, but its
     * view is not touched in that case either.
     */
    @Override
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirtyFlags;
            synchronized (this) {
                // Taking and clearing the flags under the lock means a change that arrives while
                // the views are being set marks fresh bits for the next pass instead of being
                // lost.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            DebugLoginViewModel viewModel = mViewModel;
            BindingCommand<Void> loginBtnClick = null;
            ObservableArrayList observableHistoryList = null;
            ItemBinding itemBinding = null;
            ToolbarViewModel toolbarViewModel = null;
            ObservableArrayList observableShareList = null;
            ObservableArrayList observablePhoneNumberList = null;
            String userName = null;
            String state = null;
            String state1 = null;
            String state2 = null;
            String string2 = null;
            String string3 = null;


            // 0x6ff covers bits 0–7, the new-model bit and full invalidation. Example: only
            // userNameData changes, so the flags are 0x1. This block runs, only the 0x601 branch
            // matches, and afterwards only userName's text is rewritten.
            if ((dirtyFlags & 0x6ffL) != 0) {
                if ((dirtyFlags & 0x601L) != 0) {
                    ObservableField<String> userNameData = null;
                    if (viewModel != null) {
                        // read viewModel.userNameData
                        userNameData = viewModel.getUserNameData();
                    }
                    // Moves listener id 0 to the current field, or drops it when the model or the
                    // field is null. A field left over from an old model therefore no longer marks
                    // this binding dirty.
                    updateRegistration(0, userNameData);

                    // With no field, userName stays null and the view's text is set to null below.
                    if (userNameData != null) {
                        // read viewModel.userNameData.get()
                        userName = userNameData.get();
                    }
                }
                // All three lists share this item binding, so it is read whenever any of their
                // bits (0x8, 0x10, 0x80) is set.
                if ((dirtyFlags & 0x698L) != 0 && viewModel != null) {
                    // read viewModel.itemBinding
                    itemBinding = viewModel.getItemBinding();
                }
                if ((dirtyFlags & 0x602L) != 0) {
                    ObservableField<String> shareErrorData = null;
                    if (viewModel != null) {
                        // read viewModel.shareErrorData
                        shareErrorData = viewModel.getShareErrorData();
                    }
                    updateRegistration(1, shareErrorData);

                    if (shareErrorData != null) {
                        // read viewModel.shareErrorData.get()
                        state2 = shareErrorData.get();
                    }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                    ObservableField<String> historyErrorData = null;
                    if (viewModel != null) {
                        // read viewModel.historyErrorData
                        historyErrorData = viewModel.getHistoryErrorData();
                    }
                    updateRegistration(2, historyErrorData);

                    if (historyErrorData != null) {
                        // read viewModel.historyErrorData.get()
                        state = historyErrorData.get();
                    }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.observablePhoneNumberList
                        observablePhoneNumberList = viewModel.getObservablePhoneNumberList();
                    }
                    // The list is registered even when it is null, so a replaced model releases
                    // the old list.
                    updateRegistration(3, observablePhoneNumberList);
                }
                // The click command and the toolbar model are plain properties that are not
                // observed. They refresh only on a new model or a full invalidation.
                if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                    // read viewModel.loginBtnClick
                    loginBtnClick = viewModel.getLoginBtnClick();
                    // read viewModel.toolbarViewModel
                    toolbarViewModel = viewModel.toolbarViewModel;
                }
                if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.observableShareList
                        observableShareList = viewModel.getObservableShareList();
                    }
                    updateRegistration(4, observableShareList);
                }
                // Both texts depend on loginData, so both are computed in this one branch under
                // bit 0x20.
                long loginDirty = dirtyFlags & 0x620L;
                if (loginDirty != 0) {
                    ObservableField<Boolean> loginData = null;
                    if (viewModel != null) {
                        // read viewModel.loginData
                        loginData = viewModel.isLoginData();
                    }
                    updateRegistration(5, loginData);

                    // read viewModel.loginData.get()
                    boolean loggedIn = ViewDataBinding.safeUnbox(loginData != null ? loginData.get() : null);
                    if (loginDirty != 0) {
                        if (loggedIn) {
                            dirtyFlags = dirtyFlags | 0x1000L | 0x4000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                        }
                    }

                    if (loggedIn) {
                        string2 = currentState.getResources()
                                .getString(com.baidu.student.debug.R.string.debug_state_login);
                    } else {
                        string2 = currentState.getResources()
                                .getString(com.baidu.student.debug.R.string.debug_state_logout);
                    }
                    string3 = loginBtn.getResources()
                            .getString(loggedIn ? com.baidu.student.debug.R.string.debug_logout_btn
                                    : com.baidu.student.debug.R.string.debug_login_btn);
                }
                if ((dirtyFlags & 0x640L) != 0) {
                    ObservableField<String> phoneNumErrorData = null;
                    if (viewModel != null) {
                        // read viewModel.phoneNumErrorData
                        phoneNumErrorData = viewModel.getPhoneNumErrorData();
                    }
                    updateRegistration(6, phoneNumErrorData);

                    if (phoneNumErrorData != null) {
                        // read viewModel.phoneNumErrorData.get()
                        state1 = phoneNumErrorData.get();
                    }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.observableHistoryList
                        observableHistoryList = viewModel.getObservableHistoryList();
                    }
                    updateRegistration(7, observableHistoryList);
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                TextViewBindingAdapter.setText(this.currentState, string2);
                TextViewBindingAdapter.setText(this.loginBtn, string3);
            }
            // Layout managers are set only on a full invalidation (0x400), not when the model
            // changes, because nothing from the model feeds them.
            if ((dirtyFlags & 0x400L) != 0) {
                ViewAdapter.setLayoutManager(this.historyList, LayoutManagers.linear());
                ViewAdapter.setLayoutManager(this.oneKeyList, LayoutManagers.linear());
                ViewAdapter.setLayoutManager(this.shareList, LayoutManagers.linear());
            }
            if ((dirtyFlags & 0x680L) != 0) {
                // Passes no custom adapter, item ids, view holder factory or differ config.
                // itemBinding and the list are both null when the model is null.
                BindingRecyclerViewAdapters.setAdapter(this.historyList, itemBinding, observableHistoryList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                TextViewBindingAdapter.setText(this.historyLoginTitleState, state);
            }
            if ((dirtyFlags & 0x600L) != 0) {
                // With a null model, both the click binding and the toolbar receive null.
                ViewBindingAdapter2.bindClick(this.loginBtn, loginBtnClick, false);
                this.title.setToolbarViewModel(toolbarViewModel);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                BindingRecyclerViewAdapters.setAdapter(this.oneKeyList, itemBinding, observablePhoneNumberList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                TextViewBindingAdapter.setText(this.oneKeyLoginTitleState, state1);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                BindingRecyclerViewAdapters.setAdapter(this.shareList, itemBinding, observableShareList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                TextViewBindingAdapter.setText(this.shareLoginTitleState, state2);
            }
            if ((dirtyFlags & 0x601L) != 0) {
                TextViewBindingAdapter.setText(this.userName, userName);
            }
            // Runs on every pass regardless of the flags, so the toolbar's own pending changes are
            // applied together with this layout.
            executeBindingsOn(this.title);
            return;
        }
    }
}
