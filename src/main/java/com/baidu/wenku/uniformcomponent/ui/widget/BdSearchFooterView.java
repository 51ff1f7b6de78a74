/*
 * Builds a list footer from a layout that holds a tip text and a load-more view, and moves it
 * between two states. A click on the load-more view goes first to the listener stored by
 * registerListener, read through the static getClickListener accessor. Then onLoadFinish shows the
 * tip with a fixed text and hides the load-more view, while showClickMore only toggles the
 * load-more view. Apart from getClickListener, each method and the click handler first offer the
 * call to the static Titan interceptor. They run their own body only when none is set or it
 * returns null.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;

public class BdSearchFooterView extends RelativeLayout {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    /**
     * Set by registerListener; the click handler calls it directly, so registration has to happen
     * before the first click.
     */
    public View.OnClickListener clickListener;
    public TextView payDocTip;
    public View loadMoreView;

    public static View.OnClickListener getClickListener(BdSearchFooterView view) {
        return view.clickListener;
    }

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so their own
     * hooks run after the layout is already built and need no early return.
     */
    public BdSearchFooterView(Context context) {
        this(context, null);
        // Titan hot-patch hook for the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    public BdSearchFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attrs};
            interceptable.invokeUnInit(65537, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    public BdSearchFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attrs, Integer.valueOf(defStyleAttr)};
            interceptable.invokeUnInit(65538, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                // Returning here skips the inflation below, so payDocTip and loadMoreView stay
                // unset unless the interceptor fills them.
                return;
            }
        }
        // Attaches the layout directly to this view, so both lookups below search the
        // just-inflated children.
        inflate(context, R.layout.layout_bdsearch_footer_view, this);
        this.payDocTip = (TextView) findViewById(R.id.bd_search_pay_doc_tip);
        View findViewById = findViewById(R.id.bd_search_load_more);
        this.loadMoreView = findViewById;
        findViewById.setOnClickListener(new View.OnClickListener() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            @Override
            public void onClick(View v) {
                Interceptable interceptable = $ic;
                // This $ic is the anonymous listener's own static slot, separate from the outer
                // class's one.
                if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
                    BdSearchFooterView.getClickListener(BdSearchFooterView.this).onClick(v);
                    // After the listener runs, the footer always switches to its finished state,
                    // and the load-more view stays hidden until showClickMore(true) brings it
                    // back.
                    BdSearchFooterView.this.onLoadFinish();
                }
            }
        });
    }

    public void registerListener(View.OnClickListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, listener) == null) {
            this.clickListener = listener;
        }
    }

    public void onLoadFinish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.payDocTip.setVisibility(View.VISIBLE);
            this.payDocTip.setText("没有更多了");
            this.loadMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the load-more view changes; the tip keeps whatever visibility and text onLoadFinish
     * gave it.
     */
    public void showClickMore(boolean show) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048578, this, show) == null) {
            if (show) {
                this.loadMoreView.setVisibility(View.VISIBLE);
            } else {
                this.loadMoreView.setVisibility(View.GONE);
            }
        }
    }
}
