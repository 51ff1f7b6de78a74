/*
 * Shows a popup dialog built from a CommonDialogEntity.DataEntity. onCreate sizes the window to
 * full width with a transparent background, inflates the layout, binds the views and the click
 * handler, then calls refreshView to fill them. refreshView reads the entity's contents and
 * buttons lists, reveals the top text, center text, background image and bottom button only for
 * entries whose key matches, and remembers the route commands for the image and the button. A
 * click on the image or the button routes its command through ServiceLocator, reports a click
 * statistic, dismisses, then notifies the optional ButtonClickListener, while the close icon
 * reports a separate statistic and dismisses.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 公共弹窗
 *
 * 目前UI设计只支持三种元素：text/img/按钮
 *
 */

public class PicPopUpDialog extends AlertDialog {


    /**
     * Only the three-argument constructor sets this; it is passed as the context when routing
     * commands.
     */
    private Activity mActivity;
    /**
     * Keys matched against ContentsEntity.key in refreshView to pick which view an entry fills.
     */
    public final static String KEY_CENTER_TEXT = "center_text";
    public final static String KEY_TOP_TEXT = "top_text";
    // 存在bottom_btn_text 时，显示 tv_bottom_btn；
    public final static String KEY_BTN_TEXT = "bottom_btn_text";
    public final static String KEY_BG_IMG = "bg_img";

    public final static String TYPE_TEXT = "text";
    public final static String TYPE_HTML = "html";
    public final static String TYPE_IMG = "img";

    private ImageView dialogPicImage;
    private ImageView dialogPicClose;
    private WKTextView bottomButton;
    private WKTextView tvTop;
    private WKTextView tvCenter;

    /**
     * Route commands taken from the last matching bg_img content and bottom_btn_text button; when
     * empty, a click only reports, dismisses and notifies.
     */
    private String imageCmd;
    private String bottomCmd;
    private ButtonClickListener buttonClickListener;
    private CommonDialogEntity.DataEntity dataEntity;

    /**
     * Leaves dataEntity and mActivity null, so refreshView returns at once and fills no content
     * view.
     */
    public PicPopUpDialog(Context context) {
        super(context);
    }

    /**
     * Keeps references to data and activity; data is not read until onCreate calls refreshView.
     */
    public PicPopUpDialog(Activity activity, int themeResId, CommonDialogEntity.DataEntity data) {
        super(activity, themeResId);
        this.dataEntity = data;
        this.mActivity = activity;
    }

    /**
     * The listener is read at click time, so it may be set before or after show and may stay null.
     */
    public void setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-width window whose height wraps the content; the transparent background lets only
        // the layout's own shapes show.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_pic_popup);
        dialogPicImage = (ImageView) findViewById(R.id.dialog_pic_image);
        dialogPicClose = (ImageView) findViewById(R.id.dialog_pic_close);
        bottomButton = (WKTextView) findViewById(R.id.tv_bottom_btn);
        tvCenter = (WKTextView) findViewById(R.id.tv_center);
        tvTop = (WKTextView) findViewById(R.id.tv_top);

