/*
 * Binds the views of the fragment_login layout and holds the login view model for that screen.
 * Each static factory and the getter first offer the call to the static interceptor $ic and return
 * its object when it gives a non-null result; otherwise they run their own body. The short
 * factories add the default binding component and forward to the deprecated overloads, which call
 * the ViewDataBinding helpers with R.layout.fragment_login. Construction goes through
 * newInitContext first, so the interceptor can take over before any view field is set.
 */
package com.baidu.student.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugLoginViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Abstract, so a concrete subclass must supply setViewModel; the constructor only stores the views
 * it is handed.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    /**
     * While this is null, every method skips interception and runs its own body.
     */
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization leaves it out; nothing in this class assigns it.
     */
    public transient FieldHolder $fh;

    /**
     * getViewModel returns this when no interceptor result is given; nothing in this class writes
     * it.
     */
    @Bindable
    public DebugLoginViewModel mViewModel;
    @NonNull
    public TextView currentState;
    @NonNull
    public RecyclerView historyList;

    @NonNull
    public TextView historyLoginTitle;

    @NonNull
    public TextView historyLoginTitleState;

    @NonNull
    public TextView loginBtn;

    @NonNull
    public RecyclerView oneKeyList;

    @NonNull
    public TextView oneKeyLoginTitle;

    @NonNull
    public TextView oneKeyLoginTitleState;

    @NonNull
    public RecyclerView shareList;

    @NonNull
    public TextView shareLoginTitle;

    @NonNull
    public TextView shareLoginTitleState;

    /**
     * Binding of the included toolbar; the constructor registers it as a contained binding.
     */
    @NonNull
    public LayoutToolbarBinding title;

    @NonNull
    public TextView userName;





    /**
     * The helper is static because the context must be built inside the this(...) call, which has
     * to be the constructor's first statement, before any instance exists.
     */
    public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView currentState, RecyclerView historyList, TextView historyLoginTitle,
            TextView historyLoginTitleState, TextView loginBtn, RecyclerView oneKeyList,
            TextView oneKeyLoginTitle, TextView oneKeyLoginTitleState, RecyclerView shareList,
            TextView shareLoginTitle, TextView shareLoginTitleState, LayoutToolbarBinding title,
            TextView userName) {
        this(newInitContext(_bindingComponent, _root, _localFieldCount, currentState, historyList,
                historyLoginTitle, historyLoginTitleState, loginBtn, oneKeyList, oneKeyLoginTitle,
                oneKeyLoginTitleState, shareList, shareLoginTitle, shareLoginTitleState, title, userName),
                _bindingComponent, _root, _localFieldCount, currentState, historyList, historyLoginTitle,
                historyLoginTitleState, loginBtn, oneKeyList, oneKeyLoginTitle, oneKeyLoginTitleState,
                shareList, shareLoginTitle, shareLoginTitleState, title, userName);
    }

    // Returns the interceptor's context when it takes over construction, otherwise null.
    private static InitContext newInitContext(Object _bindingComponent, View _root, int _localFieldCount,
            TextView currentState, RecyclerView historyList, TextView historyLoginTitle,
            TextView historyLoginTitleState, TextView loginBtn, RecyclerView oneKeyList,
            TextView oneKeyLoginTitle, TextView oneKeyLoginTitleState, RecyclerView shareList,
            TextView shareLoginTitle, TextView shareLoginTitleState, LayoutToolbarBinding title,
            TextView userName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // Slots follow the parameter order, 16 in all; slot 2 holds the boxed int count.
            Object[] os = new Object[16];
            context.initArgs = os;
            os[0] = _bindingComponent;
            os[1] = _root;
            os[2] = _localFieldCount;
            os[3] = currentState;
            os[4] = historyList;
            os[5] = historyLoginTitle;
            os[6] = historyLoginTitleState;
            os[7] = loginBtn;
            os[8] = oneKeyList;
            os[9] = oneKeyLoginTitle;
            os[10] = oneKeyLoginTitleState;
            os[11] = shareList;
            os[12] = shareLoginTitle;
            os[13] = shareLoginTitleState;
            os[14] = title;
            os[15] = userName;
            interceptable.invokeUnInit(65536, context);
            // Only bit 1 of the flag means takeover: a flag of 3 returns the context, while 2 or 0
            // falls through to null and normal construction.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    private FragmentLoginBinding(InitContext context, Object _bindingComponent, View _root, int _localFieldCount,
            TextView currentState, RecyclerView historyList, TextView historyLoginTitle,
            TextView historyLoginTitleState, TextView loginBtn, RecyclerView oneKeyList,
            TextView oneKeyLoginTitle, TextView oneKeyLoginTitleState, RecyclerView shareList,
            TextView shareLoginTitle, TextView shareLoginTitleState, LayoutToolbarBinding title,
            TextView userName) {
        // On takeover the superclass arguments come from callArgs rather than the parameters;
        // callArgs[2] must hold an Integer, since it is cast and unboxed.
        super(context != null ? context.callArgs[0] : _bindingComponent,
                context != null ? (View) context.callArgs[1] : _root,
                context != null ? ((Integer) context.callArgs[2]).intValue() : _localFieldCount);
        if (context != null) {
            // thisArg is set before invokeInitBody so the interceptor can reach the new instance;
            // the early return skips every assignment below, leaving the view fields null unless
            // the interceptor sets them.
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            return;
        }
        this.currentState = currentState;
        this.historyList = historyList;
        this.historyLoginTitle = historyLoginTitle;
        this.historyLoginTitleState = historyLoginTitleState;
        this.loginBtn = loginBtn;
        this.oneKeyList = oneKeyList;
        this.oneKeyLoginTitle = oneKeyLoginTitle;
        this.oneKeyLoginTitleState = oneKeyLoginTitleState;
        this.shareList = shareList;
        this.shareLoginTitle = shareLoginTitle;
        this.shareLoginTitleState = shareLoginTitleState;
        this.title = title;
        // Registers the included toolbar binding with this binding, which requires title to be
        // assigned first.
        setContainedBinding(this.title);
        this.userName = userName;
    }

    /**
     * Left to the subclass, which decides how the model reaches the layout.
     */
    public abstract void setViewModel(@Nullable DebugLoginViewModel viewModel);

    @Nullable
    public DebugLoginViewModel getViewModel() {
        // A non-null interceptor result wins; a null result falls back to the stored field.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (DebugLoginViewModel) result.objValue;
            }
        }
        return mViewModel;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With no interceptor this forwards to the four-argument overload with the default
        // component, which may itself be intercepted under its own id, so one call can be offered
        // twice.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
            if (result != null) {
                return (FragmentLoginBinding) result.objValue;
            }
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload, which inflates with no parent and attachToRoot
        // false.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, null, inflater);
            if (result != null) {
                return (FragmentLoginBinding) result.objValue;
            }
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view) {
        // Forwards to bind(view, component) with the default component, which can again be
        // intercepted.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, view);
            if (result != null) {
                return (FragmentLoginBinding) result.objValue;
            }
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, attachToRoot, component});
            if (result != null) {
                return (FragmentLoginBinding) result.objValue;
            }
        }
        // inflateInternal inflates R.layout.fragment_login and returns the binding created for it;
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
            if (result != null) {
                return (FragmentLoginBinding) result.objValue;
            }
        }
        // Passing null and false means the new view has no parent, so the caller must add it to a
        // hierarchy.
        return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65538, null, view, component);
            if (result != null) {
                return (FragmentLoginBinding) result.objValue;
            }
        }
        // Uses the ViewDataBinding static bind with this layout id and casts the result to this
        // type.
        return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
    }
}
