/*
 * Non-cancelable gift dialog built from a NewUserGiftBean. setEntity stores the bean and builds
 * the content: an optional picture and an optional action button, each passing its own router to
 * checkDocPermission on click, plus a close view that dismisses. The content is built in setEntity
 * rather than in onCreate, so the dialog has no content until setEntity is called. Each call
 * inflates the layout again.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.model.bean.NewUserGiftBean;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class NewUserGiftDialog extends Dialog implements View.OnClickListener {
    public static final String STATUS_POP_WINDOW = "pop_window";
    public static final String STATUS_TOAST = "toast";
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View buttonContainer;
    public TextView buttonText;
    public NewUserGiftBean giftBean;
    public Context mContext;
    public View mCloseView;
    /**
     * Copied from the bean's data in initView. It stays null when the bean, its data or its show
     * data is missing.
     */
    public String mStatus;
    public ImageView pictureImage;

    public NewUserGiftDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.mContext = context;
    }

    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            initView();
        }
    }

    private void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            // The back key cannot dismiss the dialog; within this class, only the close view calls
            // dismiss.
            setCancelable(false);
            setContentView(R.layout.new_user_gift_dialog_layout);
            this.pictureImage = (ImageView) findViewById(R.id.dialog_pic_image);
            this.buttonText = (TextView) findViewById(R.id.dialog_pic_btn);
            this.buttonContainer = findViewById(R.id.btn_contenter);
            View closeView = findViewById(R.id.dialog_pic_close);
            this.mCloseView = closeView;
            // The close view is wired before the bean checks, so it works even when the bean is
            // null or incomplete.
            closeView.setOnClickListener(this);
            ViewClickUtils.setPressedAlpha(this.mCloseView);
            NewUserGiftBean newUserGiftBean = this.giftBean;
            // Without a bean, data or show data, the picture and button keep their layout
            // defaults.
            if (newUserGiftBean != null && newUserGiftBean.mData != null && this.giftBean.mData.mShowData != null) {
                this.mStatus = this.giftBean.mData.mStatus;
                // The picture is shown and made clickable only when an image URL is present.
                if (!TextUtils.isEmpty(this.giftBean.mData.mShowData.mImg)) {
                    this.pictureImage.setVisibility(View.VISIBLE);
                    ServiceLocator.getInstance().getImageLoadService().loadImage(this.pictureImage, this.giftBean.mData.mShowData.mImg);
                    this.pictureImage.setOnClickListener(this);
                }
                String buttonTitle = this.giftBean.mData.mShowData.mButtonTitle;
                String buttonRouter = this.giftBean.mData.mShowData.buttonClickRouter;
                // The button needs both a title and a router. If either is empty, the button is
                // hidden and the return skips the color step; for example, a title with an empty
                // router gives no button.
                if (TextUtils.isEmpty(buttonTitle) || TextUtils.isEmpty(buttonRouter)) {
                    this.buttonContainer.setVisibility(View.GONE);
                    return;
                }
                ViewClickUtils.setPressedAlpha(this.buttonContainer);
                this.buttonContainer.setVisibility(View.VISIBLE);
                this.buttonText.setText(buttonTitle);
                this.buttonContainer.setOnClickListener(this);
                if (!TextUtils.isEmpty(this.giftBean.mData.mShowData.mButtonColor)) {
                    // Color.parseColor throws on a string it cannot read, and the catch then
                    // leaves the layout's background in place.
                    try {
                        this.buttonText.setBackgroundColor(Color.parseColor(this.giftBean.mData.mShowData.mButtonColor));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The catch swallows failures such as a null bean or a context that is not an
            // Activity, so such a click does nothing.
            try {
                if (view.getId() == R.id.dialog_pic_image) {
                    // Opening a router does not dismiss the dialog; only the close view does.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) this.mContext, this.giftBean.mData.mShowData.imageClickRouter);
                } else if (view.getId() == R.id.btn_contenter) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) this.mContext, this.giftBean.mData.mShowData.buttonClickRouter);
                } else if (view.getId() == R.id.dialog_pic_close) {
                    dismiss();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setEntity(NewUserGiftBean newUserGiftBean) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, newUserGiftBean) == null) {
            // The bean must be stored before init runs, since initView reads it.
            this.giftBean = newUserGiftBean;
            init();
        }
    }
}
