/*
 * Binds one list item to a LearnItemViewModel: it shows the title of the model's observable
 * LearnItemEntity in tvTitle and wires the model's click command to the root container. Each
 * method first offers its call to the static $ic interceptor, and runs its own body only when that
 * interceptor is absent or returns null. Changes set bits in dirtyFlags: 0x1 when the observed
 * data field changed, 0x2 when the view model was replaced and 0x4 when everything was
 * invalidated. Each change then requests a rebind. executeBindings later takes and clears these
 * bits under the instance lock and updates only the views the bits cover.
 */
package com.baidu.student.learn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.learn.DataBindingIds;
import com.baidu.student.learn.R;
import com.baidu.student.learn.entity.LearnItemEntity;
import com.baidu.student.learn.viewmodel.LearnItemViewModel;
import com.baidu.student.learn.widget.TimelineView;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.ExpandableTextView;

public class LayoutListItemFindAnswerBindingImpl extends LayoutListItemFindAnswerBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray sViewsWithIds;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4, so
     * the first executeBindings refreshes both the click handler and the title.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray viewsWithIds = null;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-1083752855,
                        "Lcom/baidu/student/learn/databinding/LayoutListItemFindAnswerBindingImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // When the interceptor's result has bit 1 set, the normal initializer below is
                    // skipped and sViewsWithIds stays null.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1083752855,
                                "Lcom/baidu/student/learn/databinding/LayoutListItemFindAnswerBindingImpl;");
                        break clinit;
                    }
                }
            }
            // Lists views that mapBindings finds by id rather than by binding tag, with their slot
            // in the bindings array; the time line lands in slot 2, which the four-argument
            // constructor reads.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.time_line, 2);
        }
        sViewsWithIds = viewsWithIds;
    }

    public LayoutListItemFindAnswerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // interceptInit returns a non-null context only when the interceptor takes over
        // construction; every constructor further down then takes its arguments from
        // context.callArgs and hands its body to invokeInitBody.
        this(interceptInit(65537, bindingComponent, root), bindingComponent, root);
    }

    private LayoutListItemFindAnswerBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 3-slot array: slot 0 is the root
        // ConstraintLayout, slot 1 the title view and slot 2 the time line registered in
        // sViewsWithIds.
        this(context != null ? (DataBindingComponent) context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Object[]) context.callArgs[2]
                        : mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    private LayoutListItemFindAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(interceptInit(65538, bindingComponent, root, bindings), bindingComponent, root, bindings);
    }

    private LayoutListItemFindAnswerBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count of 1 covers the single observable this binding tracks, the view
        // model's data field, which is registered under local id 0.
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Integer) context.callArgs[2] : 1,
                context != null ? (ConstraintLayout) context.callArgs[3] : (ConstraintLayout) bindings[0],
                context != null ? (TimelineView) context.callArgs[4] : (TimelineView) bindings[2],
                context != null ? (ExpandableTextView) context.callArgs[5] : (ExpandableTextView) bindings[1]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            // Under interception, clearing the tags and the initial invalidateAll are left to the
            // interceptor's body.
            return;
        }
        // Clears the binding tags on the views that were located by tag; the time line was found
        // by id and is not touched here.
        this.rootContainer.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Lets the hotfix runtime take over construction; returns null when it does not.
    private static InitContext interceptInit(int methodId, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable == null) {
            return null;
        }
        InitContext context = TitanRuntime.newInitContext();
        context.initArgs = args;
        interceptable.invokeUnInit(methodId, context);
        return (context.flag & 1) != 0 ? context : null;
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Assigns rather than ORs: 0x4 lies inside both the data mask 7 and the click mask
                // 6 used in executeBindings, so any bits it replaces are still covered.
                this.dirtyFlags = 0x4;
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
            // Any bit still set, including the constructor's 0x4, means executeBindings has work
            // left; that method resets the field to 0 when it runs.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048580, this, variableId, variable);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        // Only the viewModel variable is accepted; any other id returns false, so the caller can
        // tell that nothing was applied.
        if (DataBindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((LearnItemViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable LearnItemViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, ViewModel) == null) {
            this.mViewModel = ViewModel;
            synchronized (this) {
                // Bit 0x2 makes the next executeBindings re-read both the click command and the
                // data field.
                this.dirtyFlags |= 0x2;
            }
            notifyPropertyChanged(DataBindingIds.viewModel);
            super.requestRebind();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon =
                    interceptable.invokeCommon(1048579, this, new Object[]{localFieldId, object, fieldId});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Local id 0 is the only registration this binding makes, through updateRegistration(0,
        // data) in executeBindings.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelData((ObservableField<LearnItemEntity>) object, fieldId);
    }

    private boolean onChangeViewModelData(ObservableField<LearnItemEntity> observableField, int localFieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65539, this, observableField, localFieldId);
            if (invokeLI != null) {
                return invokeLI.booleanValue;
            }
        }
        // The second argument is the id of the changed property. Only _all, meaning the whole
        // field value changed, sets bit 0x1 and returns true; any other id returns false.
        if (localFieldId != DataBindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        String title;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirty;
            synchronized (this) {
                // Reading and clearing the flags in one locked step means a change that arrives
                // during binding sets fresh bits for the next pass instead of being lost.
                dirty = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            LearnItemViewModel learnItemViewModel = this.mViewModel;
            BindingCommand bindingCommand = null;
            // Example: a data-only change gives dirty 1, so dataDirty is 1 and dirty & 6 is 0; the
            // title is refreshed, while the click command is neither read nor rebound.
            long dataDirty = 7 & dirty;
            if (dataDirty != 0) {
                if ((dirty & 0x6) != 0 && learnItemViewModel != null) {
                    bindingCommand = learnItemViewModel.getClickCommand();
                }
                ObservableField<LearnItemEntity> data = learnItemViewModel != null ? learnItemViewModel.getData() : null;
                // Moves the listener at local id 0 to the current data field; when the view model
                // is null, data is null and the old registration is dropped.
                updateRegistration(0, data);
                // A null model, a null field or a null entity each leave title null, and tvTitle
                // is then given null text.
                LearnItemEntity learnItemEntity = data != null ? data.get() : null;
                if (learnItemEntity != null) {
                    title = learnItemEntity.getTitle();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirty & 0x6) != 0) {
                // Runs for a new view model or a full invalidation; bindingCommand is null here
                // when the view model is null.
                ViewBindingAdapter2.bindClick(this.rootContainer, bindingCommand, false);
            }
            if (dataDirty != 0) {
                TextViewBindingAdapter.setText(this.tvTitle, title);
            }
        }
    }
}
