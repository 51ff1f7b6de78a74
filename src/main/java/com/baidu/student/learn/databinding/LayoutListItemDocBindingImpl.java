/*
 * Implements the doc list row binding: it locates the row's six views, then copies values from the
 * LearnItemViewModel into them whenever the binding is rebound. mDirtyFlags records why a rebind
 * is due: bit 1 when the observed ObservableField of LearnItemEntity changes, bit 2 when
 * setViewModel runs, bit 4 from invalidateAll. executeBindings reads and clears these bits under
 * the instance lock. Background resources and the click command are reapplied only for bits 2 or
 * 4, while the count and title text follow any of the three. Every method first offers the call to
 * the static $ic interceptor and skips its own body when that returns a result.
 */
package com.baidu.student.learn.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.learn.R;
import com.baidu.student.learn.DataBindingIds;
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
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutListItemDocBindingImpl extends LayoutListItemDocBinding {
    public static Interceptable $ic;
    /**
     * No included layouts, so mapBindings fills the view array from binding tags and sViewIds
     * alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; a view without a binding tag,
     * here the timeline, is found this way.
     */
    public static final SparseIntArray sViewIds;
    public transient FieldHolder $fh;
    /**
     * Starts with every bit set, so hasPendingBindings is true and the first executeBindings
     * treats all inputs as changed.
     */
    public long mDirtyFlags = -1L;

    public LayoutListItemDocBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Collects the views through mapBindings, then delegates to the array constructor.
        this(interceptInit(65537, dataBindingComponent, view), dataBindingComponent, view);
    }

    // When the hotfix runtime took over construction, the delegated arguments come from its context.
    private LayoutListItemDocBindingImpl(InitContext context, DataBindingComponent dataBindingComponent, View view) {
        this(context != null ? (DataBindingComponent) context.callArgs[0] : dataBindingComponent,
                context != null ? (View) context.callArgs[1] : view,
                context != null ? (Object[]) context.callArgs[2] : mapBindings(dataBindingComponent, view, 6, sIncludes, sViewIds));
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        InterceptResult invokeClinit = interceptable != null
                ? interceptable.invokeClinit(1135243282, "Lcom/baidu/student/learn/databinding/LayoutListItemDocBindingImpl;")
                : null;
        if (invokeClinit != null) {
            Interceptable interceptable2 = invokeClinit.interceptor;
            if (interceptable2 != null) {
                $ic = interceptable2;
            }
        }
        // When the interceptor's clinit result has bit 1 set, the interceptor handles class setup
        // and sViewIds stays null instead of being built.
        if (invokeClinit != null && (invokeClinit.flags & 1) != 0) {
            interceptable.invokePostClinit(1135243282, "Lcom/baidu/student/learn/databinding/LayoutListItemDocBindingImpl;");
            sViewIds = null;
        } else {
            sViewIds = new SparseIntArray();
            // Slot 5 is where the array constructor reads the TimelineView.
            sViewIds.put(R.id.time_line, 5);
        }
    }

    // Lets the Titan hotfix runtime intercept a constructor; returns its context when it takes over.
    private static InitContext interceptInit(int methodId, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = args;
            interceptable.invokeUnInit(methodId, context);
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Assigns bit 4 instead of OR-ing it in, because bit 4 alone makes executeBindings
                // refresh every view; requestRebind then schedules that pass.
                this.mDirtyFlags = 4;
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
            // Any set bit means executeBindings still has work, including the initial -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private LayoutListItemDocBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        this(interceptInit(65538, dataBindingComponent, view, objArr), dataBindingComponent, view, objArr);
    }

    // When the hotfix runtime took over construction, the super arguments come from its context.
    private LayoutListItemDocBindingImpl(InitContext context, DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(context != null ? context.callArgs[0] : dataBindingComponent,
                context != null ? (View) context.callArgs[1] : view,
                context != null ? (Integer) context.callArgs[2] : 1,
                context != null ? (View) context.callArgs[3] : (View) objArr[2],
                context != null ? (ConstraintLayout) context.callArgs[4] : (ConstraintLayout) objArr[0],
                context != null ? (TimelineView) context.callArgs[5] : (TimelineView) objArr[5],
                context != null ? (WKTextView) context.callArgs[6] : (WKTextView) objArr[4],
                context != null ? (ImageView) context.callArgs[7] : (ImageView) objArr[1],
                context != null ? (WKTextView) context.callArgs[8] : (WKTextView) objArr[3]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            return;
        }
        // Clears the binding tags that mapBindings used to find these views. The timeline was
        // found through sViewIds, so it is not cleared here.
        this.icDocType.setTag(null);
        this.rootContainer.setTag(null);
        this.tvCount.setTag(null);
        this.tvImg.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view to this binding, so a later bind on the same view can find it.
        setRootTag(view);
        // Schedules a first pass that fills every view.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048580, this, variableId, obj);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        // A value of the wrong type fails the cast below with ClassCastException.
        if (DataBindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((LearnItemViewModel) obj);
        return true;
    }

    @Override // com.baidu.student.learn.databinding.LayoutListItemDocBinding
    public void setViewModel(LearnItemViewModel learnItemViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, learnItemViewModel) == null) {
            // The field is written outside the lock; only the flag update is synchronized against
            // executeBindings' read-and-clear.
            this.mViewModel = learnItemViewModel;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            // Notifies listeners of the viewModel property, then schedules executeBindings with
            // bit 2 set.
            notifyPropertyChanged(DataBindingIds.viewModel);
            super.requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048579, this, new Object[]{Integer.valueOf(localFieldId), obj, Integer.valueOf(fieldId)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Local id 0 is the only field registered, by updateRegistration in executeBindings; any
        // other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onDataChanged((ObservableField) obj, fieldId);
    }

    private boolean onDataChanged(ObservableField<LearnItemEntity> observableField, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65539, this, observableField, fieldId);
            if (invokeLI != null) {
                return invokeLI.booleanValue;
            }
        }
        // ObservableField.set reports its change as _all, so only that id sets bit 1. Other ids
        // return false, and ViewDataBinding then requests no rebind.
        if (fieldId != DataBindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        long dirtyFlags;
        int typeBgResId;
        int docBgResId;
        BindingCommand<Object> clickCommand;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LearnItemViewModel learnItemViewModel = this.mViewModel;
        String title = null;
        String viewCountText = null;
        int countVisibility = 0;
        if ((dirtyFlags & 7) != 0) {
            // Resource ids and the click command are read only when the model was set or
            // everything was invalidated; a null model leaves them 0 and null.
            if ((dirtyFlags & 6) == 0 || learnItemViewModel == null) {
                clickCommand = null;
                typeBgResId = 0;
                docBgResId = 0;
            } else {
                typeBgResId = learnItemViewModel.getTypeBgResId();
                docBgResId = learnItemViewModel.getDocBgResId();
                clickCommand = learnItemViewModel.getClickCommand();
            }
            // Read on every pass that reaches here, since the title and count depend on the data
            // field's current value.
            ObservableField<LearnItemEntity> data = learnItemViewModel != null ? learnItemViewModel.getData() : null;
            // Registers the current model's data field at local id 0, so its later changes come
            // back through onFieldChange. With a new model the listener moves to the new field,
            // and null drops it.
            updateRegistration(0, data);
            LearnItemEntity learnItemEntity = data != null ? data.get() : null;
            String viewCount = null;
            if (learnItemEntity != null) {
                viewCount = learnItemEntity.getViewCount();
                title = learnItemEntity.getTitle();
            }
            // Formatted even when viewCount is null or empty; that text is then hidden by the
            // visibility set below.
            viewCountText = this.tvCount.getResources().getString(R.string.learn_tab_item_view_count, viewCount);
            boolean isEmpty = TextUtils.isEmpty(viewCount);
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= isEmpty ? 16L : 8L;
            }
            // A missing or empty count hides tvCount. Otherwise countVisibility stays VISIBLE.
            if (isEmpty) {
                countVisibility = View.GONE;
            }
        } else {
            clickCommand = null;
            typeBgResId = 0;
            docBgResId = 0;
        }
        // Example: a data change alone gives dirtyFlags 1, so 1 & 6 is 0, this block is skipped,
        // and the zero and null defaults above never reach the views. After setViewModel, 2 & 6 is
        // 2, and the backgrounds and click are applied.
        if ((dirtyFlags & 6) != 0) {
            ViewBindingAdapter2.setBackgroundRes(this.icDocType, typeBgResId);
            ViewBindingAdapter2.bindClick(this.rootContainer, clickCommand, false);
            ViewBindingAdapter2.setBackgroundRes(this.tvImg, docBgResId);
        }
        // Nothing is left to update when no bit of 7 is set.
        if ((dirtyFlags & 7) == 0) {
            return;
        }
        // Example: viewCount "12" gives the formatted text and countVisibility 0 (VISIBLE);
        // viewCount null or "" gives GONE.
        TextViewBindingAdapter.setText(this.tvCount, viewCountText);
        this.tvCount.setVisibility(countVisibility);
        TextViewBindingAdapter.setText(this.tvTitle, title);
    }
}