        // One shared listener dispatches on view id for all three clickable views.
        dialogPicImage.setOnClickListener(mOnClickListener);
        dialogPicClose.setOnClickListener(mOnClickListener);
        bottomButton.setOnClickListener(mOnClickListener);
        // Must run after the findViewById calls above, because it writes into those views.
        refreshView();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.dialog_pic_image) {
                // Route first, then report, then dismiss; the listener is told only after the
                // dialog is already dismissed.
                if (!TextUtils.isEmpty(imageCmd))
                    ServiceLocator.getInstance().getAppService().route(mActivity, imageCmd);
                reportPopClickAction();
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onImgClick();
                }
            } else if (viewId == R.id.dialog_pic_close) {
                // The close action reports its own event id, different from the click event in
                // reportPopClickAction, and reports nothing when there is no data.
                if (dataEntity != null)
                    ServiceLocator.getInstance().getStatisticsService().addAct("50216",
                            "act_id", "50216", "uid",
                            ServiceLocator.getInstance().getAccountService().getUid(), "title",
                            dataEntity.title, "popID", dataEntity.id, "type", dataEntity.type);
                dismiss();
            } else if (viewId == R.id.tv_bottom_btn) {
                if (!TextUtils.isEmpty(bottomCmd))
                    ServiceLocator.getInstance().getAppService().route(mActivity, bottomCmd);
                reportPopClickAction();
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onBottomClick();
                }
            } else {
                dismiss();
            }
        }
    };

    /**
     * Entries with an empty key are skipped, and duplicate keys are applied in list order, so the
     * last one wins: two top_text entries "A" then "B" leave tvTop showing B. A text entry with
     * empty content leaves its view as the layout set it.
     */
    private void refreshView(){
        if (dataEntity == null) {
            return;
        }
        List<CommonDialogEntity.DataEntity.ContentsEntity> contentsEntityList = dataEntity.contents;
        if(contentsEntityList!=null){
            for(CommonDialogEntity.DataEntity.ContentsEntity entity : contentsEntityList){
                if(TextUtils.isEmpty(entity.key)){
                    continue;
                }
                String key = entity.key;
                if(KEY_TOP_TEXT.equals(key)){
                    if(!TextUtils.isEmpty(entity.content)){
                        tvTop.setVisibility(View.VISIBLE);
                        // Content is always parsed as HTML, so plain text passes through unchanged
                        // and tags such as <b> are rendered.
                        tvTop.setText(Html.fromHtml(entity.content));
                    }
                }else if(KEY_CENTER_TEXT.equals(key)){
                    if(!TextUtils.isEmpty(entity.content)){
                        tvCenter.setVisibility(View.VISIBLE);
                        tvCenter.setText(Html.fromHtml(entity.content));
                    }
                }else if(KEY_BG_IMG.equals(key)){
                    // Unlike the text keys, the image view is shown even when content is empty;
                    // the content string is handed to the image load service as is.
                    dialogPicImage.setVisibility(View.VISIBLE);
                    ServiceLocator.getInstance().getImageLoadService().loadImage(dialogPicImage, entity.content);
                    dialogPicImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageCmd = entity.cmd;
                }
            }
        }

        List<CommonDialogEntity.DataEntity.ButtonsEntity> buttonsEntityList = dataEntity.buttons;
        if(buttonsEntityList!=null){
            for(CommonDialogEntity.DataEntity.ButtonsEntity buttonsEntity : buttonsEntityList){
               if(TextUtils.isEmpty(buttonsEntity.key)){
                   continue;
               }
               // Only buttons keyed bottom_btn_text are shown and other keys are ignored; name
               // becomes the label and cmd the route for the click.
               if(KEY_BTN_TEXT.equals(buttonsEntity.key)){
                  bottomButton.setVisibility(View.VISIBLE);
                  bottomButton.setText(buttonsEntity.name);
                  bottomCmd = buttonsEntity.cmd;
               }
            }
        }
    }

    /**
     * 记录弹窗点击统计
     */
    private void reportPopClickAction() {
        // Shared by the image and bottom-button clicks; does nothing when dataEntity is null, and
        // title, id and type identify the popup in the event.
        if (dataEntity != null)
            ServiceLocator.getInstance().getStatisticsService().addAct("50215",
                    "act_id", "50215", "uid",
                    ServiceLocator.getInstance().getAccountService().getUid(), "title",
                    dataEntity.title, "popID", dataEntity.id, "type", dataEntity.type);
    }


    /**
     * Each callback fires after dismiss and after any routing of the matching command.
     */
    public interface ButtonClickListener {
        void onBottomClick();

        void onImgClick();
    }

    @Override
    public void dismiss() {
        // Any Throwable from the platform dismiss is caught and dropped, so the dismiss call on
        // each click path never throws to its caller.
        try {
            super.dismiss();
        } catch (Throwable th) {
        }
    }

}
