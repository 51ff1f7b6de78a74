/*
 * Abstract data-binding holder for the textbook recommendation list item layout. It stores the
 * image view, root container, title and view-count text views, and a bindable view model that a
 * subclass applies to them. Every entry point (the constructor, getViewModel, the inflate and bind
 * overloads) first lets the Titan interceptor in $ic answer; a non-null result or a takeover
 * replaces the normal path. Without one, the inflate overloads reach inflateInternal with the
 * textbook layout resource and the bind overloads reach ViewDataBinding.bind, using the default
 * binding component whenever the caller supplies none.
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

public abstract class LayoutRecommendListItemTextbookBinding extends ViewDataBinding {
    /**
     * Static interceptor; when it is null, each interceptor branch below is skipped.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    @NonNull
    public ImageFilterView ivImg;
    @NonNull
    public ConstraintLayout rootContainer;
    @NonNull
    public WKTextView tvTitle;
    @NonNull
    public WKTextView tvViewCount;
    /**
     * Only getViewModel reads this here; setting it is left to the subclass's setViewModel.
     */
    @Bindable
    public RecommendItemViewModel mViewModel;

    /**
     * The interception has to happen inside the this(...) argument list, since no statement may
     * precede that call; the resulting context, or null, steers the private constructor.
     */
    public LayoutRecommendListItemTextbookBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageFilterView ivImg, ConstraintLayout rootContainer, WKTextView tvTitle
        , WKTextView tvViewCount) {
        this(interceptInit(new Object[]{_bindingComponent, _root, _localFieldCount, ivImg, rootContainer,
                tvTitle, tvViewCount})
            , _bindingComponent, _root, _localFieldCount, ivImg, rootContainer, tvTitle, tvViewCount);
    }

    /**
     * Takes the superclass arguments from context.callArgs when the runtime has taken over,
     * otherwise from the parameters as given.
     */
    private LayoutRecommendListItemTextbookBinding(InitContext context, Object _bindingComponent, View _root
        , int _localFieldCount, ImageFilterView ivImg, ConstraintLayout rootContainer, WKTextView tvTitle
        , WKTextView tvViewCount) {
        // a context is only passed when the Titan runtime takes over construction
        super(context != null ? context.callArgs[0] : _bindingComponent,
            context != null ? (View) context.callArgs[1] : _root,
            context != null ? ((Integer) context.callArgs[2]).intValue() : _localFieldCount);
        if (context != null) {
            // The instance is published to the context before the interceptor's body runs, so that
            // body can act on it.
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            // Leaves the four view fields unassigned unless the interceptor's body fills them.
            return;
        }
        this.ivImg = ivImg;
        this.rootContainer = rootContainer;
        this.tvTitle = tvTitle;
        this.tvViewCount = tvViewCount;
    }

    // Offers the constructor arguments to the Titan runtime; returns the context only if it takes over
    private static InitContext interceptInit(Object[] initArgs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = initArgs;
            interceptable.invokeUnInit(65536, context);
            // Takeover depends on bit 1 of the flag alone; without it the method returns null and
            // the fields are assigned normally.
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
            // A non-null result replaces the stored view model; a null one falls through to
            // mViewModel.
            if (result != null) {
                return (RecommendItemViewModel) result.objValue;
            }
        }
        return mViewModel;
    }

    @NonNull
    public static LayoutRecommendListItemTextbookBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
            if (result != null) {
                return (LayoutRecommendListItemTextbookBinding) result.objValue;
            }
        }
        // Adds the default binding component and hands off to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecommendListItemTextbookBinding inflate(@NonNull LayoutInflater inflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65539, null, inflater);
            if (result != null) {
                return (LayoutRecommendListItemTextbookBinding) result.objValue;
            }
        }
        // Adds the default component; that overload inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutRecommendListItemTextbookBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, attachToRoot, component});
            if (result != null) {
                return (LayoutRecommendListItemTextbookBinding) result.objValue;
            }
        }
        // Inflation with this layout's resource id, honouring the caller's root and attachToRoot.
        return ViewDataBinding.<LayoutRecommendListItemTextbookBinding>inflateInternal(inflater, R.layout.layout_recommend_list_item_textbook, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LayoutRecommendListItemTextbookBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
            if (result != null) {
                return (LayoutRecommendListItemTextbookBinding) result.objValue;
            }
        }
        // Null root and false: the view is inflated detached.
        return ViewDataBinding.<LayoutRecommendListItemTextbookBinding>inflateInternal(inflater, R.layout.layout_recommend_list_item_textbook, null, false, component);
    }

    public static LayoutRecommendListItemTextbookBinding bind(@NonNull View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, view);
            if (result != null) {
                return (LayoutRecommendListItemTextbookBinding) result.objValue;
            }
        }
        // Adds the default binding component before binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecommendListItemTextbookBinding bind(@NonNull View view,
        @Nullable Object component) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65538, null, view, component);
            if (result != null) {
                return (LayoutRecommendListItemTextbookBinding) result.objValue;
            }
        }
        // The view must come from the textbook layout; the cast relies on ViewDataBinding.bind
        // returning a binding for that resource id.
        return (LayoutRecommendListItemTextbookBinding)bind(component, view, R.layout.layout_recommend_list_item_textbook);
    }
}
