/*
 * Shows a photo, has TranslatePresenter recognize and translate it, and draws the translated text
 * over the image so the user can flip between original and translated views. getExtraData reads
 * the image URL, crop rectangle and origin flags and creates the presenter, then initViews starts
 * loadImage. The presenter calls back initSurfaceParams with the bitmap, and then
 * onSuccessTranslate or onRecongnitionFail. Pressing crop saves the current result in the crop*
 * fields before opening the crop screen, and onActivityResult translates the cropped image again.
 * Cancelling that second pass puts the saved result back after a 200 ms delay.
 */
package com.baidu.wenku.newscanmodule.translate.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.TranslateAreaBean;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.newscanmodule.translate.presenter.TranslatePresenter;
import com.baidu.wenku.newscanmodule.translate.view.callback.TranslateView;
import com.baidu.wenku.newscanmodule.translate.view.widget.TranslatePicPreview;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.github.chrisbanes.photoview.OnScaleChangedListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements TranslateView so the presenter can drive the loading animation, bitmap display and
 * result callbacks here, and handles clicks and long presses on the preview and buttons itself.
 */
public class TranslateDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        TranslateView {
    /**
     * Values for fromType and fromActivity; because both extras default to 0, a caller that omits
     * them is treated as FROM_CROP.
     */
    public static final int FROM_CROP = 0;
    public static final int FROM_SCAN = 1;
    public static final String FROM_TYPE = "FROM_TYPE";
    public static final String FROM_ACTIVITY = "FROM_ACTIVITY";
    public static final int RESULT_CODE_BACK = 50001;

    /**
     * Returned when crop is pressed on a screen that was opened from the crop screen, instead of
     * opening a new crop screen.
     */
    public static final int RESULT_CODE_CROP = 50002;

    /**
     * Passed to loadImage only on the first load; each translation after a crop uses FROM_CROP
     * instead.
     */
    private int fromType = 0;
    /**
     * When equal to FROM_CROP, crop finishes with a result and exitActivity opens the selection
     * screen instead of finishing.
     */
    private int fromActivity;

    public static final String IMAGE_URL = "image_url";
    private WKImageView scanImageView;
    private Animation animation;
    private View titleBar;
    private ImageView closeButton;
    private View operationBar;
    private View cropButton;
    private View copyButton;
    private TranslatePicPreview picPreview;

    private View titleTagView;
    private WKTextView titleTagLeft, titleTagRight;

    /**
     * Replaced by each crop result, so it always names the image currently being translated.
     */
    private String imageUrl;
    /**
     * Keeps the first URL from the launching intent, so every crop starts from the full source
     * image and not from an earlier crop.
     */
    private String sourceUrl;

    /**
     * The three fields below hold the result on screen; onDestroy recycles both bitmaps.
     */
    private String translatedText;
    private Bitmap translatedBitmap;
    private Bitmap originalBitmap;

    /**
     * Snapshot of the three fields above, taken when crop is pressed and copied back by
     * closeWithAnimation if the user cancels the new translation.
     */
    private Bitmap cropOriginalBitmap;
    private String cropTranslatedText;
    private Bitmap cropTranslatedBitmap;

    /**
     * Crop rectangle sent to the crop screen and replaced by the one it returns; cropRect is its
     * snapshot.
     */
    private RectF rectF = null;
    private RectF cropRect = null;

    private TranslatePresenter presenter;
    /**
     * Set to 0 when crop is pressed and to 2 once a translated bitmap is shown; tap and long press
     * flip between 1 and 2 only while it is non-zero.
     */
    private int displayMode = 0; // 0: not switchable, 1: original image, 2: translated image

    private View closeLayout;
    private View closeIcon;
    private WKTextView closeText;

    /**
     * Checked by initSurfaceParams and onSuccessTranslate; closeWithAnimation clears it so a
     * result that arrives after cancelling is dropped.
     */
    private AtomicBoolean isActive = new AtomicBoolean(true);
    /**
     * False only while a translation started by a crop result is pending; it decides whether
     * closing exits or restores the saved result.
     */
    private boolean isDefaultState = true;

    private MessageDialog messageDialog;

