/*
 * Renders one row of a font list from a FontEntity and turns taps on its action or delete control
 * into FontManager calls. reSetData must run before any click, because onClick reads fontEntity.
 * It picks whether the icon or the title shows and, depending on the list mode, whether the row
 * shows a delete control, a used marker or an action button. applyButtonState stores the chosen
 * mode in buttonState, which onClick then switches on, so the button label and the click behaviour
 * stay in step. The current font family is read from shared preferences on each use rather than
 * cached.
 */
package com.baidu.wenku.font.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.ui.dialog.MessageDialog2;
import com.baidu.wenku.bdreader.ui.dialog.ToastDialog;
import com.baidu.wenku.font.download.FontManager;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class FontListItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * Action button modes kept in buttonState. The code passes the literal numbers rather than
     * these names, so the values must stay 100 to 103.
     */
    public static final int BUTTON_DOWNLOAD_ING = 102;
    public static final int BUTTON_DOWNLOAD_WAITING = 103;
    public static final int BUTTON_TO_DOWNLOAD = 101;
    public static final int BUTTON_TO_USE = 100;
    /**
     * Starts at 101 (download) in both constructors until applyButtonState replaces it.
     */
    public int buttonState;
    public WKTextView actionButton;
    public ImageView deleteButton;
    /**
     * Entity bound by the last reSetData. The download path also writes its mLocalDownloadState
     * directly.
     */
    public FontEntity fontEntity;
    public ImageView fontNameIcon;
    public WKTextView sizeView;
    public WKTextView titleView;
    public ImageView usedIcon;

    public FontListItemView(Context context) {
        super(context);
        this.buttonState = 101;
        initView(context);
    }

    public FontListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.buttonState = 101;
        initView(context);
    }

    private void initView(Context context) {
       // Inflating with this view as root attaches the layout's children to the row, so the
       // findViewById calls below resolve inside it.
       LayoutInflater.from(context).inflate(R.layout.font_list_item_layout, this);
       fontNameIcon = (ImageView) findViewById(R.id.font_list_item_font_name_ico);
       titleView = (WKTextView) findViewById(R.id.font_list_item_file_Title);
       sizeView = (WKTextView) findViewById(R.id.font_list_item_file_size);
       actionButton = (WKTextView) findViewById(R.id.font_list_item_btn);
       actionButton.setOnClickListener(this);
       usedIcon = (ImageView) findViewById(R.id.font_is_used);
       deleteButton = (ImageView) findViewById(R.id.font_to_delete_btn);
       deleteButton.setOnClickListener(this);
    }

    /**
     * In the downloaded-fonts list only the downloaded controls are shown. Otherwise the current
     * font takes priority over the download state, so a font in use shows the used marker even
     * when its state is 0. Example: state 3 with a different family gives mode 103 and its waiting
     * label.
     */
    public void reSetData(FontEntity entity, boolean isDownloadFontList) {
        this.fontEntity = entity;
        setVisibility(View.VISIBLE);
        this.titleView.setText(entity.mFontTitle);
        this.sizeView.setText(entity.mFileSize);
        // State 4 shows the title text and skips the image load. Every other state loads the name
        // icon image and hides the title.
        if (entity.mLocalDownloadState == 4) {
            this.titleView.setVisibility(View.VISIBLE);
            this.fontNameIcon.setVisibility(View.GONE);
        } else {
            this.fontNameIcon.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(View.GONE);
            GlideImageLoader.getInstance().loadImage(getContext(), entity.mFontNameIcon, this.fontNameIcon, true);
        }
        if (isDownloadFontList) {
            showDownloadedState(entity);
        } else if (entity.mFontFamily.equalsIgnoreCase(getCurrentFontFamilyName())) {
            showUsedState();
        } else if (entity.mLocalDownloadState == 0) {
            applyButtonState(101);
        } else if (entity.mLocalDownloadState == 1) {
            applyButtonState(102);
        } else if (entity.mLocalDownloadState == 3) {
            applyButtonState(103);
        } else if (entity.mLocalDownloadState == 2) {
            applyButtonState(100);
        } else if (entity.mLocalDownloadState == 4) {
            applyButtonState(100);
        }
    }

    private void showUsedState() {
        this.actionButton.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
        this.usedIcon.setVisibility(View.VISIBLE);
    }

    private void showDownloadedState(FontEntity entity) {
        this.actionButton.setVisibility(View.GONE);
        this.usedIcon.setVisibility(View.GONE);
        // In the downloaded list, only state 4 hides the delete control.
        if (entity.mLocalDownloadState == 4) {
            this.deleteButton.setVisibility(View.GONE);
        } else {
            this.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the action button and records the mode before setting the label, so onClick sees
     * the new mode even when no label is set.
     */
    private void applyButtonState(int buttonState2) {
        this.usedIcon.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
        this.actionButton.setVisibility(View.VISIBLE);
        this.buttonState = buttonState2;
        switch (buttonState2) {
            case 100:
                this.actionButton.setText("使用");
                return;
            case 101:
                this.actionButton.setText("下载");
                return;
            case 102:
                // Mode 102 shows the entity's progress as a percentage; for example, 42 gives
                // "42%". With no entity bound, the label keeps its previous text.
                if (this.fontEntity != null) {
                    this.actionButton.setText(this.fontEntity.mDownLoadProgress + "%");
                    return;
                }
                return;
            case 103:
                if (this.fontEntity != null) {
                    this.actionButton.setText("等待..");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // Only modes 100 and 101 act; taps in mode 102 or 103 do nothing.
        if (v == this.actionButton) {
            switch (this.buttonState) {
                case 100:
                    FontManager.getInstance().changeFont(this.fontEntity);
                    return;
                case 101:
                    // Without a network a toast is shown and nothing is downloaded. The Activity
                    // casts in this method require the view to be hosted by an Activity context.
                    if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                        ToastDialog toast = new ToastDialog((Activity) getContext());
                        toast.setMessageWithIcon(getContext().getString(R.string.network_not_available), true);
                        if (!toast.isShowing()) {
                            toast.show(true);
                            return;
                        }
                        return;
                    } else if (!NetworkUtils2.isWifiConnected(getContext())) {
                        MessageDialog dialog = new MessageDialog((Activity) getContext());
                        dialog.setMessageText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.font_download_not_on_wifi));
                        dialog.setPositiveText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.confirm));
                        dialog.setListener(new MessageDialog.PositiveClickListener() {
                            @Override
                            public void onPositiveClick() {
                                FontManager.getInstance().downloadFont(FontListItemView.this.fontEntity);
                                // Setting state 1 and mode 102 right after requesting the download
                                // matches what reSetData would choose for state 1 on the next
                                // bind.
                                FontListItemView.this.fontEntity.mLocalDownloadState = 1;
                                FontListItemView.this.applyButtonState(102);
                            }
                        });
                        dialog.show();
                        return;
                    } else {
                        FontManager.getInstance().downloadFont(this.fontEntity);
                        this.fontEntity.mLocalDownloadState = 1;
                        applyButtonState(102);
                        return;
                    }
                default:
                    return;
            }
        } else if (v == this.deleteButton) {
            // The font in use cannot be deleted; a toast is shown instead of the confirm dialog.
            if (this.fontEntity.mFontFamily.equalsIgnoreCase(getCurrentFontFamilyName())) {
                ToastDialog toast2 = new ToastDialog((Activity) getContext());
                toast2.setMessageWithIcon(getContext().getString(R.string.font_download_is_used), true);
                toast2.show(true);
                return;
            }
            final MessageDialog2 confirmDialog = new MessageDialog2((Activity) getContext());
            confirmDialog.setMessage(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.font_download_delete_msg));
            confirmDialog.setPositiveText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.confirm));
            confirmDialog.setButtonsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive button deletes, but every button closes the dialog.
                    if (v.getId() == R.id.positive) {
                        FontManager.getInstance().deleteFont(FontListItemView.this.fontEntity, null);
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show(false);
        }
    }

    // Font family stored in preferences, falling back to the built-in default font.
    private String getCurrentFontFamilyName() {
        // Read again on each call; callers compare the result with the entity's family ignoring
        // case.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("font_family", "HYQIH18030F50");
    }
}
