/*
 * Abstract data-binding holder for the online recommendation list item layout. It keeps references
 * to the image view, the root container and three text views, plus a bindable view model that a
 * subclass renders. The constructor, getViewModel and every static inflate and bind entry point
 * first offer the call to the Titan interceptor in $ic; when it returns a result or takes over
 * construction, that replaces the normal path. Otherwise the inflate overloads end in
 * inflateInternal with this layout's resource and the bind overloads in ViewDataBinding.bind,
 * filling in the default binding component when none is given.
 */
package com.baidu.student.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.RecommendItemViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutRecommendListItemOnlineBinding extends ViewDataBinding {
    /**
     * Static interceptor slot; while it is null, each method skips its interceptor branch and runs
     * its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @NonNull
    public ImageFilterView ivImg;
    @NonNull
    public ConstraintLayout rootContainer;
    @NonNull
    public WKTextView tvPlatform;
    @NonNull
    public WKTextView tvTeacher;
    @NonNull
    public WKTextView tvTitle;
    /**
     * Read back by getViewModel; in the shown code only the subclass's setViewModel writes it.
     */
    @Bindable
    public RecommendItemViewModel mViewModel;

    /**
     * Java allows only expressions inside a this(...) call, so interceptInit runs as an argument
     * here, before any superclass constructor, and its result chooses the branch taken in the
     * private constructor.
     */
    public LayoutRecommendListItemOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageFilterView ivImg, ConstraintLayout rootContainer, WKTextView tvPlatform, WKTextView tvTeacher
        , WKTextView tvTitle) {
        this(interceptInit(new Object[]{_bindingComponent, _root, _localFieldCount, ivImg, rootContainer,
                tvPlatform, tvTeacher, tvTitle})
            , _bindingComponent, _root, _localFieldCount, ivImg, rootContainer, tvPlatform, tvTeacher, tvTitle);
    }

    /**
     * With a non-null context, the three superclass arguments come from context.callArgs rather
     * than the parameters. The view parameters are then ignored.
     */
    private LayoutRecommendListItemOnlineBinding(InitContext context, Object _bindingComponent, View _root
        , int _localFieldCount, ImageFilterView ivImg, ConstraintLayout rootContainer, WKTextView tvPlatform
        , WKTextView tvTeacher, WKTextView tvTitle) {
        // a context is only passed when the Titan runtime takes over construction
        super(context != null ? context.callArgs[0] : _bindingComponent,
            context != null ? (View) context.callArgs[1] : _root,
            context != null ? ((Integer) context.callArgs[2]).intValue() : _localFieldCount);
        if (context != null) {
            // thisArg is filled in before invokeInitBody so the interceptor's body can reach the
            // instance being built.
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            // Returning here skips the five view assignments, so those fields hold only what the
            // interceptor's body sets.
            return;
        }
        this.ivImg = ivImg;
        this.rootContainer = rootContainer;
        this.tvPlatform = tvPlatform;
        this.tvTeacher = tvTeacher;
        this.tvTitle = tvTitle;
    }

    // Offers the constructor arguments to the Titan runtime; returns the context only if it takes over
    private static InitContext interceptInit(Object[] initArgs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = initArgs;
            interceptable.invokeUnInit(65536, context);
            // Only bit 1 of the flag means the runtime takes over; any other flag value gives
            // null, and normal construction follows.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    public abstract void setViewModel(@Nullable RecommendItemViewModel viewModel);

    @Nullable
    public RecommendItemViewModel getViewModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            // A null result means the interceptor did not handle the call, so execution falls
            // through to the plain getter.
            if (result != null) {
                return (RecommendItemViewModel) result.objValue;
            }
        }
        return mViewModel;
    }

    @NonNull
    public static LayoutRecommendListItemOnlineBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
            if (result != null) {
                return (LayoutRecommendListItemOnlineBinding) result.objValue;
            }
        }
        // Completes the call with the default binding component through the four-argument
        // overload, which does the actual inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendListItemOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, null, inflater);
            if (result != null) {
                return (LayoutRecommendListItemOnlineBinding) result.objValue;
            }
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRecommendListItemOnlineBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, attachToRoot, component});
            if (result != null) {
                return (LayoutRecommendListItemOnlineBinding) result.objValue;
            }
        }
        // The layout resource id is fixed here; root and attachToRoot are passed through
        // unchanged.
        return ViewDataBinding.<LayoutRecommendListItemOnlineBinding>inflateInternal(inflater, R.layout.layout_recommend_list_item_online, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutRecommendListItemOnlineBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
            if (result != null) {
                return (LayoutRecommendListItemOnlineBinding) result.objValue;
            }
        }
        // Passes a null root and false, so the inflated view is not attached to any parent.
        return ViewDataBinding.<LayoutRecommendListItemOnlineBinding>inflateInternal(inflater, R.layout.layout_recommend_list_item_online, null, false, component);
    }

    public static LayoutRecommendListItemOnlineBinding bind(@NonNull View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, view);
            if (result != null) {
                return (LayoutRecommendListItemOnlineBinding) result.objValue;
            }
        }
        // Adds the default component and delegates to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecommendListItemOnlineBinding bind(@NonNull View view,
        @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65538, null, view, component);
            if (result != null) {
                return (LayoutRecommendListItemOnlineBinding) result.objValue;
            }
        }
        // The cast assumes the view was inflated from this same layout resource; the lookup by
        // layout id is done in ViewDataBinding.bind.
        return (LayoutRecommendListItemOnlineBinding)bind(component, view, R.layout.layout_recommend_list_item_online);
    }
}