    /**
     * Puts the URL under IMAGE_URL, the key that getExtraData and onActivityResult read back.
     */
    public static void setResult(Activity activity, int resultCode, String url) {
        Intent intent = new Intent();
        intent.putExtra(IMAGE_URL, url);
        activity.setResult(resultCode, intent);
    }

    /**
     * The rectangle goes under "image_rect_f", the same key this activity reads in getExtraData
     * and onActivityResult.
     */
    public static void setResult(Activity activity, int resultCode, String url, RectF rect) {
        Intent intent = new Intent();
        intent.putExtra(IMAGE_URL, url);
        intent.putExtra("image_rect_f", rect);
        activity.setResult(resultCode, intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_translate_detail;
    }

    @Override
    public void initViews() {
        // Disables the enter transition, matching finish(), which does the same on exit.
        overridePendingTransition(R.anim.none, R.anim.none);

        picPreview = findViewById(R.id.iv_scan_bg);
        scanImageView = (WKImageView) findViewById(R.id.iv_scan);
        titleBar = findViewById(R.id.translate_detail_title);

        closeButton = findViewById(R.id.translate_detail_title_close);
        titleTagView = findViewById(R.id.translate_detail_title_tag);
        titleTagLeft = findViewById(R.id.translate_detail_title_tag_left);
        titleTagRight = findViewById(R.id.translate_detail_title_tag_right);
        operationBar = findViewById(R.id.translate_detail_operation);
        cropButton = findViewById(R.id.translate_detail_operation_crop);
        copyButton = findViewById(R.id.translate_detail_operation_copy);

        closeLayout = findViewById(R.id.nc_scan_close_layout);
        closeIcon = findViewById(R.id.iv_scan_close);
        closeText = (WKTextView) findViewById(R.id.tv_scan_close);
        closeIcon.setOnClickListener(this);
        // While loading, the close area shows a "translating" label and the title close button
        // stays hidden until a result or a failure swaps them.
        closeText.setText("翻译中…");
        closeLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);

        closeButton.setOnClickListener(this);

        cropButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        picPreview.setOnClickListener(this);
        picPreview.setOnLongClickListener(this);

        picPreview.setOnScaleChangeListener(new OnScaleChangedListener() {
            private long lastTime = 0;

            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                lastTime = System.currentTimeMillis();
            }
        });

        titleTagView.setVisibility(View.GONE);

        // Reset here so callbacks from the first load are accepted.
        isActive.set(true);

        // Null when getExtraData found no URL and finished early, so no load is started.
        if (presenter != null) {
            presenter.loadImage(this, imageUrl, fromType);
        }

