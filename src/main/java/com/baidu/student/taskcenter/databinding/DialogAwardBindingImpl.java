/*
 * Keeps the award dialog's views in step with an AwardDialogViewModel by recording pending work as
 * bits in mDirtyFlags and applying it in executeBindings. setViewModel sets bit 0x2, a change to
 * the model's observable data field arrives through onFieldChange and onDataChange and sets bit
 * 0x1, and invalidateAll replaces the flags with 0x4. executeBindings takes and clears the flags
 * under the instance lock, reads the model, registers the data field for change callbacks and
 * updates only the view groups whose mask overlaps the flags it took. As in the base class, each
 * method first consults the $ic interceptor and skips its body when that returns non-null.
 */
package com.baidu.student.taskcenter.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.common.fonts.CrucialFontHelper;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.viewmodel.AwardDialogViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel;

public class DialogAwardBindingImpl extends DialogAwardBinding {

    /**
     * Both stay null: the layout has no included layouts and no views found only by id, so
     * mapBindings locates views by their binding tags alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    static {
        sIncludes = null;
        sViewsWithIds = null;
        // Lets the class-init interceptor supply $ic; when the result's flag bit 1 is set, the
        // post-init hook is also called with the same id and class descriptor.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(239628292,
                    "Lcom/baidu/student/taskcenter/databinding/DialogAwardBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(239628292,
                            "Lcom/baidu/student/taskcenter/databinding/DialogAwardBindingImpl;");
                }
            }
        }
    }
    /**
     * Root ConstraintLayout of the dialog, taken from bindings slot 0.
     */
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogAwardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 views from the root, one per binding slot, before the
        // private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogAwardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5, 4, 2, 6, 7 and 1 feed the base fields, so headImgView is slot 1 and
        // dialogCloseBtn slot 7. The 1 is the local field count and matches the single observable
        // tracked as local field id 0, viewModel.data.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            );
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.awardNumTv.setTag(null);
        this.awardTipTv.setTag(null);
        this.awardTypeTv.setTag(null);
        this.congratulationsTv.setTag(null);
        this.dialogBtn.setTag(null);
        this.dialogCloseBtn.setTag(null);
        this.headImgView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        // Assigns 0x4 rather than OR-ing it in, which also replaces the all-ones start value of
        // mDirtyFlags. 0x4 overlaps every mask that executeBindings tests (0x7, 0x6 and 0x4), so
        // the next pass rebinds text, typefaces and click handlers alike.
        synchronized(this) {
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
        // Any set bit means executeBindings still has work to do; the read takes the same lock
        // that the writers use.
        synchronized(this) {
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
        // Only BindingIds.viewModel is accepted. Any other id returns false so callers can tell the
        // variable does not belong to this layout.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.baidu.student.taskcenter.viewmodel.AwardDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.taskcenter.viewmodel.AwardDialogViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, ViewModel) != null) {
            return;
        }
        // The field is written before the flag, so a rebind that sees 0x2 also sees the new model.
        // With a null model the next pass unregisters the old data field, clears the texts, hides
        // the tip and binds a null click command.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BindingIds.viewModel);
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
        // Local field id 0 is the only one registered, by updateRegistration in executeBindings;
        // any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onDataChange((androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel.DataEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChange(androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel.DataEntity> ViewModelData, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, ViewModelData, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only BindingIds._all counts as a change to the observed field. Returning true makes the library
        // schedule a rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x1 falls only inside the 0x7 mask, so a data change refreshes the
                    // texts, the tip visibility and the image, but not the typefaces or click
                    // handlers.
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
            // Reading and zeroing the flags in one locked step means a change that arrives while
            // views are being set marks fresh bits and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelDataTip = null;
        String viewModelDataHeadImg = null;
        Drawable nullDrawable = null;
        AwardDialogViewModel viewModel = mViewModel;
        String viewModelDataAwardNumber = null;
        TaskAwardModel.DataEntity viewModelDataGet = null;
        String viewModelDataAwardType = null;
        int awardTipVisibility = 0;
        BindingCommand<Object> viewModelCloseBtnClick = null;
        ObservableField<TaskAwardModel.DataEntity> viewModelData = null;

        // 0x7 covers all three causes, so a data change (0x1), a new model (0x2) and a full
        // invalidation (0x4) each read the model here.
        if ((dirtyFlags & 0x7L) != 0)
        {
                // The click command is read only for a new model or a full invalidation (0x6). On
                // a data-only change it stays null, but the 0x6 group below is then skipped, so
                // that null is never applied.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel.closeBtnClick
                    viewModelCloseBtnClick = viewModel.getCloseBtnClick();
                }
                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Registers a change listener on the data field as local field 0, replacing any
                // earlier registration; a null value removes it.
                updateRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }

                // With no data object the four strings stay null, which empties the texts and
                // makes the tip count as empty.
                if (viewModelDataGet != null) {
                    // read viewModel.data.get().tip
                    viewModelDataTip = viewModelDataGet.tip;
                    // read viewModel.data.get().headImg
                    viewModelDataHeadImg = viewModelDataGet.headImg;
                    // read viewModel.data.get().awardNumber
                    viewModelDataAwardNumber = viewModelDataGet.awardNumber;
                    // read viewModel.data.get().awardType
                    viewModelDataAwardType = viewModelDataGet.awardType;
                }

                // read TextUtils.isEmpty(viewModel.data.get().tip)
                boolean viewModelDataTipEmpty = TextUtils.isEmpty(viewModelDataTip);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataTipEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // read TextUtils.isEmpty(viewModel.data.get().tip) ? View.GONE : View.VISIBLE
                    awardTipVisibility = viewModelDataTipEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.awardNumTv, viewModelDataAwardNumber);
            TextViewBindingAdapter.setText(this.awardTipTv, viewModelDataTip);
            // Tip visibility follows TextUtils.isEmpty: a null or "" tip gives View.GONE, while a
            // tip such as "5 points" gives View.VISIBLE.
            this.awardTipTv.setVisibility(awardTipVisibility);
            TextViewBindingAdapter.setText(this.awardTypeTv, viewModelDataAwardType);
            // Passes headImg unchanged, even when it is null, with both drawable arguments null
            // and the numeric and boolean options at 0 or false.
            ImageBindingAdapter.loadImage(this.headImgView, viewModelDataHeadImg, nullDrawable, nullDrawable, 0.0F, 0, false, false);
        }
        // Typefaces depend on no model value, so they are applied only on a full invalidation
        // (0x4), which covers the first bind and any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter2.setTypeface(this.awardNumTv, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
            TextViewBindingAdapter2.setTypeface(this.awardTypeTv, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
            TextViewBindingAdapter2.setTypeface(this.congratulationsTv, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
        }
        // Both buttons get the same closeBtnClick command. This runs for a new model or a full
        // invalidation (0x6) and never for a data-only change.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter2.bindClick(this.dialogBtn, viewModelCloseBtnClick, false);
            ViewBindingAdapter2.bindClick(this.dialogCloseBtn, viewModelCloseBtnClick, false);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
