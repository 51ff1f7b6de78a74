/*
 * Shows an image picked for knowledge recognition, runs a scanning animation while
 * KnowledgePicPresenter recognizes it, then shows the result. getExtraData builds the presenter
 * from the image URL, and initViews starts recognition only if that presenter exists. Results come
 * back through the ArKnowledgeView callbacks. initSurfaceParams supplies the bitmap that
 * onRecongnitionSuccess later draws on. Each result callback hides the scanning bar and shows the
 * back button and title. The outcome then goes one of three ways: recognized items drawn on the
 * preview, a list of at most seven similar items, or a dialog whose button closes the screen. Taps
 * on drawn items or list entries open KnowledgeDetailsActivity, and onDestroy detaches from the
 * presenter and recycles the bitmap.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.base.view.KnowledgeLinearLayout;
import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.knowledgedetail.view.KnowledgeDetailsActivity;
import com.baidu.wenku.newscanmodule.knowledgepic.listener.ArKnowledgeItemClickListener;
import com.baidu.wenku.newscanmodule.knowledgepic.recognition.KnowledgePicPresenter;
import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;
import com.baidu.wenku.newscanmodule.knowledgepic.view.widget.ArKnowledgePicPreview;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.github.chrisbanes.photoview.OnScaleChangedListener;

import java.util.List;

public class ArKnowledgePicActivity extends BaseActivity implements View.OnClickListener, ArKnowledgeView {
    /**
     * Intent extra key for the image address; getExtraData finishes the activity when the value is
     * missing or empty.
     */
    public static final String IMAGE_URL = "image_url";

    public WKImageView scanImage;
    /**
     * Built only in getExtraData when an image URL is present, so it stays null otherwise; the
     * click listeners and lifecycle methods check it for null before use.
     */
    public KnowledgePicPresenter presenter;
    public View gotoBackButton;
    public View titleLayout;
    public View noKnowledgeLayout;
    /**
     * 识别结果的List
     */
    public KnowledgeLinearLayout knowledgeList;
    /**
     * 展示图像的预览控件
     */
    public ArKnowledgePicPreview scanPreview = null;

    public View closeButton;

    public WKTextView detailsTitle;
    /**
     * 是否已经识别出知识点
     */
    public boolean recognized = false;
    /**
     * Upper bound on entries shown in the similar-knowledge list; for example 10 results show 7,
     * while 4 results show all 4.
     */
    public static final int SIMILAR_KNOWLEDGE_SIZE = 7;
    /**
     * Set by initSurfaceParams only when the bitmap is usable; onRecongnitionSuccess draws from it
     * and onDestroy recycles it, so no task may touch it after destroy without checking
     * isRecycled.
     */
    public Bitmap scanBitmap;
    public AudioManager audioManager;
    /**
     * 扫描页面的关闭布局，图标和文字
     */
    public View scanCloseLayout;
    public View scanCloseIcon;
    public WKTextView scanCloseText;
    public String imageUrl;
    /**
     * Kept so showNoKnowledgeDialog can skip opening a second dialog while one is showing, and so
     * onDestroy can dismiss a showing dialog.
     */
    public MessageDialog messageDialog;

    /**
     * Handles taps on the preview: the presenter maps the tap coordinates to a recognized entity,
     * and a tap that hits none, or any tap made while the presenter is null, does nothing.
     */
    public ArKnowledgeItemClickListener itemClickListener = new ArKnowledgeItemClickListener() {
        @Override
        public void onItemClick(float currentX, float currentY) {
            if (presenter == null)
                return;
            ArEntBean itemInfo = presenter.findEntAt(currentX, currentY);
            if (itemInfo == null)
                return;
            if (audioManager != null) {
                // The standard key-click sound.
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
            // The detail screen takes an EntBin, so the entity's uuid and name are copied into a
            // new one.
            EntBinList.EntBin entBin = new EntBinList.EntBin();
            entBin.entUuid = itemInfo.uuid;
            entBin.entName = itemInfo.entName;
            KnowledgeDetailsActivity.startDetailActivity(ArKnowledgePicActivity.this, entBin);
        }
    };
    /**
     * Opens details for a tapped entry of the similar-knowledge list; taps are ignored once the
     * presenter is null.
     */
    public KnowledgeLinearLayout.OnItemClickListener listItemClickListener = new KnowledgeLinearLayout.OnItemClickListener() {
        @Override
        public void onItemClick(EntBinList.EntBin item) {
            if (presenter == null)
                return;
            if (item != null) {
                KnowledgeDetailsActivity.startDetailActivity(ArKnowledgePicActivity.this, item);
            }
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.nc_activity_ar_knowledge_pic;
    }

    /**
     * Reads the image URL and creates the presenter; with an empty or missing URL the activity
     * finishes and returns early, leaving the presenter null, so no recognition is started later.
     */
    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        imageUrl = intent.getStringExtra(IMAGE_URL);
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }
        presenter = new KnowledgePicPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Fades this screen in; finish() pairs it with a fade-out.
        overridePendingTransition(R.anim.fade_in_short, R.anim.none);

        // Looks up every view and wires the three close buttons to onClick before the notch
        // margins and initial visibility are applied.
        scanPreview = (ArKnowledgePicPreview) findViewById(R.id.iv_scan_bg);
        scanImage = (WKImageView) findViewById(R.id.iv_scan);
        gotoBackButton = findViewById(R.id.nc_knowledge_goto_back);
        titleLayout = findViewById(R.id.nc_knowledge_title);
        gotoBackButton.setOnClickListener(this);
        noKnowledgeLayout = findViewById(R.id.nc_no_knowledge_layout);
        closeButton = findViewById(R.id.knowledge_details_activity_close_btn);
        closeButton.setOnClickListener(this);
        detailsTitle = (WKTextView) findViewById(R.id.knowledge_details_activity_title);
        knowledgeList = (KnowledgeLinearLayout) findViewById(R.id.knowledge_details_list);
        scanCloseLayout = findViewById(R.id.nc_scan_close_layout);
        scanCloseIcon = findViewById(R.id.iv_scan_close);
        scanCloseText = (WKTextView) findViewById(R.id.tv_scan_close);
        scanCloseIcon.setOnClickListener(this);
        //适配刘海屏
        if (ScreenUtils2.isNotchScreen(ServiceLocator.getInstance().getAppService().getAppContext())) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            int topSafeDp = 15;
            int topSafe = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), topSafeDp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gotoBackButton.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight + topSafe, 0, 0);
            RelativeLayout.LayoutParams titleLayoutLayoutParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            titleLayoutLayoutParams.setMargins(0, statusBarHeight + topSafe, 0, 0);
        }

        knowledgeList.setHorizontalSpacing(DeviceInfoUtils.dp2px(this, 10));
        knowledgeList.isCenter(false);
        knowledgeList.setItemClickListener(listItemClickListener);
        scanPreview.setItemClickListener(itemClickListener);
        scanPreview.setOnScaleChangeListener(new OnScaleChangedListener() {
            long lastTime = 0;

            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                lastTime = System.currentTimeMillis();
            }
        });

        // 默认先设置为空，等识别完毕后再设置对应的值
        noKnowledgeLayout.setVisibility(View.GONE);
        // Starts in the scanning state: only the scanning bar is visible, and the result chrome
        // appears when a recognition callback arrives.
        closeButton.setVisibility(View.GONE);
        detailsTitle.setText("未识别出知识点，为你推荐相关知识点");
        scanCloseText.setText("知识点扫描中…");
        scanCloseLayout.setVisibility(View.VISIBLE);
        gotoBackButton.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);

        // Recognition runs asynchronously, and its outcome arrives through the ArKnowledgeView
        // callbacks below.
        if (presenter != null) {
            presenter.recognizeFile(this, imageUrl);
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        recognized = false;
        startAnim();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.reset();
            presenter.setView(null);
        }

        if (knowledgeList != null) {
            knowledgeList.setItemClickListener(null);
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (scanBitmap != null && !scanBitmap.isRecycled()) {
            scanBitmap.recycle();
        }
        super.onDestroy();
    }

    public Animation animation;

    /**
     * Loads the scan animation once and reuses it on later calls, showing the overlay image before
     * animating it.
     */
    public void startAnim() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_ai_scan2);
        }
        if (scanImage != null) {
            scanImage.setVisibility(View.VISIBLE);
            scanImage.startAnimation(animation);
        }
    }

    /**
     * Cancels the scan animation and hides the overlay; the overlay is hidden even when no
     * animation was ever loaded.
     */
    @Override
    public void endAnim() {
        if (animation != null) {
            animation.cancel();
            if (scanImage != null) {
                scanImage.clearAnimation();
            }
        }
        if (scanImage != null) {
            scanImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPreview() {
        noKnowledgeLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to the result chrome and passes the recognized boxes and frame size to the preview.
     * The drawing step is posted to the UI thread. If recordDrawKnowledge fails, the screen falls
     * back to the similar list when the server sent similar items, or to the no-knowledge dialog
     * otherwise. On success it shows a toast telling the user to tap an item.
     */
    @Override
    public void onRecongnitionSuccess(int statusCode, List<ArEntBean> itemList, int frameWidth,
                                      int frameHeight, boolean success, final List<EntBinList.EntBin> entBins) {
        if (scanCloseLayout != null) {
            scanCloseLayout.setVisibility(View.GONE);
        }
        if (gotoBackButton != null) {
            gotoBackButton.setVisibility(View.VISIBLE);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }

        recognized = true;
        if (scanPreview != null) {
            scanPreview.drawImage(statusCode, itemList, frameWidth, frameHeight);

            ThreadHelper.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The task may run after the activity has begun finishing or after the bitmap
                    // was recycled in onDestroy, so it returns early in those cases.
                    if (scanBitmap == null || scanBitmap.isRecycled() || isFinishing() || scanPreview == null) {
                        return;
                    }

                    // The drawn bitmap is computed before registering the callback and replaces
                    // the preview image only if it is usable.
                    Bitmap drawBitmap = scanPreview.getDrawBitmap(scanBitmap);
                    scanPreview.recordDrawKnowledge(new CodedCallback() {
                        @Override
                        public void onFailure(int code, String message) {
                            if (null != entBins && entBins.size() > 0) {
                                onRecongnitionSuccessSimilarKnowledge(entBins);
                            } else {
                                onRecongnitionSuccessNoKnowledge();
                            }
                        }

                        @Override
                        public void onSuccess(int code, String message) {
                            if (!isFinishing()) {
                                ToastHelper.getInstance().showToast("请点击查看知识点");
                            }
                        }
                    });

                    if (drawBitmap != null && !drawBitmap.isRecycled()) {
                        scanPreview.setImageBitmap(drawBitmap);
                    }
                }
            });
        }


    }

    /**
     * Shows the no-knowledge dialog and the result chrome while keeping the similar-knowledge
     * layout hidden; unlike the success paths, it does not set recognized.
     */
    @Override
    public void onRecongnitionFail() {
        showNoKnowledgeDialog();
        if (scanCloseLayout != null) {
            scanCloseLayout.setVisibility(View.GONE);
        }
        if (gotoBackButton != null) {
            gotoBackButton.setVisibility(View.VISIBLE);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (noKnowledgeLayout != null) {
            noKnowledgeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the no-argument version, except that the caller can suppress the dialog and show
     * only the result chrome.
     */
    @Override
    public void onRecongnitionFail(boolean needShowDialog) {
        if (needShowDialog) {
            showNoKnowledgeDialog();
        }
        if (scanCloseLayout != null) {
            scanCloseLayout.setVisibility(View.GONE);
        }
        if (gotoBackButton != null) {
            gotoBackButton.setVisibility(View.VISIBLE);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (noKnowledgeLayout != null) {
            noKnowledgeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Recognition finished with nothing to show: the dialog is opened, and its button closes the
     * activity.
     */
    @Override
    public void onRecongnitionSuccessNoKnowledge() {
        showNoKnowledgeDialog();
        if (scanCloseLayout != null) {
            scanCloseLayout.setVisibility(View.GONE);
        }
        if (gotoBackButton != null) {
            gotoBackButton.setVisibility(View.VISIBLE);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (noKnowledgeLayout != null) {
            noKnowledgeLayout.setVisibility(View.GONE);
        }
        recognized = true;
    }

    /**
     * Shows the similar-knowledge layout filled with up to SIMILAR_KNOWLEDGE_SIZE entries,
     * replacing any earlier ones. The presenter receives the list's selection now and again in
     * layoutListener once the list is laid out. An empty or null list hides the layout again.
     */
    @Override
    public void onRecongnitionSuccessSimilarKnowledge(List<EntBinList.EntBin> entBins) {
        if (scanCloseLayout != null) {
            scanCloseLayout.setVisibility(View.GONE);
        }
        if (gotoBackButton != null) {
            gotoBackButton.setVisibility(View.VISIBLE);
        }
        if (titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        recognized = true;
        if (noKnowledgeLayout != null) {
            noKnowledgeLayout.setVisibility(View.VISIBLE);
        }
        if (null != entBins && entBins.size() > 0) {
            if (knowledgeList != null) {
                knowledgeList.clean();
                // Takes the smaller of the result count and the limit: 3 results give 3, and 12
                // give 7.
                int count = entBins.size() < SIMILAR_KNOWLEDGE_SIZE ? entBins.size() : SIMILAR_KNOWLEDGE_SIZE;
                for (int i = 0; i < count; i++) {
                    knowledgeList.add(entBins.get(i), false);
                }
                if (presenter != null) {
                    presenter.setEntBins(knowledgeList.selectBean);
                }
                if (knowledgeList.getViewTreeObserver() != null) {
                    knowledgeList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }
            }
        } else {
            if (noKnowledgeLayout != null) {
                noKnowledgeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One-shot layout listener that removes itself first, so each registration runs only once; API
     * 16 and later use the renamed removal method. After layout it hands the selection to the
     * presenter. A non-empty selection triggers the tap prompt, and an empty one hides the
     * similar-knowledge layout.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (knowledgeList != null) {
                if (knowledgeList.getViewTreeObserver() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        knowledgeList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        knowledgeList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }

                if (presenter != null) {
                    presenter.setEntBins(knowledgeList.selectBean);
                }

                if (knowledgeList.selectBean != null && knowledgeList.selectBean.size() > 0) {
                    if (!isFinishing()) {
                        ToastHelper.getInstance().showToast("请点击查看知识点");
                    }
                } else {
                    if (noKnowledgeLayout != null) {
                        noKnowledgeLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Sizes the preview before checking the bitmap, so the layout is adjusted even when the bitmap
     * is null or recycled; only a usable bitmap is stored and shown.
     */
    @Override
    public void initSurfaceParams(Bitmap bitmap, int orientation, int cameraId) {
        adjustPreviewSize(orientation, cameraId);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        scanBitmap = bitmap;
        if (scanPreview != null) {
            scanPreview.setImageBitmap(bitmap);
        }
    }

    /**
     * 调整预览控件的尺寸
     */
    private void adjustPreviewSize(int width, int height) {
        int s = 0;
        if (scanPreview != null) {
            ViewGroup.LayoutParams layoutParams = scanPreview.getLayoutParams();
            layoutParams.width = DeviceInfoUtils.getScreenWidth(this);
            layoutParams.height = DeviceInfoUtils.getWindowHeight(this);
            scanPreview.setLayoutParams(layoutParams);
            scanPreview.setOffset(s);
            scanPreview.setMinHeight(DeviceInfoUtils.dp2px(this, 50));
        }
    }

    /**
     * The back button, the list close button and the scanning-bar close icon all finish the
     * activity; the list close button also hides its layout first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nc_knowledge_goto_back) {
            finish();
        } else if (id == R.id.knowledge_details_activity_close_btn) {
            noKnowledgeLayout.setVisibility(View.GONE);
            finish();
        }else if (id == R.id.iv_scan_close) {
            finish();
        }
    }

    /**
     * Several failure callbacks can arrive, so a dialog that is already showing is left as is
     * rather than stacked. The single positive button closes the activity.
     */
    private void showNoKnowledgeDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        messageDialog = new MessageDialog(this);
        messageDialog.setMessageText("无知识点，请重新尝试");
        messageDialog.hideNegativeBtn();
        messageDialog.setPositiveText("知道啦");
        messageDialog.setListener(new MessageDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                finish();
            }
        });
        messageDialog.show();
    }

    /**
     * Every path that closes the screen goes through here, so the fade-out transition applies to
     * each of them.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.fade_out_short);
    }
}