        operationBar.setVisibility(View.GONE);
        startAnim();
        // On notch screens, move the title bar down by the status bar height so the cutout does
        // not cover it.
        if (ScreenUtils2.isNotchScreen(ServiceLocator.getInstance().getAppService().getAppContext())) {
            int statusBarHeight =
                    SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            ((RelativeLayout.LayoutParams) titleBar.getLayoutParams())
                    .setMargins(0, statusBarHeight, 0, 0);
        }

    }

    @Override
    public void getExtraData(Intent data) {
        super.getExtraData(data);
        imageUrl = data.getStringExtra(IMAGE_URL);
        rectF = data.getParcelableExtra("image_rect_f");
        fromType = data.getIntExtra(FROM_TYPE, 0);
        fromActivity = data.getIntExtra(FROM_ACTIVITY, 0);
        // An empty URL finishes the activity before the presenter exists; this is why later code
        // checks presenter for null.
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }
        sourceUrl = imageUrl;
        presenter = new TranslatePresenter(this);
    }

    @Override
    public void onDestroy() {
        // Resetting the presenter and clearing its view stops its callbacks from reaching this
        // destroyed activity.
        super.onDestroy();
        if (presenter != null) {
            presenter.reset();
            presenter.setView(null);
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        // The crop* fields can point to the same bitmaps as the current ones, so the isRecycled
        // checks keep a shared bitmap from being recycled twice.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (translatedBitmap != null && !translatedBitmap.isRecycled()) {
            translatedBitmap.recycle();
        }

        if (cropTranslatedBitmap != null && !cropTranslatedBitmap.isRecycled()) {
            cropTranslatedBitmap.recycle();
        }
        if (cropOriginalBitmap != null && !cropOriginalBitmap.isRecycled()) {
            cropOriginalBitmap.recycle();
        }
    }

    /**
     * Loads the scan animation once and replays the same instance on later loads, such as the pass
     * after a crop.
     */
    public void startAnim() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_ai_scan2);
        }
        scanImageView.setVisibility(View.VISIBLE);
        scanImageView.startAnimation(animation);
    }

    @Override
    public void endAnim() {
        if (animation != null) {
            animation.cancel();
            scanImageView.clearAnimation();
        }
        scanImageView.setVisibility(View.GONE);
    }

    @Override
    public void endAnim(final boolean isIdentify) {
        if (animation != null) {
            animation.cancel();
            scanImageView.clearAnimation();
        }
        scanImageView.setVisibility(View.GONE);
        if (!isIdentify) {
            closeLayout.setVisibility(View.VISIBLE);
            closeText.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The preview is sized even when the bitmap is missing or recycled; only a usable bitmap is
     * kept as originalBitmap, which the translated drawing later builds on.
     */
    @Override
    public void initSurfaceParams(final Bitmap pictureBitmap, final int surfaceViewW, final int surfaceViewH) {
        if (isActive.get()) {
            layoutPicPreview(surfaceViewW, surfaceViewH);
            if (pictureBitmap == null || pictureBitmap.isRecycled()) {
                return;
            }

            originalBitmap = pictureBitmap;
            if (picPreview != null) {
                picPreview.setVisibility(View.VISIBLE);
                picPreview.setImageBitmap(pictureBitmap);
            }
        }
    }

    @Override
    public void onRecongnitionFail() {
        // Swaps the loading close area for the title close button and sets isDefaultState, so any
        // later close exits instead of restoring a saved result.
        if (closeLayout != null && closeButton != null) {
            closeLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
        isDefaultState = true;
        showUnsupportedDialog();
    }

    /**
     * Ignored after a cancel (isActive false). Otherwise it shows the language tags, the operation
     * bar and the title close button, then renders the translation over originalBitmap.
     */
    @Override
    public void onSuccessTranslate(final int rotation, List<TranslateAreaBean> translateInfoList,
            int picWidth, int picHeight) {
        if (isActive.get()) {
            isDefaultState = true;
            if (titleTagView != null) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null && titleTagView != null) {
                            String originalText = presenter.getOriginalText();
                            if (!TextUtils.isEmpty(originalText)) {
                                titleTagView.setVisibility(View.VISIBLE);
                                // The presenter's original text is split on a literal pipe, e.g.
                                // "X|Y" sets the left tag to X and the right tag to Y; text with
                                // no pipe shows the tag view but leaves both labels unchanged.
                                String[] languages = originalText.split("[|]");
                                if (languages != null && languages.length >= 2 && titleTagLeft != null
                                        && titleTagRight != null) {
                                    if (!TextUtils.isEmpty(languages[0])) {
                                        titleTagLeft.setText("" + languages[0]);
                                    }
                                    if (!TextUtils.isEmpty(languages[1])) {
                                        titleTagRight.setText("" + languages[1]);
                                    }
                                }
                            } else {
                                titleTagView.setVisibility(View.GONE);
                            }
                        }
                    }
                };
                ThreadHelper.runTaskOnUiThread(task);
            }
            if (operationBar != null) {
                operationBar.setVisibility(View.VISIBLE);
            }

            if (closeLayout != null) {
                closeLayout.setVisibility(View.GONE);
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (picPreview != null) {
                // drawImage takes the layout data first; the posted task then builds the composite
                // with getDrawBitmap from originalBitmap, so it needs initSurfaceParams to have
                // run.
                picPreview.drawImage(rotation, translateInfoList, picWidth, picHeight);
                ThreadHelper.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The task runs later on the UI thread, so it does nothing if the activity
                        // is already finishing.
                        if (isFinishing()) {
                            return;
                        }
                        if (picPreview != null) {
                            picPreview.setVisibility(View.VISIBLE);
                            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                                translatedBitmap = picPreview.getDrawBitmap(originalBitmap);
                                // If the drawn result holds no translation, it is handled like a
                                // recognition failure and the unsupported dialog is shown.
                                if (picPreview.isNoTranslate()) {
                                    onRecongnitionFail();
                                } else {
                                    if (translatedBitmap != null && !translatedBitmap.isRecycled()) {
                                        picPreview.setImageBitmap(translatedBitmap);
                                    }

                                    if (presenter != null) {
                                        translatedText = presenter.getTranslatedText();
                                    }
                                    // Mode 2 means the translated bitmap is on screen and turns on
                                    // tap and long-press toggling.
                                    displayMode = 2;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the screen width and window height, then gives the preview 55dp side margins and a
     * 45dp bottom margin, converted to pixels.
     */
    private void layoutPicPreview(int surfaceViewW, int surfaceViewH) {
        if (picPreview == null) {
            return;
        }
        ViewGroup.LayoutParams params = picPreview.getLayoutParams();
        params.width = DeviceInfoUtils.getScreenWidth(this);
        int titleH = DeviceInfoUtils.getWindowHeight(this);
        params.height = titleH;
        picPreview.setLayoutParams(params);

        int marginLeftRight =
                DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 55f);
        int marginBottom =
                DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 45f);

        picPreview.setMargin(marginLeftRight, marginBottom);
    }

    /**
     * Shows at most one dialog at a time and none while finishing; it cannot be dismissed by
     * tapping outside, and its only button exits.
     */
    private void showUnsupportedDialog() {
        if (messageDialog != null && messageDialog.isShowing() || isFinishing()) {
            return;
        }
        messageDialog = new MessageDialog(this);
        messageDialog.setMessageText("仅支持中英、英中翻译，请重新尝试");
        messageDialog.notCancelOutside();
        messageDialog.hideNegativeBtn();
        messageDialog.setPositiveText("知道啦");
        messageDialog.setListener(new MessageDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                exitActivity();
            }
        });
        messageDialog.show();
    }

    /**
     * Outside a post-crop translation this exits. Otherwise it cancels that translation: clearing
     * isActive drops late callbacks, the presenter is reset, and after 200 ms the snapshot taken
     * on crop is restored along with the previous toolbar and close button.
     */
    private void closeWithAnimation() {
        if (isDefaultState) {
            exitActivity();
        } else {
            isDefaultState = true;
            isActive.set(false);
            if (presenter != null) {
                presenter.reset();
            }
            endAnim();

            // Restore the result that was shown before the image was cropped again
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Brings back the bitmaps, text and rectangle saved when crop was pressed, so
                    // toggling and copying work on the restored result again.
                    originalBitmap = cropOriginalBitmap;
                    translatedBitmap = cropTranslatedBitmap;
                    translatedText = cropTranslatedText;
                    rectF = cropRect;

                    if (titleTagView != null) {
                        ThreadHelper.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String originalText = presenter.getOriginalText();
                                if (titleTagView != null) {
                                    if (!TextUtils.isEmpty(originalText)) {
                                        titleTagView.setVisibility(View.VISIBLE);
                                        String[] languages = originalText.split("[|]");
                                        if (languages != null && languages.length >= 2) {
                                            titleTagLeft.setText("" + languages[0]);
                                            titleTagRight.setText("" + languages[1]);
                                        }
                                    } else {
                                        titleTagView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }
                    if (operationBar != null) {
                        operationBar.setVisibility(View.VISIBLE);
                    }

                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.GONE);
                    }
                    if (closeButton != null) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                    if (picPreview != null) {
                        ThreadHelper.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (picPreview != null) {
                                    picPreview.setVisibility(View.VISIBLE);
                                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                                        if (translatedBitmap != null && !translatedBitmap.isRecycled()) {
                                            picPreview.setImageBitmap(translatedBitmap);
                                        }
                                        displayMode = 2;
                                    }
                                }
                            }
                        });
                    }
                }
            };
            // Posted with a 200 ms delay on the UI thread and skipped if the activity is finishing
            // by then.
            ThreadHelper.scheduleTaskOnUiThread(task, 200);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.translate_detail_title_close) {
            exitActivity();
        } else if (id == R.id.iv_scan_close) {
            closeWithAnimation();
        } else if (id == R.id.translate_detail_operation_crop) {
            // Saves the current result before leaving, so closeWithAnimation can restore it if the
            // new translation is cancelled.
            cropOriginalBitmap = originalBitmap;
            cropTranslatedBitmap = translatedBitmap;
            cropTranslatedText = translatedText;
            cropRect = rectF;
            endAnim();
            // Turns off toggling until the next translation succeeds or the saved result is
            // restored.
            displayMode = 0;
            if (!TextUtils.isEmpty(sourceUrl)) {
                // When this screen came from the crop screen, it returns RESULT_CODE_CROP with an
                // empty intent; otherwise it opens the crop screen on sourceUrl with the current
                // rectangle under REQUEST_CODE.
                if (fromActivity == FROM_CROP) {
                    setResult(RESULT_CODE_CROP, new Intent());
                    finish();
                } else {
                    TranslateImageCropActivity.startImageCropActivityForResult(this, sourceUrl, false, REQUEST_CODE,
                            rectF);
                }
            } else {
                ToastHelper.getInstance().showToast("图片地址不能为空");
            }
        } else if (id == R.id.translate_detail_operation_copy) {
            // Copying and its toast happen only when a translation text exists.
            String transText = translatedText;
            if (!TextUtils.isEmpty(transText)) {
                if (presenter != null) {
                    presenter.copyToClipboard(this, transText);
                }
                ToastHelper.getInstance().showToast("已复制全部译文");
            }
        } else if (id == R.id.iv_scan_bg) {
            // Mode 0 ignores taps. Otherwise it flips, e.g. 2 becomes 1 and shows originalBitmap,
            // and a second tap returns to 2 and translatedBitmap; the preview is disabled during
            // the swap.
            if (displayMode == 0) {
                return;
            }
            if (picPreview != null) {
                picPreview.setEnabled(false);
                displayMode = (displayMode == 1 ? 2 : 1);
                if (displayMode == 1) {
                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        picPreview.setImageBitmap(originalBitmap);
                    }
                } else {
                    if (translatedBitmap != null && !translatedBitmap.isRecycled()) {
                        picPreview.setImageBitmap(translatedBitmap);
                    }
                }
                picPreview.setEnabled(true);
            }
        }
    }

    public final static int REQUEST_CODE = 30002;

    /**
     * Any non-null result updates imageUrl and rectF, whatever the request code, and an empty URL
     * finishes the activity. Only REQUEST_CODE with result code 30001 hides the old preview and
     * starts a new FROM_CROP translation with isDefaultState false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        imageUrl = data.getStringExtra(IMAGE_URL);
        rectF = data.getParcelableExtra("image_rect_f");
        if (TextUtils.isEmpty(imageUrl)) {
            finish();
            return;
        }
        if (requestCode == REQUEST_CODE && resultCode == 30001) {
            picPreview.setVisibility(View.INVISIBLE);
            isActive.set(true);
            isDefaultState = false;
            closeText.setText("翻译中…");
            closeLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            titleTagView.setVisibility(View.GONE);
            presenter.loadImage(this, imageUrl, FROM_CROP);
            operationBar.setVisibility(View.GONE);
            startAnim();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the close area is visible (loading or after a failed identification), back behaves
        // like its close icon; otherwise it exits. Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeLayout != null && closeLayout.getVisibility() == View.VISIBLE) {
                closeWithAnimation();
            } else {
                exitActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_scan_bg) {
            if (displayMode == 0) {
                return true;
            }
            if (picPreview != null) {
                picPreview.setEnabled(false);
                displayMode = (displayMode == 1 ? 2 : 1);
                if (displayMode == 1) {
                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        picPreview.setImageBitmap(originalBitmap);
                    }
                } else {
                    if (translatedBitmap != null && !translatedBitmap.isRecycled()) {
                        picPreview.setImageBitmap(translatedBitmap);
                    }
                }
                picPreview.setEnabled(true);
            }
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    /**
     * When opened from the crop screen, this starts TranslateSelectDialogActivity and does not
     * finish this activity; otherwise it just finishes.
     */
    private void exitActivity() {
        if (fromActivity == FROM_CROP) {
            Intent intent = new Intent(this, TranslateSelectDialogActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }
}
