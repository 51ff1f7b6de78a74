/*
 * Concrete binding for the answer-record menu layout: it maps the root LinearLayout and the two
 * menu text views, and a rebind only clears a dirty flag. The static initializer fills
 * sViewsWithIds, which tells mapBindings which array slot each menu view goes to. Construction
 * runs from the public constructor through mapBindings into a constructor that gives slots 2 and 1
 * to the parent as menuClearAll and menuGoToH5, tags the root and calls invalidateAll. As in the
 * parent, each constructor and override first asks the Titan Interceptable in $ic and uses its
 * result when one is returned.
 */
package com.baidu.student.answerrecord.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.answerrecord.R;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutAnswerRecordMenuBindingImpl extends LayoutAnswerRecordMenuBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Starts at -1, is set to 1 by invalidateAll and to 0 by executeBindings, and is only read or
     * written while holding the instance lock.
     */
    public long mDirtyFlags = -1L;
    public LinearLayout mboundView0;

    static {
        SparseIntArray viewsWithIds = null;
        // A class-init interceptor may install $ic and, when the lowest bit of its flags is set,
        // skip the default setup, which leaves sViewsWithIds null.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(522238368,
                        "Lcom/baidu/student/answerrecord/databinding/LayoutAnswerRecordMenuBindingImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(522238368,
                                "Lcom/baidu/student/answerrecord/databinding/LayoutAnswerRecordMenuBindingImpl;");
                        break clinit;
                    }
                }
            }
            // Index 0 stays free for the root, which the constructor reads from bindings[0], so
            // the two menu ids take slots 1 and 2 of the 3 requested.
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.menu_go_to_h5, 1);
            viewsWithIds.put(R.id.menu_clear_all, 2);
        }
        sViewsWithIds = viewsWithIds;
    }

    public LayoutAnswerRecordMenuBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(interceptInit(65537, new Object[]{dataBindingComponent, view}), dataBindingComponent, view);
    }

    private LayoutAnswerRecordMenuBindingImpl(InitContext context, DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree into a 3-entry array: the root at 0, menu_go_to_h5 at 1
        // and menu_clear_all at 2. It is evaluated only when no patch supplied callArgs[2].
        this(context != null ? (DataBindingComponent) context.callArgs[0] : dataBindingComponent,
                context != null ? (View) context.callArgs[1] : view,
                context != null ? (Object[]) context.callArgs[2] : mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
        // Runs only after the delegated constructor has finished, so the patch's body for this
        // constructor sees a fully built object.
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65537, context);
        }
    }

    private LayoutAnswerRecordMenuBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        this(interceptInit(65538, new Object[]{dataBindingComponent, view, bindings}), dataBindingComponent, view, bindings);
    }

    private LayoutAnswerRecordMenuBindingImpl(InitContext context, DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 0 goes in as localFieldCount because nothing is observed; bindings[2] becomes
        // menuClearAll and bindings[1] becomes menuGoToH5, matching the slots set in
        // sViewsWithIds.
        super(context != null ? context.callArgs[0] : dataBindingComponent,
                context != null ? (View) context.callArgs[1] : view,
                context != null ? (Integer) context.callArgs[2] : 0,
                context != null ? (WKTextView) context.callArgs[3] : (WKTextView) bindings[2],
                context != null ? (WKTextView) context.callArgs[4] : (WKTextView) bindings[1]);
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65538, context);
            return;
        }
        // The root's tag, which mapBindings used, is cleared, and setRootTag then stores this
        // binding on the view so DataBindingUtil can look it up later.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    // Offers a constructor to a Titan patch; returns its context when the patch takes over, else null.
    private static InitContext interceptInit(int methodId, Object[] args) {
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
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // There are no variables or expressions to apply, so binding only clears the flag,
            // under the same lock that invalidateAll and hasPendingBindings use.
            synchronized (this) {
                this.mDirtyFlags = 0L;
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        synchronized (this) {
            // Any nonzero value counts as pending, including the starting -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // The flag is set under the lock before requestRebind is called.
                this.mDirtyFlags = 1L;
            }
            requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeCommon = interceptable.invokeCommon(1048579, this, new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})) == null) {
            // No fields are observed, so without an interceptor a field change never triggers a
            // rebind.
            return false;
        }
        return invokeCommon.booleanValue;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIL = interceptable.invokeIL(1048580, this, variableId, value)) != null) {
            return invokeIL.booleanValue;
        }
        // Without an interceptor, every variableId is reported as accepted and the value is
        // ignored.
        return true;
    }
}
