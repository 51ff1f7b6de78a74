/*
 * A single selectable payment row: a RelativeLayout that inflates layout_pay_item_view into itself
 * and keeps handles to its icon, title, checkbox and description views. Both constructors lead
 * into initView. Callers then set the icon, title and checked state. setText shows the description
 * view only for one exact title, and setTitleMode switches the title colour between night and day.
 * The icon, text and checkbox methods skip their work when their child view was not found, and
 * isChecked then reports false. Each method is first offered to $ic, whose non-null result
 * replaces the body.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class WalletItemView extends RelativeLayout {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View descView;
    public CheckBox checkBox;
    public ImageView iconView;
    public TextView titleView;

    public WalletItemView(Context context) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When the interceptor's init step sets bit 0 of the flag, it runs the constructor
            // body and initView is not called here.
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        initView(context);
    }

    public WalletItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = context;
            initArgs[1] = attributeSet;
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        initView(context);
    }

    private void initView(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65538, this, context) == null) {
            // Inflating with this as the root attaches the layout's views to this row, which is
            // why the findViewById calls below resolve on this view.
            inflate(context, R.layout.layout_pay_item_view, this);
            // Padding is 15dp on the left and right and 10dp on the top and bottom, each converted
            // by dp2px before setPadding.
            int dp2px = DeviceInfoUtils.dp2px(getContext(), 15.0f);
            int dp2px2 = DeviceInfoUtils.dp2px(getContext(), 10.0f);
            setPadding(dp2px, dp2px2, dp2px, dp2px2);
            this.iconView = (ImageView) findViewById(R.id.item_pay_iv);
            this.titleView = (TextView) findViewById(R.id.item_pay_title);
            this.checkBox = (CheckBox) findViewById(R.id.item_checkbox);
            this.descView = findViewById(R.id.item_pay_desc);
        }
    }

    public void setImageResource(int resId) {
        Interceptable interceptable = $ic;
        // The early return covers both an intercepted call and a row whose icon view was not found
        // in the layout.
        if (!(interceptable == null || interceptable.invokeI(1048578, this, resId) == null) || this.iconView == null) {
            return;
        }
        this.iconView.setImageResource(resId);
    }

    public void setText(String title) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048579, this, title) == null) || this.titleView == null) {
            return;
        }
        this.titleView.setText(title);
        // The description is tied to this exact title text, so renaming the label hides it. Only
        // titleView is null-checked, not descView.
        if ("度小满支付".equals(title)) {
            this.descView.setVisibility(View.VISIBLE);
        } else {
            this.descView.setVisibility(View.GONE);
        }
    }

    public void setChecked(boolean checked) {
        Interceptable interceptable = $ic;
        // Writes the checkbox state directly; WalletPayView uses this to keep only one row
        // checked.
        if (!(interceptable == null || interceptable.invokeZ(1048577, this, checked) == null) || this.checkBox == null) {
            return;
        }
        this.checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.booleanValue;
        }
        // With no checkbox found, the row reports unchecked, so WalletPayView's channel selection
        // passes over it.
        if (this.checkBox != null) {
            return this.checkBox.isChecked();
        }
        return false;
    }

    public void setTitleMode(boolean nightMode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, nightMode) == null) {
            // True selects the reader's night footer colour and false selects color_222222; only
            // the title text colour changes.
            if (nightMode) {
                this.titleView.setTextColor(getResources().getColor(R.color.bdreader_menu_footer_night_default));
            } else {
                this.titleView.setTextColor(getResources().getColor(R.color.color_222222));
            }
        }
    }
}
