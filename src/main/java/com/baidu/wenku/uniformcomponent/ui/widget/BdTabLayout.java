/*
 * Extends the material TabLayout so each added tab shows an inflated custom view: a title plus an
 * indicator whose size, margins and selected background come from attributes read in the
 * constructor. The layout registers itself as its own selection listener. On select or reselect it
 * adjusts the title's pixel size and fake-bold flag when these are configured, then forwards to
 * the optional listener from setBdOnTabSelectedListener. On unselect it forwards first and then
 * clears bold when enabled. The indicator background is a state list, so it follows the view's
 * drawable state rather than these callbacks. Each method first offers its call to the static
 * Titan interceptor.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;
import com.google.android.material.tabs.TabLayout;

public class BdTabLayout extends TabLayout implements TabLayout.BaseOnTabSelectedListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Drawable for the selected indicator; when 0, createIndicatorBackground falls back to a
     * ColorDrawable of indicatorSelectColor.
     */
    public int indicatorDrawableRes;
    /**
     * Indicator size and margins are pixel values copied into each tab's indicator layout params;
     * an unset attribute gives 0, a zero-pixel size rather than wrap or match.
     */
    public int indicatorHeight;
    public int indicatorLeftMargin;
    public int indicatorRightMargin;
    public int indicatorSelectColor;
    public int indicatorTopMargin;
    public int indicatorWidth;
    /**
     * Pixel title size applied on select; 0 leaves sizes alone on select and reselect.
     */
    public float selectTextSize;
    public boolean selectTextBold;
    /**
     * Size the layout itself gave the title, captured in createTabView only while tabTextSize is
     * 0; each new tab overwrites it, so it holds the last created tab's size.
     */
    public float defaultTabTextSize;
    /**
     * Pixel size set on every new title when nonzero, and the size a reselected tab returns to.
     */
    public float tabTextSize;
    /**
     * Optional outside listener; each selection callback forwards to it when it is non-null.
     */
    public TabLayout.BaseOnTabSelectedListener onTabSelectedListener;

    public BdTabLayout(Context context, AttributeSet attrs) {
        // Passes the material tabStyle attribute as the default style, so views inflated from XML
        // get the usual TabLayout styling.
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
        // Titan hot-patch hook for the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attrs};
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    public BdTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attrs, Integer.valueOf(defStyleAttr)};
            interceptable.invokeUnInit(65537, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                // Returning here skips attribute reading and self-registration, leaving every
                // field at its default and the selection callbacks unconnected.
                return;
            }
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BdTabLayout);
        this.indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.BdTabLayout_bdTabIndicatorHeight, 0);
        this.indicatorSelectColor = typedArray.getColor(R.styleable.BdTabLayout_bdTabIndicatorSelectColor, 0);
        this.indicatorLeftMargin = typedArray.getDimensionPixelSize(R.styleable.BdTabLayout_bdTabIndicatorLeftMargin, 0);
        this.indicatorRightMargin = typedArray.getDimensionPixelSize(R.styleable.BdTabLayout_bdTabIndicatorRightMargin, 0);
        // Dimension attributes come back as whole pixels, e.g. 16dp on a density-2 screen reads as
        // 32, and are later applied with COMPLEX_UNIT_PX so they are not scaled again.
        this.tabTextSize = (float) typedArray.getDimensionPixelSize(R.styleable.BdTabLayout_bdTabTextSize, 0);
        this.indicatorDrawableRes = typedArray.getResourceId(R.styleable.BdTabLayout_bdTabIndicatorDrawable, 0);
        this.indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.BdTabLayout_bdTabIndicatorWidth, 0);
        this.selectTextSize = (float) typedArray.getDimensionPixelSize(R.styleable.BdTabLayout_bdTabSelectTextSize, 0);
        this.indicatorTopMargin = typedArray.getDimensionPixelSize(R.styleable.BdTabLayout_bdTabIndicatorTopMargin, 0);
        this.selectTextBold = typedArray.getBoolean(R.styleable.BdTabLayout_bdTabSelectTextBold, false);
        typedArray.recycle();
        // The color and drawable read from attributes are replaced here by a fixed color and
        // drawable, so createIndicatorBackground takes its drawable branch unless a caller later
        // sets indicatorDrawableRes to 0.
        this.indicatorSelectColor = ContextCompat.getColor(getContext(), R.color.color_fdd000);
        this.indicatorDrawableRes = R.drawable.shape_lw_top_tab_item_bg_cartoon;
        // Registered last, after every field is set; the cast picks the BaseOnTabSelectedListener
        // overload.
        addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) this);
    }

    @Override // com.google.android.material.tabs.TabLayout
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{tab, Integer.valueOf(position), Boolean.valueOf(setSelected)}) == null) {
            // Built before super.addTab so that, when setSelected selects the tab, onTabSelected
            // already finds the custom view to resize and bold; the title text is copied only
            // once, here.
            tab.setCustomView(createTabView(tab.getText(), tab.view));
            super.addTab(tab, position, setSelected);
        }
    }

    private View createTabView(CharSequence text, View parent) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeLL(65538, this, text, parent)) != null) {
            return (View) result.objValue;
        }
        // The tab's own view is passed only for layout params, with attachToRoot false, since
        // setCustomView does the attaching; the cast requires that view to be a LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bd_tab, (LinearLayout) parent, false);
        TextView tvTabTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        tvTabTitle.setText(text);
        tvTabTitle.setTextColor(getTabTextColors());
        if (this.tabTextSize != 0.0f) {
            tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabTextSize);
        } else {
            // Example: with no size attribute, tabTextSize is 0, so the title keeps the layout's
            // size, say 42 pixels, and that value becomes defaultTabTextSize.
            this.defaultTabTextSize = tvTabTitle.getTextSize();
        }
        View vTabIndicator = view.findViewById(R.id.v_tab_indicator);
        // The cast requires the indicator's parent in layout_bd_tab to be a RelativeLayout.
        ViewGroup.LayoutParams params = vTabIndicator.getLayoutParams();
        ((RelativeLayout.LayoutParams) params).height = this.indicatorHeight;
        ((RelativeLayout.LayoutParams) params).width = this.indicatorWidth;
        ((RelativeLayout.LayoutParams) params).leftMargin = this.indicatorLeftMargin;
        ((RelativeLayout.LayoutParams) params).rightMargin = this.indicatorRightMargin;
        ((RelativeLayout.LayoutParams) params).topMargin = this.indicatorTopMargin;
        vTabIndicator.setLayoutParams(params);
        vTabIndicator.setBackground(createIndicatorBackground());
        return view;
    }

    private StateListDrawable createIndicatorBackground() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeV(65541, this)) != null) {
            return (StateListDrawable) result.objValue;
        }
        StateListDrawable background = new StateListDrawable();
        Drawable selectDrawable = null;
        if (this.indicatorDrawableRes == 0) {
            selectDrawable = new ColorDrawable(this.indicatorSelectColor);
        } else {
            selectDrawable = getResources().getDrawable(this.indicatorDrawableRes);
        }
        // A StateListDrawable uses the first entry whose states match, so this single-state entry
        // must come before the empty array, which matches any state.
        background.addState(new int[]{16842913}, selectDrawable);
        background.addState(new int[0], new ColorDrawable());
        return background;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, tab) == null) {
            // The int cast means a size below one pixel counts as unset; values read from
            // attributes are already whole pixels.
            if (((int) this.selectTextSize) != 0) {
                setTabTextSize(tab, this.selectTextSize);
            }
            if (this.selectTextBold) {
                setTabBold(tab, true);
            }
            TabLayout.BaseOnTabSelectedListener baseOnTabSelectedListener = this.onTabSelectedListener;
            if (baseOnTabSelectedListener != null) {
                baseOnTabSelectedListener.onTabSelected(tab);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, tab) == null) {
            TabLayout.BaseOnTabSelectedListener baseOnTabSelectedListener = this.onTabSelectedListener;
            if (baseOnTabSelectedListener != null) {
                baseOnTabSelectedListener.onTabUnselected(tab);
            }
            // Unlike onTabSelected, the outside listener here is told before the styling changes.
            if (this.selectTextBold) {
                setTabBold(tab, false);
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, tab) == null) {
            if (((int) this.selectTextSize) != 0) {
                // Reselect puts the title back to the normal size rather than selectTextSize: e.g.
                // with tabTextSize 0 and defaultTabTextSize 42, the title is set to 42 pixels.
                float textSize = this.tabTextSize;
                setTabTextSize(tab, ((int) textSize) == 0 ? this.defaultTabTextSize : textSize);
            }
            if (this.selectTextBold) {
                setTabBold(tab, true);
            }
            TabLayout.BaseOnTabSelectedListener baseOnTabSelectedListener = this.onTabSelectedListener;
            if (baseOnTabSelectedListener != null) {
                baseOnTabSelectedListener.onTabReselected(tab);
            }
        }
    }

    private void setTabBold(TabLayout.Tab tab, boolean bold) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(65540, this, tab, bold) == null) {
            // Does nothing for tabs without a custom view; with one, the title's paint gets a
            // simulated bold without changing its typeface.
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tvTabTitle = (TextView) customView.findViewById(R.id.tv_tab_title);
                tvTabTitle.getPaint().setFakeBoldText(bold);
            }
        }
    }

    private void setTabTextSize(TabLayout.Tab tab, float size) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLF(65539, this, tab, size) == null) {
            // Returns quietly when the tab has no custom view or that view has no tv_tab_title
            // child.
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            TextView tvTabTitle = (TextView) customView.findViewById(R.id.tv_tab_title);
            if (tvTabTitle != null) {
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    public void setBdOnTabSelectedListener(TabLayout.BaseOnTabSelectedListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, listener) == null) {
            this.onTabSelectedListener = listener;
        }
    }
}
