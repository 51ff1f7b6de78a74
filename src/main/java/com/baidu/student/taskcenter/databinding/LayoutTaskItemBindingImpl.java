/*
 * Binds one task-list row to a TaskItemViewModel, turning its loading flag, its task data and its
 * click command into view text, visibility and alpha. Setting the view model, or a change reported
 * by either of its two ObservableFields, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then reads and clears those bits under a lock and updates only the views whose
 * inputs changed. Every method first asks the static Titan interceptor $ic, and if it returns a
 * result, that result replaces the method body.
 */
package com.baidu.student.taskcenter.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.viewmodel.TaskItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel;

/**
 * The low four bits of mDirtyFlags are the inputs: 1 is the loading field, 2 is the data field, 4
 * is the view model and 8 is invalidate-all. Masks combine them: 13 is whatever affects the
 * loading-driven views, 14 is whatever affects the data-driven views, 12 is a view-model change
 * only, and 15 is any change.
 */
public class LayoutTaskItemBindingImpl extends LayoutTaskItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have ids but no bound expressions to binding slots 9 and 10, which
     * the constructor reads as the top-end View and the end Barrier.
     */
    public static final SparseIntArray sViewsWithIds;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Higher bits (16 and up) are set only on the local copy inside executeBindings, to record
     * which side of each condition was taken.
     */
    public long mDirtyFlags;

    public LayoutTaskItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the number of view slots mapBindings fills; slots 0 to 10 are cast by index in the
        // next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LayoutTaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 is the loading field and id 1 is the
        // data field, matching onFieldChange.
        super(bindingComponent, root, 2, (ProgressBar) bindings[6], (Barrier) bindings[10], (ConstraintLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[5], (View) bindings[7], (View) bindings[9], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[8], (TextView) bindings[2]);
        // invalidateAll, called below, overwrites this with 8, so the first executeBindings pass
        // updates every view.
        this.mDirtyFlags = -1;
        // mapBindings found these views through their layout tags; the tags are cleared once the
        // views are held in fields.
        this.awardProgressBar.setTag(null);
        this.itemLayout.setTag(null);
        this.taskItemAward.setTag(null);
        this.taskItemBtn.setTag(null);
        this.taskItemBtnRedPoint.setTag(null);
        this.taskItemDes.setTag(null);
        this.taskItemIcon.setTag(null);
        this.taskItemProgress.setTag(null);
        this.taskItemTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // The Titan runtime may take over class initialization
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        SparseIntArray viewsWithIds = null;
        clinit: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(578570687, "Lcom/baidu/student/taskcenter/databinding/LayoutTaskItemBindingImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    // When bit 1 of the flags is set, the map is never built and sViewsWithIds
                    // stays null.
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(578570687, "Lcom/baidu/student/taskcenter/databinding/LayoutTaskItemBindingImpl;");
                        break clinit;
                    }
                }
            }
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.taskItemBtnTopEndView, 9);
            viewsWithIds.put(R.id.endBarrier, 10);
        }
        sViewsWithIds = viewsWithIds;
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Assigns rather than ORs, because bit 8 alone already satisfies every mask that
                // executeBindings checks.
                this.mDirtyFlags = 8;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        synchronized (this) {
            // Any leftover bit, including a not-yet-consumed invalidate bit, counts as pending.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIL = interceptable.invokeIL(1048580, this, variableId, variable)) != null) {
            return invokeIL.booleanValue;
        }
        boolean variableSet = true;
        // Returns false for any id other than viewModel, so the caller knows the variable was not
        // taken.
        if (BindingIds.viewModel == variableId) {
            setViewModel((TaskItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TaskItemViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, ViewModel) == null) {
            this.mViewModel = ViewModel;
            synchronized (this) {
                // Bit 4 falls inside masks 12, 13 and 14, so a new view model refreshes every
                // bound view and the click handler.
                this.mDirtyFlags |= 4;
            }
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048579, this, new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})) != null) {
            return invokeCommon.booleanValue;
        }
        // The ids come from the updateRegistration calls in executeBindings: 0 is the loading
        // field and 1 is the data field; any other id is ignored.
        if (localFieldId == 0) {
            return onChangeViewModelFlag((ObservableField) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModelData((ObservableField) object, fieldId);
    }

    private boolean onChangeViewModelFlag(ObservableField<Boolean> viewModelFlag, int fieldId) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65539, this, viewModelFlag, fieldId)) != null) {
            return invokeLI.booleanValue;
        }
        // Reacts only to a whole-value change of the field; returning true lets the base class
        // schedule a rebind.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelData(ObservableField<TaskCenterModel.DataEntity.TaskItem> viewModelData, int fieldId) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65540, this, viewModelData, fieldId)) != null) {
            return invokeLI.booleanValue;
        }
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirtyFlags;
            synchronized (this) {
                // The flags are copied and reset together under the lock, so a change that arrives
                // while binding runs sets fresh bits for the next pass instead of being lost.
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0;
            }
            TaskItemViewModel viewModel = this.mViewModel;
            boolean viewModelFlagBoolean = false;
            int taskItemStatus = 0;
            boolean viewModelDataStatusInt3 = false;
            String viewModelDataAward = null;
            String viewModelDataDesc = null;
            String viewModelDataProgress = null;
            String viewModelDataName = null;
            String viewModelDataImg = null;
            int awardProgressVisibility = 0;
            int taskItemProgressVisibility = 0;
            BindingCommand<Object> viewModelBtnClick = null;
            if ((dirtyFlags & 15) != 0) {
                ObservableField<Boolean> viewModelFlag = null;
                ObservableField<TaskCenterModel.DataEntity.TaskItem> viewModelData = null;
                if (viewModel != null) {
                    viewModelFlag = viewModel.getLoading();
                    viewModelData = viewModel.getData();
                }
                // Re-registers listeners on the current fields, so a replaced view model's old
                // fields no longer trigger rebinds.
                updateRegistration(0, viewModelFlag);
                updateRegistration(1, viewModelData);
                Boolean viewModelFlagGet = viewModelFlag != null ? viewModelFlag.get() : null;
                TaskCenterModel.DataEntity.TaskItem viewModelDataDataEntityTaskItem = viewModelData != null ? viewModelData.get() : null;
                // A null or missing loading value unboxes to false.
                viewModelFlagBoolean = ViewDataBinding.safeUnbox(viewModelFlagGet);
                if ((dirtyFlags & 13) != 0) {
                    long dirtyFlags2;
                    if (viewModelFlagBoolean) {
                        dirtyFlags |= 128;
                        dirtyFlags2 = 32768;
                    } else {
                        dirtyFlags |= 64;
                        dirtyFlags2 = 16384;
                    }
                    dirtyFlags |= dirtyFlags2;
                }
                if ((dirtyFlags & 15) != 0) {
                    if (viewModelFlagBoolean) {
                        dirtyFlags |= 131072;
                    } else {
                        dirtyFlags |= 65536;
                    }
                }
                // With no data item, status stays 0 and the text fields stay null.
                if (viewModelDataDataEntityTaskItem != null) {
                    taskItemStatus = viewModelDataDataEntityTaskItem.status;
                }
                // The award progress bar is VISIBLE while loading and GONE otherwise. The
                // value is applied only under mask 13.
                if ((dirtyFlags & 13) == 0 || viewModelFlagBoolean) {
                    awardProgressVisibility = View.VISIBLE;
                } else {
                    awardProgressVisibility = View.GONE;
                }
                viewModelDataStatusInt3 = taskItemStatus == 3;
                if ((dirtyFlags & 15) != 0) {
                    if (viewModelDataStatusInt3) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // Data-driven values are read only when the data, the view model or invalidate-all
                // changed.
                if ((dirtyFlags & 14) != 0) {
                    int viewModelDataType = 0;
                    if (viewModelDataDataEntityTaskItem != null) {
                        viewModelDataDesc = viewModelDataDataEntityTaskItem.desc;
                        viewModelDataType = viewModelDataDataEntityTaskItem.type;
                        viewModelDataProgress = viewModelDataDataEntityTaskItem.progress;
                        viewModelDataName = viewModelDataDataEntityTaskItem.name;
                        viewModelDataAward = viewModelDataDataEntityTaskItem.award;
                        viewModelDataImg = viewModelDataDataEntityTaskItem.img;
                    }
                    boolean viewModelDataTypeInt0 = viewModelDataType == 0;
                    if ((dirtyFlags & 14) != 0) {
                        if (viewModelDataTypeInt0) {
                            dirtyFlags |= 8192;
                        } else {
                            dirtyFlags |= 4096;
                        }
                    }
                    // The progress text shows only for type 0; for example, type 1 gives GONE.
                    if (viewModelDataTypeInt0) {
                        taskItemProgressVisibility = View.VISIBLE;
                    } else {
                        taskItemProgressVisibility = View.GONE;
                    }
                }
                // The click command is fetched only under mask 12, which is also the only mask
                // under which it is bound.
                if ((dirtyFlags & 12) != 0 && viewModel != null) {
                    viewModelBtnClick = viewModel.getBtnClick();
                }
            }
            String viewModelButtonText = null;
            // Bit 64 is set only when not loading under mask 13, so the view model's button text
            // is used only in that case.
            if ((dirtyFlags & 64) != 0 && viewModel != null) {
                viewModelButtonText = viewModel.getButtonText();
            }
            boolean showRedPoint = false;
            if ((dirtyFlags & 32) != 0) {
                showRedPoint = !viewModelFlagBoolean;
            }
            // Ends up true when loading or when status is 2; for example, loading false with
            // status 2 passes through bit 65536 and status == 2 and gives true.
            boolean flagOrStatusInt2 = (dirtyFlags & 65536) != 0 && taskItemStatus == 2;
            int redPointVisibility = 0;
            if ((dirtyFlags & 15) != 0) {
                // The red point shows only when status is 3 and not loading: bit 32 requires
                // status 3, then it is negated from the loading flag, and here it is forced off
                // for any other status.
                if (!viewModelDataStatusInt3) {
                    showRedPoint = false;
                }
                if (viewModelFlagBoolean) {
                    flagOrStatusInt2 = true;
                }
                if ((dirtyFlags & 15) != 0) {
                    if (showRedPoint) {
                        dirtyFlags |= 524288;
                    } else {
                        dirtyFlags |= 262144;
                    }
                }
                if ((dirtyFlags & 15) != 0) {
                    if (flagOrStatusInt2) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                redPointVisibility = showRedPoint ? View.VISIBLE : View.GONE;
            } else {
                flagOrStatusInt2 = false;
            }
            // While loading, the button shows the empty_text resource instead of the view model's
            // text; without mask 13 the text is not applied.
            if ((dirtyFlags & 13) != 0) {
                if (viewModelFlagBoolean) {
                    viewModelButtonText = this.taskItemBtn.getResources().getString(R.string.empty_text);
                }
            } else {
                viewModelButtonText = null;
            }
            // The button is dimmed when it is loading, when status is 2, or when status is 4. For
            // example, status 4 and not loading leaves flagOrStatusInt2 false, sets bit 1024 and
            // gives alpha 0.35; status 1 and not loading gives 1.0.
            boolean btnDimmed = (dirtyFlags & 1024) != 0 && taskItemStatus == 4;
            float taskItemBtnAlpha = 0.0f;
            if ((dirtyFlags & 15) != 0) {
                if (flagOrStatusInt2) {
                    btnDimmed = true;
                }
                if ((dirtyFlags & 15) != 0) {
                    if (btnDimmed) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                taskItemBtnAlpha = btnDimmed ? 0.35f : 1.0f;
            }
            // Each group of views is written only under the mask that covers all of its inputs, so
            // views whose inputs did not change are left alone.
            if ((dirtyFlags & 13) != 0) {
                this.awardProgressBar.setVisibility(awardProgressVisibility);
                TextViewBindingAdapter.setText(this.taskItemBtn, viewModelButtonText);
            }
            if ((dirtyFlags & 14) != 0) {
                TextViewBindingAdapter.setText(this.taskItemAward, viewModelDataAward);
                TextViewBindingAdapter.setText(this.taskItemDes, viewModelDataDesc);
                // Loads the icon from the item's img value, with no placeholder or error drawable.
                ImageBindingAdapter.loadImage(this.taskItemIcon, viewModelDataImg, (Drawable) null, (Drawable) null, 0.0f, 0, false, false);
                TextViewBindingAdapter.setText(this.taskItemProgress, viewModelDataProgress);
                this.taskItemProgress.setVisibility(taskItemProgressVisibility);
                TextViewBindingAdapter.setText(this.taskItemTitle, viewModelDataName);
            }
            if ((dirtyFlags & 15) != 0) {
                // setAlpha is guarded by API level 11, below which the call does not exist.
                if (getBuildSdkInt() >= 11) {
                    this.taskItemBtn.setAlpha(taskItemBtnAlpha);
                }
                this.taskItemBtnRedPoint.setVisibility(redPointVisibility);
            }
            if ((dirtyFlags & 12) != 0) {
                ViewBindingAdapter2.bindClick(this.taskItemBtn, viewModelBtnClick, false);
            }
        }
    }
}
