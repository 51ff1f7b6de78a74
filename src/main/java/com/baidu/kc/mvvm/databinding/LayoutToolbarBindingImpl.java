/*
 * Binds a toolbar layout (back icon, title, right-hand text and icon, status bar placeholder) to a
 * ToolbarViewModel through a bit mask of pending changes. setToolbarViewModel, invalidateAll and
 * the per-observable change handlers only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears that mask and updates only the views whose bits are set.
 * Every instance method first gives the static $ic a chance to handle the call; if it returns a
 * non-null result, the method returns that result and skips its own logic. mDirtyFlags is shared
 * state, and it is only read or changed while holding the instance lock.
 */
package com.baidu.kc.mvvm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.kc.mvvm.BR;
import com.baidu.kc.mvvm.R;
import com.baidu.kc.mvvm.base.ToolbarViewModel;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding  {

    /**
     * No included layouts exist, so mapBindings gets a null table here.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array. Only the
     * status bar placeholder is listed, at slot 6.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * When non-null, this hook gets the first chance to handle each instance method below. A
     * non-null result from it replaces the method's own behaviour.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    static {
        SparseIntArray viewsWithIds = null;
        boolean clinitIntercepted = false;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            // Ask the class-init hook for a result. A non-null interceptor in that result becomes
            // the static $ic used by every method.
            InterceptResult result = interceptable.invokeClinit(-462269267,
                    "Lcom/baidu/kc/mvvm/databinding/LayoutToolbarBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Flag bit 1 means the hook has taken over class setup. The post-init call runs,
                // and the normal id table below is skipped, so sViewsWithIds stays null.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-462269267,
                            "Lcom/baidu/kc/mvvm/databinding/LayoutToolbarBindingImpl;");
                    clinitIntercepted = true;
                }
            }
        }
        // an intercepted class init leaves the view id table unset
        if (!clinitIntercepted) {
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.status_bar_placeholder, 6);
        }
        sViewsWithIds = viewsWithIds;
    }
    /**
     * Pending-change bits. 0x1 to 0x80 are the eight observables, with local field ids 0 to 7.
     * 0x100 is a new view model and 0x200 is a full invalidate. Starting at -1 marks everything
     * dirty before the first bind.
     */
    public long mDirtyFlags = -1L;
    public LinearLayout rootLayout;

    public LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the root's views into 7 slots: root 0, toolbar 1, back icon 2, title 3, right
        // text 4, right icon 5, placeholder 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed up is the number of observable registrations, matching local field ids 0 to
        // 7 used by updateRegistration and onFieldChange. Each array index must line up with the
        // view type it is cast to.
        super(bindingComponent, root, 8
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (View) bindings[6]
            , (Toolbar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Tags are cleared on each bound view, and the root is tagged afterwards. This is how the
        // binding library finds the binding for a view. invalidateAll then schedules the first
        // full bind.
        this.ivBack.setTag(null);
        this.ivRightIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.tvRightText.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        synchronized(this) {
                // Sets only the 0x200 bit, overwriting any others. Every mask tested in
                // executeBindings includes 0x200, so the next pass refreshes every view.
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeV(1048577, this);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeIL(1048581, this, variableId, variable);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        // Only the toolbarViewModel variable is accepted. Any other id returns false so the caller
        // knows this binding does not use it.
        if (BR.toolbarViewModel == variableId) {
            setToolbarViewModel((com.baidu.kc.mvvm.base.ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarViewModel(com.baidu.kc.mvvm.base.ToolbarViewModel ToolbarViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048580, this, ToolbarViewModel) != null) {
            return;
        }
        // The field is written outside the lock, and only the dirty bit is set under it. The
        // actual view updates wait for executeBindings.
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every mask in executeBindings, so a new view model re-reads all
            // observables and re-registers their listeners.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.toolbarViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeCommon(1048579, this, new Object[]{localFieldId, object, fieldId});
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (localFieldId) {
            case 0 :
                return onChangeRightTextColorObservable((ObservableInt) object, fieldId);
            case 1 :
                return onChangeRightIconVisibleObservable((ObservableInt) object, fieldId);
            case 2 :
                return onChangeRightTextVisibleObservable((ObservableInt) object, fieldId);
            case 3 :
                return onChangeLeftIcon((ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeTitleColor((ObservableInt) object, fieldId);
            case 5 :
                return onChangeRightTextEnable((ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeTitleText((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeRightText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRightTextColorObservable(ObservableInt RightTextColorObservable, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65540, this, RightTextColorObservable, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        // Only a whole-object change (BR._all) counts. ObservableInt reports set() this way, so
        // any other field id is ignored and returns false without marking anything dirty.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x1 drives only the right text color work, via the 0x301 mask.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRightIconVisibleObservable(ObservableInt RightIconVisibleObservable, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65542, this, RightIconVisibleObservable, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x2 drives only the right icon visibility, via the 0x302 mask.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRightTextVisibleObservable(ObservableInt RightTextVisibleObservable, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65544, this, RightTextVisibleObservable, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x4 drives only the right text visibility, via the 0x304 mask.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLeftIcon(ObservableField<java.lang.Integer> LeftIcon, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65539, this, LeftIcon, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x8 drives only the back icon image, via the 0x308 mask.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleColor(ObservableInt TitleColor, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65546, this, TitleColor, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x10 drives the title color and the back icon tint, via the 0x310 mask.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRightTextEnable(ObservableField<java.lang.Boolean> RightTextEnable, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65541, this, RightTextEnable, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x20 drives only whether the right text is enabled, via the 0x320 mask.
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<java.lang.String> TitleText, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65543, this, TitleText, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x40 drives only the title text, via the 0x340 mask.
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRightText(ObservableField<java.lang.String> RightText, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult interceptResult = interceptable.invokeLI(65545, this, RightText, fieldId);
            if (interceptResult != null) {
                return interceptResult.booleanValue;
            }
        }
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    // Bit 0x80 drives only the right text content, via the 0x380 mask.
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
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
        // The mask is copied and cleared in one locked step. A change that arrives during this
        // pass then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel mToolbarViewModel = this.mToolbarViewModel;
        int rightTextColor = 0;
        int rightIconVisibility = 0;
        int rightTextVisibility = 0;
        int leftIconRes = 0;
        BindingCommand rightTextOnClick = null;
        BindingCommand backOnClick = null;
        BindingCommand rightIconOnClick = null;
        int backgroundColor = 0;
        boolean hasBackgroundColor = false;
        int titleColor = 0;
        boolean rightTextEnabled = false;
        String titleText = null;
        String rightText = null;

        // 0x3ff covers the eight observable bits plus 0x100 and 0x200. Each block below also fires
        // for 0x300, so a new view model or full invalidate re-reads everything. Example: after a
        // title color change alone, mask 0x10 enters only the 0x310 block.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableInt rightTextColorObservable = null;
                if (mToolbarViewModel != null) {
                    rightTextColorObservable = mToolbarViewModel.rightTextColorObservable;
                }
                // Moving registration of slot 0 to the current observable means later changes
                // reach onFieldChange. With a null view model, null is registered and the value
                // stays 0.
                updateRegistration(0, rightTextColorObservable);
                if (rightTextColorObservable != null) {
                    rightTextColor = rightTextColorObservable.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableInt rightIconVisibleObservable = null;
                if (mToolbarViewModel != null) {
                    rightIconVisibleObservable = mToolbarViewModel.rightIconVisibleObservable;
                }
                updateRegistration(1, rightIconVisibleObservable);
                if (rightIconVisibleObservable != null) {
                    rightIconVisibility = rightIconVisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableInt rightTextVisibleObservable = null;
                if (mToolbarViewModel != null) {
                    rightTextVisibleObservable = mToolbarViewModel.rightTextVisibleObservable;
                }
                updateRegistration(2, rightTextVisibleObservable);
                if (rightTextVisibleObservable != null) {
                    rightTextVisibility = rightTextVisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<java.lang.Integer> leftIcon = null;
                if (mToolbarViewModel != null) {
                    leftIcon = mToolbarViewModel.leftIcon;
                }
                updateRegistration(3, leftIcon);
                // safeUnbox turns a missing or null Integer into 0, which is what gets passed on
                // as the image resource.
                leftIconRes = ViewDataBinding.safeUnbox(leftIcon != null ? leftIcon.get() : null);
            }
            // These values are plain fields, not observables, so they are only re-read when the
            // view model itself changes (0x100) or on a full invalidate (0x200).
            if ((dirtyFlags & 0x300L) != 0) {
                if (mToolbarViewModel != null) {
                    rightTextOnClick = mToolbarViewModel.rightTextOnClick;
                    backgroundColor = mToolbarViewModel.backgroundColor;
                    backOnClick = mToolbarViewModel.backOnClick;
                    rightIconOnClick = mToolbarViewModel.rightIconOnClick;
                }
                // A zero color is the marker for no background color set. The branch bits 0x400
                // and 0x800 are recorded on the local copy only.
                hasBackgroundColor = backgroundColor != 0;
                if (hasBackgroundColor) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableInt titleColorObservable = null;
                if (mToolbarViewModel != null) {
                    titleColorObservable = mToolbarViewModel.titleColor;
                }
                updateRegistration(4, titleColorObservable);
                if (titleColorObservable != null) {
                    titleColor = titleColorObservable.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<java.lang.Boolean> rightTextEnable = null;
                if (mToolbarViewModel != null) {
                    rightTextEnable = mToolbarViewModel.rightTextEnable;
                }
                updateRegistration(5, rightTextEnable);
                // A null Boolean becomes false, so the right text is disabled when the observable
                // is missing or empty.
                rightTextEnabled = ViewDataBinding.safeUnbox(rightTextEnable != null ? rightTextEnable.get() : null);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<java.lang.String> titleTextField = null;
                if (mToolbarViewModel != null) {
                    titleTextField = mToolbarViewModel.titleText;
                }
                updateRegistration(6, titleTextField);
                if (titleTextField != null) {
                    titleText = titleTextField.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<java.lang.String> rightTextField = null;
                if (mToolbarViewModel != null) {
                    rightTextField = mToolbarViewModel.rightText;
                }
                updateRegistration(7, rightTextField);
                if (rightTextField != null) {
                    rightText = rightTextField.get();
                }
            }
        }
        // Example: a view model with backgroundColor 0 gives the toolbar the common_translation
        // resource color instead of 0. The else branch only zeroes the local value, and the
        // background is not set at all in that case.
        if ((dirtyFlags & 0x300L) != 0) {
            // a zero background color falls back to the translucent resource color
            if (!hasBackgroundColor) {
                backgroundColor = getColorFromResource(this.toolbar, R.color.common_translation);
            }
        }
        else {
            backgroundColor = 0;
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // setImageTintList exists only from API 21. On older builds the back icon is not
            // tinted, but the title still gets the color.
            if(getBuildSdkInt() >= 21) {
                this.ivBack.setImageTintList(Converters.convertColorToColorStateList(titleColor));
            }
            this.tvTitle.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ImageBindingAdapter.setImageRes(this.ivBack, leftIconRes);
        }
        // Click commands and the background change only with the view model, so they share the
        // 0x300 mask. A null command is passed through unchanged to the adapter.
        if ((dirtyFlags & 0x300L) != 0) {
            ViewBindingAdapter2.bindClick(this.ivBack, backOnClick, false);
            ViewBindingAdapter2.bindClick(this.ivRightIcon, rightIconOnClick, false);
            ViewBindingAdapter2.setBackgroundColor(this.toolbar, backgroundColor);
            ViewBindingAdapter2.bindClick(this.tvRightText, rightTextOnClick, false);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.ivRightIcon.setVisibility(rightIconVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.tvRightText.setEnabled(rightTextEnabled);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // The right text and title use TextViewBindingAdapter.setText rather than
            // TextView.setText. A null string from a missing observable is passed through.
            TextViewBindingAdapter.setText(this.tvRightText, rightText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.tvRightText.setTextColor(rightTextColor);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.tvRightText.setVisibility(rightTextVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }
}
