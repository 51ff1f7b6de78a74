/*
 * Keeps one answer-record list row in sync with its AnswerRecordItemViewModel. setViewModel,
 * invalidateAll and changes to the model's data and backgroundRes fields each set a bit in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and updates
 * only the views the set bits cover. The data entity drives the title, the image and its
 * visibility, and the divider; backgroundRes drives the row background; the item command drives
 * the click. Bits 1 and 2 come from field changes, 4 from a new view model and 8 from a full
 * invalidation.
 */
package com.baidu.student.answerrecord.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.answerrecord.BR;
import com.baidu.student.answerrecord.R;
import com.baidu.student.answerrecord.model.AnswerRecordEntity;
import com.baidu.student.answerrecord.view.AlignedImageView;
import com.baidu.student.answerrecord.viewmodel.AnswerRecordItemViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutAnswerRecordListItemBindingImpl extends LayoutAnswerRecordListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The barrier has an id but no binding expression, so it is mapped here to slot 4 of the
     * five-slot array that mapBindings fills; slots 0 to 3 come from tagged views.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 4);
    }
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 8.
     */
    public long mDirtyFlags = -1;

    public LayoutAnswerRecordListItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private LayoutAnswerRecordListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 2 is the count of observed fields, matching local ids 0 (data) and 1 (backgroundRes)
        // used by updateRegistration and onFieldChange; tags are cleared once the views have been
        // located.
        super(dataBindingComponent, view, 2, (Barrier) objArr[4], (View) objArr[3], (AlignedImageView) objArr[2], (ConstraintLayout) objArr[0], (WKTextView) objArr[1]);
        this.diver.setTag((Object) null);
        this.ivImg.setTag((Object) null);
        this.rootContainer.setTag((Object) null);
        this.tvTitle.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside every mask executeBindings tests (12, 13, 14 and 15), so the next
            // pass rewrites all views.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false so the caller can tell
        // it was not applied.
        if (BR.viewModel != variableId) {
            variableSet = false;
        } else {
            setViewModel((AnswerRecordItemViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AnswerRecordItemViewModel answerRecordItemViewModel) {
        this.mViewModel = answerRecordItemViewModel;
        synchronized (this) {
            // Bit 4 is in masks 12, 13 and 14, so a new view model refreshes the click, text,
            // image, divider and background.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the data field and 1 the backgroundRes field, matching the ids given to
        // updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeData((ObservableField<AnswerRecordEntity>) object, fieldId);
            case 1:
                return onChangeBackgroundRes((ObservableField<Integer>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(ObservableField<AnswerRecordEntity> observableField, int i) {
        // Only a whole-field change (BR._all) marks bit 1; any other property id is ignored and
        // returns false.
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBackgroundRes(ObservableField<Integer> observableField, int i) {
        // Same rule as onChangeData, but it marks bit 2 for the background field.
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving while this pass
            // runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AnswerRecordItemViewModel answerRecordItemViewModel = this.mViewModel;
        boolean hideDivider = true;
        int status = 0;
        BindingCommand bindingCommand;
        boolean isStatusTwo;
        int imgVisibility;
        int safeUnbox;
        String imgPath;
        String title;
        if ((15 & dirtyFlags) != 0) {
            // The click command is read only when the view model changed or everything was
            // invalidated (mask 12); a null view model leaves it null.
            if ((dirtyFlags & 12) != 0 && answerRecordItemViewModel != null) {
                bindingCommand = answerRecordItemViewModel.getItemBinding();
            } else {
                bindingCommand = null;
            }
            long dataDirty = dirtyFlags & 13;
            if (dataDirty != 0) {
                ObservableField<AnswerRecordEntity> data;
                if (answerRecordItemViewModel != null) {
                    data = answerRecordItemViewModel.getData();
                } else {
                    data = null;
                }
                // Ties field id 0 to the current data field so its later changes reach
                // onChangeData; running this again after a new view model moves the listener to
                // that model's field.
                updateRegistration(0, data);
                AnswerRecordEntity answerRecordEntity;
                if (data != null) {
                    answerRecordEntity = data.get();
                } else {
                    answerRecordEntity = null;
                }
                int type;
                // A null entity leaves status and type at 0, so the title and image path are null
                // and the divider stays visible.
                if (answerRecordEntity != null) {
                    status = answerRecordEntity.getItemLocation();
                    title = answerRecordEntity.getTitle();
                    type = answerRecordEntity.getType();
                    imgPath = answerRecordEntity.getImgPath();
                } else {
                    imgPath = null;
                    title = null;
                    type = 0;
                }
                isStatusTwo = status == 2;
                boolean hasImage = type == 1;
                if (dataDirty != 0) {
                    // Bit 128 records status 2 and bit 64 any other status; bit 64 is what later
                    // allows the status-3 check.
                    dirtyFlags = isStatusTwo ? dirtyFlags | 128 : dirtyFlags | 64;
                }
                if ((dirtyFlags & 13) != 0) {
                    dirtyFlags = hasImage ? dirtyFlags | 512 : dirtyFlags | 256;
                }
                // The image shows only for type 1, so a null entity (type 0) hides it.
                imgVisibility = hasImage ? View.VISIBLE : View.GONE;
            } else {
                imgPath = null;
                title = null;
                imgVisibility = 0;
                status = 0;
                isStatusTwo = false;
            }
            // Mask 14 covers a background change, a new view model or a full invalidation.
            if ((dirtyFlags & 14) != 0) {
                ObservableField<Integer> backgroundRes;
                if (answerRecordItemViewModel != null) {
                    backgroundRes = answerRecordItemViewModel.getBackgroundRes();
                } else {
                    backgroundRes = null;
                }
                updateRegistration(1, backgroundRes);
                // safeUnbox turns a null Integer, including one from a missing field, into 0.
                safeUnbox = ViewDataBinding.safeUnbox(backgroundRes != null ? backgroundRes.get() : null);
            } else {
                safeUnbox = 0;
            }
        } else {
            bindingCommand = null;
            title = null;
            imgPath = null;
            safeUnbox = 0;
            imgVisibility = 0;
            status = 0;
            isStatusTwo = false;
        }
        // Status 3 counts only when bit 64 was set above, which happens just when the data was
        // re-read and the status is not 2.
        boolean isStatusThree = (64 & dirtyFlags) != 0 && status == 3;
        long visibilityDirty = dirtyFlags & 13;
        int dividerVisibility;
        // The divider is hidden for status 2 or 3
        if (visibilityDirty != 0) {
            // hideDivider starts true and stays true for status 2; otherwise it follows the
            // status-3 check. Example: status 3 gives isStatusTwo false and isStatusThree true, so
            // GONE; status 1 gives VISIBLE.
            if (!isStatusTwo) {
                hideDivider = isStatusThree;
            }
            if (visibilityDirty != 0) {
                dirtyFlags = hideDivider ? dirtyFlags | 32 : dirtyFlags | 16;
            }
            dividerVisibility = hideDivider ? View.GONE : View.VISIBLE;
        } else {
            dividerVisibility = 0;
        }
        // Each view group is written only when its mask shows a relevant change: text, image and
        // divider on 13, background on 14, click on 12.
        if ((dirtyFlags & 13) != 0) {
            this.diver.setVisibility(dividerVisibility);
            this.ivImg.setVisibility(imgVisibility);
            ImageBindingAdapter.loadImage(this.ivImg, imgPath, AppCompatResources.getDrawable(this.ivImg.getContext(), (int) R.drawable.bg_img_default), (Drawable) null, 0.0f, 0, false, false);
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        if ((dirtyFlags & 14) != 0) {
            // A resource id of 0, as from a null background field, removes the background.
            this.rootContainer.setBackgroundResource(safeUnbox);
        }
        if ((dirtyFlags & 12) != 0) {
            ViewBindingAdapter2.bindClick(this.rootContainer, bindingCommand, false);
        }
    }
}
