/*
 * Binds a SignInViewModel to a sign-in calendar cell made of a container layout, an icon image and
 * a date text view. The setters and the observable-field callback set bits in mDirtyFlags under
 * the object's lock and then request a rebind. executeBindings later takes and clears those bits
 * in one locked step and reads the view model's data field. It then styles the date text and picks
 * the icon by whether the entry is today and whether it is signed. The data field is registered
 * again as local field 0 on each pass, so later changes to it come back through onFieldChange.
 */
package com.baidu.student.taskcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.R;

public class LayoutSignItemBindingImpl extends LayoutSignItemBinding  {


    /**
     * Both stay null because this layout has no included layouts and no views that are tracked
     * only by id, so mapBindings fills the three view slots from the views themselves.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit set of pending work: 0x1 means the observed data field changed, 0x2 means the view model
     * was replaced, and 0x4 means a full invalidation. Starting at -1 marks every bit dirty until
     * the first executeBindings runs.
     */
    public long mDirtyFlags = -1;


    public LayoutSignItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of view slots. bindings[0] is the container, [1] the icon and [2] the
        // date text, which matches the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSignItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the view model's data ObservableField, registered as slot 0
        // in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags the views carried, now that mapBindings has matched them to slots.
        this.dateTv.setTag(null);
        this.itemLayout.setTag(null);
        this.signItemIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind runs in full even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because executeBindings tests 0x7, so this one bit
                // alone triggers every recomputation.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BindingIds.viewModel == variableId) {
                setViewModel((com.baidu.student.taskcenter.viewmodel.SignInViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.taskcenter.viewmodel.SignInViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The property change is announced first, and then a rebind is scheduled to apply the new
        // model to the views.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the data field registered in executeBindings. Any other slot number is
                // ignored and returns false.
                return onDataChange((androidx.databinding.ObservableField<com.baidu.student.taskcenter.model.SignInInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChange(androidx.databinding.ObservableField<com.baidu.student.taskcenter.model.SignInInfo> Data, int fieldId) {
        // Only a whole-object change (_all) marks the data dirty. A change reported for one
        // specific property id returns false and schedules nothing.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen in one locked step, so a change that arrives while binding
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signInInfoIconUrl = null;
        boolean signInInfoToday = false;
        java.lang.String signInInfoDateText = null;
        com.baidu.student.taskcenter.viewmodel.SignInViewModel viewModel = mViewModel;
        com.baidu.student.taskcenter.model.SignInInfo signInInfo = null;
        android.graphics.drawable.Drawable signInInfoSignedDefaultIcon = null;
        int signInInfoTodayDateTvTextColor = 0;
        boolean signInInfoSigned = false;
        float signInInfoTodayDateTvTextSize = 0;
        android.graphics.Typeface signInInfoTodayTypeface = null;
        androidx.databinding.ObservableField<com.baidu.student.taskcenter.model.SignInInfo> data = null;
        android.graphics.drawable.Drawable signInInfoSignedTodayIcon = null;
        android.graphics.drawable.Drawable signInInfoTodayDateTvBackground = null;

        // 0x7 covers all three sources of change, so any one of them recomputes every value
        // derived from the sign-in info.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.data
                    data = viewModel.getData();
                }
            // Runs even when data is null, which drops the listener on an earlier field after the
            // view model is cleared or replaced.
            updateRegistration(0, data);


                if (data != null) {
                    // read viewModel.data.get()
                    signInInfo = data.get();
                }


                if (signInInfo != null) {
                    // read viewModel.data.get().iconUrl
                    signInInfoIconUrl = signInInfo.getIconUrl();
                    // read viewModel.data.get().today
                    signInInfoToday = signInInfo.isToday();
                    // read viewModel.data.get().dateText
                    signInInfoDateText = signInInfo.getDay();
                }
            // Records which branch each today-dependent choice takes. Today sets 0x4000 among
            // others, otherwise 0x2000 is set, and only those two bits are read further down to
            // decide which icon drawable gets loaded.
            if((dirtyFlags & 0x7L) != 0) {
                if(signInInfoToday) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
            }


                // With no view model, no data or no info, signInInfoToday stays false, so the
                // not-today background, color, size and normal typeface are applied.
                if (signInInfoToday) {
                    signInInfoTodayDateTvBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(dateTv.getContext(), R.drawable.bg_task_center_header_btn);
                }
                else {
                    signInInfoTodayDateTvBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(dateTv.getContext(), R.drawable.shape_translucent);
                }
                if (signInInfoToday) {
                    signInInfoTodayDateTvTextColor = getColorFromResource(dateTv, R.color.color_1f1f1f);
                }
                else {
                    signInInfoTodayDateTvTextColor = getColorFromResource(dateTv, R.color.color_797978);
                }
                if (signInInfoToday) {
                    signInInfoTodayDateTvTextSize = dateTv.getResources().getDimension(R.dimen.sign_calendar_item_text_bold);
                }
                else {
                    signInInfoTodayDateTvTextSize = dateTv.getResources().getDimension(R.dimen.sign_calendar_item_text_normal);
                }
                signInInfoTodayTypeface = android.graphics.Typeface.defaultFromStyle(signInInfoToday ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
        // This block runs whenever the block above ran, because one of 0x4000 or 0x2000 is then
        // always set. The signed state is read only here.
        if ((dirtyFlags & 0x6000L) != 0) {


                if (signInInfo != null) {
                    // read viewModel.data.get().signed
                    signInInfoSigned = signInInfo.isSigned();
                }
            if((dirtyFlags & 0x4000L) != 0) {
                        // These bits mark which signed branch was taken. Only 0x4000 and 0x2000
                        // decide what gets loaded below.
                        dirtyFlags |= signInInfoSigned ? 0x40L : 0x20L;
            }
            if((dirtyFlags & 0x2000L) != 0) {
                        dirtyFlags |= signInInfoSigned ? 0x100L : 0x80L;
            }

                // For example, an entry that is today and signed sets 0x4000 and not 0x2000, so
                // only ic_sign_item_today_signed is loaded and the default icon stays null.
                if ((dirtyFlags & 0x4000L) != 0) {
                    signInInfoSignedTodayIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(signItemIcon.getContext(), signInInfoSigned ? R.drawable.ic_sign_item_today_signed : R.drawable.ic_sign_item_today);
                }
                if ((dirtyFlags & 0x2000L) != 0) {
                    signInInfoSignedDefaultIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(signItemIcon.getContext(), signInInfoSigned ? R.drawable.ic_sign_item_def : R.drawable.ic_sign_item_grey_def);
                }
        }
        android.graphics.drawable.Drawable signInInfoTodaySignItemIcon = null;
        // Uses the same today flag that chose which drawable was loaded, so the one picked here is
        // the one that was actually resolved.
        if((dirtyFlags & 0x7L) != 0) {
            if(signInInfoToday) {
                    signInInfoTodaySignItemIcon = signInInfoSignedTodayIcon;
            }
            else {
                    signInInfoTodaySignItemIcon = signInInfoSignedDefaultIcon;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dateTv, signInInfoTodayDateTvBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, signInInfoDateText);
            this.dateTv.setTextColor(signInInfoTodayDateTvTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.dateTv, signInInfoTodayDateTvTextSize);
            this.dateTv.setTypeface(signInInfoTodayTypeface);
            // Passes the icon URL together with the drawable picked above to
            // ImageBindingAdapter.loadImage, with the other arguments fixed.
            com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.signItemIcon, signInInfoIconUrl, signInInfoTodaySignItemIcon, null, 0f, 0, false, false);
        }
    }
}
