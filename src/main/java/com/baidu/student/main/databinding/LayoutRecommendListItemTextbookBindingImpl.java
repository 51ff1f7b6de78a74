/*
 * Binds one recommended textbook list item: a RecommendItemViewModel's observable data supplies
 * the cover image, the title and the view-count text, and its click command is attached to the
 * whole row. Setters and observable-change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, then updates only the views whose
 * bits are set. Every overridden method first offers the call to the static $ic interceptor, and a
 * non-null result from it replaces the method's own work.
 */
package com.baidu.student.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.main.BR;
import com.baidu.student.main.R;
import com.baidu.student.main.entity.RecommendItemEntity;
import com.baidu.student.main.viewmodel.RecommendItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutRecommendListItemTextbookBindingImpl extends LayoutRecommendListItemTextbookBinding {

    /**
     * Both tables are null, so mapBindings finds views only through their binding tags, with no
     * included layouts and no extra id lookups.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Titan hotfix hook for class initialization
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(1310369799,
                    "Lcom/baidu/student/main/databinding/LayoutRecommendListItemTextbookBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Flag bit 0 of the result asks for the post-init callback; the null assignments
                // below run in every case.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(1310369799,
                            "Lcom/baidu/student/main/databinding/LayoutRecommendListItemTextbookBindingImpl;");
                }
            }
        }
        sIncludes = null;
        sViewsWithIds = null;
    }

    // bit 0: viewModel.data, bit 1: viewModel, bit 2: full rebind
    public long mDirtyFlags = -1L;

    /**
     * Maps four views from root, with index 0 the root container, 1 the image, 2 the title and 3
     * the view count, and hands them to the private constructor.
     */
    public LayoutRecommendListItemTextbookBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutRecommendListItemTextbookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0 for viewModel.data, the slot that
        // updateRegistration and onFieldChange both use.
        super(bindingComponent, root, 1
                , (ImageFilterView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (WKTextView) bindings[2]
                , (WKTextView) bindings[3]
        );
        // Clearing the tags removes the markers mapBindings read, so the views no longer carry
        // them.
        this.ivImg.setTag(null);
        this.rootContainer.setTag(null);
        this.tvTitle.setTag(null);
        this.tvViewCount.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, including the bold
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        synchronized (this) {
            // Assigning rather than OR-ing loses nothing, because 0x4 alone matches every mask in
            // executeBindings (0x7, 0x6 and 0x4).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
            // Any pending bit, whether from a setter, a data change or invalidateAll, counts as
            // unbound work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // this layout ignores it.
        if (BR.viewModel == variableId) {
            setViewModel((RecommendItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RecommendItemViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, ViewModel) != null) {
            return;
        }
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 triggers the image, title and count block and the click binding, but not the
            // bold setting, which needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048579, this, new Object[] {Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Only slot 0 is registered, so any other id falls through and reports no change.
        switch (localFieldId) {
            case 0:
                return onDataChange((ObservableField<RecommendItemEntity>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChange(ObservableField<RecommendItemEntity> Data, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65539, this, Data, fieldId);
            if (invokeLI != null) {
                return invokeLI.booleanValue;
            }
        }
        // Only a whole-object change (BR._all) marks the data dirty; a change reported for a
        // single property returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        synchronized (this) {
            // Taking and zeroing the bits under one lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendItemViewModel ViewModel = mViewModel;
        java.lang.String viewModelViewCount = null;
        RecommendItemEntity viewModelDataGetValue = null;
        BindingCommand<Object> viewModelClickCommand = null;
        ObservableField<RecommendItemEntity> viewModelData = null;
        java.lang.String viewModelViewCountGetResourcesGetString = null;
        java.lang.String viewModelViewCountViewModel = null;
        java.lang.String viewModelDataGetImg = null;

        // Example: after only a data change the snapshot is 0x1, so this block and the image and
        // text updates run, while the click step (0x6) and the bold step (0x4) are skipped.
        if ((dirtyFlags & 0x7L) != 0) {

                if (ViewModel != null) {
                    // read viewModel.data
                    viewModelData = ViewModel.getData();
                }
            // Re-registering slot 0 moves the listener to the current data field; a null ViewModel
            // or a null data field passes null here.
            updateRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGetValue = viewModelData.get();
                }


                // When the entity is absent all three values stay null, so the image gets a null
                // URL and the title is set to null.
                if (viewModelDataGetValue != null) {
                    // read viewModel.data.get().viewCount
                    viewModelViewCount = viewModelDataGetValue.getViewCount();
                    // read viewModel.data.get().img
                    viewModelDataGetImg = viewModelDataGetValue.getImg();
                    // read viewModel.data.get().title
                    viewModelViewCountViewModel = viewModelDataGetValue.getTitle();
                }
                // read tvViewCount.resources.getString(R.string.recommend_item_learn_count, viewModel.data.get().viewCount)
                viewModelViewCountGetResourcesGetString = this.tvViewCount.getResources().getString(R.string.recommend_item_learn_count, viewModelViewCount);

                // The click command is read only when the view model itself changed or on a full
                // rebind, since a data change alone does not alter it.
                if (((dirtyFlags & 0x6L) != 0) && ViewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = ViewModel.getClickCommand();
                }
        }
            if ((dirtyFlags & 0x7L) != 0) {
                // Passes bg_textbook_img_default as the drawable argument alongside the image URL;
                // the remaining arguments are fixed values.
                ImageBindingAdapter.loadImage(this.ivImg, viewModelDataGetImg, AppCompatResources.getDrawable(ivImg.getContext(), R.drawable.bg_textbook_img_default), (Drawable) null, 0f,
                        0, false, false);
                TextViewBindingAdapter.setText(this.tvTitle, viewModelViewCountViewModel);
                TextViewBindingAdapter.setText(this.tvViewCount, viewModelViewCountGetResourcesGetString);
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // When the view model is null, a null command is passed through unchanged.
                ViewBindingAdapter2.bindClick(this.rootContainer, viewModelClickCommand, false);
            }
            if ((dirtyFlags & 0x4L) != 0) {
                // Bold is applied only on a full rebind, since no variable affects it.
                TextViewBindingAdapter2.setFakeBold(this.tvTitle, Boolean.TRUE);
            }
    }
}
