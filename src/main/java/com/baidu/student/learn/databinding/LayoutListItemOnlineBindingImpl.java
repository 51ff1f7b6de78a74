/*
 * Binds one list item to a LearnItemViewModel: the model's observable LearnItemEntity fills the
 * image, title, teacher and platform views, and the model's click command is wired to the root
 * container. State changes are OR'd into dirtyFlags under the instance lock: 0x1 when the observed
 * data field changed, 0x2 when a new view model was set and 0x4 for a full invalidation.
 * executeBindings later consumes these bits. Each method first offers its call to the static $ic
 * interceptor, and runs its own body only when the interceptor is absent or returns null.
 */
package com.baidu.student.learn.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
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
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutListItemOnlineBindingImpl extends LayoutListItemOnlineBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray sViewsWithIds;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The initial value of all ones is replaced by 0x4 when the constructor calls invalidateAll,
     * so the first pass writes every view.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray viewsWithIds = null;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(2069919205,
                        "Lcom/baidu/student/learn/databinding/LayoutListItemOnlineBindingImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // With bit 1 set in the interceptor's result, sViewsWithIds is left null
                    // instead of being built below.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(2069919205,
                                "Lcom/baidu/student/learn/databinding/LayoutListItemOnlineBindingImpl;");
                        break clinit;
                    }
                }
            }
            // Holds views located by id rather than by binding tag; the time line goes to slot 5
            // of the 6-slot array.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.time_line, 5);
        }
        sViewsWithIds = viewsWithIds;
    }

    public LayoutListItemOnlineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A non-null context from interceptInit means the interceptor supplies the constructor
        // arguments and runs the constructor bodies in place of this code.
        this(interceptInit(65537, bindingComponent, root), bindingComponent, root);
    }

    private LayoutListItemOnlineBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 6 slots: 0 is the root ConstraintLayout, 1 the image, 2 the title, 3
        // the teacher and 4 the platform view, all found by tag, and 5 is the time line.
        this(context != null ? (DataBindingComponent) context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Object[]) context.callArgs[2]
                        : mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    private LayoutListItemOnlineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(interceptInit(65538, bindingComponent, root, bindings), bindingComponent, root, bindings);
    }

    private LayoutListItemOnlineBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The superclass arguments pick the slots in its parameter order, so the platform view
        // comes from slot 4 and the title from slot 2; the count 1 covers the single observed data
        // field.
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Integer) context.callArgs[2] : 1,
                context != null ? (ConstraintLayout) context.callArgs[3] : (ConstraintLayout) bindings[0],
                context != null ? (TimelineView) context.callArgs[4] : (TimelineView) bindings[5],
                context != null ? (ImageFilterView) context.callArgs[5] : (ImageFilterView) bindings[1],
                context != null ? (WKTextView) context.callArgs[6] : (WKTextView) bindings[4],
                context != null ? (WKTextView) context.callArgs[7] : (WKTextView) bindings[3],
                context != null ? (WKTextView) context.callArgs[8] : (WKTextView) bindings[2]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            // Under interception the tag clearing and the first invalidateAll below do not run.
            return;
        }
        // Only the five views found by tag have their tags cleared; the time line, found by id, is
        // left alone.
        this.rootContainer.setTag(null);
        this.tvImg.setTag(null);
        this.tvPlatform.setTag(null);
        this.tvTeacher.setTag(null);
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
                // Plain assignment is enough because 0x4 lies in both the data mask 7 and the
                // click mask 6, so the next pass redoes everything.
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
            // Any remaining bit means a pass is pending; executeBindings sets the field to 0 as
            // its first locked step.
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
        // Any variable id other than viewModel returns false and changes nothing.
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
                // Bit 0x2 makes the next pass re-read the data field and the click command
                // together.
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
        // Only local id 0 is ever registered, for the view model's data field, so other ids are
        // ignored.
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
        // The parameter receives the changed property id; only _all sets bit 0x1 and returns true,
        // while other ids return false.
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
        String teacher;
        String platformName;
        BindingCommand bindingCommand;
        String title;
        String thumbImg;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirty;
            synchronized (this) {
                // Clearing under the same lock that the setters use means a change made while this
                // pass runs sets new bits for the next pass.
                dirty = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            LearnItemViewModel learnItemViewModel = this.mViewModel;
            // Example: setting a new view model gives dirty 2, so dataDirty is 2 and dirty & 6 is
            // 2, and all four content views plus the click handler are refreshed; a data-only
            // change gives dirty 1, which refreshes only the content views.
            long dataDirty = dirty & 7;

            if (dataDirty != 0) {
                ObservableField<LearnItemEntity> data = learnItemViewModel != null ? learnItemViewModel.getData() : null;
                // Re-points local id 0 at the current data field, or drops the registration when
                // the view model or its field is null.
                updateRegistration(0, data);
                LearnItemEntity learnItemEntity = data != null ? data.get() : null;
                // A missing entity leaves all four values null, so every content view is written
                // with null.
                if (learnItemEntity != null) {
                    teacher = learnItemEntity.getTeacher();
                    thumbImg = learnItemEntity.getThumbImg();
                    title = learnItemEntity.getTitle();
                    platformName = learnItemEntity.getPlatformName();
                } else {
                    platformName = null;
                    teacher = null;
                    thumbImg = null;
                    title = null;
                }
                // The command is fetched only when the view model was replaced or everything was
                // invalidated, and stays null when the view model is null.
                if ((dirty & 0x6) != 0 && learnItemViewModel != null) {
                    bindingCommand = learnItemViewModel.getClickCommand();
                } else {
                    bindingCommand = null;
                }
            } else {
                // When no bit in mask 7 is set, these nulls are never used, because both update
                // blocks below are skipped.
                bindingCommand = null;
                platformName = null;
                teacher = null;
                thumbImg = null;
                title = null;
            }
            if ((dirty & 0x6) != 0) {
                ViewBindingAdapter2.bindClick(this.rootContainer, bindingCommand, false);
            }
            if (dataDirty != 0) {
                Drawable drawable = null;
                // Only thumbImg varies between calls; a null thumbImg still reaches the adapter,
                // and every other argument is fixed.
                ImageBindingAdapter.loadImage(this.tvImg, thumbImg, drawable, drawable, 0.0F, 0, false, false);
                TextViewBindingAdapter.setText(this.tvPlatform, platformName);
                TextViewBindingAdapter.setText(this.tvTeacher, teacher);
                TextViewBindingAdapter.setText(this.tvTitle, title);
            }
        }
    }
}
