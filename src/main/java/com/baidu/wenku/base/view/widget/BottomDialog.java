/*
 * Shows a list of text choices in a dialog pinned to the bottom of the screen. The constructor
 * builds the dialog and inflates its list-holding content view once. setItems fills that list from
 * a string-array resource and attaches the click listener. show then displays the dialog, sets the
 * inflated view as content and stretches the window across the bottom edge. Each public method
 * first offers the call to the static $ic hook, and runs its own body only when no hook is set or
 * the hook returns null.
 */
package com.baidu.wenku.base.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;

import java.util.ArrayList;

/**
 * 底部弹出的弹框
 */
public class BottomDialog {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Context and activity hold the same object passed to the constructor. The context is used for
     * the dialog, resources and the adapter, and the activity for the inflater and dialog
     * ownership.
     */
    public Context mContext;
    public Dialog dialog;
    public ListView mListView;
    public View mContent;
    public Activity mActivity;

    public BottomDialog(Activity context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            // When bit 1 of the flag is set, the hook has already run the constructor body, so
            // none of the fields below are assigned here.
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        mActivity = context;
        mContext = context;
        dialog = new Dialog(mContext, R.style.DialogActivityTheme);
        dialog.setOwnerActivity(mActivity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Inflated with no parent, so the view is only attached when show passes it to
        // setContentView.
        mContent = mActivity.getLayoutInflater().inflate(R.layout.bottom_dialog_layout, null);
        mListView = (ListView) mContent.findViewById(R.id.alert_list);
        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
    }

    /**
     * Pins the window to the bottom edge at full width.
     */
    private void configureWindow() {
        Window window;
        WindowManager.LayoutParams attributes;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Width is changed on the window's current attributes and written back, because the
            // change has no effect until setAttributes is called.
            attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    public void setItems(int resId, AdapterView.OnItemClickListener listener) {
        CharSequence[] itemArray;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, resId, listener) == null) {
            ArrayList<String> stringList = new ArrayList<>();
            // Each entry is cast to String, so the array resource is expected to hold plain text
            // entries.
            itemArray = mContext.getResources().getTextArray(resId);
            for (int i = 0; i < itemArray.length; i++) {
                stringList.add((String) itemArray[i]);
            }
            // Each row inflates the list-item layout and writes its string into the view with the
            // bottom_item id.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.bottom_menu_list_item, R.id.bottom_item, stringList);
            try {
                mListView.setAdapter(adapter);
                mListView.setOnItemClickListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            try {
                // The dialog is shown first, then given its content and window settings;
                // configureWindow reads the window of the shown dialog. An exception in any of the
                // three steps is only printed, which can leave the dialog partly set up.
                dialog.show();
                dialog.setContentView(mContent);
                configureWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            dialog.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, listener) == null) {
            // The listener sits on the dialog itself, so it also fires when the dialog is
            // cancelled by an outside touch or back press, both enabled in the constructor.
            dialog.setOnDismissListener(listener);
        }
    }
}
