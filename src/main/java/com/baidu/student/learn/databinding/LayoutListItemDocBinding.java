/*
 * Declares the abstract data binding for the layout_list_item_doc row. It holds the row's type
 * icon, root container, timeline, count, image and title views, plus the @Bindable
 * LearnItemViewModel, and leaves setViewModel to a subclass. Every method, the static bind and
 * inflate factories included, first offers the call to the static $ic interceptor and returns its
 * objValue when it gives a result. Otherwise the short overloads forward to the deprecated ones
 * with DataBindingUtil's default component, and those call ViewDataBinding's bind or
 * inflateInternal with this layout id. Construction passes through interceptInit before the super
 * call, so an interceptor can take over building the object.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnItemViewModel;
import com.baidu.student.learn.widget.TimelineView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutListItemDocBinding extends ViewDataBinding {
    /**
     * Static and shared by all instances. While it is null every method below runs its own body; a
     * non-null value is asked first on each call.
     */
    public static Interceptable $ic;
    public View icDocType;
    public transient FieldHolder $fh;
    @Bindable
    public LearnItemViewModel mViewModel;
    public ConstraintLayout rootContainer;
    public TimelineView timeLine;
    public WKTextView tvCount;
    public ImageView tvImg;
    public WKTextView tvTitle;

    public LayoutListItemDocBinding(Object obj, View view, int localFieldCount, View icDocType, ConstraintLayout rootContainer, TimelineView timeLine, WKTextView tvCount, ImageView tvImg, WKTextView tvTitle) {
        // interceptInit runs as an argument of this(...), which a static call may do before super,
        // so the interceptor sees the raw arguments before any base-class setup. A null context
        // means normal construction. localFieldCount is the number of observables the subclass
        // tracks and is passed on to ViewDataBinding.
        this(interceptInit(65536, obj, view, localFieldCount, icDocType, rootContainer, timeLine, tvCount, tvImg, tvTitle), obj, view, localFieldCount, icDocType, rootContainer, timeLine, tvCount, tvImg, tvTitle);
    }

    // When the hotfix runtime took over construction, the super arguments come from its context.
    private LayoutListItemDocBinding(InitContext context, Object obj, View view, int localFieldCount, View icDocType, ConstraintLayout rootContainer, TimelineView timeLine, WKTextView tvCount, ImageView tvImg, WKTextView tvTitle) {
        super(context != null ? context.callArgs[0] : obj,
                context != null ? (View) context.callArgs[1] : view,
                context != null ? ((Integer) context.callArgs[2]).intValue() : localFieldCount);
        // With a context, the view fields are left unassigned in this constructor. The
        // interceptor's init body gets the half-built object through thisArg and runs in place of
        // the assignments below.
        if (context != null) {
            context.thisArg = this;
            $ic.invokeInitBody(65536, context);
            return;
        }
        this.icDocType = icDocType;
        this.rootContainer = rootContainer;
        this.timeLine = timeLine;
        this.tvCount = tvCount;
        this.tvImg = tvImg;
        this.tvTitle = tvTitle;
    }

    // Lets the Titan hotfix runtime intercept a constructor; returns its context when it takes over.
    private static InitContext interceptInit(int methodId, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = args;
            interceptable.invokeUnInit(methodId, context);
            // Only bit 1 of the flag means the interceptor claims the constructor. A call it
            // merely observed returns null, and construction proceeds normally.
            if ((context.flag & 1) != 0) {
                return context;
            }
        }
        return null;
    }

    /**
     * Binds a view that is already inflated, using DataBindingUtil's default component.
     */
    public static LayoutListItemDocBinding bind(View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, view);
            if (invokeL != null) {
                return (LayoutListItemDocBinding) invokeL.objValue;
            }
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListItemDocBinding bind(View view, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65538, null, view, obj);
            if (invokeLL != null) {
                return (LayoutListItemDocBinding) invokeLL.objValue;
            }
        }
        // ViewDataBinding.bind resolves the binding class from this layout id, so the view must be
        // the root of layout_list_item_doc for the cast to hold.
        return (LayoutListItemDocBinding) bind(obj, view, R.layout.layout_list_item_doc);
    }

    public static LayoutListItemDocBinding inflate(LayoutInflater layoutInflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, null, layoutInflater);
            if (invokeL != null) {
                return (LayoutListItemDocBinding) invokeL.objValue;
            }
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListItemDocBinding inflate(LayoutInflater layoutInflater, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65542, null, layoutInflater, obj);
            if (invokeLL != null) {
                return (LayoutListItemDocBinding) invokeLL.objValue;
            }
        }
        // Inflated with no parent and not attached, so no parent applies the root's layout params;
        // the caller adds the returned root view itself.
        return (LayoutListItemDocBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_list_item_doc, null, false, obj);
    }

    public static LayoutListItemDocBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLZ = interceptable.invokeLLZ(65540, null, layoutInflater, viewGroup, attachToParent);
            if (invokeLLZ != null) {
                return (LayoutListItemDocBinding) invokeLLZ.objValue;
            }
        }
        // With attachToParent true the row is added to viewGroup during inflation; with false,
        // viewGroup only supplies layout params.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutListItemDocBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{layoutInflater, viewGroup, Boolean.valueOf(attachToParent), obj});
            if (invokeCommon != null) {
                return (LayoutListItemDocBinding) invokeCommon.objValue;
            }
        }
        return (LayoutListItemDocBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_list_item_doc, viewGroup, attachToParent, obj);
    }

    public LearnItemViewModel getViewModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (LearnItemViewModel) invokeV.objValue;
            }
        }
        // Returns the last value stored through setViewModel, or null before the first call.
        return this.mViewModel;
    }

    /**
     * Left to a subclass. getViewModel reads mViewModel, so an implementation must store the model
     * there for it to be seen.
     */
    public abstract void setViewModel(LearnItemViewModel learnItemViewModel);
}
