/*
 * Concrete binding for the online recommendation item. It copies the view model's data entity into
 * the image and three text views, wires the root container's click command and makes the title
 * bold. Changes are recorded as bits in mDirtyFlags under the instance lock: 0x1 when the observed
 * data field changes, 0x2 when a view model is set, and 0x4 on invalidateAll. requestRebind then
 * leads the data-binding framework to call executeBindings, which snapshots and clears the bits
 * and updates only the views tied to them. Construction maps five views from the root, clears
 * their tags and calls invalidateAll, so the first pass binds everything.
 */
package com.baidu.student.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.main.BR;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutRecommendListItemOnlineBindingImpl extends LayoutRecommendListItemOnlineBinding  {

    /**
     * Null because the layout has no included layouts. mapBindings receives it as is.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no views are mapped by id alone; every view reached comes through the bindings
     * array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public static Interceptable $ic;
    static {
        sIncludes = null;
        sViewsWithIds = null;
        // Static initialization asks the class-init interceptor for a replacement $ic. $ic stays
        // null when there is no result or the result carries no interceptor.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1350370300,
                    "Lcom/baidu/student/main/databinding/LayoutRecommendListItemOnlineBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 of the result flags asks for a second callback once the fields above are
                // set.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1350370300,
                            "Lcom/baidu/student/main/databinding/LayoutRecommendListItemOnlineBindingImpl;");
                }
            }
        }
    }
    public transient FieldHolder $fh;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until invalidateAll replaces
     * the value with 0x4. On the interceptor's construction path invalidateAll is not called, and
     * the value stays -1.
     */
    public long mDirtyFlags = -1L;

    public LayoutRecommendListItemOnlineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(interceptInit(65537, new Object[]{bindingComponent, root}), bindingComponent, root);
    }

    /**
     * Unless the interceptor supplies them, mapBindings scans root for five views and returns them
     * in an array that the four-argument constructor unpacks.
     */
    private LayoutRecommendListItemOnlineBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root) {
        // a context is only passed when the Titan runtime takes over construction
        this(context != null ? (DataBindingComponent) context.callArgs[0] : bindingComponent,
            context != null ? (View) context.callArgs[1] : root,
            context != null ? (Object[]) context.callArgs[2] : mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    /**
     * Index order in bindings: 0 is the root container, 1 the image, 2 the title, 3 the teacher
     * text and 4 the platform text.
     */
    private LayoutRecommendListItemOnlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        this(interceptInit(65538, new Object[]{bindingComponent, root, bindings}), bindingComponent, root, bindings);
    }

    /**
     * The 1 passed as local field count reserves one observable slot, id 0, which executeBindings
     * fills with viewModel.data through updateRegistration.
     */
    private LayoutRecommendListItemOnlineBindingImpl(InitContext context, DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // a context is only passed when the Titan runtime takes over construction
        super(context != null ? context.callArgs[0] : bindingComponent
            , context != null ? (View) context.callArgs[1] : root
            , context != null ? (Integer) context.callArgs[2] : 1
            , context != null ? (ImageFilterView) context.callArgs[3] : (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , context != null ? (ConstraintLayout) context.callArgs[4] : (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , context != null ? (WKTextView) context.callArgs[5] : (com.baidu.wenku.base.view.widget.WKTextView) bindings[4]
            , context != null ? (WKTextView) context.callArgs[6] : (com.baidu.wenku.base.view.widget.WKTextView) bindings[3]
            , context != null ? (WKTextView) context.callArgs[7] : (com.baidu.wenku.base.view.widget.WKTextView) bindings[2]
            );
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            return;
        }
        // The tags that mapBindings used to locate these views are cleared once the views are held
        // in fields.
        this.ivImg.setTag(null);
        this.rootContainer.setTag(null);
        this.tvPlatform.setTag(null);
        this.tvTeacher.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag links this binding to the root view so that a later bind on the same view can
        // find it.
        setRootTag(root);
        // 0x4 passes all three masks in executeBindings (0x7, 0x6 and 0x4), so the first pass sets
        // the text, image, click handler and bold title.
        invalidateAll();
    }

    // Offers the constructor arguments to the Titan runtime; returns the context only if it takes over
    private static InitContext interceptInit(int initId, Object[] initArgs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = initArgs;
            interceptable.invokeUnInit(initId, context);
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }

        synchronized(this) {
                // Assignment rather than OR, so any pending bits are replaced by 0x4. That bit
                // alone already selects every update.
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
            // Any set bit, including the initial -1, counts as pending.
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
        // Only the viewModel id is accepted. Any other id leaves the binding unchanged and returns
        // false, which tells the caller that this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.baidu.student.main.viewmodel.RecommendItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.main.viewmodel.RecommendItemViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, ViewModel) != null) {
            return;
        }

        // The field is written before the dirty bit and the rebind request, so executeBindings
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside masks 0x7 and 0x6 but not 0x4. Setting a view model therefore
            // refreshes the data views and the click command, but does not reapply bold.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of the @Bindable viewModel property, separately from the rebind of
        // this layout.
        notifyPropertyChanged(BR.viewModel);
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

        // Slot 0 is the only registered observable, viewModel.data. Changes from any other slot
        // return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.databinding.ObservableField<com.baidu.student.main.entity.RecommendItemEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableField<com.baidu.student.main.entity.RecommendItemEntity> ViewModelData, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, ViewModelData, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }

        // Only a whole-object change (BR._all, as sent when an ObservableField's value is
        // replaced) marks 0x1 and returns true to request a rebind. Any other property id is
        // ignored.
        if (fieldId == BR._all) {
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
            // The bits are taken and cleared in one locked step. A change that arrives while the
            // views are updated sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String viewModelDataTeacher = null;
        java.lang.String viewModelDataImg = null;
        com.baidu.student.main.viewmodel.RecommendItemViewModel viewModel = mViewModel;
        java.lang.String viewModelDataTitle = null;
        java.lang.String viewModelDataPlatformName = null;
        androidx.databinding.ObservableField<com.baidu.student.main.entity.RecommendItemEntity> viewModelData = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand viewModelClickCommand = null;
        com.baidu.student.main.entity.RecommendItemEntity viewModelDataGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
            // Runs whenever any bit is set, and moves the slot-0 listener to the current view
            // model's data field. With a null view model, null is registered.
            updateRegistration(0, viewModelData);


            if ((dirtyFlags & 0x7L) != 0) {

                        if (viewModelData != null) {
                            // read viewModel.data.get()
                            viewModelDataGet = viewModelData.get();
                        }


                        // With a null view model, data field or entity, all four strings stay
                        // null. The text views and loadImage then receive null.
                        if (viewModelDataGet != null) {
                            // read viewModel.data.get().teacher
                            viewModelDataTeacher = viewModelDataGet.getTeacher();
                            // read viewModel.data.get().img
                            viewModelDataImg = viewModelDataGet.getImg();
                            // read viewModel.data.get().title
                            viewModelDataTitle = viewModelDataGet.getTitle();
                            // read viewModel.data.get().platformName
                            viewModelDataPlatformName = viewModelDataGet.getPlatformName();
                        }
                    }
            // The click command is re-read only for 0x2 or 0x4. Example: a data change alone gives
            // 0x1, and 0x1 & 0x6 = 0, so the click handler is kept.
            if ((dirtyFlags & 0x6L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.clickCommand
                            viewModelClickCommand = viewModel.getClickCommand();
                        }
                    }
        }
        // Example: flags 0x1 from a data change give 0x1 & 0x7 = 1, so the image and all three
        // texts are rewritten from the new entity.
        if ((dirtyFlags & 0x7L) != 0) {

            com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.ivImg, viewModelDataImg, (Drawable) null, (Drawable) null, 0, 0, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlatform, viewModelDataPlatformName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTeacher, viewModelDataTeacher);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelDataTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.rootContainer, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only when 0x4 is set, which invalidateAll alone does, so bold is applied at
            // construction and on each later invalidateAll.
            com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2.setFakeBold(this.tvTitle, true);
        }
    }
}
