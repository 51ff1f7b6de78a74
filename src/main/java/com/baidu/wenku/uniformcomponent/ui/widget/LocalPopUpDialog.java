/*
 * A dialog whose title, two button labels and button route commands come from a data entity passed
 * to the constructor. onCreate sets a full-width transparent window, inflates the layout, finds
 * the three text views and attaches one shared click listener. It then calls initView, which fills
 * the texts and stores leftCmd and rightCmd. A click on either button routes that button's command
 * through the app service when it is non-empty, cancels the dialog and then notifies the optional
 * ButtonClickListener. A click on any other view only cancels the dialog.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class LocalPopUpDialog extends AlertDialog {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * These keys are matched against the key of each contents or buttons entry in initView.
     */
    public static final String TITLE_TYPE = "title";
    public static final String CONTENT_TYPE = "content";
    public static final String BUTTONLEFT_TYPE = "left";
    public static final String BUTTONRIGHT_TYPE = "right";

    /**
     * Route commands taken from the button entries; while empty, a button click only closes the
     * dialog.
     */
    public String leftCmd = "";
    public String rightCmd = "";
    public Activity context;
    /**
     * May be null, in which case initView returns at once and the layout's own texts stay.
     */
    public CommonDialogEntity.DataEntity dataEntity = null;

    /**
     * These are assigned in onCreate, so they are null until the dialog is first created.
     */
    public WKTextView titleView = null;
    public WKTextView leftButton = null;
    public WKTextView rightButton = null;

    public ButtonClickListener buttonClickListener;

    /**
     * 按钮点击事件接口，需要监听dialog的按钮点击事件的地方需要实现这个接口控制逻辑状态
     */
    public interface ButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * 设置按钮的点击事件
     * 
     * @param buttonClickListener
     */
    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result skips storing the listener.
        if (interceptable != null && interceptable.invokeL(1048577, this, buttonClickListener) != null) return;
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048576, this, savedInstanceState) != null) return;
        super.onCreate(savedInstanceState);
        // Full width with content-driven height, and a transparent window background, so only the
        // inflated layout's own background shows.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.local_popup_dialog_layout);

        titleView = (WKTextView) findViewById(R.id.title);
        leftButton = (WKTextView) findViewById(R.id.left_button);
        rightButton = (WKTextView) findViewById(R.id.right_button);

        // The listeners and initView must come after setContentView and the lookups above, because
        // the views exist only from that point.
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        initView();
    }

    /**
     * 点击事件监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int buttonId = view.getId();
            if (buttonId == R.id.left_button) {
                if (!TextUtils.isEmpty(leftCmd)) {
                    // Routing uses the Activity given to the constructor, not the dialog's own
                    // context.
                    ServiceLocator.getInstance().getAppService().route(context, leftCmd);
                }
                // cancel is requested before the callback, so the listener runs after the dialog
                // has been asked to close.
                LocalPopUpDialog.this.cancel();
                if (buttonClickListener != null) buttonClickListener.onLeftClick();
            } else if (buttonId == R.id.right_button) {
                if (!TextUtils.isEmpty(rightCmd)) {
                    ServiceLocator.getInstance().getAppService().route(context, rightCmd);
                }
                LocalPopUpDialog.this.cancel();
                if (buttonClickListener != null) buttonClickListener.onRightClick();
            }else {
                LocalPopUpDialog.this.cancel();
            }
        }
    };

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param dataEntity DataEntity
     */
    public LocalPopUpDialog(Activity context, CommonDialogEntity.DataEntity dataEntity) {
        super(context);
        this.context = context;
        this.dataEntity = dataEntity;
    }

    /**
     * 重置dialog布局控件的text值
     */
    private void initView() {
        Interceptable interceptable = $ic;
        // A non-null interceptor result leaves the views unfilled.
        if (interceptable != null && interceptable.invokeV(65541, this) != null) return;
        if (dataEntity == null) {
            return;
        }
        List<CommonDialogEntity.DataEntity.ContentsEntity> contents = dataEntity.contents;
        if (contents != null) {
            for (CommonDialogEntity.DataEntity.ContentsEntity contentsEntity : contents) {
                // If several entries carry the title key, each one overwrites the text, so the
                // last one wins.
                if (!TextUtils.isEmpty(contentsEntity.key) && TITLE_TYPE.equals(contentsEntity.key)) {
                    titleView.setText(contentsEntity.content);
                }
            }
        }
        List<CommonDialogEntity.DataEntity.ButtonsEntity> buttons = dataEntity.buttons;
        if (buttons != null) {
            for (CommonDialogEntity.DataEntity.ButtonsEntity buttonsEntity : buttons) {
                if (!TextUtils.isEmpty(buttonsEntity.key)) {
                    // A later entry with the same side key overwrites both label and command; two
                    // left entries leave the second one's name and cmd.
                    if (BUTTONLEFT_TYPE.equals(buttonsEntity.key)) {
                        leftButton.setText(buttonsEntity.name);
                        // cmd may be null; TextUtils.isEmpty treats null as empty, so a click then
                        // only cancels.
                        leftCmd = buttonsEntity.cmd;
                    } else if (BUTTONRIGHT_TYPE.equals(buttonsEntity.key)) {
                        rightButton.setText(buttonsEntity.name);
                        rightCmd = buttonsEntity.cmd;
                    }
                }
            }
        }
    }
}
