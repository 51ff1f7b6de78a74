/*
 * Shows a full-screen dialog with a study-progress card built from a ShareCompleteEntity, scales
 * the card to the screen, and lets the user save it as an image or share it. onCreate inflates the
 * layout, sizes the window, then binds views in initViews before initData fills them, because
 * initData writes into the fields that initViews assigns. Saving and sharing both go through
 * saveViewImage, which captures the card on the UI thread, writes the file on a background task
 * and hands the path back on the UI thread. The dialog registers itself with ShareManager in
 * initViews for success and failure toasts and clears that registration in dismiss.
 */
package com.baidu.wenku.rememberword.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.entity.ShareCompleteEntity;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FontUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;

import component.toolkit.utils.toast.WenkuToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 分享弹窗
 **/
public class ShareCompleteDialog extends AlertDialog implements DialogInterface.OnKeyListener, View.OnClickListener, ShareStateCallback {

    /**
     * Used two ways: as the fixed file name passed for every share, and as the prefix of the
     * timestamped name used by the save button.
     */
    private String imagePrefix = "pic_share_study";
    private ShareCompleteEntity entity;
    private ImageView ivBack, qrCodeImage, bgImage, avatarImage;
    private TextView monthText, dayText, passCountText, wordCountText, timeCountText, logCountText, usernameText, detailText;
    private LinearLayout contentContainer, listButton;
    private FrameLayout pyqButton;
    private ConstraintLayout contentLayout, footerLayout;
    private View mContentView;

    /**
     * The owner activity is set only when the context is an Activity; otherwise getOwnerActivity
     * stays null and onShareItemClick quietly skips sharing.
     */
    public ShareCompleteDialog(Context context, ShareCompleteEntity completeEntity) {
        super(context, R.style.TransparentDialog);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        entity = completeEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout params come from setContentView rather
        // than from a container.
        mContentView = getLayoutInflater().inflate(R.layout.dialog_share_complete, null);
        // Runs before setContentView so the window is already full-screen when the content is
        // attached.
        initWindow();
        setContentView(mContentView);
        // Must come before initData, which writes into the views that initViews looks up.
        initViews();
        initData();
    }

