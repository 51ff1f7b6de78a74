/*
 * Footer of a refreshable list that shows a loading animation, a text message or a tappable "load
 * more" area. The list drives it through the RefreshTrigger callbacks: the three-argument onStart
 * records a height, onMove tracks whether the pull passes it, and onComplete and onReset clear the
 * flags. The owning code calls onStart(), onError, onRemoveView, toSetVisibility and showClickMore
 * to choose which child is visible. It also registers the click listener that
 * LoadMoreClickListener calls on a tap. refreshing and isOverPulled are the shared state, and the
 * child views come from the layout inflated in the constructor.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.WKDrawableFooterLoadView;

public class ListFooterView extends RelativeLayout implements RefreshTrigger {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View clickLoadMoreView;
    /**
     * Set only through registerListener. It must be set before the load-more area is tapped,
     * because LoadMoreClickListener calls it without a null check.
     */
    public View.OnClickListener clickListener;
    /**
     * True while the last unfinished move went past mHeight; cleared by onMove, onComplete and
     * onReset.
     */
    public boolean isOverPulled;
    public WKDrawableFooterLoadView loadingView;
    /**
     * Header height from the last three-argument onStart, used by onMove as the over-pull
     * threshold.
     */
    public int mHeight;
    /**
     * Set by onStart() and cleared by onComplete, onReset, onError and onRemoveView; read through
     * isRefreshing.
     */
    public boolean refreshing;
    public WKTextView refreshText;

    /**
     * Delegates to the two-argument constructor, and through it to the three-argument one, which
     * inflates the children.
     */
    public ListFooterView(Context context) {
        this(context, null);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    public ListFooterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attributeSet};
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    public ListFooterView(Context context, AttributeSet attributeSet, int i) {
        // Inflates the layout with this view as the parent, then looks up the three children by
        // id. The later methods use loadingView, refreshText and clickLoadMoreView directly, so
        // these ids must exist in the layout.
        super(context, attributeSet, i);
        this.isOverPulled = false;
        this.refreshing = false;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attributeSet, Integer.valueOf(i)};
            interceptable.invokeUnInit(65538, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        inflate(context, R.layout.layout_refresh_drawable_footer_view, this);
        this.refreshText = (WKTextView) findViewById(R.id.tvRefresh);
        this.loadingView = (WKDrawableFooterLoadView) findViewById(R.id.irecyclerview_footer_loading);
        this.clickLoadMoreView = findViewById(R.id.click_load_more);
        this.clickLoadMoreView.setOnClickListener(new LoadMoreClickListener(this));
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void registerListener(View.OnClickListener onClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, onClickListener) == null) {
            this.clickListener = onClickListener;
        }
    }

    @Override // com.aspsine.irecyclerview.RefreshTrigger
    public void onRefresh() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048580, this);
        }
    }

    @Override // com.aspsine.irecyclerview.RefreshTrigger
    public void onRelease() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048581, this);
        }
    }

    /**
     * Enters the loading state: marks the footer as refreshing, shows and starts the loading view,
     * and removes the text from layout.
     */
    public void onStart() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            this.refreshing = true;
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.start();
            this.refreshText.setVisibility(View.GONE);
        }
    }

    @Override // com.aspsine.irecyclerview.RefreshTrigger
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048585, this, new Object[]{Boolean.valueOf(automatic), Integer.valueOf(headerHeight), Integer.valueOf(finalHeight)}) == null) {
            this.mHeight = headerHeight;
        }
    }

    @Override // com.aspsine.irecyclerview.RefreshTrigger
    public void onMove(boolean finished, boolean automatic, int moved) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048579, this, new Object[]{Boolean.valueOf(finished), Boolean.valueOf(automatic), Integer.valueOf(moved)}) == null) {
            // The over-pull flag is only updated while not finished. Example: with
            // mHeight 120, a move to 150 sets it and a move back to 100 clears it.
            if (!finished) {
                if (moved <= this.mHeight) {
                    if (this.isOverPulled) {
                        this.isOverPulled = false;
                    }
                } else if (!this.isOverPulled) {
                    this.isOverPulled = true;
                }
            }
        }
    }

    @Override // com.aspsine.irecyclerview.RefreshTrigger
    public void onComplete() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.isOverPulled = false;
            this.refreshing = false;
            this.loadingView.setVisibility(View.INVISIBLE);
            this.loadingView.stopLoading();
        }
    }

    @Override // com.aspsine.irecyclerview.RefreshTrigger
    public void onReset() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048583, this) == null) {
            this.refreshing = false;
            this.isOverPulled = false;
        }
    }

    /**
     * Sets the footer's own visibility. VISIBLE also restarts the loading animation and hides the
     * text; other values leave the children as they are.
     */
    public void toSetVisibility(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048589, this, visibility) == null) {
            super.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                this.loadingView.setVisibility(View.VISIBLE);
                this.loadingView.start();
                this.refreshText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appending "" turns a null argument into the text "null". The null check guards against a
     * missing refreshText.
     */
    public void setText(String text) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, text) == null) {
            if (this.refreshText != null) {
                this.refreshText.setVisibility(View.VISIBLE);
                this.refreshText.setText(text + "");
            }
        }
    }

    public boolean isRefreshing() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? this.refreshing : invokeV.booleanValue;
    }

    /**
     * Stops loading and shows a fixed message in place of the animation, ending the refreshing
     * state.
     */
    public void onError() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            this.refreshing = false;
            this.loadingView.setVisibility(View.INVISIBLE);
            this.loadingView.stopLoading();
            this.refreshText.setVisibility(View.VISIBLE);
            this.refreshText.setText("无更多数据");
        }
    }

    /**
     * Hides both the loading view and the text without showing anything else, and ends the
     * refreshing state.
     */
    public void onRemoveView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            this.refreshing = false;
            this.loadingView.setVisibility(View.INVISIBLE);
            this.loadingView.stopLoading();
            this.refreshText.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps between the load-more area and the loading view. refreshText is not changed, and the
     * animation is not started here.
     */
    public void showClickMore(boolean show) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048588, this, show) == null) {
            if (show) {
                this.clickLoadMoreView.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                return;
            }
            this.clickLoadMoreView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    // Forwards "load more" clicks to the registered listener and switches to the loading state
    public static class LoadMoreClickListener implements View.OnClickListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The footer whose listener and loading view a tap uses.
         */
        public ListFooterView footerView;

        public LoadMoreClickListener(ListFooterView view) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                newInitContext.initArgs = new Object[]{view};
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.footerView = view;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                // Calls the registered listener first, then shows the loading view and hides the
                // tapped view, which is the load-more area this listener is attached to.
                this.footerView.clickListener.onClick(view);
                this.footerView.loadingView.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
        }
    }
}
