/*
 * Runs a camera scanning screen on top of the base capture activity's preview and QR decoding. It
 * scans live frames for knowledge content, finds words on document pages, and recognizes pictures
 * picked from the album. A ScanAnalyzer presenter holds the scan mode (0 live scanning, 1 finding
 * words, 2 album picture) and reports back through the AnalysisView, QRCodeListener and
 * KnowledgeFrameCallback methods here. The activity reacts by switching mode, showing or hiding
 * the choice panel, animations and loading views, and opening detail screens. Shared state is a
 * set of AtomicBoolean flags plus two result codes for album pictures. initViews builds the
 * presenter and receiver, onResume re-attaches callbacks and re-applies the current mode once
 * camera permission holds, onPause stops all scanning, and onDestroy detaches listeners and clears
 * the shared caches.
 */
package com.baidu.wenku.newscanmodule.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.help.view.NewScanHelpActivity;
import com.baidu.wenku.newscanmodule.help.listener.NoticeBootDialogShowListener;
import com.baidu.wenku.newscanmodule.help.view.dialog.NoticeScanDialog;
import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.knowledgepic.view.activity.ArKnowledgePicActivity;
import com.baidu.wenku.newscanmodule.main.analysis.ScanAnalyzer;
import com.baidu.wenku.newscanmodule.main.focus.ArSensorControler;
import com.baidu.wenku.newscanmodule.main.receiver.NetBroadcastReceiver;
import com.baidu.wenku.newscanmodule.main.view.analysis.AnalysisView;
import com.baidu.wenku.newscanmodule.main.view.widget.NewScanChooseDialog;
import com.baidu.wenku.newscanmodule.main.wordmatch.CenterWordTracker;
import com.baidu.wenku.newscanmodule.main.wordmatch.ScanCacheManager;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.newscanmodule.translate.view.activity.TranslateDetailActivity;
import com.baidu.wenku.newscanmodule.worddetail.view.activity.WordDetailActivity;
import com.baidu.wenku.qrcodeservicecomponent.listener.KnowledgeFrameCallback;
import com.baidu.wenku.qrcodeservicecomponent.listener.QRCodeListener;
import com.baidu.wenku.qrcodeservicecomponent.listener.ResultCallback;
import com.baidu.wenku.importmodule.ai.pic.view.ImageCropActivity;
import com.baidu.wenku.qrcodeservicecomponent.zxing.CaptureActivity;
import com.baidu.wenku.qrcodeservicecomponent.zxing.ViewfinderView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.device.DeviceManufacturer;
import com.baidu.wenku.uniformcomponent.service.device.DeviceQuirks;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewScanActivity extends CaptureActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, ArSensorControler.CameraFocusListener, NetBroadcastReceiver.NetChangeListener, AnalysisView, QRCodeListener, KnowledgeFrameCallback {
    /**
     * Intent extra keys used by the two start methods; of these only NO_WORD is read back, in
     * initViews.
     */
    public static final String DEFAULT_TAB_NAME = "default_tab_name";
    /**
     * Same 500 ms value as the literal delays passed to scheduleTaskOnUiThread further down.
     */
    public static final int DELAY_TIME = 500;
    public static final String FROM_TYPE = "from_type";
    /**
     * findEntOnDoc uses the same 300 ms as a literal, dropping document results that arrive this
     * soon after lastFindTime.
     */
    public static final int MIN_SPACE_TIME = 300;
    public static final String NO_WORD = "no_word";
    /**
     * onRequestPermissionsResult switches on the literal values of these two codes, and
     * checkCameraPermission requests with 121.
     */
    public static final int PERMISSION_REQUEST_ALBUM_CODE = 122;
    public static final int PERMISSION_REQUEST_CAMERA_CODE = 121;
    /**
     * selectPic starts the picker with request code 1, and onActivityResult only loads a picture
     * for that code.
     */
    public static final int REQUEST_CODE_IMAGE = 1;
    public ImageView albumButton;
    public Animation bigCircleAnim;
    public ImageView bigCircleView;
    /**
     * Set once a camera request or settings tip has been shown, so each prompt appears at most
     * once for this activity instance.
     */
    public boolean cameraPermissionAsked;
    public Animation hideChooseAnim;
    public Animation showChooseAnim;
    public Animation smallCircleAnim;
    public ImageView smallCircleView;
    /**
     * Owns scanMode, which almost every callback below reads to decide what to do; it is
     * null-checked before most uses.
     */
    public ScanAnalyzer scanPresenter;
    public WenkuCommonLoadingView loadingView;
    public RelativeLayout headerButtonRoot;
    public RelativeLayout scanAnimLayout;
    public NewScanChooseDialog chooseDialog;
    /**
     * Path of the last picked picture, set in onActivityResult; netChangeTask reloads the bitmap
     * from it, and album-mode panel actions pass it on.
     */
    public String fileName;
    public ImageView picDetailView;
    public LinearLayout picDetailScanLayout;
    public WKTextView animationTextView;
    public ImageView noWordButton;
    public ImageView feedbackButton;
    public ImageView newUserInfoButton;
    public NetBroadcastReceiver netReceiver;
    public NoticeScanDialog noticeDialog;
    /**
     * True from the end of onResume until the end of onPause; onNetChange ignores events while it
     * is false, and resetAllStatus only re-applies the scan mode while it is true.
     */
    public boolean resumed;
    /**
     * Set when findEntOnDoc starts handling a document result, so further results are dropped
     * until resetFindWordFlags clears it.
     */
    public AtomicBoolean findingDoc = new AtomicBoolean(false);
    /**
     * Set while another page opened from this screen is in front; together with byHandFindWordFlag
     * it makes isContinueFindWord false.
     */
    public AtomicBoolean autoFindWordFlag = new AtomicBoolean(false);
    /**
     * Set when word finding is paused from the panel or by the mobile-data check; the panel's
     * find-word button reads it to decide pause versus resume.
     */
    public AtomicBoolean byHandFindWordFlag = new AtomicBoolean(false);
    /**
     * False from the album button until pauseAllStatus re-enables it; while false, live word
     * finding is off and onFindDocSucFromAlbum acts.
     */
    public AtomicBoolean canFindWord = new AtomicBoolean(true);
    // 0: not finished yet, 1: succeeded, 2: failed
    public int analyzeState = 0;
    // 0: not finished yet, 1: succeeded, 2: failed
    public int findDocState = 0;
    /**
     * Last value passed to onNetChange; registerNetReceiver starts it at -2 so the first event is
     * never taken as a return from the -1 state.
     */
    public int lastNetState = 0;
    /**
     * Millisecond time of the last start of word finding. Example: with 10000 stored, a document
     * result at 10250 is 250 ms later, under 300, and is dropped.
     */
    public long lastFindTime = 0;
    /**
     * Read from the NO_WORD extra in initViews; it hides the feedback and help buttons, shows the
     * no-word button and fixes the hint text.
     */
    public boolean noWordMode = false;
    public boolean activeFlag = false;
    /**
     * Bridges the choice panel's buttons to the actions below; onChoiceClick codes are 7 pause
     * finding, 8 resume finding, 5 grab a preview frame.
     */
    public NewScanChooseDialog.NewScanChooseDialogShowListener chooseDialogListener = new NewScanChooseDialog.NewScanChooseDialogShowListener() {
        @Override
        public boolean isFindWordPaused() {
            return NewScanActivity.this.getByHandFindWordFlag();
        }

        @Override
        public void onFindWordClick() {
            // The same button toggles: while paused by hand it resumes (8), otherwise it pauses
            // (7).
            onChoiceClick(NewScanActivity.this.getByHandFindWordFlag() ? 8 : 7);
        }

        @Override
        public void onArKnowledgeClick() {
            // Type codes routed by selectPicFromAlbum: 1 opens the knowledge picture page, 2 the
            // crop page for text extraction, 0 the translate page.
            onPictureClick(1);
        }

        @Override
        public void onExtractTextClick() {
            onPictureClick(2);
        }

        @Override
        public void onTranslateClick() {
            onPictureClick(0);
        }

        // A picture for the chosen page: the picked one in album mode, else a new photo.
        private void onPictureClick(int type) {
            NewScanActivity.this.hideChooseDialog(false);
            // The auto flag keeps word finding paused while the opened page is in front;
            // stopFindWord also drops any pending findWordTask run.
            NewScanActivity.this.setAutoFindWordFlag(true);
            NewScanActivity.this.stopFindWord();
            if (NewScanActivity.this.scanPresenter != null && NewScanActivity.this.scanPresenter.scanMode == 2) {
                NewScanActivity.this.selectPicFromAlbum(type, NewScanActivity.this.fileName);
                return;
            }
            NewScanActivity.this.takePicture(type);
        }

        public void onChoiceClick(int findDoc) {
            // Pausing sets the by-hand flag, so isContinueFindWord turns false and findEntOnDoc
            // ignores results until a resume clears it.
            if (findDoc == 7) {
                NewScanActivity.this.stopFindWord();
                setAnimationText(false);
                if (NewScanActivity.this.chooseDialog != null) {
                    NewScanActivity.this.chooseDialog.startFindWordOrNot(false);
                }
                NewScanActivity.this.setByHandFindWordFlag(true);
                NewScanActivity.this.endAnim();
            } else if (findDoc == 8) {
                // Resuming stops the presenter first, shows the panel as running and hides it,
                // then lets checkWifiThenStart ask about mobile data before restarting.
                NewScanActivity.this.stopFindWord();
                setAnimationText(false);
                if (NewScanActivity.this.scanPresenter != null) {
                    NewScanActivity.this.scanPresenter.stop();
                }
                if (NewScanActivity.this.chooseDialog != null) {
                    NewScanActivity.this.chooseDialog.startFindWordOrNot(true);
                }
                NewScanActivity.this.hideChooseDialog(false);
                NewScanActivity.this.checkWifiThenStart(new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        // Only restarts when findDocRunning is false and the API level is at least
                        // 16; both pause flags are cleared before the preview and presenter start
                        // again.
                        if (!NewScanActivity.this.findDocRunning.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            NewScanActivity.this.setDrawPreviewCallback(NewScanActivity.this);
                            NewScanActivity.this.setByHandFindWordFlag(false);
                            NewScanActivity.this.setAutoFindWordFlag(false);
                            NewScanActivity.this.restartPreviewAfterDelay(0L);
                            if (NewScanActivity.this.scanPresenter != null) {
                                NewScanActivity.this.scanPresenter.start(NewScanActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String t) {
                    }
                });
            } else if (findDoc == 5) {
                // Hides the panel at once without animation, shows the loading view, then asks the
                // base class for a single preview frame.
                if (NewScanActivity.this.chooseDialog != null) {
                    NewScanActivity.this.chooseDialog.setVisibility(View.GONE);
                }
                setAnimationText(true);
                NewScanActivity.this.showPicLoading();
                NewScanActivity.this.getPreviewFrame();
            }
        }
    };
    /**
     * Scheduled and removed on the UI thread; it does nothing in no-word mode, while finishing,
     * outside mode 1 or while finding is paused.
     */
    public Runnable findWordTask = new Runnable() {
        @Override
        public void run() {
            if (NewScanActivity.this.noWordMode || NewScanActivity.this.isFinishing()) {
                return;
            }
            if (NewScanActivity.this.scanPresenter != null && NewScanActivity.this.scanPresenter.scanMode == 1 && NewScanActivity.this.isContinueFindWord()) {
                NewScanActivity.this.findWordWithCallback(new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        // Same restart as the panel's resume: skipped while findDocRunning is set,
                        // and the presenter restarts only if the mode is still 1.
                        if (!NewScanActivity.this.findDocRunning.get()) {
                            NewScanActivity.this.setDrawPreviewCallback(NewScanActivity.this);
                            NewScanActivity.this.restartPreviewAfterDelay(0L);
                            NewScanActivity.this.setByHandFindWordFlag(false);
                            NewScanActivity.this.setAutoFindWordFlag(false);
                            if (NewScanActivity.this.scanPresenter != null && NewScanActivity.this.scanPresenter.scanMode == 1) {
                                NewScanActivity.this.scanPresenter.start(NewScanActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String t) {
                    }
                });
            }
        }
    };
    public boolean hasPicture = false;
    public MessageDialog messageDialog = null;
    /**
     * Scheduled 500 ms after an album picture loads, and again when the network returns in mode 2;
     * it runs the mobile-data check before recognition.
     */
    public Runnable netChangeTask = new Runnable() {
        @Override
        public void run() {
            if (NewScanActivity.this.isFinishing()) {
                return;
            }
            NewScanActivity.this.findWordWithCallback(new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    // Word finding on the picked picture: its result sets findDocState (mode 2).
                    if (NewScanActivity.this.scanPresenter != null && NewScanActivity.this.hasPicture) {
                        NewScanActivity.this.scanPresenter.recognizeImage(BitmapUtils.loadBitmapLimited(NewScanActivity.this.fileName));
                    }
                    // Both results failed, so the failure dialog is posted to the UI thread.
                    if (NewScanActivity.this.analyzeState == 2 && NewScanActivity.this.findDocState == 2) {
                        ThreadHelper.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NewScanActivity.this.showRecognizeFailDialog();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int errCode, String t) {
                }
            });
        }
    };
    /**
     * True while the first-use notice dialog is open; onNetChange starts nothing until it is
     * cleared by the dialog's click or dismiss.
     */
    public boolean noticeShown = false;
    /**
     * While true, shouldWarnMobileData returns false and the restart callbacks skip restarting;
     * initViews sets it false.
     */
    public AtomicBoolean findDocRunning = new AtomicBoolean(false);

    /**
     * Starts this screen; initViews reads only the no-word flag back from these extras.
     */
    public static void startCameraActivity(Activity context, String defaultTabName, String otherInfo, boolean noWord) {
        Intent intent = new Intent(context, NewScanActivity.class);
        intent.putExtra("default_tab_name", defaultTabName);
        intent.putExtra(FROM_TYPE, otherInfo);
        intent.putExtra(NO_WORD, noWord);
        context.startActivity(intent);
    }

    /**
     * Same as startCameraActivity with the no-word flag fixed to true.
     */
    public static void startCameraActivityWithoutWord(Activity context, String defaultTabName, String otherInfo) {
        Intent intent = new Intent(context, NewScanActivity.class);
        intent.putExtra("default_tab_name", defaultTabName);
        intent.putExtra(FROM_TYPE, otherInfo);
        intent.putExtra(NO_WORD, true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs.
        this.isNeedFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_new_scan;
    }

    @Override
    public void initViews() {
        // Slides this screen in from the right; finish plays the matching slide out.
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        Intent i = getIntent();
        if (i != null) {
            this.noWordMode = i.getBooleanExtra(NO_WORD, false);
        }
        // Camera focus requests from the sensor controller arrive in onFocus; onDestroy clears
        // this listener again.
        ArSensorControler.getInstance().setFocusListener(this);
        // The intent has to be read first, since the presenter is built once with the no-word flag
        // and never rebuilt.
        this.scanPresenter = new ScanAnalyzer(this, this.noWordMode);
        this.activeFlag = true;
        this.netReceiver = new NetBroadcastReceiver();
        this.netReceiver.setNetChangeListener(this);
        this.qrSurfaceView = (SurfaceView) findViewById(R.id.new_preview_view);
        this.albumButton = (ImageView) findViewById(R.id.nc_goto_album);
        this.feedbackButton = (ImageView) findViewById(R.id.nc_goto_feedback);
        this.newUserInfoButton = (ImageView) findViewById(R.id.nc_goto_newuser_info);
        this.noWordButton = (ImageView) findViewById(R.id.iv_no_word);
        // Header buttons follow the mode: no-word mode shows only the no-word button;
        // setPicDetailVisible applies the same rule when the picture view hides.
        if (this.noWordMode) {
            this.feedbackButton.setVisibility(View.GONE);
            this.newUserInfoButton.setVisibility(View.GONE);
            this.noWordButton.setVisibility(View.VISIBLE);
        } else {
            this.feedbackButton.setVisibility(View.VISIBLE);
            this.newUserInfoButton.setVisibility(View.VISIBLE);
            this.noWordButton.setVisibility(View.GONE);
        }
        this.picDetailView = (ImageView) findViewById(R.id.iv_pic_detail);
        this.picDetailScanLayout = (LinearLayout) findViewById(R.id.lv_pic_detail_scan);
        this.loadingView = (WenkuCommonLoadingView) findViewById(R.id.anim_pic_detail_scan);
        this.chooseDialog = (NewScanChooseDialog) findViewById(R.id.new_choice_dialog);
        this.scanAnimLayout = (RelativeLayout) findViewById(R.id.lv_new_scan_animation);
        this.bigCircleView = (ImageView) findViewById(R.id.iv_new_scan_big_circle);
        this.smallCircleView = (ImageView) findViewById(R.id.iv_new_scan_small_circle);
        this.animationTextView = (WKTextView) findViewById(R.id.tv_animation_text);
        this.headerButtonRoot = (RelativeLayout) findViewById(R.id.scan_header_btn_root);
        setPicDetailVisible(false);
        this.picDetailScanLayout.setVisibility(View.GONE);
        this.chooseDialog.setNewScanChooseDialogShowListener(this.chooseDialogListener);
        initAnimations();
        // Header and bottom bars are passed as fractions of the window height. Example: if dp2px
        // gives 510 px and 555 px on a 2000 px window, the ratios are 0.255 and 0.2775.
        float screenHeight = DeviceInfoUtils.getWindowHeight(this);
        float headerHeight = DeviceInfoUtils.dp2px(this, 170.0f);
        float bottomHeight = DeviceInfoUtils.dp2px(this, 185.0f);
        if (this.scanPresenter != null) {
            this.scanPresenter.setCropRatio(headerHeight / screenHeight, bottomHeight / screenHeight);
            // Every start begins in live scanning mode 0.
            this.scanPresenter.setScanMode(0);
        }
        // Keeps the camera surface beneath the window, so the overlay views in the layout still
        // draw on top of it.
        this.qrSurfaceView.setZOrderMediaOverlay(true);
        this.qrSurfaceView.setOnClickListener(this);
        this.albumButton.setOnClickListener(this);
        this.feedbackButton.setOnClickListener(this);
        this.newUserInfoButton.setOnClickListener(this);
        this.noWordButton.setOnClickListener(this);
        findViewById(R.id.nc_goto_back).setOnClickListener(this);
        // Cleared before the receiver is registered so the first network events and restarts are
        // not blocked.
        setFindDocRunning(false);
        registerNetReceiver();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.scanPresenter != null) {
            // Re-attached on each resume; onDestroy sets it back to null.
            this.scanPresenter.setResultView(this);
        }
        // Runs before resumed turns true, so the flag only reflects a finished resume.
        onActivityResume();
        this.resumed = true;
    }

    private void onActivityResume() {
        // Re-attaches the frame and QR callbacks that stopScanning cleared in onPause.
        setDrawPreviewCallback(this);
        setQRCodeListener(this);
        if (this.qrSurfaceView == null) {
            return;
        }
        // Without permission the preview gets a solid background and nothing starts; on a grant,
        // onRequestPermissionsResult runs the same start steps.
        if (!checkCameraPermission()) {
            this.qrSurfaceView.setBackgroundColor(getResources().getColor(R.color.color_333333));
            return;
        }
        this.qrSurfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.noticeShown = false;
        if (this.noWordMode) {
            applyScanMode();
        } else if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("new_scan_first_use", true)) {
            showNoticeDialog();
        } else {
            applyScanMode();
        }
    }

    // Scan modes: 0 scanning the preview, 1 finding words, 2 recognizing a picture from the album
    private void applyScanMode() {
        // Paired with the sensor onStop call in stopScanning.
        ArSensorControler.getInstance().onStart();
        if (this.scanPresenter == null) {
            return;
        }
        // Mode 0: back to live scanning with the album button, idle hint, cleared pause flags and
        // the circle animation.
        if (this.scanPresenter.scanMode == 0) {
            this.albumButton.setVisibility(View.VISIBLE);
            setPicDetailVisible(false);
            setAnimationText(false);
            restartPreviewAfterDelay(0L);
            if (this.scanPresenter != null) {
                this.scanPresenter.resetDirection();
                this.scanPresenter.setEnabled(true);
                this.scanPresenter.setRetryDelay(700);
                this.scanPresenter.start(this);
            }
            resetFindWordFlags();
            startAnim();
        } else if (this.scanPresenter.scanMode == 1) {
            setPicDetailVisible(false);
            setAnimationText(true);
            this.lastFindTime = System.currentTimeMillis();
            showChooseDialog(true);
            restartPreviewAfterDelay(0L);
            // Paused by hand: finding stays paused and a visible panel is shown as not running.
            if (getByHandFindWordFlag()) {
                if (this.chooseDialog != null && this.chooseDialog.getVisibility() == View.VISIBLE) {
                    this.chooseDialog.startFindWordOrNot(false);
                }
            } else {
                findWordWithCallback(new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        if (!NewScanActivity.this.findDocRunning.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            NewScanActivity.this.setDrawPreviewCallback(NewScanActivity.this);
                            // findingDoc too: the result found before this resume (its word page) is done.
                            NewScanActivity.this.resetFindWordFlags();
                            NewScanActivity.this.restartPreviewAfterDelay(0L);
                            if (NewScanActivity.this.scanPresenter != null) {
                                NewScanActivity.this.scanPresenter.start(NewScanActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String t) {
                    }
                });
            }
        } else if (this.scanPresenter.scanMode == 2 && this.hasPicture) {
            setPicDetailVisible(true);
            if (this.findDocState == 1 || this.analyzeState == 1) {
                if (this.findDocState == 1) {
                    this.albumButton.setVisibility(View.INVISIBLE);
                } else {
                    this.albumButton.setVisibility(View.VISIBLE);
                }
            } else {
                this.albumButton.setVisibility(View.VISIBLE);
                showPicLoading();
            }
        }
    }

    @Override
    public void onPause() {
        // Everything is stopped before super.onPause, so no frame or network work runs while the
        // screen is hidden.
        this.activeFlag = false;
        stopScanning();
        endAnim();
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the first-use flag on the first stop, so the notice shows only until this screen
        // has once been stopped.
        if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("new_scan_first_use", true)) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("new_scan_first_use", false);
        }
    }

    private void stopScanning() {
        // Clears the frame and QR callbacks and the pending find task so no results reach this
        // activity while paused; onActivityResume attaches them again.
        ArSensorControler.getInstance().onStop();
        setDrawPreviewCallback(null);
        setQRCodeListener(null);
        stopFindWord();
        pauseQRThread();
        if (this.scanPresenter != null) {
            this.scanPresenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and net listener, shuts the shared thread helper down and clears
        // the word tracker and scan caches held as static state.
        super.onDestroy();
        if (this.scanPresenter != null) {
            this.scanPresenter.setResultView(null);
        }
        unregisterNetReceiver();
        ArSensorControler.getInstance().setFocusListener(null);
        ThreadHelper.shutdown();
        CenterWordTracker.clean();
        ScanCacheManager.clean();
    }

    /**
     * True only when camera permission is not denied. On the first denial it requests code 121
     * (API 16 and up) and marks the request as made; later calls just return false.
     */
    private boolean checkCameraPermission() {
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp("android.permission.CAMERA", "android:camera")) {
            if (!this.cameraPermissionAsked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    String[] msg = {getString(R.string.permission_tips_camera_header), getString(R.string.permission_tips_camera_content)};
                    PermissionsChecker.getInstance().requestPermissionsForResult(this, msg, 121, new String[]{"android.permission.CAMERA"});
                }
                this.cameraPermissionAsked = true;
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public void checkOppoCamera() {
        if (!DeviceManufacturer.isOppo() && !DeviceManufacturer.isVivo()) {
            if (DeviceManufacturer.isMeizu() || DeviceManufacturer.isXiaomi()) {
                if (isFlymeCameraCanUse()) {
                    return;
                }
                if (!this.cameraPermissionAsked) {
                    PermissionsChecker.getInstance().showPermissionTip(this, "请前往设置页面开启相机权限");
                    this.cameraPermissionAsked = true;
                    return;
                }
                return;
            } else if (!DeviceManufacturer.isHuawei() || !DeviceQuirks.isAndroid5x()) {
                return;
            } else {
                if (!isOppoCanUseCamera() && !this.cameraPermissionAsked) {
                    PermissionsChecker.getInstance().showPermissionTip(this, "请前往设置页面开启相机权限");
                    this.cameraPermissionAsked = true;
                    return;
                }
                return;
            }
        }
        if (!isOppoCanUseCamera() && !this.cameraPermissionAsked) {
            PermissionsChecker.getInstance().showPermissionTip(this, "请前往设置页面开启相机权限");
            this.cameraPermissionAsked = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 111 is handled like 122: with an empty result array, or all granted, the picker
        // opens; otherwise a settings message shows.
        if (requestCode == 111) {
            if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启相册权限");
                return;
            } else {
                selectPic();
                return;
            }
        }
        switch (requestCode) {
            case 121:
                // An empty grantResults array is not treated as a denial, so initCamera still
                // runs.
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启相机权限");
                    return;
                }
                // After a camera grant the camera is set up and the same notice-or-mode choice as
                // onActivityResume follows.
                initCamera();
                this.noticeShown = false;
                if (this.noWordMode) {
                    applyScanMode();
                    return;
                } else if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("new_scan_first_use", true)) {
                    showNoticeDialog();
                    return;
                } else {
                    applyScanMode();
                    return;
                }
            case 122:
                if (grantResults.length > 0 && !PermissionsChecker.getInstance().isAllGranted(grantResults)) {
                    PermissionsChecker.getInstance().showPermissionMessage(this, "请前往设置页面开启相册权限");
                    return;
                } else {
                    selectPic();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onFocus() {
        ArSensorControler.getInstance().lockFocus();
        startAutoFocus();
        ArSensorControler.getInstance().unlockFocus();
    }

    public void pauseAllStatus() {
        pauseAllStatus(true);
    }

    /**
     * Re-enables finding, drops both pending tasks, hides the panel (album button shown or hidden
     * per showAlbum) and stops the presenter. 500 ms later it re-applies the no-word header
     * buttons if those views exist.
     */
    public void pauseAllStatus(boolean showAlbum) {
        enableFindWord();
        stopFindWord();
        ThreadHelper.removeFromUiThread(this.netChangeTask);
        ThreadHelper.removeFromUiThread(this.findWordTask);
        hideChooseDialog(showAlbum);
        setAnimationText(false);
        if (this.scanPresenter != null) {
            this.scanPresenter.stop();
        }
        ThreadHelper.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NewScanActivity.this.noWordMode && NewScanActivity.this.feedbackButton != null && NewScanActivity.this.newUserInfoButton != null && NewScanActivity.this.noWordButton != null) {
                    NewScanActivity.this.feedbackButton.setVisibility(View.GONE);
                    NewScanActivity.this.newUserInfoButton.setVisibility(View.GONE);
                    NewScanActivity.this.noWordButton.setVisibility(View.VISIBLE);
                }
            }
        }, 500L);
    }

    @Override
    public void resetAllStatus() {
        pauseAllStatus();
        pauseQRThread();
        setPicDetailVisible(false);
        if (this.scanPresenter != null && this.scanPresenter.scanMode == 2) {
            this.scanPresenter.setScanMode(0);
            if (this.resumed) {
                applyScanMode();
            }
        }
        ThreadHelper.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NewScanActivity.this.noWordMode && NewScanActivity.this.feedbackButton != null && NewScanActivity.this.newUserInfoButton != null && NewScanActivity.this.noWordButton != null) {
                    NewScanActivity.this.feedbackButton.setVisibility(View.GONE);
                    NewScanActivity.this.newUserInfoButton.setVisibility(View.GONE);
                    NewScanActivity.this.noWordButton.setVisibility(View.VISIBLE);
                }
            }
        }, 500L);
    }

    /**
     * Forwards to the base class's zoom handling; userSet is passed through unchanged.
     */
    public void zoomCamera(float targetZoom, boolean userSet) {
        handleZoom(targetZoom, userSet);
    }

    @Override
    public int getCurrentZoom() {
        return getCurrentZoomSize();
    }

    @Override
    public void onQRCodeTextReturn(CharSequence result, Bitmap barcode) {
        if (this.scanPresenter != null) {
            this.scanPresenter.recognizeText(this, result, barcode);
        }
    }

    @Override
    public void analyzeMessageFailed() {
        if (this.scanPresenter != null && this.scanPresenter.scanMode == 0) {
            restartPreviewAfterDelay(0L);
        } else if (this.scanPresenter != null && this.scanPresenter.scanMode == 2) {
            this.analyzeState = 2;
            if (2 == 2 && this.findDocState == 2) {
                showRecognizeFailDialog();
            }
        }
    }

    @Override
    public void analyzeMessageSucceed(Bitmap bitmap) {
        if (this.scanPresenter != null) {
            this.scanPresenter.stop();
        }
        pauseQRThread();
        playBeep();
        this.analyzeState = 1;
        pauseAllStatus();
    }

    @Override
    public void decodeImageFailed() {
        if (this.scanPresenter != null && this.scanPresenter.scanMode == 2) {
            this.analyzeState = 2;
            if (2 == 2 && this.findDocState == 2) {
                showRecognizeFailDialog();
            } else if (this.noWordMode && this.analyzeState == 2) {
                showRecognizeFailDialog();
            }
        }
    }

    @Override
    public void showDecodeErrToast() {
        if (this.noWordMode) {
            ToastHelper.getInstance().showToast("请保持手机稳定");
        } else {
            ToastHelper.getInstance().showToast("请保持手机稳定");
        }
    }

    @Override
    public void getKnowledgeFrame() {
        getPreviewFrame();
    }

    @Override
    public void findDocOnPic() {
        if (this.scanPresenter != null) {
            this.scanPresenter.stop();
        }
        restartPreviewAfterDelay(0L);
        if (this.canFindWord.get()) {
            if (this.scanPresenter != null) {
                this.scanPresenter.setScanMode(1);
                this.scanPresenter.setEnabled(false);
            }
            findWordWithCallback(new CodedCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    // Records the start time for the 300 ms gap in findEntOnDoc and clears every
                    // pause flag, including findingDoc, before the presenter restarts.
                    NewScanActivity.this.lastFindTime = System.currentTimeMillis();
                    NewScanActivity.this.resetFindWordFlags();
                    if (NewScanActivity.this.scanPresenter != null) {
                        NewScanActivity.this.scanPresenter.start(NewScanActivity.this);
                    }
                }

                @Override
                public void onFailure(int errCode, String t) {
                }
            });
        }
    }

    /**
     * Only removes a pending findWordTask run; it does not stop the presenter.
     */
    public void stopFindWord() {
        ThreadHelper.removeFromUiThread(this.findWordTask);
    }

    @Override
    public void findEntOnDoc(ArKnowledgePicBean docBean, EntBinList entBinList) {
        if (entBinList == null || docBean == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - this.lastFindTime < 300) {
            return;
        }
        if (!this.findingDoc.get() && isContinueFindWord() && this.canFindWord.get()) {
            this.findingDoc.set(true);
            if (this.scanPresenter != null) {
                this.scanPresenter.stop();
            }
            pauseQRThread();
            // View changes are posted to the UI thread since this callback may arrive off it.
            ThreadHelper.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NewScanActivity.this.chooseDialog.startFindWordOrNot(true);
                    NewScanActivity.this.setAnimationText(true);
                    NewScanActivity.this.showPicLoading();
                    NewScanActivity.this.albumButton.setVisibility(View.GONE);
                }
            });
            if (this.scanPresenter != null) {
                this.scanPresenter.processEntBin(docBean, entBinList);
            }
        }
    }

    @Override
    public void gotoWordDetailPage(final ArrayList<EntBinList.EntBin> imageResult) {
        ThreadHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NewScanActivity.this.isFinishing()) {
                    return;
                }
                if (NewScanActivity.this.isContinueFindWord() && NewScanActivity.this.canFindWord.get()) {
                    NewScanActivity.this.setAutoFindWordFlag(true);
                    WordDetailActivity.startDetailActivity(NewScanActivity.this, imageResult);
                }
                NewScanActivity.this.resetAllStatus();
                NewScanActivity.this.startAnim();
            }
        });
    }

    @Override
    public void drawKnowlage(YuvImage yuv, Camera.Size size, int rotation) {
        if (this.scanPresenter != null) {
            this.scanPresenter.processFrame(yuv, size, rotation);
        }
    }

    /**
     * Clears the in-progress flag and both pause flags, so isContinueFindWord is true again.
     */
    private void resetFindWordFlags() {
        this.findingDoc.set(false);
        setAutoFindWordFlag(false);
        setByHandFindWordFlag(false);
    }

    private void showChooseDialog(boolean needAnim) {
        // Makes the panel clickable again; the find-word button shows in mode 1 and hides in mode
        // 2, and in mode 0 it keeps its last setting. The album button is hidden while the panel
        // is up.
        if (this.chooseDialog == null) {
            return;
        }
        this.chooseDialog.setClickable(true);
        if (this.scanPresenter != null) {
            if (this.scanPresenter.scanMode == 2) {
                this.chooseDialog.isShowFindWord(false);
            } else if (this.scanPresenter.scanMode == 1) {
                this.chooseDialog.isShowFindWord(true);
            }
        }
        this.chooseDialog.setVisibility(View.VISIBLE);
        this.chooseDialog.startAnimation(this.showChooseAnim);
        if (this.albumButton != null) {
            this.albumButton.setVisibility(View.INVISIBLE);
        }
    }

    private void dismissDialog() {
        hideChooseDialog(true);
    }

    private void hideChooseDialog(boolean showAlbum) {
        // Clickable is turned off at once; a visible panel plays the hide animation, whose end
        // listener sets it to GONE.
        if (this.chooseDialog == null) {
            return;
        }
        this.chooseDialog.setClickable(false);
        if (this.chooseDialog.getVisibility() == View.VISIBLE) {
            this.chooseDialog.setVisibility(View.VISIBLE);
            this.chooseDialog.startAnimation(this.hideChooseAnim);
        }
        if (this.albumButton != null) {
            if (showAlbum) {
                this.albumButton.setVisibility(View.VISIBLE);
            } else {
                this.albumButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only the hide animation's listener acts, setting the panel to GONE when it ends.
     */
    private void initAnimations() {
        this.showChooseAnim = AnimationUtils.loadAnimation(this, R.anim.nc_dialog_up_in);
        this.hideChooseAnim = AnimationUtils.loadAnimation(this, R.anim.nc_dialog_up_out);
        this.showChooseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.hideChooseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (NewScanActivity.this.chooseDialog != null) {
                    NewScanActivity.this.chooseDialog.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The path of the taken photo goes to the same routing as an album picture, using the given
     * type code.
     */
    public void takePicture(final int mode) {
        doTakePicture(new ResultCallback() {
            @Override
            public void onResult(String result) {
                NewScanActivity.this.selectPicFromAlbum(mode, result);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back in mode 2 returns to live scanning instead of closing the screen;
        // showRecognizeFailDialog's button triggers this same path.
        if (id == R.id.nc_goto_back) {
            if (this.scanPresenter != null && this.scanPresenter.scanMode == 2) {
                hidePicLoading();
                dismissDialog();
                resetAllStatus();
                startAnim();
                return;
            }
            finish();
        } else if (id == R.id.nc_goto_album) {
            // QR decoding and the presenter stop and the mode switches to 2 before the picker
            // opens, so onActivityResult finds mode 2.
            pauseQRThread();
            if (this.scanPresenter != null) {
                this.scanPresenter.stop();
                this.scanPresenter.setScanMode(2);
            }
            // No word finding on a picture: its recognition acts only meanwhile
            // (onFindDocSucFromAlbum), and pauseAllStatus enables finding again.
            this.canFindWord.set(false);
            changeFinderMode(ViewfinderView.DecodeMode.MODE_BITMAP);
            selectPic();
        } else if (id == R.id.nc_goto_feedback) {
            // Opens feedback with up to 5 recent titles; the no-word button below does the same.
            ServiceLocator.getInstance().getFeedbackService().openFeedbackPost(this, BusinessServiceHub.getInstance().getReaderBookService().getRecentTitles(5));
        } else if (id == R.id.nc_goto_newuser_info) {
            startActivity(new Intent(this, NewScanHelpActivity.class));
        } else if (id == R.id.new_preview_view) {
            startAutoFocus();
        } else if (id == R.id.iv_no_word) {
            ServiceLocator.getInstance().getFeedbackService().openFeedbackPost(this, BusinessServiceHub.getInstance().getReaderBookService().getRecentTitles(5));
        }
    }

    /**
     * An empty path does nothing. Type 1, 2 or 0 picks the page to open; other values open
     * nothing, and any throwable from starting a page is caught and dropped.
     */
    public void selectPicFromAlbum(int type, String picStr) {
        if (TextUtils.isEmpty(picStr)) {
            return;
        }
        try {
            if (type == 1) {
                Intent intent = new Intent(this, ArKnowledgePicActivity.class);
                intent.putExtra("image_url", picStr);
                startActivity(intent);
            } else if (type == 2) {
                ImageCropActivity.startImageCropActivity(this, picStr);
            } else if (type == 0) {
                Intent intent2 = new Intent(this, TranslateDetailActivity.class);
                intent2.putExtra("image_url", picStr);
                intent2.putExtra("FROM_ACTIVITY", 1);
                startActivity(intent2);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onFindDocSucFromAlbum() {
        if (!this.canFindWord.get()) {
            hidePicLoading();
            this.findDocState = 1;
            if (this.analyzeState != 1) {
                showChooseDialog(false);
            }
        }
    }

    @Override
    public void onFindDocFailFromAlbum() {
        this.findDocState = 2;
        if (this.analyzeState == 2 && 2 == 2) {
            showRecognizeFailDialog();
        }
    }

    /**
     * Showing the picture hides all three header buttons; hiding it restores them by mode.
     */
    private void setPicDetailVisible(boolean visible) {
        if (visible) {
            this.picDetailView.setVisibility(View.VISIBLE);
            this.feedbackButton.setVisibility(View.GONE);
            this.newUserInfoButton.setVisibility(View.GONE);
            this.noWordButton.setVisibility(View.GONE);
            return;
        }
        this.picDetailView.setVisibility(View.GONE);
        if (this.noWordMode) {
            this.feedbackButton.setVisibility(View.GONE);
            this.newUserInfoButton.setVisibility(View.GONE);
            this.noWordButton.setVisibility(View.VISIBLE);
            return;
        }
        this.feedbackButton.setVisibility(View.VISIBLE);
        this.newUserInfoButton.setVisibility(View.VISIBLE);
        this.noWordButton.setVisibility(View.GONE);
    }

    public void selectPic() {
        // The business manager flag is set before the picker opens. Any throwable while starting
        // it shows a toast instead.
        try {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().setIsToCamera(true);
            Intent selectPicIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            selectPicIntent.setType("image/*");
            startActivityForResult(selectPicIntent, 1);
        } catch (Throwable e) {
            WenkuToast.showShort(this, "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.d("onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode);
        // Cleared first, so only a successfully loaded picture in mode 2 sets it again.
        this.hasPicture = false;
        // No data or no URI: the picture view and loading hide and the screen returns to live
        // scanning.
        if (data == null || data.getData() == null) {
            setPicDetailVisible(false);
            hidePicLoading();
            resetAllStatus();
            startAnim();
            return;
        }
        // Any other result for request 1 also falls back to live
        // scanning.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    this.fileName = FileUtils2.getPathFromUri(ServiceLocator.getInstance().getAppService().getAppContext(), uri);
                    if (TextUtils.isEmpty(this.fileName)) {
                        setPicDetailVisible(false);
                        hidePicLoading();
                        resetAllStatus();
                        startAnim();
                    } else if (this.scanPresenter != null && this.scanPresenter.scanMode == 2) {
                        Bitmap bitmap = BitmapUtils.loadBitmapLimited(this.fileName);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // Both results go back to 0 before the new picture is recognized. QR
                            // decoding runs on the file, and the find step follows 500 ms later
                            // through netChangeTask.
                            resetFindState();
                            setPicDetailVisible(true);
                            this.hasPicture = true;
                            this.picDetailView.setImageBitmap(bitmap);
                            decodeBitmap(this.fileName);
                            ThreadHelper.scheduleTaskOnUiThread(this.netChangeTask, 500L);
                        } else {
                            setPicDetailVisible(false);
                            hidePicLoading();
                            resetAllStatus();
                            startAnim();
                        }
                    }
                } else {
                    setPicDetailVisible(false);
                    hidePicLoading();
                    resetAllStatus();
                    startAnim();
                }
            }
        } else if (requestCode == 1) {
            setPicDetailVisible(false);
            hidePicLoading();
            resetAllStatus();
            startAnim();
        }
    }

    private void showRecognizeFailDialog() {
        // Loading hides first; a new dialog is built only when none is showing, and not while
        // finishing. Its single button acts like the back button.
        hidePicLoading();
        if (this.messageDialog == null || !this.messageDialog.isShowing()) {
            if (isFinishing()) {
                return;
            }
            this.messageDialog = new MessageDialog(this);
            this.messageDialog.notCancelOutside();
            this.messageDialog.setListener(new MessageDialog.NegativeClickListener() {
                @Override
                public void onPositiveClick() {
                    NewScanActivity.this.messageDialog.dismiss();
                    NewScanActivity.this.onClick(NewScanActivity.this.findViewById(R.id.nc_goto_back));
                }

                @Override
                public void onNegativeClick() {
                }
            });
            this.messageDialog.setMessageText("无法识别图片，请尝试其他图片");
            this.messageDialog.hideNegativeBtn();
            this.messageDialog.show();
        }
    }

    private void enableFindWord() {
        this.canFindWord.set(true);
    }

    /**
     * 0 means no result yet for both the analysis and the document search.
     */
    private void resetFindState() {
        this.findDocState = 0;
        this.analyzeState = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the base class never handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.scanPresenter != null && this.scanPresenter.scanMode == 2) {
                hidePicLoading();
                dismissDialog();
                resetAllStatus();
                startAnim();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Animations load on first use and are reused; each view is null-checked before it is shown.
     */
    private void startAnim() {
        if (this.bigCircleAnim == null) {
            this.bigCircleAnim = AnimationUtils.loadAnimation(this, R.anim.nc_big_circle_scan);
        }
        if (this.bigCircleView != null) {
            this.bigCircleView.setVisibility(View.VISIBLE);
            this.bigCircleView.startAnimation(this.bigCircleAnim);
        }
        if (this.smallCircleAnim == null) {
            this.smallCircleAnim = AnimationUtils.loadAnimation(this, R.anim.nc_small_circle_scan);
        }
        if (this.smallCircleView != null) {
            this.smallCircleView.setVisibility(View.VISIBLE);
            this.smallCircleView.startAnimation(this.smallCircleAnim);
        }
        if (this.scanAnimLayout != null) {
            this.scanAnimLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading and the album button are opposites: showing loading hides the album button, and
     * hiding it shows the button again.
     */
    private void showPicLoading() {
        if (this.loadingView != null) {
            this.loadingView.showLoadingView(true);
        }
        this.albumButton.setVisibility(View.GONE);
        this.picDetailScanLayout.setVisibility(View.VISIBLE);
    }

    private void hidePicLoading() {
        if (this.loadingView != null) {
            this.loadingView.showLoadingView(false);
        }
        this.albumButton.setVisibility(View.VISIBLE);
        this.picDetailScanLayout.setVisibility(View.GONE);
    }

    /**
     * Also hides the loading view and the picture scan layout.
     */
    public void endAnim() {
        if (this.bigCircleAnim != null) {
            this.bigCircleAnim.cancel();
            this.bigCircleView.clearAnimation();
        }
        if (this.bigCircleView != null) {
            this.bigCircleView.setVisibility(View.GONE);
        }
        if (this.smallCircleAnim != null) {
            this.smallCircleAnim.cancel();
            this.smallCircleView.clearAnimation();
        }
        if (this.smallCircleView != null) {
            this.smallCircleView.setVisibility(View.GONE);
        }
        if (this.scanAnimLayout != null) {
            this.scanAnimLayout.setVisibility(View.GONE);
        }
        if (this.loadingView != null) {
            this.loadingView.showLoadingView(false);
        }
        if (this.picDetailScanLayout != null) {
            this.picDetailScanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In no-word mode the hint text is fixed and the argument is ignored; otherwise it picks the
     * finding or idle hint.
     */
    public void setAnimationText(boolean isFindingWord) {
        if (this.animationTextView != null) {
            if (this.noWordMode) {
                this.animationTextView.setText(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.tips_look_at_code));
            } else if (isFindingWord) {
                this.animationTextView.setText(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.tips_get_word_or_qr));
            } else {
                this.animationTextView.setText(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.tips_finding_word_or_qr));
            }
        }
    }

    private void showNoticeDialog() {
        // A new notice is built only when none is showing. Its click and dismiss both clear
        // noticeShown and apply the scan mode.
        if (isFinishing()) {
            return;
        }
        if (this.noticeDialog == null || !this.noticeDialog.isShowing()) {
            this.noticeDialog = new NoticeScanDialog(this, new NoticeBootDialogShowListener() {
                @Override
                public void onClick() {
                    NewScanActivity.this.noticeShown = false;
                    NewScanActivity.this.applyScanMode();
                }

                @Override
                public void onDismiss() {
                    NewScanActivity.this.noticeShown = false;
                    NewScanActivity.this.applyScanMode();
                }
            });
            this.noticeDialog.show();
            this.noticeShown = true;
        }
    }

    /**
     * True only when neither the automatic nor the by-hand pause flag is set.
     */
    public boolean isContinueFindWord() {
        return !this.autoFindWordFlag.get() && !this.byHandFindWordFlag.get();
    }

    public void setAutoFindWordFlag(boolean flag) {
        this.autoFindWordFlag.set(flag);
    }

    public boolean getAutoFindWordFlag() {
        return this.autoFindWordFlag.get();
    }

    public void setByHandFindWordFlag(boolean flag) {
        this.byHandFindWordFlag.set(flag);
    }

    public boolean getByHandFindWordFlag() {
        return this.byHandFindWordFlag.get();
    }

    @Override
    public void zoomHint() {
        ToastHelper.getInstance().showToast("有些远，请靠近一些");
    }

    /**
     * True only on mobile data: findDocRunning false, a network available, and Wi-Fi not
     * connected. No network or Wi-Fi gives false.
     */
    private boolean shouldWarnMobileData() {
        return (this.findDocRunning.get() || !NetworkUtils2.isNetworkAvailable(this) || NetworkUtils2.isWifiConnected(this)) ? false : true;
    }

    private void setFindDocRunning(boolean flag) {
        this.findDocRunning.set(flag);
    }

    /**
     * The panel and finding hint show first. On mobile data finding is paused by hand with a toast
     * and the animation ends, and the callback is not run; otherwise it runs at once with (0,
     * null).
     */
    private void findWordWithCallback(CodedCallback callback) {
        showChooseDialog(false);
        setAnimationText(true);
        if (shouldWarnMobileData()) {
            if (this.chooseDialog != null) {
                this.chooseDialog.startFindWordOrNot(false);
            }
            setByHandFindWordFlag(true);
            ToastHelper.getInstance().showToast("当前是非wifi状态，已暂停自动查词");
            endAnim();
        } else if (callback != null) {
            callback.onSuccess(0, null);
        }
    }

    private void checkWifiThenStart(final CodedCallback callback) {
        // On mobile data finding is paused by hand and a confirm dialog opens. Its positive button
        // restarts the animation and runs the callback, which clears the pause; its negative
        // button keeps finding paused.
        if (shouldWarnMobileData()) {
            if (this.chooseDialog != null) {
                this.chooseDialog.startFindWordOrNot(false);
            }
            setByHandFindWordFlag(true);
            MessageDialog dialog = new MessageDialog(this);
            dialog.notCancelOutside();
            dialog.setMessageText("您当前处于非wifi状态，使用查词功能将产生流量，是否继续？", "还是算了", "有钱任性");
            dialog.setListener(new MessageDialog.NegativeClickListener() {
                @Override
                public void onPositiveClick() {
                    NewScanActivity.this.startAnim();
                    if (callback != null) {
                        callback.onSuccess(0, null);
                    }
                }

                @Override
                public void onNegativeClick() {
                    NewScanActivity.this.endAnim();
                    NewScanActivity.this.hidePicLoading();
                }
            });
            dialog.show();
            return;
        }
        startAnim();
        if (callback != null) {
            callback.onSuccess(0, null);
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        if (!this.resumed) {
            return;
        }
        if (netMobile == -1) {
            if (this.scanPresenter.scanMode == 1) {
                if (this.scanPresenter != null) {
                    this.scanPresenter.stop();
                }
                ToastHelper.getInstance().showToast("网络异常，请稍后重试");
            }
        } else if (this.scanPresenter != null && !this.noticeShown) {
            // Mode 1: the presenter stops and restarts through the mobile-data check.
            if (this.scanPresenter.scanMode == 1) {
                if (this.scanPresenter != null) {
                    this.scanPresenter.stop();
                }
                findWordWithCallback(new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        if (!NewScanActivity.this.findDocRunning.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            NewScanActivity.this.setDrawPreviewCallback(NewScanActivity.this);
                            NewScanActivity.this.setByHandFindWordFlag(false);
                            NewScanActivity.this.setAutoFindWordFlag(false);
                            NewScanActivity.this.restartPreviewAfterDelay(0L);
                            if (NewScanActivity.this.scanPresenter != null) {
                                NewScanActivity.this.scanPresenter.start(NewScanActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String t) {
                    }
                });
            } else if (this.scanPresenter.scanMode == 0) {
                // Mode 0 and mode 2 restart only after coming back from -1: mode 0 restarts the
                // presenter, mode 2 runs netChangeTask after 500 ms.
                if (this.lastNetState == -1 && this.scanPresenter != null) {
                    this.scanPresenter.start(this);
                }
            } else if (this.lastNetState == -1) {
                ThreadHelper.scheduleTaskOnUiThread(this.netChangeTask, 500L);
            }
        }
        // Stored after handling, so the next event can see whether this one was -1.
        this.lastNetState = netMobile;
    }

    private void registerNetReceiver() {
        // -2 matches no case in onNetChange, so the first event never counts as a return from -1.
        this.lastNetState = -2;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            // Listens for connectivity changes; a throwable from registering is caught and
            // dropped.
            registerReceiver(this.netReceiver, intentFilter);
        } catch (Throwable th) {
        }
    }

    private void unregisterNetReceiver() {
        // The listener is cleared before unregistering, and a throwable from unregisterReceiver is
        // caught and dropped.
        try {
            this.netReceiver.setNetChangeListener(null);
            unregisterReceiver(this.netReceiver);
        } catch (Throwable th) {
        }
    }
}
