/*
 * Dialog for a new-user gift that shows one promotional image, picked by dialogType, and routes
 * taps to a ButtonClickListener. The caller builds it with the gift entity and sets the listener,
 * and the image is loaded when the dialog is created. A tap on the image acts on the entity's
 * mUidStatus, and a tap on the close icon reports onCloseClick. Every path ends in dismiss, which
 * also notifies the listener.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.NewUserGiftEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class SNewUserGiftDialog extends AlertDialog
{
    public Activity mActivity;
    public ImageView picImage;
    public ImageView dialogPicClose;

    public ButtonClickListener buttonClickListener;
    public NewUserGiftEntity giftEntity;

    /**
     * Picks the image: 0 uses mNoLoginUrlImg, 1 uses mNoSendImg and 2 uses mSendImg. Any other
     * value loads no image from the entity.
     */
    public int dialogType;

    /**
     * When this is 5, an image tap with mUidStatus 0 reports onGiftAction(false) instead of
     * onGiftAction(true).
     */
    public int mFromType;

    public SNewUserGiftDialog(Activity context, NewUserGiftEntity giftEntity, int dialogType, int fromType)
    {
        super(context, R.style.TransparentDialog);
        this.giftEntity = giftEntity;
        this.mActivity = context;
        this.dialogType = dialogType;
        mFromType = fromType;
    }

    public void setButtonClickListener(ButtonClickListener listener)
    {
        this.buttonClickListener = listener;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Makes the window full width and as tall as its content, with a transparent background,
        // so only the layout's own views are visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_new_gift_popup);
        picImage = findViewById(R.id.gift_dialog_pic_image);

        dialogPicClose = findViewById(R.id.gift_dialog_pic_close);
        picImage.setOnClickListener(mOnClickListener);
        dialogPicClose.setOnClickListener(mOnClickListener);
        if (dialogType == 0 || dialogType == 1 || dialogType == 2)
        {
            refreshGetView();
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id == R.id.gift_dialog_pic_image)
            {
                if (buttonClickListener != null)
                {
                    // Status 0 reports a gift action, 1 confirms the gift and 2 only closes. With
                    // no listener set, the tap just closes the dialog.
                    if (giftEntity.mData.mUidStatus == 0)
                    {
                        if (5 == mFromType)
                        {
                            buttonClickListener.onGiftAction(false);
                        }
                        else
                        {
                            buttonClickListener.onGiftAction(true);
                        }
                    }
                    else if (giftEntity.mData.mUidStatus == 1)
                    {
                        buttonClickListener.onGiftConfirm();
                        dismiss();
                    }
                    else if (giftEntity.mData.mUidStatus == 2)
                    {
                        dismiss();
                    }
                }
                // Runs for every image tap, so for status 1 and 2 dismiss is reached twice and the
                // listener's dismiss callback runs each time.
                dismiss();
            }
            else if (id == R.id.gift_dialog_pic_close)
            {
                if (buttonClickListener != null)
                {
                    buttonClickListener.onCloseClick();
                }
                dismiss();
            }
            else
            {
                dismiss();
            }
        }
    };

    public void refreshGetView()
    {
        // Does nothing unless the entity, its data and its screen info are all present.
        if (this.giftEntity != null && this.giftEntity.mData != null && this.giftEntity.mData.mScreenInfo != null)
        {
            String imgUrl = null;
            if (dialogType == 0)
            {
                imgUrl = this.giftEntity.mData.mScreenInfo.mNoLoginUrlImg;
            }
            else if (dialogType == 1)
            {
                imgUrl = this.giftEntity.mData.mScreenInfo.mNoSendImg;
            }
            else if (dialogType == 2)
            {
                imgUrl = this.giftEntity.mData.mScreenInfo.mSendImg;
            }

            // A null or empty URL leaves the image view as the layout defines it.
            if (!TextUtils.isEmpty(imgUrl))
            {
                this.picImage.setVisibility(View.VISIBLE);
                ServiceLocator.getInstance().getImageLoadService().loadImage(picImage, imgUrl);
                picImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }


        }

    }

    /**
     * Callbacks for the dialog's taps. dismiss is called on every dismissal of the dialog, not
     * only on taps.
     */
    public interface ButtonClickListener
    {
        void onGiftConfirm();

        void onGiftAction(boolean isShare);

        void dismiss();

        void onCloseClick();
    }

    @Override
    public void dismiss()
    {
        // The listener is notified first. Any Throwable from the listener or from the window
        // dismissal is swallowed, and a throw from the listener skips super.dismiss.
        try
        {
            if (buttonClickListener != null)
            {
                buttonClickListener.dismiss();
            }

            super.dismiss();
        }
        catch (Throwable e)
        {

        }
    }

}