    private void initViews() {
        ivBack = mContentView.findViewById(R.id.iv_back_share_complete);
        contentLayout = mContentView.findViewById(R.id.content_share_complete);
        bgImage = mContentView.findViewById(R.id.iv_bg_content_share_complete);
        contentContainer = mContentView.findViewById(R.id.container_content_share_complete);
        avatarImage = mContentView.findViewById(R.id.iv_avatar_share_complete);
        usernameText = mContentView.findViewById(R.id.tv_username_share_complete);
        monthText = mContentView.findViewById(R.id.tv_month_date_share_complete);
        dayText = mContentView.findViewById(R.id.tv_day_date_share_complete);
        passCountText = mContentView.findViewById(R.id.tv_num_pass_share_complete);
        detailText = mContentView.findViewById(R.id.tv_detail_share_complete);
        wordCountText = mContentView.findViewById(R.id.tv_num_word_share_complete);
        timeCountText = mContentView.findViewById(R.id.tv_num_time_share_complete);
        logCountText = mContentView.findViewById(R.id.tv_num_log_share_complete);
        footerLayout = mContentView.findViewById(R.id.container_footer_share_complete);
        qrCodeImage = mContentView.findViewById(R.id.iv_code_share_complete);
        pyqButton = mContentView.findViewById(R.id.btn_pyq_share_complete);
        listButton = mContentView.findViewById(R.id.btn_list_share_complete);

        // This dialog is the single click listener; onClick tells the buttons apart by view id.
        ivBack.setOnClickListener(this);
        pyqButton.setOnClickListener(this);
        mContentView.findViewById(R.id.btn_wx_share_complete).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_wb_share_complete).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_qq_share_complete).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_qq_zone_share_complete).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_save_share_complete).setOnClickListener(this);

        // 设置字体
        Typeface typeface = FontUtils.getCustomTypeface(getContext());
        passCountText.setTypeface(typeface);
        wordCountText.setTypeface(typeface);
        timeCountText.setTypeface(typeface);
        logCountText.setTypeface(typeface);

        // Needs ivBack, bgImage, contentContainer, footerLayout, qrCodeImage, pyqButton and
        // listButton already found above, since it casts and edits their layout params.
        adjustLayoutSizes();
        // Registers this dialog for the onShareSuccess and onFail toasts; dismiss clears it again.
        ShareManager.getInstance().setCallback(this);
        setOnKeyListener(this);
        // The act id is passed as given.
        CtjManager.getInstance().addAct("50516");
    }

    private void initData() {
        // Reads entity fields directly, so the entity given to the constructor must not be null by
        // the time onCreate runs.
        GlideImageLoader.getInstance().loadCachedImageFade(getContext(), entity.avatar, avatarImage);
        usernameText.setText(entity.uname);
        // Formats the ranking as a percentage, for example 85 becomes "85%".
        passCountText.setText(String.format(Locale.getDefault(), "%d%%", entity.ranking));
        detailText.setText(entity.desc);
        wordCountText.setText(String.valueOf(entity.todayWordCnt));
        timeCountText.setText(String.valueOf(entity.totalWordCnt));
        logCountText.setText(String.valueOf(entity.clockInDayCnt));
        try {
            Date date = new Date(System.currentTimeMillis());
            // The pattern puts a hyphen between the month part (ending in 月) and the day part
            // (ending in 日), so splitting on "-" yields the month text at index 0 and the day text
            // at index 1.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月-dd日");
            String timeString = simpleDateFormat.format(date);
            if (!TextUtils.isEmpty(timeString)) {
                monthText.setText(timeString.split("-")[0]);
                dayText.setText(timeString.split("-")[1]);
            }
        } catch (Exception e) {
            // On any formatting error the month and day views keep their layout text.
            LogUtils2.e(e.getMessage());
        }
    }

    /**
     * 根据屏幕改变控件大小
     */
    private void adjustLayoutSizes() {
        // 返回图标和状态栏的距离，48dp间距减去状态栏高度
        ConstraintLayout.LayoutParams backParams = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        // Can be negative when the status bar is taller than 48dp, which pulls the icon up instead
        // of pushing it down.
        backParams.topMargin = DeviceInfoUtils.dp2px(48.0f) - StatusBarUtil.getStatusBarHeight(getContext());

        // 调整主内容尺寸
        ViewGroup.LayoutParams bgParams = bgImage.getLayoutParams();
        // The card keeps a 288:467 width-to-height ratio, and its height is 467/779 of the screen
        // height. Example: a 1920px-high screen gives 1920*467/779 = 1151 after integer division,
        // and the width becomes 1151*288/467 = 709.
        int bgHeight = DeviceInfoUtils.getScreenHeight(getContext()) * 467 / 779;
        int bgWidth = bgHeight * 288 / 467;
        bgParams.width = bgWidth;
        bgParams.height = bgHeight;
        bgImage.setLayoutParams(bgParams);

        // 调整内容区域尺寸和顶部距离
        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
        // Inner sizes are fractions of the card measured on a 288x467 grid; with the 709x1151 card
        // this gives width 590, height 438 and top margin 448.
        contentParams.width = bgWidth * 240 / 288;
        contentParams.height = bgHeight * 178 / 467;
        contentParams.topMargin = bgHeight * 182 / 467;
        contentContainer.setLayoutParams(contentParams);

        // 二维码
        ConstraintLayout.LayoutParams footerParams = (ConstraintLayout.LayoutParams) footerLayout.getLayoutParams();
        // With the 709x1151 card this gives a 595x133 footer with a 59px bottom margin.
        footerParams.width = bgWidth * 242 / 288;
        footerParams.height = bgHeight * 54 / 467;
        footerParams.bottomMargin = bgHeight * 24 / 467;
        footerLayout.setLayoutParams(footerParams);
        ViewGroup.LayoutParams qrCodeParams = qrCodeImage.getLayoutParams();
        // The QR image is a square as tall as the footer, 133x133 in the same example.
        qrCodeParams.width = footerParams.height;
        qrCodeParams.height = footerParams.height;
        qrCodeImage.setLayoutParams(qrCodeParams);

        // 调整下方按钮到屏幕中线对齐
        ConstraintLayout.LayoutParams pyqParams = (ConstraintLayout.LayoutParams) pyqButton.getLayoutParams();
        // Half of the space the card leaves across the screen, so the button spans the card's
        // width centred on the screen; a 1080px-wide screen with a 709px card gives (1080-709)/2 =
        // 185.
        pyqParams.leftMargin = (DeviceInfoUtils.getScreenWidth(getContext()) - bgWidth) / 2;
        pyqParams.rightMargin = (DeviceInfoUtils.getScreenWidth(getContext()) - bgWidth) / 2;
        pyqButton.setLayoutParams(pyqParams);

        // 调整下方按钮到屏幕中线对齐
        ConstraintLayout.LayoutParams listParams = (ConstraintLayout.LayoutParams) listButton.getLayoutParams();
        listParams.leftMargin = (DeviceInfoUtils.getScreenWidth(getContext()) - bgWidth) / 2;
        listParams.rightMargin = (DeviceInfoUtils.getScreenWidth(getContext()) - bgWidth) / 2;
        listButton.setLayoutParams(listParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_share_complete) {
            dismiss();
        } else if (v.getId() == R.id.btn_pyq_share_complete ||
                v.getId() == R.id.btn_wx_share_complete ||
                v.getId() == R.id.btn_wb_share_complete ||
                v.getId() == R.id.btn_qq_share_complete ||
                v.getId() == R.id.btn_qq_zone_share_complete) {
            // Analytics are recorded straight after the share starts, whatever the outcome of the
            // image save or the share.
            onShareItemClick(v.getId());
            trackShareClick(v.getId());
        } else if (v.getId() == R.id.btn_save_share_complete) {
            // A null name makes saveViewImage build a timestamped file name, so each save produces
            // a new name; the toast treats an empty path as failure.
            saveViewImage(contentLayout, null, new ImageSaveCallback() {
                @Override
                public void onImageSaved(String path) {
                    WenkuToast.show(TextUtils.isEmpty(path) ? "图片保存失败" : "图片保存成功");
                }
            });
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacts only to the first key-up of the back key, so a held key does not dismiss
        // repeatedly.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dismiss();
        }
        // Returning false leaves the event to the dialog's own key handling as well.
        return false;
    }

    @Override
    public void onShareSuccess(int location) {
        WenkuToast.show("分享成功");
    }

    @Override
    public void onFail() {
        WenkuToast.show("分享失败");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the setCallback(this) in initViews, so this closed dialog stops being the
        // share callback.
        ShareManager.getInstance().clearCallback();
    }

    private void initWindow() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        // Back can close the dialog, but a tap outside the card does not.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 点击分享按钮
     */
    private void onShareItemClick(final int viewId) {
        // Every share saves under the same name, imagePrefix, rather than a timestamped one.
        saveViewImage(contentLayout, imagePrefix, new ImageSaveCallback() {
            @Override
            public void onImageSaved(String path) {
                // Nothing is shared when the save returned no path or the constructor had no
                // Activity to use as owner.
                if (TextUtils.isEmpty(path) || getOwnerActivity() == null) {
                    return;
                }
                ShareInfo shareInfo = new ShareInfo();
                // The share flag, share types and the first argument to share() are passed as
                // fixed values per platform; weibo sets no shareType.
                shareInfo.shareFlag = 2;
                shareInfo.imageLocalPath = path;
                // The title embeds the check-in day count, for example 30 gives "...坚持背单词30天了...".
                shareInfo.title = "我在『不挂科 个性背单词计划』坚持背单词"+entity.clockInDayCnt+"天了，保佑逢考必过！";
                if (viewId == R.id.btn_pyq_share_complete) {
                    // 微信朋友圈分享
                    shareInfo.shareType = 1;
                    ShareManager.getInstance().share(0, shareInfo, getOwnerActivity());
                } else if (viewId == R.id.btn_wx_share_complete) {
                    // 微信好友分享
                    shareInfo.shareType = 0;
                    ShareManager.getInstance().share(1, shareInfo, getOwnerActivity());
                } else if (viewId == R.id.btn_wb_share_complete) {
                    // 微博
                    ShareManager.getInstance().share(4, shareInfo, getOwnerActivity());
                } else if (viewId == R.id.btn_qq_share_complete) {
                    // QQ好友分享
                    shareInfo.shareType = 5;
                    ShareManager.getInstance().share(3, shareInfo, getOwnerActivity());
                } else if (viewId == R.id.btn_qq_zone_share_complete) {
                    // QQ空间分享
                    shareInfo.shareType = 5;
                    ShareManager.getInstance().share(2, shareInfo, getOwnerActivity());
                }
            }
        });
    }

    interface ImageSaveCallback {
        /**
         * 图片保存完成回调
         *
         * @param path 保存的路径,为空为失败
         */
        void onImageSaved(final String path);
    }

    /**
     * 在主线程截取view，在后台线程保存为图片，结果在主线程回调
     */
    private void saveViewImage(final View view, final String imgName, final ImageSaveCallback callback) {
        // Capture runs on the calling UI thread and file writing runs off it. If anything in the
        // background task throws, the callback is never called, so the caller gets neither a path
        // nor a failure toast.
        final Bitmap bitmap = captureBitmap(view);
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fallback name if the timestamp formatting below throws.
                    String saveName = String.valueOf(System.currentTimeMillis());
                    if (TextUtils.isEmpty(imgName)) {
                        try {
                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
                            // Milliseconds are in the pattern so two saves within the same second
                            // still get different names.
                            saveName = imagePrefix + simpleDateFormat.format(date);
                        } catch (Exception e) {
                            LogUtils2.e(e.getMessage());
                        }
                    } else {
                        saveName = imgName;
                    }
                    // Runs off the UI thread; an empty return value is what the callback treats as
                    // failure.
                    final String imgPath = StorageUtils.saveImageReturnPath(getContext(), saveName, bitmap);
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onImageSaved(imgPath);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取截图
     */
    private Bitmap captureBitmap(View view) {
        try {
            // Destroying the cache first makes buildDrawingCache redraw the view's current state
            // instead of returning an earlier capture.
            view.setDrawingCacheEnabled(true);
            view.destroyDrawingCache();
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
        // Reached only when capture throws; the null bitmap is still handed on to the background
        // save.
        return null;
    }

    /**
     * 记录分享点击
     */
    private void trackShareClick(int viewId) {
        // Stays empty when the id matches none of the branches, and the event is still sent with
        // that empty value.
        String shareType = "";
        if (viewId == R.id.btn_pyq_share_complete) {
            shareType = "friend";
        } else if (viewId == R.id.btn_wx_share_complete) {
            shareType = "weixin";
        } else if (viewId == R.id.btn_wb_share_complete) {
            shareType = "weibo";
        } else if (viewId == R.id.btn_qq_share_complete) {
            shareType = "qq";
        } else if (viewId == R.id.btn_qq_zone_share_complete) {
            shareType = "qzone";
        } else if (viewId == R.id.btn_save_share_complete) {
            shareType = "save";
        }
        CtjManager.getInstance().addAct("50517", "act_id", "50517", "shareType", shareType);
    }
}
