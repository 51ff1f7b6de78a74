/*
 * Binds the rules dialog layout to a RulesDialogViewModel. The constructor chain maps the inflated
 * view tree into an eight-slot array, hands those views to the parent binding and schedules a
 * first full bind. setViewModel and invalidateAll record pending work as bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits and attaches the model's
 * close-button command to dialogCloseBtn. Each method, constructor and the static initializer
 * first offer the call to the $ic interceptor and run their own body when it gives no result.
 */
package com.baidu.student.taskcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.viewmodel.RulesDialogViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DialogRulesBindingImpl extends DialogRulesBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that are found by id rather than by binding tag to their slots in the
     * bindings array; stays null when the class-init interceptor takes over.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Interceptor consulted at the start of every method; while it is null each method runs its
     * own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate. It starts with every bit set, and
     * the constructor's invalidateAll then narrows it to 2.
     */
    public long mDirtyFlags = -1L;
    public ConstraintLayout rootLayout;

    static {
        // When the class-init result carries flag bit 1, invokePostClinit runs and the break skips
        // building the id table, leaving sViewsWithIds null.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        SparseIntArray viewsWithIds = null;
        body: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(71575454,
                        "Lcom/baidu/student/taskcenter/databinding/DialogRulesBindingImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(71575454,
                                "Lcom/baidu/student/taskcenter/databinding/DialogRulesBindingImpl;");
                        break body;
                    }
                }
            }
            // Slots 0 and 1 are filled from tagged views; only these six views are located by id.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.titleTv, 2);
            viewsWithIds.put(R.id.contentSv, 3);
            viewsWithIds.put(R.id.rule1, 4);
            viewsWithIds.put(R.id.rule2, 5);
            viewsWithIds.put(R.id.rule3, 6);
            viewsWithIds.put(R.id.bottomView, 7);
        }
        sViewsWithIds = viewsWithIds;
    }

    // Runs the hotfix constructor hook; returns the context when the hook supplies the constructor arguments, else null
    private static InitContext interceptInit(int methodId, Object[] initArgs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = initArgs;
            interceptable.invokeUnInit(methodId, context);
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    public DialogRulesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks the interceptor whether it supplies the arguments, then continues through the
        // context-aware constructor with that context or null.
        this(interceptInit(65537, new Object[]{bindingComponent, root}), bindingComponent, root);
    }

    private DialogRulesBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root) {
        // Without a context, mapBindings walks root and fills slots 0 to 7 from layout tags and
        // sViewsWithIds; with one, the arguments and the array come from context.callArgs and
        // invokeInitBody runs once construction finishes.
        this(context != null ? (DataBindingComponent) context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Object[]) context.callArgs[2]
                        : mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    private DialogRulesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(interceptInit(65538, new Object[]{bindingComponent, root, bindings}), bindingComponent, root, bindings);
    }

    private DialogRulesBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the observable-field count because nothing observable is tracked. It hands
        // the parent its views from slots 7, 3, 1, 4, 5, 6 and 2, in the order its constructor
        // takes them.
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Integer) context.callArgs[2] : 0,
                context != null ? (View) context.callArgs[3] : (View) bindings[7],
                context != null ? (NestedScrollView) context.callArgs[4] : (NestedScrollView) bindings[3],
                context != null ? (ImageView) context.callArgs[5] : (ImageView) bindings[1],
                context != null ? (TextView) context.callArgs[6] : (TextView) bindings[4],
                context != null ? (TextView) context.callArgs[7] : (TextView) bindings[5],
                context != null ? (TextView) context.callArgs[8] : (TextView) bindings[6],
                context != null ? (TextView) context.callArgs[9] : (TextView) bindings[2]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            // When the interceptor supplied the arguments, this early return skips clearing tags
            // and the first invalidate.
            return;
        }
        // Clears the binding tags of the tagged views once they are mapped. setRootTag then ties
        // root to this binding, and invalidateAll schedules the first executeBindings.
        this.dialogCloseBtn.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Assigns rather than ORs, leaving only bit 2; that bit lies inside
                // executeBindings' mask 3, so the close command is applied on the next pass.
                this.mDirtyFlags = 2;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        synchronized (this) {
            // Any remaining bit, from setViewModel or invalidateAll, means executeBindings has not
            // yet run for it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048580, this, variableId, variable);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        // Returns false for any other variable id so the caller knows it was not consumed. A value
        // that is not a RulesDialogViewModel fails the cast.
        if (BindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((RulesDialogViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(RulesDialogViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, ViewModel) == null) {
            // The field is written before the dirty bit is set, so the pass that the bit triggers
            // reads the new model.
            this.mViewModel = ViewModel;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            // Notifies listeners of the viewModel property, then schedules executeBindings.
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirtyFlags;
            // Snapshot and clear happen under the same lock the setters use, so a bit set while
            // this pass runs survives for the next one.
            synchronized (this) {
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            RulesDialogViewModel viewModel = this.mViewModel;
            BindingCommand<Object> bindingCommand = null;
            // Mask 3 covers both the view-model bit and the invalidate bit. With a null model the
            // command stays null, and null is what bindClick receives.
            if ((dirtyFlags & 3) != 0 && viewModel != null) {
                bindingCommand = viewModel.getCloseBtnClick();
            }
            if ((dirtyFlags & 3) != 0) {
                ViewBindingAdapter2.bindClick(this.dialogCloseBtn, bindingCommand, false);
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048579, this,
                    new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // No observable field was registered (the parent was given a count of 0), so no field
        // change dirties this binding.
        return false;
    }
}
