/*
 * Binds one detail item layout: a PhotoView inside a ConstraintLayout root, showing an image
 * loaded from the view model's image URL field. The constructors map the root's two bound views,
 * clear their tags and mark everything dirty. setViewModel, invalidateAll and changes to the
 * observed URL field each set bits in mDirtyFlags and request a rebind; executeBindings later
 * consumes those bits and reloads the image. Every public method first offers the call to the
 * static $ic interceptor and runs its own body only when there is none or it returns null.
 * mDirtyFlags is read and written under the instance lock.
 */
package com.baidu.student.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
import com.baidu.student.notes.BR;
import com.baidu.student.notes.R;
import com.baidu.student.notes.viewmodel.ImageItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.github.chrisbanes.photoview.PhotoView;

public class LayoutDetailItemBindingImpl extends LayoutDetailItemBinding {
    /**
     * Set by the static initializer when the class-init hook returns an interceptor; while it is
     * null every method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits: 1 comes from the observed URL field, 2 from setViewModel and 4 from
     * invalidateAll. The value starts at -1 so every bit reads as set until the first
     * executeBindings clears it.
     */
    public long mDirtyFlags = -1L;

    static {
        // Asks the class-init hook for an interceptor before any instance exists; bit 1 of the
        // returned flags requests the post-init callback.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1901856776,
                    "Lcom/baidu/student/notes/databinding/LayoutDetailItemBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1901856776,
                            "Lcom/baidu/student/notes/databinding/LayoutDetailItemBindingImpl;");
                }
            }
        }
    }

    public LayoutDetailItemBindingImpl(DataBindingComponent component, View root) {
        // Runs interceptInit first so the interceptor can replace the arguments before the chain
        // reaches the mapped-bindings constructor.
        this(component, root, interceptInit(65537, new Object[]{component, root}));
    }

    // When the interceptor takes over construction, its arguments are used instead of the mapped bindings.
    private LayoutDetailItemBindingImpl(DataBindingComponent component, View root, InitContext context) {
        this(context != null ? (DataBindingComponent) context.callArgs[0] : component,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Object[]) context.callArgs[2]
                        : mapBindings(component, root, 2, sIncludes, sViewsWithIds));
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    private LayoutDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, bindings, interceptInit(65538, new Object[]{bindingComponent, root, bindings}));
    }

    // When the interceptor takes over construction, its arguments go to the super constructor and the rest is skipped.
    private LayoutDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings,
            InitContext context) {
        super(context != null ? context.callArgs[0] : bindingComponent,
                context != null ? (View) context.callArgs[1] : root,
                context != null ? (Integer) context.callArgs[2] : 1,
                context != null ? (PhotoView) context.callArgs[3] : (PhotoView) bindings[1],
                context != null ? (ConstraintLayout) context.callArgs[4] : (ConstraintLayout) bindings[0]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            return;
        }
        // The view tags are cleared and the root gets its binding tag; invalidateAll then marks
        // the binding dirty so the first rebind loads the image.
        this.detailImg.setTag(null);
        this.itemLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    // Gives the interceptor a chance to take over a constructor; returns its context if it does, else null.
    private static InitContext interceptInit(int methodKey, Object[] args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = args;
            interceptable.invokeUnInit(methodKey, context);
            int flag = context.flag;
            // Bit 1 of the context flag means the interceptor takes over the constructor;
            // otherwise null lets the caller keep its own arguments.
            if ((flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Assigning 4 instead of OR-ing replaces any other bits, but 4 alone falls inside
                // the mask 7 that executeBindings tests, so a full rebind still happens.
                this.mDirtyFlags = 4L;
            }
            this.requestRebind();
        }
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
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048579, this,
                    new Object[]{localFieldId, object, fieldId});
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only slot 0, the image URL field registered in executeBindings, is observed; any other
        // id returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onTitleChanged((ObservableField) object, fieldId);
    }

    private boolean onTitleChanged(ObservableField<String> observableField, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, observableField, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only a whole-object change (BR._all) sets bit 1; a change reported under any other field
        // id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeIL(1048580, this, variableId, variable);
            if (result != null) {
                return result.booleanValue;
            }
        }
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false, which tells the caller the variable does
        // not belong to this layout.
        if (BR.viewModel == variableId) {
            this.setViewModel((ImageItemViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(ImageItemViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, ViewModel) == null) {
            // Only the dirty bit is written under the lock; the field assignment happens outside
            // it.
            this.mViewModel = ViewModel;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(BR.viewModel);
            super.requestRebind();
        }
    }

    @Override
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirtyFlags;
            synchronized (this) {
                // The flags are copied and cleared under the lock, so changes that arrive during
                // binding set fresh bits for the next pass.
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0L;
            }

            ImageItemViewModel viewModel = this.mViewModel;
            String imageUrlGet = null;
            // Any of bits 1, 2 or 4 causes the URL field to be fetched again. For example, after
            // setViewModel alone dirtyFlags is 2, and 2 & 7 is nonzero.
            if ((dirtyFlags & 7L) != 0L) {
                ObservableField<String> imageUrl;
                if (viewModel != null) {
                    imageUrl = viewModel.getImageUrl();
                } else {
                    imageUrl = null;
                }

                // Registering slot 0 with the current field, or with null, moves the listener off
                // any field observed before, so later URL changes reach onFieldChange.
                this.updateRegistration(0, imageUrl);
                if (imageUrl != null) {
                    imageUrlGet = imageUrl.get();
                }
            }

            if ((dirtyFlags & 7L) != 0L) {
                // With a null view model or field the URL stays null, and loadImage is still
                // called with the cover and error drawables.
                ImageBindingAdapter.loadImage(this.detailImg, imageUrlGet,
                        AppCompatResources.getDrawable(this.detailImg.getContext(), R.drawable.note_detail_cover_icon),
                        AppCompatResources.getDrawable(this.detailImg.getContext(), R.drawable.note_detail_img_error),
                        0.0F, 0, false, false);
            }
        }
    }
}
